/*
 * Carries an SDK error as a code, a message, an optional cause and optional JSON params. All
 * listed codes are negative. The static getNewError factories wrap the constructors, and the
 * setters let a created error be changed afterwards.
 */
package com.baijiayun.blive.context;

import com.google.gson.JsonObject;

public class BLiveError {
  public static final int CODE_ERROR_NETWORK_FAILURE = -1;
  public static final int CODE_ERROR_HTTP = -4;
  public static final int CODE_ERROR_JSON_PARSE_FAIL = -5;
  public static final int CODE_ERROR_INVALID_PARAMS = -6;
  public static final int CODE_ERROR_ROLE_TYPE_ERROR = -72;

  public static final int CODE_ERROR_ROOM_SERVER_FAILED = - 7;
  public static final int CODE_ERROR_NEW_SMALL_COURSE  = - 23; //上次到小班课未结束
  public static final int CODE_ERROR_ENTER_ROOM_FORBIDDEN  = - 24; //直播关闭，拒绝进入直播房间
  public static final int CODE_ERROR_LOGIN_CONFLICT  = - 12; //进入直播房间和注册服务器信息不一致
  public static final int CODE_ERROR_STATUS_ERROR  = - 15; //context销毁

  //WEBRTC
  public static final int CODE_ERROR_DEVICE_NOT_SUPPORTED  = - 41; //登录错误，设备不支持小班课
  public static final int CODE_ERROR_WEBRTC_TYPE_NOT_SUPPORT  = - 65; //webrtc 不支持的类型
  public static final int CODE_ERROR_RTC_ROOM_FAIL  = - 69; //webrtc房间连接失败
  public static final int CODE_ERROR_RTC_ROOM_LOSS_CONNECTION  = - 70; //webrtc房间断开
  public static final int CODE_ERROR_HOST_UNKNOW  = - 48; //无法解析主机名
  public static final int CODE_ERROR_MIX_STREAM_ERROR = -71;
  public static final int CODE_ERROR_PLAY_ERROR = -73;

  public static final int CODE_ERROR_ROOM_SERVER_LOSE_CONNECTION = -11;
  private int code;
  private String message;
  private Throwable exception;
  private JsonObject params;

  /**
   * The message starts as an empty string, not null; exception and params stay null.
   */
  public BLiveError(int code) {
    this.code = code;
    this.message = "";
  }

  /**
   * The message is copied from e.getMessage() at construction, so it may be null; a null e throws
   * NullPointerException here.
   */
  public BLiveError(int code, Throwable e) {
    this.code = code;
    this.exception = e;
    this.message = e.getMessage();
  }

  /**
   * The exception stays null with this constructor.
   */
  public BLiveError(int code, String message){
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public Throwable getException() {
    return exception;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Null unless setParams was called.
   */
  public JsonObject getParams() {
    return params;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setException(Throwable exception) {
    this.exception = exception;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setParams(JsonObject params) {
    this.params = params;
  }

  public static BLiveError  getNewError(int code){
    return new BLiveError(code);
  }

  public static BLiveError  getNewError(int code, String message){
    return new BLiveError(code, message);
  }

  /**
   * Without a code, a Throwable is filed under CODE_ERROR_HTTP (-4); use the two-argument form for
   * any other code.
   */
  public static BLiveError  getNewError(Throwable throwable){
    return new BLiveError(CODE_ERROR_HTTP, throwable);
  }

  public static BLiveError  getNewError(int code, Throwable throwable){
    return new BLiveError(code, throwable);
  }
}
