// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): broadcasts of the media courseware player state.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;

import java.util.HashMap;
import java.util.Map;

public class MediaVM {
    private final Map<String, LPConstants.LPCloudVideoStatus> status = new HashMap<>();
    private final Map<String, Float> speed = new HashMap<>();
    private final Map<String, Integer> time = new HashMap<>();
    public void sendBroadcastOfCloudVideoStatus(String fid, LPConstants.LPCloudVideoStatus s) { status.put(fid, s); }
    public void sendBroadcastOfCloudVideoSpeed(String fid, float rate) { speed.put(fid, rate); }
    public void sendBroadcastOfCloudVideoTime(String fid, int t) { time.put(fid, t); }
    public LPConstants.LPCloudVideoStatus getCloudVideoStatus(String fid) { return status.get(fid); }
}
