/*
 * Subscribes to the live room's speak-queue, award and user join and leave streams, and
 * republishes what they carry on the router view model's LiveData and on singleSpeakerChange.
 * subscribe() sets up every pipeline, and most of them switch to the main thread before setting
 * values. The presenter pipeline also resolves a bare user id into a media model. It searches the
 * speak queue, and falls back to a placeholder stream, the online user list or the mixed stream.
 * Finally subscribe() seeds awardRecord from the room's current award and posts
 * actionRequestActiveUser.
 */
package com.baijiayun.liveuibase.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.LPInteractionAwardModel
import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.LPUserModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.models.imodels.IUserInModel
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.liveuibase.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class SpeakViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    /**
     * Holds true with a student who joined, or false with a student or visitor who left; the user
     * join and leave pipelines below set it.
     */
    val singleSpeakerChange = MutableLiveData<Pair<Boolean, IUserModel>>()

    override fun subscribe() {
        routerViewModel.run {
            liveRoom.speakQueueVM.observableOfActiveUsers.observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : DisposingObserver<List<IMediaModel>>() {
                // Posts each active user's stream, then, for a stream that is not mixed, its extra
                // camera and extra screen-share streams. setValue on the main thread dispatches
                // each value to active observers at once, so every stream reaches them and not
                // just the last.
                override fun onNext(iMediaModelList: List<IMediaModel>) {
                    for (iMediaModel in iMediaModelList) {
                        notifyRemotePlayableChanged.value = iMediaModel
                        if (!iMediaModel.isMixedStream && iMediaModel.hasExtraStreams()) {
                            for (extra in iMediaModel.extraStreams) {
                                if (extra.mediaSourceType == LPConstants.MediaSourceType.ExtCamera
                                    || extra.mediaSourceType == LPConstants.MediaSourceType.ExtScreenShare
                                ) {
                                    notifyRemotePlayableChanged.value = extra
                                }
                            }
                        }
                    }
                }
            })

            liveRoom.speakQueueVM.observableOfMediaPublish.observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : DisposingObserver<IMediaModel>() {
                override fun onNext(iMediaModel: IMediaModel) {
                    notifyRemotePlayableChanged.value = iMediaModel
                }
            })
        }

        routerViewModel.run {
            // Presenter changes are throttled to the last value in each second, so a burst of
            // switches resolves to the final presenter only.
            liveRoom.speakQueueVM.observableOfPresenterChange.toObservable()
                .throttleLast(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposingObserver<String>() {
                    override fun onNext(userId: String) {
                        // An empty id means there is no presenter, and it is posted with an empty
                        // LPMediaModel.
                        if (TextUtils.isEmpty(userId)) {
                            notifyPresenterChange.value = userId to LPMediaModel()
                            return
                        }
                        var media: IMediaModel? = null
                        var backupMedia: IMediaModel? = null
                        // Looks for this user's MainCamera stream and stops at the first one
                        // found. Any other stream from the same user is kept as a fallback, and
                        // the last one seen wins.
                        for (iMediaModel in liveRoom.speakQueueVM.speakQueueList) {
                            // 找到 id 相同的用户
                            if (iMediaModel.user.userId != userId) {
                                continue
                            }
                            // 如果找到音视频流，则退出循环
                            if (iMediaModel.mediaSourceType == LPConstants.MediaSourceType.MainCamera) {
                                media = iMediaModel
                                break
                            }
                            // 否则先保存这个占位流
                            backupMedia = iMediaModel
                        }
                        // 没有找到音视频流
                        if (media == null) {
                            // 1.使用占位流
                            // 2.创建空流
                            media = if (backupMedia == null) {
                                LPMediaModel()
                            } else {
                                // The fallback stream is not posted itself. A fresh model copies
                                // only its user and keep-alive flag, with audio and video off and
                                // an empty mediaId.
                                val lpMediaModel = LPMediaModel()
                                lpMediaModel.user = backupMedia.user as LPUserModel
                                lpMediaModel.userId = backupMedia.user.userId
                                lpMediaModel.keepAlive = backupMedia.isKeepAlive
                                lpMediaModel.audioOn = false
                                lpMediaModel.videoOn = false
                                lpMediaModel.mediaId = ""
                                lpMediaModel
                            }
                        }
                        // 如果媒体流里没有用户信息，则需要根据 userId 来 重新get一下
                        if (media.user == null) {
                            // The chosen model has no user, so the user is looked up among online
                            // users. If none is found and the id is "-1", the mixed stream's user
                            // is taken, along with its video and audio state.
                            var user = liveRoom.onlineUserVM.getUserById(userId)
                            if (user == null && userId == "-1") {
                                user = liveRoom.speakQueueVM.mixedStreamingModel.user
                                val lpMediaModel = media as LPMediaModel
                                lpMediaModel.videoOn =
                                    liveRoom.speakQueueVM.mixedStreamingModel.isVideoOn
                                lpMediaModel.audioOn =
                                    liveRoom.speakQueueVM.mixedStreamingModel.isAudioOn
                            }
                            (media as LPMediaModel).user = user as LPUserModel?
                        }
                        // If the user still cannot be resolved, an empty id is posted, the same id
                        // as the no-presenter case, but with the resolved model attached.
                        if (media.user == null) {
                            notifyPresenterChange.value = "" to media
                        } else {
                            notifyPresenterChange.value = userId to media
                        }
                    }
                })
        }

        routerViewModel.liveRoom.observableOfAward
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposingObserver<LPInteractionAwardModel>() {
                override fun onNext(value: LPInteractionAwardModel) {
                    // Clearing before refilling drops entries missing from the new award.
                    // notifyAward is set only afterwards, so its observers read the updated
                    // record.
                    routerViewModel.awardRecord.clear()
                    routerViewModel.awardRecord.putAll(value.value.recordAward)
                    routerViewModel.notifyAward.value = value
                }
            })

        routerViewModel.liveRoom.observableOfUserIn.filter {
            it.user.type == LPConstants.LPUserType.Student
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            DisposingObserver<IUserInModel>() {
            override fun onNext(userModel: IUserInModel) {
                singleSpeakerChange.value = true to userModel.user
            }
        })

        // Leaves are reported for students and visitors, while joins above are reported only for
        // students.
        routerViewModel.liveRoom.onlineUserVM.observableOfUserOut.filter {
            it.type == LPConstants.LPUserType.Student || it.type == LPConstants.LPUserType.Visitor
        }.subscribe(object : DisposingObserver<IUserModel>() {
            override fun onNext(userModel: IUserModel) {
                singleSpeakerChange.value = false to userModel
            }
        })

        routerViewModel.liveRoom.speakQueueVM.observableOfPresenterIn.subscribe(object :
            DisposingObserver<String>() {
            override fun onNext(t: String) {
                routerViewModel.actionPresenterIn.value = t
            }
        })

        // Seeds awardRecord from the room's current award when one exists, without clearing the
        // map first.
        if (routerViewModel.liveRoom.awardValue != null) {
            routerViewModel.awardRecord.putAll(routerViewModel.liveRoom.awardValue.value.recordAward)
        }
        // Unit carries no data; setting it only signals observers of actionRequestActiveUser.
        routerViewModel.actionRequestActiveUser.value = Unit
    }
}
