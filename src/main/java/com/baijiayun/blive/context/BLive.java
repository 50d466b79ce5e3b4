/*
 * Declares the public abstract API of the live SDK: a shared instance reached through static
 * methods, plus calls for entering and leaving a room, switching role, local and remote audio and
 * video, screen capture, logging, and mixed-stream transcoding and playback. The static methods
 * forward to BLiveImpl's companion, which decides what instance is returned and when it is
 * released. Most parameter and listener types are the org.jaltavia.sdk BRTC classes.
 */
package com.baijiayun.blive.context;

import android.content.Context;
import android.graphics.Bitmap;

import com.baijiayun.blive.BuildConfig;
import com.baijiayun.blive.listener.BLiveListener;
import com.baijiayun.blive.player.BLiveView;

import org.jaltavia.sdk.BRTCBeautyManager;
import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCDeviceManager;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.BRTCLogListener;
import org.jaltavia.sdk.BRTCVideoView;

public abstract class BLive {

  /**
   * Needs a Context because creation happens in BLiveImpl's companion; pair it with
   * destroySharedInstance to release the instance.
   */
  public static BLive sharedInstance(Context context) {
    return BLiveImpl.Companion.sharedInstance(context);
  }

  /**
   * Reads the compile-time BLIVE_VERSION constant, so it needs no instance; ReportManager sends
   * this same value as the version of every report.
   */
  public static String getSDKVersion() {
    return BuildConfig.BLIVE_VERSION;
  }

  public static void destroySharedInstance() {
    BLiveImpl.Companion.destroySharedInstance();
  }

  /**
   * Returns a BLiveError, unlike updateRemoteView and stopRemoteView. The stream type comes before
   * the view here but after it in updateRemoteView.
   */
  public abstract BLiveError startRemoteView(String id, BRTCDef.BRTCVideoStreamType streamType, BRTCVideoView view);

  public abstract void updateRemoteView(String id, BRTCVideoView view, BRTCDef.BRTCVideoStreamType streamType);

  public abstract void stopRemoteView(String id, BRTCDef.BRTCVideoStreamType streamType);

  public abstract void startLocalPreview(boolean frontCamera, BRTCVideoView view);

  public abstract void stopLocalPreview();

  public abstract void startLocalAudio(BRTCDef.BRTCAudioQuality quality);

  public abstract void stopLocalAudio();

  public abstract void setAudioRoute(int route);

  public abstract void setRemoteAudioVolume(String id, int volume);

  public abstract void setAudioCaptureVolume(int volume);

  public abstract int getAudioCaptureVolume();

  public abstract void setAudioPlayoutVolume(int volume);

  public abstract int getAudioPlayoutVolume();

  public abstract void enableAudioVolumeEvaluation(int intervalMs);
  /**
   * Local mute calls return a BLiveError, while the remote mute calls return nothing.
   */
  public abstract BLiveError muteLocalAudio(boolean mute);

  public abstract void muteRemoteAudio(String id, boolean mute);

  public abstract void muteAllRemoteAudio(boolean mute);

  public abstract BLiveError muteLocalVideo(boolean mute);

  public abstract void muteRemoteVideoStream(String id, boolean mute);

  public abstract void muteAllRemoteVideoStreams(boolean mute);
  /**
   * Returns an int status rather than a BLiveError, as setRemoteVideoStreamType does.
   */
  public abstract int enableEncSmallVideoStream(boolean enable, BRTCDef.BRTCVideoEncParam smallVideoParams);

  public abstract int setRemoteVideoStreamType(String strUserId, BRTCDef.BRTCVideoStreamType bigOrSmall);

  /**
   * Both send methods report only a boolean result.
   */
  public abstract boolean sendSEIMsg(byte[] data, int repeatCount);
  public abstract boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered);

  public abstract void setVideoEncoderParam(BRTCDef.BRTCVideoEncParam param);

  public abstract void setNetworkQosParam(BRTCDef.BRTCNetworkQosParam param);

  public abstract void setLocalRenderParams(BRTCDef.BRTCRenderParams params);

  public abstract void setRemoteRenderParams(String strUserId, BRTCDef.BRTCVideoStreamType bigOrSmall, BRTCDef.BRTCRenderParams params);

  public abstract void setVideoEncoderRotation(BRTCDef.BRTCVideoRotation rotation);

  public abstract void setVideoEncoderMirror(boolean mirror);

  public abstract void setGSensorMode(BRTCDef.BRTCGSensorMode mode);

  public abstract void setWatermark(Bitmap watermark, int streamType, float x, float y, float width);

  public abstract void setConsoleEnabled(boolean show);

  public abstract void setLogLevel(BRTCDef.BRTCLogLevel level);

  /**
   * Returns nothing; the snapshot can only come back through the BRTCSnapShotListener passed in.
   */
  public abstract void snapShotVideo(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCListener.BRTCSnapShotListener listener);

  public abstract int setLocalVideoProcessListener(int pixelFormat, int bufferType, BRTCListener.BRTCVideoFrameListener listener);
  public abstract void setVideoMuteImage(Bitmap img, int fps);

  public abstract void setSystemVolumeType(BRTCDef.BRTCSystemVolumeType type);

  public abstract void startScreenCapture(BRTCDef.BRTCVideoEncParam param, BRTCDef.BRTCScreenShareParams shareParams);

  public abstract void stopScreenCapture();
  public abstract void pauseScreenCapture();
  public abstract void resumeScreenCapture();

  public abstract void setLogListener(final BRTCLogListener listener);

  public abstract void setLogDirPath(String path);

  public abstract void callExperimentalAPI(String jsonStr);

  public abstract BRTCDeviceManager getDeviceManager();

  public abstract BRTCBeautyManager getBeautyManager();

  public abstract void setListener(BLiveListener listener);
  /**
   * enterRoom takes all its settings as one BLiveParams object; BLiveContext stores the same type
   * through getLiveParams and setLiveParams.
   */
  public abstract void enterRoom(BLiveDef.BLiveParams param);
  public abstract void exitRoom();

  /**
   *
   * @param role                    角色类型
   */
  public abstract void switchRole(BLiveDef.BLiveRoleType role);
  /**
   *  混流转码或录制
   * @param params 混流参数
   */
  public abstract void startMixTranscode(BLiveDef.MixStreamParams params);

  public abstract boolean isPureWebrtc();

  public abstract void setPureWebrtc(boolean purewebrtc);

  /**
   * Takes only the WebRTC stream id, matching BLiveContext.stopMixTranscode.
   */
  public abstract void stopMixTranscode(String webrtcstreamId);

  /**
   * One overload takes just the stream id. The other also names the WebRTC id, the form
   * BLiveContext.stopMixStream takes.
   */
  public abstract void stopMixStream(String streamId);

  public abstract void stopMixStream(String streamId, String webrtcId);

  /**
   * The five-argument form matches BLiveContext.playMixStream, where the third argument is named
   * webrtcstreamId; the four-argument overload below has no streamId.
   */
  public abstract void playMixStream(BLiveView playView,  String streamId, String rtmpStreamId, boolean videoOnly, boolean showView);

  public abstract void playMixStream(BLiveView playView, String rtmpStreamId, boolean videoOnly, boolean showView);
}
