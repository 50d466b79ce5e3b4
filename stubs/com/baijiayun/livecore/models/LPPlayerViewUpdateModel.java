// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the position of a player window shared with the room.
package com.baijiayun.livecore.models;

public class LPPlayerViewUpdateModel {
    public static class PlayerPosition {
        public String id;
        public String mediaId;
        public String x;
        public String y;
        public String width;
        public String height;
        public int max;
        public int full;
    }
}
