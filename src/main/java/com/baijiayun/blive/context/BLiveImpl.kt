/*
 * Implements the BLive facade as a process-wide singleton that either joins a room through an SDK
 * task queue or, in pure WebRTC mode, talks to BRTC directly. sharedInstance creates the object
 * once and re-runs init whenever it is inactive. init builds a fresh BLiveContextImpl and
 * subscribes to the room server's conflict-login, room-release and kick-out events. Those events,
 * like a caller's exitRoom, set exitReason and lead to release, which disposes the subscriptions,
 * tells the listener why the room ended and destroys the context. Most media methods forward in
 * one line to the BRTC shared instance; a few require the anchor role and return a BLiveError
 * instead of forwarding.
 */
package com.baijiayun.blive.context

import android.content.Context
import android.graphics.Bitmap

import com.baijiayun.blive.context.BLiveDef.BLiveExitReason
import com.baijiayun.blive.listener.BLiveListener
import com.baijiayun.blive.network.ReportManager
import com.baijiayun.blive.player.BLiveView
import com.baijiayun.blive.utils.BLiveLogger
import com.baijiayun.blive.utils.SDKTaskQueue
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import org.jaltavia.sdk.BRTC
import org.jaltavia.sdk.BRTCBeautyManager
import org.jaltavia.sdk.BRTCDef
import org.jaltavia.sdk.BRTCDeviceManager
import org.jaltavia.sdk.BRTCListener
import org.jaltavia.sdk.BRTCLogListener
import org.jaltavia.sdk.BRTCVideoView

/**
 * The constructor is private, so instances come only from sharedInstance. Because that method
 * always runs init on a new object, brtc and sdkContext are set before any other method can be
 * reached.
 */
internal class BLiveImpl private constructor() : BLive() {

    /**
     * Holds the name of a BLiveExitReason constant and is only ever assigned from .name, so the
     * valueOf calls in exitRoom and release always find it. init resets it to SdkCloseSocket, so a
     * reason set by a server event applies only to the exit that follows it.
     */
    private var exitReason : String

    private var context: Context? = null

    /**
     * Stored here as well as being handed to BRTC or the context, because this class itself calls
     * onError, onEnterBLiveRoom and onExitBLiveRoom on it.
     */
    private var bLiveListener: BLiveListener? = null
    /**
     * The three room-server subscriptions are created in init and disposed together in release.
     */
    private var disposableOfConflict: Disposable? = null
    private var disposableOfKickOut : Disposable?= null
    private var disposableOfReleaseRoomReason : Disposable?= null

    /**
     * enterRoom and setListener read this at call time to choose the BRTC-only path, and isAnchor
     * treats it as the anchor role. Set it before calling either of them.
     */
    private var isPureWebrtc = false

    /**
     * Counts consecutive failed task items in the current join rather than measuring time. Each
     * error raises it, and enterRoom or any successful item resets it to 0. It also gives the
     * number of seconds to wait before the next retry.
     */
    private var reconnectTimer = 0

    private lateinit var brtc: BRTC// 推流服务接口

    /**
     * Wall-clock milliseconds at the start of a non-pure join. The success duration and every
     * failure report measure joinConsume from this value.
     */
    private var enterRoomTime = 0L

    private lateinit var sdkContext: BLiveContext

    /**
     * The pending retry delay. It is replaced on each retry and disposed when the join gives up or
     * on release, so it cannot fire against a stopped queue.
     */
    private var subscriptionOfPauseTimer: Disposable? = null;

    /**
     * Set by each non-pure enterRoom and cleared on release; the pure WebRTC path never sets it.
     */
    private var launchQueue:SDKTaskQueue? = null

    /**
     * True between init and release. It makes release run once per activation and tells
     * sharedInstance when init has to run again.
     */
    private var active = false

    private fun release() {

        // Example: exitRoom followed by destroySharedInstance reaches this point twice, and the
        // second call returns without reporting or calling back.
        if (!active) {
            return
        }
        active = false

        val jsonObject = JsonObject()
        // The exit-reason report is sent here, so it goes out once per activation, whichever path
        // triggered the exit.
        jsonObject.addProperty("reason",BLiveExitReason.valueOf(exitReason).name)
        ReportManager.getInstance().reportRetrofit(
            "sdkAction", "exitRoom",
            System.currentTimeMillis(), 1, 0, 0, "", 200, jsonObject, 2)

        // Stops only a queue that has left the Initial state. When no join was started the queue
        // is null, and the safe call does nothing.
        if (launchQueue?.getState() != SDKTaskQueue.TaskQueueState.Initial) {
            launchQueue?.stop()
        }
        launchQueue = null

        // Disposing the event subscriptions keeps a late conflict, release or kick-out event from
        // calling exitRoom again. Disposing the pause timer stops a pending retry.
        disposableOfConflict?.dispose()
        disposableOfKickOut?.dispose()
        disposableOfReleaseRoomReason?.dispose()
        subscriptionOfPauseTimer?.dispose()

        // The listener gets the reason's type before the context is destroyed. The listener
        // reference itself is kept for the next init.
        bLiveListener?.onExitBLiveRoom(BLiveExitReason.valueOf(exitReason).type)
        sdkContext.destroy()
        // Reporting is torn down last, after the final exit report and the listener callback.
        ReportManager.destory()
    }

    companion object {

        private val TAG = "BLive"

        /**
         * The single instance; it is nulled only by destroySharedInstance.
         */
        private var bLive: BLiveImpl? = null

        /**
         * Releases the instance if it is still active, drops it and destroys the BRTC shared
         * instance. release does not call brtc.exitRoom, so call exitRoom first to leave the BRTC
         * room.
         */
        fun destroySharedInstance(){
            bLive?.release()
            bLive = null
            BRTC.destroySharedInstance()
        }

        /**
         * Synchronized so that concurrent first calls create only one object. After release the
         * same object is kept and re-initialised with the new context, so isPureWebrtc and the
         * listener carry over.
         */
        @Synchronized
        fun sharedInstance(context: Context) : BLive?{
            if (bLive == null) {
                bLive = BLiveImpl()
            }
            if (!bLive!!.active) {
                bLive!!.init(context)
            }
            return bLive
        }
    }

    /**
     * Initial value only; init overwrites it on every activation.
     */
    init {
        exitReason = BLiveExitReason.SdkCloseSocket.name
    }

    private fun init(context: Context) {

        exitReason = BLiveExitReason.SdkCloseSocket.name

        active = true

        this.context = context

        // Both are reassigned on every init. The new sdkContext replaces the one destroyed by the
        // previous release.
        brtc = BRTC.sharedInstance(context)
        sdkContext = BLiveContextImpl(context)

        // On a conflicting login, reports CODE_ERROR_LOGIN_CONFLICT through onError and then exits
        // with reason ReJoined. All three handlers run on the main thread and set exitReason
        // before calling exitRoom, which reads it.
        disposableOfConflict = sdkContext.getRoomServer().getSubjectOfConflictLogin()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Boolean> {
                exitReason = BLiveExitReason.ReJoined.name
                bLiveListener?.onError(BLiveError.CODE_ERROR_LOGIN_CONFLICT, "登陆冲突", null)
                this.exitRoom()
            })

        // When the server releases the room, exits with reason RoomClose; the emitted string is
        // ignored.
        disposableOfReleaseRoomReason = sdkContext.getRoomServer().getSubjectOfReleaseRoom()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<String> {
                exitReason = BLiveExitReason.RoomClose.name
                this.exitRoom()
            })

        // When the user is kicked out, exits with reason Evicted; the emitted string is ignored.
        disposableOfKickOut = sdkContext.getRoomServer().getSubjectOfKickOut()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<String> {
                exitReason = BLiveExitReason.Evicted.name
                this.exitRoom()
            })
    }

    /**
     * 是否使用纯 WebRTC 模式
     *
     * @param pureWebrtc
     */
    override fun setPureWebrtc(pureWebrtc: Boolean) {
        isPureWebrtc = pureWebrtc
    }

    /**
     * 是否为纯 WebRTC 模式
     */
    override fun isPureWebrtc(): Boolean {
        return isPureWebrtc
    }


    /**
     * bl live 音视频推流服务回调
     *
     * @param bLiveListener
     */
    @Override
    override fun setListener(bLiveListener: BLiveListener?) {

        this.bLiveListener = bLiveListener

        // Routing is decided at call time: in pure WebRTC mode BRTC receives the listener,
        // otherwise the context does. The new context created by a re-init does not receive the
        // stored listener, so call setListener again after it.
        if (isPureWebrtc) {
            brtc.setListener(bLiveListener)
        } else {
            sdkContext.setBLiveListener(bLiveListener)
        }
    }

    /**
     * 是否是主播，纯 WebRTC 模式下视为主播
     *
     * @return
     */
    private fun isAnchor(): Boolean {

        // Live params are null until enterRoom stores them, and null does not equal
        // BLiveRoleAnchor. So a non-pure instance counts as non-anchor until enterRoom has been
        // called.
        return isPureWebrtc || sdkContext.getLiveParams()?.type == BLiveDef.BLiveRoleType.BLiveRoleAnchor
    }

    // 出现这些错误时不再重试，直接结束进房
    private fun isDirectQuitError(error: BLiveError): Boolean {
        // Any of these four codes ends the join at the first failure, even while retries remain.
        return error?.code == BLiveError.CODE_ERROR_DEVICE_NOT_SUPPORTED
                || error?.code == BLiveError.CODE_ERROR_WEBRTC_TYPE_NOT_SUPPORT
                || error?.code == BLiveError.CODE_ERROR_ENTER_ROOM_FORBIDDEN
                || error?.code == BLiveError.CODE_ERROR_NEW_SMALL_COURSE
    }

    /**
     * 进入实时直播房间
     *
     * <p>
     * 这是一个异步接口，进房的结果会通过 [BLiveListener.onEnterBLiveRoom] 回调。
     * 进房任务出错时最多重试 3 次，每次重试前等待的秒数等于已重试的次数。
     *
     *
     * @param params 见 [BLiveDef.BLiveParams]
     */
    override fun enterRoom(params: BLiveDef.BLiveParams) {

        // One JsonObject is shared by every callback of this join. addProperty replaces existing
        // keys, so later reports carry the latest joinConsume and reconnect values.
        val jsonObject = JsonObject()
        jsonObject.addProperty("version", BLive.getSDKVersion())
        jsonObject.addProperty("roleType", params.type.type)

        // Stored before the mode split, so isAnchor and the context see the role in both modes.
        sdkContext.setLiveParams(params)

        if (isPureWebrtc) {

            // Pure WebRTC always joins BRTC as anchor, whatever params.type says. It skips the
            // task queue and timing, and this class sends no onEnterBLiveRoom for it.
            val brtcParams = BRTCDef.BRTCParams(
                params.appId, params.roomId, params.userId,
                params.sig, BRTCDef.BRTCRoleType.BRTCRoleAnchor
            )
            brtc.enterRoom(brtcParams)
            return
        }

        this.enterRoomTime = System.currentTimeMillis()

        reconnectTimer = 0

        launchQueue = sdkContext.createRoomTaskQueue(object : SDKTaskQueue.BTaskQueueListener {
            override fun onTaskQueueShouldStart(sdkTaskQueue: SDKTaskQueue?) {}

            // Example: enterRoomTime 1000 and finishing at 3500 give onEnterBLiveRoom(2500) and
            // joinConsume 2500. The queue is stopped before the callback.
            override fun onTaskQueueFinished(queue: SDKTaskQueue?) {

                val leaveTime = System.currentTimeMillis()
                queue!!.stop()
                BLiveLogger.d("BLive enter success")
                bLiveListener?.onEnterBLiveRoom(leaveTime - enterRoomTime)

                jsonObject.addProperty("joinConsume",leaveTime - enterRoomTime)

                ReportManager.getInstance().reportRetrofit("sdkAction","enterRoom",enterRoomTime,
                    1,enterRoomTime,leaveTime,"",200,jsonObject,2)
            }

            // The queue calls this with its current task item; returning true pauses the queue.
            override fun areYouNeedPauseTheTaskQueue(
                taskQueue: SDKTaskQueue,
                currentTaskItem: SDKTaskQueue.TaskItem<*>
            ): Boolean {

                val isError = currentTaskItem.error != null
                if (isError) {
                    reconnectTimer++

                    val endTimer = System.currentTimeMillis()

                    // Failure report: status 0, with the task's error code and the current retry
                    // count.
                    jsonObject.addProperty("joinConsume", endTimer - enterRoomTime)
                    jsonObject.addProperty("reconnect", reconnectTimer)
                    ReportManager.getInstance().reportRetrofit(
                        "sdkAction",
                        "enterRoom",
                        enterRoomTime,
                        0,
                        enterRoomTime, endTimer, "", currentTaskItem.error.code
                        , jsonObject, 2
                    )

                    // Trace: the first error waits 1 s, a second consecutive error 2 s and a third
                    // 3 s. The fourth makes reconnectTimer 4 and gives up.
                    if (reconnectTimer <= 3 && !isDirectQuitError(currentTaskItem.error)) {

                        subscriptionOfPauseTimer = Observable.timer(
                            reconnectTimer.toLong(),
                            TimeUnit.SECONDS
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Consumer<Long?> {
                                @Throws(Exception::class)
                                override fun accept(aLong: Long?) {
                                    // Runs on the main thread once the delay ends and resumes the
                                    // queue held in the field.
                                    launchQueue!!.retry()
                                }
                            })
                    } else {

                        subscriptionOfPauseTimer?.dispose()

                        // Giving up uses the same callback that carries the join duration on
                        // success. Here the long argument is an error code rather than
                        // milliseconds.
                        bLiveListener?.onEnterBLiveRoom(currentTaskItem.error.code.toLong())
                        taskQueue.stop()
                        return true
                    }
                } else {
                    // A successful item resets the count, so the three-retry limit applies to each
                    // run of consecutive failures rather than to the whole join.
                    reconnectTimer = 0
                }
                // True keeps the queue paused while a retry is pending; false lets it continue.
                return isError
            }
        })

        // Does nothing if createRoomTaskQueue returned null.
        launchQueue?.start()
    }

    /**
     * 退出实时直播
     *
     * <p>
     * 已加入 WebRTC 房间（或处于纯 WebRTC 模式）时会先退出 BRTC 房间，
     * 随后释放资源，并通过 [BLiveListener.onExitBLiveRoom] 回调退出原因。
     *
     */
    override fun exitRoom() {

        val jsonObject = JsonObject()
        ReportManager.getInstance().reportRetrofit(
            "apiAction",
            "exitRoom",
            System.currentTimeMillis(),
            1,
            0,
            0,
            "",
            200,
            jsonObject,
            2
        )

        // Adds the reason for the exitRtcRoom report. Reading exitReason here picks up any value a
        // server event set just before calling.
        jsonObject.addProperty("reason",BLiveExitReason.valueOf(exitReason).name)

        if (!isPureWebrtc) {

            // Outside pure mode, BRTC is left only if the context reports that the WebRTC room was
            // joined. Pure mode always leaves it.
            if (sdkContext.isJoinWebRTCRoom()) {
                ReportManager.getInstance().reportRetrofit("sdkAction","exitRtcRoom",System.currentTimeMillis(),
                    1,0,0,"",200,jsonObject,2)
                brtc.exitRoom()
            }
        } else {
            brtc.exitRoom()
        }
        // Runs on every path, and does nothing if this activation was already released.
        release()
    }

    /**
     * 切换角色
     *
     */
    override fun switchRole(role: BLiveDef.BLiveRoleType) {

        val jsonObject = JsonObject()
        jsonObject.addProperty("roleType", role.type)
        ReportManager.getInstance().reportRetrofit(
            "apiAction",
            "switchRole",
            System.currentTimeMillis(),
            1,
            0,
            0,
            "",
            200,
            jsonObject,
            2
        )

        // Only reports and asks the room server to switch. The stored live params, which isAnchor
        // reads, are not changed here.
        sdkContext.getRoomServer().switchRole(role)
    }

    /**
     * 设置音频路由
     *
     * @param route 参考 [BRTCDef] 中 audioRoute 相关的常量定义
     */
    override fun setAudioRoute(route: Int) {
        // Like most media calls, this forwards straight to the BRTC instance set in init, without
        // the anchor check used by startRemoteView and the local mute methods.
        brtc.setAudioRoute(route)
    }

    /**
     * 启动本地音频的采集和上行
     *
     * @param quality 声音质量 [BRTCDef.BRTCAudioQuality]
     * @see .stopLocalAudio
     */
    override fun startLocalAudio(quality: BRTCDef.BRTCAudioQuality?){
        brtc.startLocalAudio(quality)
    }

    /**
     * 启动视频采集及本地预览
     *
     * @param frontCamera true：前置摄像头；false：后置摄像头。
     * @param view 承载本地视频画面的 View
     * @see #stopLocalPreview()
     */
    override fun startLocalPreview(frontCamera: Boolean, view: BRTCVideoView?) {
        brtc.startLocalPreview(frontCamera, view)
    }

    /**
     * 停止音频采集及音频上行
     *
     * @see .startLocalAudio
     */
    override fun stopLocalAudio() {
        brtc.stopLocalAudio()
    }

    /**
     * 停止摄像头采集及视频上行
     *
     * @see .startLocalPreview
     */
    override fun stopLocalPreview() {
        brtc.stopLocalPreview()
    }

    /**
     * 开始渲染远程用户的视频画面，非主播时返回错误
     *
     * @param userId 用户 ID
     * @param type   视频流类型
     * @param view   承载该用户画面的 view 控件
     * @return 非主播时返回错误，否则返回 null
     * @see .stopRemoteView
     */
    override fun startRemoteView(
        userId: String?,
        type: BRTCDef.BRTCVideoStreamType?,
        view: BRTCVideoView?
    ):BLiveError? {
        // The role gate returns an error object instead of throwing; a null result means the call
        // reached BRTC.
        if (!isAnchor()) {
            return BLiveError.getNewError(BLiveError.CODE_ERROR_ROLE_TYPE_ERROR)
        }
        brtc.startRemoteView(userId, type, view)
        return null
    }

    /**
     * 设置GSensor的模式
     *
     * @param mode 参考 {@link BRTCDef.BRTCGSensorMode}
     */
    override fun setGSensorMode(mode: BRTCDef.BRTCGSensorMode?) {
        brtc.setGSensorMode(mode)
    }

    /**
     * 截取指定用户的视频画面
     *
     * @param userId   用户 ID
     * @param type     视频流类型
     * @param listener 截图结果回调
     */
    override fun snapShotVideo(
        userId: String?,
        type: BRTCDef.BRTCVideoStreamType?,
        listener: BRTCListener.BRTCSnapShotListener?
    ) {
        brtc.snapShotVideo(userId, type, listener)
    }

    /**
     * 停止显示远程用户视频画面
     *
     * @param userId 对应 [.startRemoteView] 中的 userId
     * @param type   对应 [.startRemoteView] 中的 type
     * @see .startRemoteView
     */
    override fun stopRemoteView(userId: String?, type: BRTCDef.BRTCVideoStreamType?) {
        brtc.stopRemoteView(userId, type)
    }

    /**
     * 更新远程用户视频画面的渲染 view
     *
     * @param userId 用户 ID
     * @param canvas 新的渲染 view
     * @param type   视频流类型
     */
    override fun updateRemoteView(userId: String?, canvas: BRTCVideoView?, type: BRTCDef.BRTCVideoStreamType?) {
        // BRTC takes the stream type before the view, so the arguments are reordered here.
        brtc.updateRemoteView(userId, type, canvas)
    }

    /**
     * 停止接收所有远端视频流，或恢复接收所有远端视频流
     *
     * @param mute true：屏蔽所有远端视频流；false：恢复接收所有远端视频流
     */
    override fun muteAllRemoteVideoStreams(mute: Boolean) {
        brtc.muteAllRemoteVideoStreams(mute)
    }

    /**
     * 屏蔽/显示 指定ID的用户的画面
     *
     * @param userId 用户 ID
     * @param mute   true：屏蔽；false：显示
     */
    override fun muteRemoteVideoStream(
        userId: String?,
        mute: Boolean
    ) {
        brtc.muteRemoteVideoStream(userId, mute)
    }

    /**
     * 设置远端用户画面的预览模式
     *
     * @param userId         用户 ID
     * @param type           对应 [.startRemoteView] 中的 type
     * @param renderParams   画面预览模式，见 [BRTCDef.BRTCRenderParams]
     */
    override fun setRemoteRenderParams(
        userId: String?,
        type: BRTCDef.BRTCVideoStreamType?,
        renderParams: BRTCDef.BRTCRenderParams?
    ) {
        brtc.setRemoteRenderParams(userId, type, renderParams)
    }

    /**
     * 切换远端画质
     *
     * @param userId 指定的用户 ID
     * @param type   指定需切换的目标画面流
     */
    override fun setRemoteVideoStreamType(
        userId: String?,
        type: BRTCDef.BRTCVideoStreamType?
    ): Int {
        return brtc.setRemoteVideoStreamType(userId, type)
    }

    /**
     * 启用或禁用小画面视频流
     *
     * @param enable 是否上行并发送小画面视频流
     * @param smallVideoEncParam 小画面视频参数设置，详见 [BRTCDef.BRTCVideoEncParam]
     * @return BRTC 返回的结果码
     */
    override fun enableEncSmallVideoStream(
        enable: Boolean,
        smallVideoEncParam: BRTCDef.BRTCVideoEncParam?
    ): Int {
        return brtc.enableEncSmallVideoStream(enable, smallVideoEncParam)
    }

    /**
     * 设置本地视频编码参数
     *
     * @param param 视频编码参数，详见 [BRTCDef.BRTCVideoEncParam]
     */
    override fun setVideoEncoderParam(param: BRTCDef.BRTCVideoEncParam?) {
        brtc.setVideoEncoderParam(param)
    }

    /**
     * 设置网络流控相关参数
     *
     * @param param 网络流控相关参数，详见 [BRTCDef.BRTCNetworkQosParam]
     */
    override fun setNetworkQosParam(param: BRTCDef.BRTCNetworkQosParam?) {
        brtc.setNetworkQosParam(param)
    }

    /**
     * 设置视频编码器输出的画面方向
     *
     * @param rotation 参考 [BRTCDef.BRTCVideoRotation]
     */
    override fun setVideoEncoderRotation(rotation: BRTCDef.BRTCVideoRotation?) {
        brtc.setVideoEncoderRotation(rotation)
    }

    /**
     * 设置编码器输出的画面镜像模式
     *
     * @param mirror 画面是否镜像
     */
    override fun setVideoEncoderMirror(mirror: Boolean) {
        brtc.setVideoEncoderMirror(mirror)
    }

    /**
     * 播放指定混流，播放地址为空
     *
     *
     * @param view
     * @param mixStreamId 混流 ID
     * @param videoOn 是否开启视频
     * @param audioOn 是否开启音频
     */
    override fun playMixStream(view: BLiveView?, mixStreamId: String?, videoOn: Boolean, audioOn: Boolean) {
        // Delegates to the five-argument overload with an empty url.
        playMixStream(view,mixStreamId, "",videoOn,audioOn)
    }

    /**
     * 播放指定混流
     *
     *
     * @param view
     * @param mixStreamId 混流 ID
     * @param url 播放地址
     * @param videoOn 是否开启视频
     * @param audioOn 是否开启音频
     */
    override fun playMixStream(view: BLiveView?, mixStreamId: String?, url:String?,videoOn: Boolean, audioOn: Boolean) {
        sdkContext.playMixStream(view, mixStreamId, url,videoOn, audioOn)
    }

    /**
     * 停止播放指定混流，播放地址为空
     *
     * @param mixStreamId 混流 ID
     */
    override fun stopMixStream(mixStreamId: String?) {
        // Delegates to the two-argument overload with an empty url.
        stopMixStream(mixStreamId,"")
    }

    /**
     * 停止播放指定混流
     *
     * @param mixStreamId 混流 ID
     * @param url 播放地址
     */
    override fun stopMixStream(mixStreamId: String?, url: String?) {
        sdkContext.stopMixStream(mixStreamId, url)
    }

    /**
     * 设置混流参数并开始混流转码
     *
     * @param mixLayoutBean
     */
    override fun startMixTranscode(mixLayoutBean: BLiveDef.MixStreamParams) {

        // Reports the task id and layout mode before handing the params to the context.
        val jsonObject = JsonObject()
        jsonObject.addProperty("taskId", mixLayoutBean.mixStreamId)
        jsonObject.addProperty("mode",mixLayoutBean.mode.layout)
        ReportManager.getInstance().reportRetrofit("apiAction","startMixTranscode",System.currentTimeMillis(),
            1,0,0,"",200,jsonObject,2)

        sdkContext.startMixTranscode(mixLayoutBean)
    }

    /**
     * 停止混流转码
     *
     *
     */
    override fun stopMixTranscode(mixStreamId: String?) {

        // Reports the task id, then asks the context to stop that transcode.
        val jsonObject = JsonObject()
        jsonObject.addProperty("taskId", mixStreamId)
        ReportManager.getInstance().reportRetrofit("apiAction","stopMixTranscode",System.currentTimeMillis(),
            1,0,0,"",200,jsonObject,2)

        sdkContext.stopMixTranscode(mixStreamId)
    }

    /**
     * 启动屏幕分享
     *
     * @param encParams    屏幕分享的视频编码参数
     * @param shareParams  屏幕分享的相关参数
     */
    override fun startScreenCapture(
        encParams: BRTCDef.BRTCVideoEncParam?,
        shareParams: BRTCDef.BRTCScreenShareParams?
    ) {
        brtc.startScreenCapture(encParams, shareParams)
    }

    /**
     * 停止屏幕分享
     *
     */
    override fun stopScreenCapture() {
        brtc.stopScreenCapture()
    }

    /**
     * 暂停屏幕分享
     *
     */
    override fun pauseScreenCapture() {
        brtc.pauseScreenCapture()
    }

    /**
     * 恢复屏幕分享
     *
     */
    override fun resumeScreenCapture() {
        brtc.resumeScreenCapture()
    }

    /**
     * 设置视频水印
     *
     * @param image      水印图片
     * @param streamType 视频流类型
     * @param x          水印左上角坐标 X 值，归一化
     * @param y          水印左上角坐标 Y 值，归一化
     * @param width      水印的宽度，归一化
     */
    override fun setWatermark(
        image: Bitmap?,
        streamType: Int,
        x: Float,
        y: Float,
        width: Float
    ) {
        brtc.setWatermark(
            image,
            streamType,
            x,
            y,
            width
        )
    }

    /**
     * 开启或关闭音量大小提示
     *
     * @param intervalMs 回调的触发间隔，单位为ms
     */
    override fun enableAudioVolumeEvaluation(intervalMs: Int) {
        brtc.enableAudioVolumeEvaluation(intervalMs)
    }

    /**
     * 获取硬件设备管理类
     *
     */
    override fun getDeviceManager(): BRTCDeviceManager {
        return brtc.deviceManager
    }

    /**
     * 获取美颜设置类
     *
     */
    override fun getBeautyManager(): BRTCBeautyManager {
        return brtc.beautyManager
    }

    /**
     * 静音本地音频，非主播时返回错误
     *
     * @param mute true：静音；false：取消静音
     */
    override fun muteLocalAudio(mute: Boolean): BLiveError?{

        // Same anchor gate as startRemoteView, so in pure WebRTC mode it always passes.
        if (!isAnchor()) {
            return BLiveError.getNewError(BLiveError.CODE_ERROR_ROLE_TYPE_ERROR)
        }

        brtc.muteLocalAudio(mute)
        return null
    }

    /**
     * 暂停/恢复本地视频，非主播时返回错误
     *
     * @param mute true：暂停；false：恢复
     */
    override fun muteLocalVideo(mute: Boolean): BLiveError? {

        // Same anchor gate; a non-anchor caller gets CODE_ERROR_ROLE_TYPE_ERROR, and the video
        // state is left unchanged.
        if (!isAnchor()) {
            return BLiveError.getNewError(BLiveError.CODE_ERROR_ROLE_TYPE_ERROR)
        }

        brtc.muteLocalVideo(mute)
        return null
    }

    /**
     * 静音远端音频
     *
     * @param userId 指定远端用户的 userId
     * @param mute   true：静音；false：取消静音
     */
    override fun muteRemoteAudio(userId: String?, mute: Boolean) {
        brtc.muteRemoteAudio(userId, mute)
    }

    /**
     * 静音所有远端用户的音频
     *
     * @param mute true：静音；false：取消静音
     */
    override fun muteAllRemoteAudio(mute: Boolean) {
        brtc.muteAllRemoteAudio(mute)
    }

    /**
     * 设置系统音量类型
     *
     * @param type 参考 [BRTCDef.BRTCSystemVolumeType]
     */
    override fun setSystemVolumeType(type: BRTCDef.BRTCSystemVolumeType?) {
        brtc.setSystemVolumeType(type)
    }

    /**
     * 设置音频采集音量
     *
     * @param volume 音量大小
     */
    override fun setAudioCaptureVolume(volume: Int) {
        brtc.setAudioCaptureVolume(volume)
    }

    /**
     * 获取本地音频采集的音量
     *
     * @return 返回音频采集音量
     */
    override fun getAudioCaptureVolume(): Int {
        // Read from BRTC on each call; this class caches no volume.
        return brtc.audioCaptureVolume
    }

    /**
     * 设置音频播放时音量的大小
     *
     * @param volume
     */
    override fun setAudioPlayoutVolume(volume: Int) {
        brtc.setAudioPlayoutVolume(volume)
    }

    /**
     * 获取当前音频播放音量大小
     *
     * @return 返回音频播放音量
     * @see #setAudioPlayoutVolume(int)
     */
    override fun getAudioPlayoutVolume(): Int {
        return brtc.audioPlayoutVolume
    }

    /**
     * 设置指定用户的播放音量
     *
     * @param userId 用户id
     * @param volume 音量大小
     */
    override fun setRemoteAudioVolume(userId: String?, volume: Int) {
        brtc.setRemoteAudioVolume(userId, volume)
    }

    /**
     * 设置 BRTC 日志输出等级
     *
     * @param level 输出等级，参考 [BRTCDef.BRTCLogLevel]
     */
    override fun setLogLevel(level: BRTCDef.BRTCLogLevel?) {
        brtc.setLogLevel(level)
    }

    /**
     * 设置 BRTC 日志存储路径
     *
     * @param path 日志目录路径
     */
    override fun setLogDirPath(path: String?) {
        brtc.setLogDirPath(path)
    }

    /**
     * 设置日志监听 回调
     *
     * @param logListener 参考 [BRTCLogListener]
     */
    override fun setLogListener(logListener: BRTCLogListener?) {
        brtc.setLogListener(logListener)
    }

    /**
     * 开启或关闭控制台日志打印
     *
     */
    override fun setConsoleEnabled(enabled: Boolean) {
        brtc.setConsoleEnabled(enabled)
    }

    /**
     * 本地静态图片替代原有的推流
     *
     * @param image 图片
     * @param fps 图片帧率
     */
    override fun setVideoMuteImage(image: Bitmap?, fps: Int) {
        brtc.setVideoMuteImage(image, fps)
    }

    /**
     * 发送用户自定义消息
     *
     * @param cmdID    消息ID
     * @param data     待发送的消息
     * @param reliable 是否保证可靠性
     * @param ordered  是否保证顺序性
     * @return true：消息发送成功；false：消息发送失败
     */
    override fun sendCustomCmdMsg(
        cmdID: Int,
        data: ByteArray?,
        reliable: Boolean,
        ordered: Boolean
    ): Boolean {
        // The result comes straight from BRTC. Unlike muteLocalAudio, there is no role check here.
        return brtc.sendCustomCmdMsg(cmdID, data, reliable, ordered)
    }

    /**
     * 发送 SEI 消息
     *
     * @param data        待发送的消息
     * @param repeatCount 消息发送数据帧的重复次数
     * @return true：消息发送成功；false：消息发送失败
     */
    override fun sendSEIMsg(data: ByteArray?, repeatCount: Int): Boolean {
        return brtc.sendSEIMsg(data, repeatCount)
    }

    /**
     * 设置本地视频的渲染属性
     *
     * @param renderParams 参考 [BRTCDef.BRTCRenderParams]
     */
    override fun setLocalRenderParams(renderParams: BRTCDef.BRTCRenderParams?) {
        brtc.setLocalRenderParams(renderParams)
    }

    /**
     * 设置本地视频自定义渲染回调
     *
     * @param pixelFormat 像素格式
     * @param bufferType  数据缓冲类型
     * @param listener 回调
     * @return int error code
     */
    override fun setLocalVideoProcessListener(
        pixelFormat: Int,
        bufferType: Int,
        listener: BRTCListener.BRTCVideoFrameListener?
    ): Int {
        // Returns BRTC's error code unchanged.
        return brtc.setLocalVideoProcessListener(pixelFormat, bufferType, listener)
    }

    /**
     * 调用实验性 API
     *
     */
    override fun callExperimentalAPI(jsonStr: String?) {
        // The JSON string is passed through without being parsed here.
        brtc.callExperimentalAPI(jsonStr)
    }


}
