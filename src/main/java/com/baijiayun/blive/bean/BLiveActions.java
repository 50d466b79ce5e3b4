/*
 * Shared string and int constants used as action names, report types, result flags, send levels
 * and network labels in messages between the SDK, its API layer and the server.
 */
package com.baijiayun.blive.bean;

public interface BLiveActions {

    String CREATE_PLAYER = "createPlayer";
    String INIT_PLAYER = "initPlayer";
    String START_PLAY = "startPlay";
    String STOP_PLAY = "stopPlay";
    String RESUME_PLAY = "resumePlay";

    /**
     * ENTER_BLIVE_ROOM, ENTERROOM_REQ and ENTER_ROOM all hold "enterRoom", so a received string
     * cannot tell them apart.
     */
    String ENTER_BLIVE_ROOM = "enterRoom";

    String EXIT_BLIVE_ROOM = "exitRoom";
    String ENTER_RTC_ROOM = "enterRtcRoom";
    String EXIT_RTC_ROOM = "exitRtcRoom";
    String SET_RTC_TYPE = "setRtcType";

    //用于接收服务端发送的命令
    String API_ACTION = "apiAction";
    String SDK_ACTION = "sdkAction";

    /** service action */
    String SERVER_ACTION = "action";

    /** recv msg action */
    String RECV_STREAMADD = "streamAdded";
    String RECV_STREAMREMOVE = "streamRemove";
    String RECV_STREAMUPDATE = "streamUpdate";

    /** msg type **/
    String ENTERROOM_REQ    = "enterRoom";        //上报加入直播房间数据
    String LEAVEROOM_REQ    = "leaveRoom";        //上报离开直播房间数据
    String SWITCH_RELE_REQ  = "switchRole";       //上报切换角色信息
    /**
     * STARTMIXSTREAM_REQ and START_MIXSTREAM share "startMixTranscode", and the two stop constants
     * share "stopMixTranscode".
     */
    String STARTMIXSTREAM_REQ = "startMixTranscode";   //上报开始混合直播流类型
    String STOPMIXSTREAM_REQ  = "stopMixTranscode";    //上报结束混合直播流类型

    String NETWORK_CHANGE = "networkChange";
    String USER_UPDATE = "userUpdate";
    String START_MIXSTREAM = "startMixTranscode";   //server action 开始混合直播流
    String STOP_MIXSTREAM  = "stopMixTranscode";      //server action 结束混合直播流
    String MIXEDNOTIFICATION = "mixedNotification";

    String SDK_START_PLAY = "startPlay";
    String SDK_STOP_PLAY = "stopPlay";
    String ENTER_ROOM = "enterRoom";
    String EXIT_ROOM = "exitRoom";
    String SWITCH_ROLE = "switchRole";


    /** 0: fail 1: success*/
    int FAIL = 0;
    int SUCCESS = 1;

    /** send msg type level */
    int API_LEVEL = 2;
    int SDK_LEVEL = 2;
    int SERVER_LEVEL = 2;

    /** cmd info type 3: broadcast msg */
    int SERVER_BROAD = 3;

    /** webrtc error code*/
    int ERROR_CODE = 200;

    /**net type**/
    String NET_2G = "2G";
    String NET_3G = "3G";
    String NET_4G = "4G";
    String NET_5G = "5G";
    String NET_UNKNOWN = "unknown";
}
