/*
 * Keeps the streams of one user, refusing a new stream whose id or type is already present, and
 * finds them again by sub or main type. streamsLock guards the list; readers work on a copy taken
 * under the lock, so they iterate without holding it. Removing a stream first clears its canvases,
 * and removeAll also detaches each stream from its VloudStream.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import java.util.ArrayList;
import java.util.List;

import org.jaltavia.sdk.BRTCDef;

public class BRTCVloudStreamWrapper {
    private List<BRTCVloudStream> vloudStreams = new ArrayList<>();
    private final Object streamsLock = new Object();

    private String userId;

    public BRTCVloudStreamWrapper(String userId) {
        this.userId = userId;
    }

    /**
     * 返回添加后的总流数量
     */
    public int addStream(String userId, String streamId, BRTCDef.BRTCVideoStreamType type) {
        // If the stream is refused as a duplicate, the count from before the call is returned
        // unchanged.
        int streamCount = 0;
        synchronized (streamsLock) {
            streamCount = vloudStreams.size();
            // The userId argument plays no part in the match; only the stream id or type decides.
            if (!isStreamExist(userId, streamId, type)) {
                BRTCVloudStream vloudStream = new BRTCVloudStream(userId, streamId);
                vloudStream.setStreamType(type);
                vloudStreams.add(vloudStream);
                streamCount = vloudStreams.size();
            }
        }
        return streamCount;
    }

    public List<BRTCVloudStream> getAllStreams() {
        synchronized (streamsLock) {
            return new ArrayList<>(vloudStreams);
        }
    }

    /**
     * Requests for Big and for Small both return the first main stream, so asking for Small can
     * yield a Big stream and the reverse.
     */
    public BRTCVloudStream getStreamByType(BRTCDef.BRTCVideoStreamType type) {
        boolean isFindSubStream = type == BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSub;
        List<BRTCVloudStream> streams = getAllStreams();
        for (BRTCVloudStream stream : streams) {
            if (isFindSubStream && stream.isSubStream()) {
                return stream;
            }
            if (!isFindSubStream && stream.isMainStream()) {
                return stream;
            }
        }
        return null;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isStreamExist(String userId, String streamId, BRTCDef.BRTCVideoStreamType type) {
        List<BRTCVloudStream> streams = getAllStreams();
        for (BRTCVloudStream stream : streams) {
            // Example: with Big "s1" stored, ("s2", Big) matches by type and ("s1", Sub) matches
            // by id.
            if (stream.getStreamId().equals(streamId) || stream.getStreamType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each stream is cleared and detached from its VloudStream outside the lock, and only then is
     * the list emptied.
     */
    public void removeAll() {
        List<BRTCVloudStream> streams = getAllStreams();
        for (BRTCVloudStream stream : streams) {
            if (stream != null) {
                stream.clearAllCanvas();
                stream.setVloudStream(null);
            }
        }
        synchronized (streamsLock) {
            vloudStreams.clear();
        }
    }

    /*
     * 返回移除后的总流数量
     */
    public int removeStream(BRTCVloudStream stream) {
        // A null stream or one not in the list leaves the count as it was, and that count is
        // returned.
        int streamCount = 0;
        synchronized (streamsLock) {
            streamCount = vloudStreams.size();
        }
        if (stream != null) {
            stream.clearAllCanvas();
            synchronized (streamsLock) {
                vloudStreams.remove(stream);
                streamCount = vloudStreams.size();
            }
        }
        return streamCount;
    }
}
