// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): an award given in the room.
package com.baijiayun.livecore.models;

import java.util.HashMap;
import java.util.Map;

public class LPInteractionAwardModel {
    public Value value = new Value();

    public static class Value {
        public String to;
        public Map<String, LPAwardUserInfo> recordAward = new HashMap<>();
    }
}
