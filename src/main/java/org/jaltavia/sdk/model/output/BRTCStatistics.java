/*
 * Groups one statistics report: room-wide figures, plus one entry per local stream in localArray
 * and one per remote stream in remoteArray. Both lists start empty and are filled by whoever
 * builds the report.
 */
package org.jaltavia.sdk.model.output;

import java.util.ArrayList;

/** Room statistics reported by onStatistics every two seconds. */
public class BRTCStatistics {
    public static class BRTCLocalStatistics {
        public int width;
        public int height;
        public int frameRate;
        /** kbps */
        public int videoBitrate;
        public int audioSampleRate;
        /** kbps */
        public int audioBitrate;
        public int streamType;
    }

    public static class BRTCRemoteStatistics {
        public String userId;
        /** percent */
        public int finalLoss;
        public int width;
        public int height;
        public int frameRate;
        public int videoBitrate;
        public int audioSampleRate;
        public int audioBitrate;
        /** ms */
        public int jitterBufferDelay;
        public int streamType;
    }

    /** percent */
    public int appCpu;
    /** ms */
    public int rtt;
    public int upLoss;
    public int downLoss;
    /**
     * Stored as long so that byte counts above about 2.1 GB do not overflow.
     */
    public long sendBytes;
    public long receiveBytes;
    public ArrayList<BRTCLocalStatistics> localArray = new ArrayList<>();
    public ArrayList<BRTCRemoteStatistics> remoteArray = new ArrayList<>();
}
