/*
 * Holds one stream's mutable state: userId is fixed at construction, while the stream id and all
 * flags change through setters. Audio and video start muted and absent, and living starts false,
 * so a new stream reads as silent and not live until set otherwise. No method synchronizes, so
 * threads sharing an instance must order their updates.
 */
package org.jaltavia.sdk.model.output;

/** A user's stream as the adapter tracks it: its ids, whether it has and sends audio/video, and whether it is live. */
public class BRTCStream {
    private final String userId;
    private String streamId;
    private boolean hasAudio;
    private boolean hasVideo;
    private boolean muteAudio = true;
    private boolean muteVideo = true;
    private boolean living;

    public BRTCStream(String userId, String streamId) {
        this.userId = userId;
        this.streamId = streamId;
    }

    public String getUserId() {
        return userId;
    }

    public String getStreamId() {
        return streamId;
    }

    /**
     * Only the stream id is replaceable; the user id is final.
     */
    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.muteAudio = muteAudio;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
    }

    public boolean isLiving() {
        return living;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }
}
