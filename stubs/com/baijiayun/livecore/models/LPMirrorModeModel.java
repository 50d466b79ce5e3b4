// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): a camera mirror mode command.
package com.baijiayun.livecore.models;

public class LPMirrorModeModel {
    public String userId;
    public int horizonMirrorMode;
    public int verticalMirrorMode;
    public boolean isToAll;
}
