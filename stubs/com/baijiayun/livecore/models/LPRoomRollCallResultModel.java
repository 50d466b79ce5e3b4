// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the result of a roll call.
package com.baijiayun.livecore.models;

import java.util.ArrayList;
import java.util.List;

public class LPRoomRollCallResultModel {
    public List<User> ackList = new ArrayList<>();
    public List<User> nackList = new ArrayList<>();

    public static class User {
        public String userNumber = "";
        public String userName = "";
        public String number = "";
        public String name = "";
    }
}
