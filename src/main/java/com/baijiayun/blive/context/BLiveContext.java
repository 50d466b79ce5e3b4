/*
 * Declares the internal room context: the room server and web API service, the stored listener and
 * BLiveParams, whether the WebRTC room was joined, and the mix-transcode and mix-stream calls.
 */
package com.baijiayun.blive.context;

import com.baijiayun.blive.listener.BLiveListener;
import com.baijiayun.blive.network.ApiService;
import com.baijiayun.blive.network.RoomServer;
import com.baijiayun.blive.player.BLiveView;
import com.baijiayun.blive.utils.SDKTaskQueue;

import org.jetbrains.annotations.NotNull;

public interface BLiveContext {

  RoomServer getRoomServer();

  ApiService getWebServer();

  void destroy();

  void setBLiveListener(BLiveListener listener);

  BLiveDef.BLiveParams getLiveParams();

  void setLiveParams(@NotNull BLiveDef.BLiveParams param);

  boolean isJoinWebRTCRoom();

  //User 直播房间方法
  void startMixTranscode(@NotNull BLiveDef.MixStreamParams param);
  void stopMixTranscode(String webrtcStreamId);

  /**
   * 拉混合直播流或混合录制流播放
   */
  void playMixStream(BLiveView playView,  String streamId, String webrtcstreamId, boolean videoOnly, boolean showView);
  void stopMixStream(String streamId, String webrtcId);

  /**
   * Returns an SDKTaskQueue that reports to the given BTaskQueueListener.
   */
  SDKTaskQueue createRoomTaskQueue(SDKTaskQueue.BTaskQueueListener listener);
}
