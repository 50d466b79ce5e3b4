/*
 * Keeps the user-list views of a live room in step with the room's online and on-stage users,
 * telling the listener when to refresh. subscribe() wires every stream into one
 * CompositeDisposable, which destroy() releases, so subscribe must run first. The handlers share
 * two counters (last online count, last on-stage count) and a cached media-control model for the
 * current user. isSelfAudioOn and isSelfVideoOn read that cached model, and so do the attach-audio
 * and attach-video handlers.
 */
package com.baijiayun.groupclassui.user;

import android.text.TextUtils;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.dialog.FullAndReplaceListener;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class ReplacePresenter implements BasePresenter {
    private IRouter router;
    private IMediaControlModel iMediaControlModel;
    /**
     * Starts at -1 so that the first online-list emission can never look like a shrink or an
     * unchanged count, and so raises no refresh.
     */
    private int lastOnlineUserCount = -1;
    /**
     * Baseline for on-stage size checks; subscribe() resets it to the current active list size
     * after the first load.
     */
    private int lastActiveUserCount = 0;
    private IUserInteractionListener listener;

    public void destroy() {
        LPRxUtils.dispose(disposables);
    }

    /**
     * Falls back to the built-in assistant label when the room's custom label is null or empty.
     */
    public String getAssistantCustomLabelText() {
        return TextUtils.isEmpty(getRouter().getLiveRoom().getCustomizeAssistantLabel()) ? "助教" : getRouter().getLiveRoom().getCustomizeAssistantLabel();
    }

    public IRouter getRouter() {
        return router;
    }

    public void setRouter(IRouter router) {
        this.router = router;
    }

    /**
     * Audio counts as on if the local recorder has audio attached, or if the cached media-control
     * model belongs to the current user and has audio on.
     */
    public boolean isSelfAudioOn() {
        if (getRouter().getLiveRoom().getRecorder().isAudioAttached()) {
            return true;
        }
        if (iMediaControlModel != null && iMediaControlModel.getUser().getUserId().equals(getRouter().getLiveRoom().getCurrentUser().getUserId())) {
            if (iMediaControlModel.isAudioOn()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSelfVideoOn() {
        if (getRouter().getLiveRoom().getRecorder().isVideoAttached()) {
            return true;
        }
        if (iMediaControlModel != null && iMediaControlModel.getUser().getUserId().equals(getRouter().getLiveRoom().getCurrentUser().getUserId())) {
            if (iMediaControlModel.isVideoOn()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The listener must be a FullAndReplaceListener at run time, or the cast throws
     * ClassCastException.
     */
    public ReplacePresenter(IUserInteractionListener listener, IRouter router) {
        this.listener = (FullAndReplaceListener) listener;
        this.router = router;
    }

    CompositeDisposable disposables;

    @Override
    public void subscribe() {
        disposables = new CompositeDisposable();
        disposables.add(getRouter().getLiveRoom().getOnlineUserVM().getObservableOfOnlineUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userList -> {
                    // Only the first teacher found is taken out, and it is removed from the
                    // emitted list itself, so the count excludes that teacher.
                    IUserModel userModel = null;
                    for (IUserModel model : userList) {
                        if (model.getType() == LPConstants.LPUserType.Teacher) {
                            userModel = model;
                            break;
                        }
                    }
                    userList.remove(userModel);
                    if (listener != null) {
                        // A refresh fires when the count shrinks or stays the same, but not when
                        // it grows: last 5 then 5 notifies, last 5 then 6 does not.
                        if (lastOnlineUserCount > userList.size()) {
                            listener.notifyActiveUserDataChange();
                        } else if (lastOnlineUserCount == userList.size()) {
                            listener.notifyActiveUserDataChange();
                        }
                    }
                    lastOnlineUserCount = userList.size();
                }));
        disposables.add(getRouter().getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserAdd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iActiveUserModel -> {//上台老师不显示
                    if (listener != null && iActiveUserModel.getUser().getType() != LPConstants.LPUserType.Teacher) {
                        int currentActiveUserSize = getRouter().getLiveRoom().getOnlineUserVM().getActiveUserList().size();
                        // Only a real growth of the active list notifies; the baseline moves only
                        // then, so repeated add events at the same size stay silent.
                        if (lastActiveUserCount < currentActiveUserSize) {
                            listener.notifyActiveUserDataChange();
                            lastActiveUserCount = currentActiveUserSize;
                        }
                    }
                }));
        disposables.add(getRouter().getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iActiveUserModel -> {
                    if (listener != null && iActiveUserModel.getUser().getType() != LPConstants.LPUserType.Teacher) {
                        int currentActiveUserSize = getRouter().getLiveRoom().getOnlineUserVM().getActiveUserList().size();
                        // Mirror of the add case: a refresh fires, and the baseline moves, only
                        // when the active list has really shrunk.
                        if (lastActiveUserCount > currentActiveUserSize) {
                            listener.notifyActiveUserDataChange();
                            lastActiveUserCount = currentActiveUserSize;
                        }
                    }
                }));
        disposables.add(getRouter().getLiveRoom().getSpeakQueueVM().getObservableOfSpeakResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestSpeakResModel -> {
                    // A refused speak request reloads the user list.
                    if (!requestSpeakResModel.isApplyAgreed()) {
                        getRouter().getLiveRoom().getOnlineUserVM().loadMoreUser();
                    }
                }));
        //学生上台
        disposables.add(getRouter().getLiveRoom().getSpeakQueueVM().getObservableOfMediaPublish()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Unlike the add and remove handlers, the baseline is updated here on every
                    // publish, whether or not a refresh fired.
                    int currentActiveUserSize = getRouter().getLiveRoom().getOnlineUserVM().getActiveUserList().size();
                    if (lastActiveUserCount < currentActiveUserSize) {
                        listener.notifyActiveUserDataChange();
                    }
                    lastActiveUserCount = currentActiveUserSize;
                    if (model.getUser().getType() != LPConstants.LPUserType.Teacher) {
                        listener.notifyUserDataChange();
                    }
                }));
        disposables.add(getRouter().getLiveRoom().getSpeakQueueVM().getObservableOfMediaControl()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(iMediaControlModel -> {
                    // Only media-control events aimed at the current user are cached; those for
                    // other users are ignored.
                    if (iMediaControlModel.getUser().getUserId().equals(getRouter().getLiveRoom().getCurrentUser().getUserId())) {
                        this.iMediaControlModel = iMediaControlModel;
                    }
                }));
        disposables.add(getRouter()
                .getPublishSubjectByKey(EventCode.AttachVideo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    // Attach events refresh the user view only once a media-control model for the
                    // current user has been cached.
                    if (iMediaControlModel != null && iMediaControlModel.getUser().getUserId().equals(getRouter().getLiveRoom().getCurrentUser().getUserId())) {
                        if (listener != null) {
                            listener.notifyUserDataChange();
                        }
                    }

                }));
        disposables.add(getRouter()
                .getPublishSubjectByKey(EventCode.AttachAudio)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    if (iMediaControlModel != null && iMediaControlModel.getUser().getUserId().equals(getRouter().getLiveRoom().getCurrentUser().getUserId())) {
                        if (listener != null) {
                            listener.notifyUserDataChange();
                        }
                    }

                }));
        // The user list is loaded before the baseline is taken, so that later add and remove
        // events are compared with the size at subscribe time.
        getRouter().getLiveRoom().getOnlineUserVM().loadMoreUser();
        lastActiveUserCount = getRouter().getLiveRoom().getOnlineUserVM().getActiveUserList().size();
    }

}
