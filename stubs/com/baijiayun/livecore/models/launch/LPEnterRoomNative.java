// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the room's launch settings.
package com.baijiayun.livecore.models.launch;

public class LPEnterRoomNative {
    public static class LPHorseLamp {
        public String value;
        public int count;
        public int interval;
        public int displayRollDuration;
    }
}
