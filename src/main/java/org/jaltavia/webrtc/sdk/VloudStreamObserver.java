/*
 * Callbacks for one stream's media: tracks added and removed, the first frame received (a
 * wall-clock time in ms, plus size for video) or sent, connection and state changes, failures,
 * stats reports and SEI bytes.
 */
package org.jaltavia.webrtc.sdk;

import org.jaltavia.webrtc.sdk.stats.VloudStatsReport;

/** Media events of a {@link VloudStream}. */
public interface VloudStreamObserver {
    void onAudioTrackAdded(VloudStream vloudStream);

    void onAudioTrackRemoved(VloudStream vloudStream);

    void onFirstAudioFrame(VloudStream vloudStream, long wallClockMs);

    void onFirstVideoFrame(VloudStream vloudStream, long wallClockMs, int width, int height);

    void onSendFirstLocalAudioFrame();

    void onSendFirstLocalVideoFrame();

    void onStreamAudioReport(VloudStream vloudStream, VloudStatsReport report);

    void onStreamAVStateChange(VloudStream vloudStream, boolean hasAudio, boolean hasVideo);

    void onStreamConnectionChange(VloudStream vloudStream, VloudStreamImp.ConnectionState connectionState);

    void onStreamFailed(VloudStream vloudStream, int code, String msg);

    void onStreamReport(VloudStream vloudStream, VloudStatsReport report);

    void onStreamStateChange(VloudStream vloudStream, VloudStreamImp.StreamState streamState);

    void onRecvSEIMsg(VloudStream vloudStream, byte[] msg);

    void onVideoTrackAdded(VloudStream vloudStream);

    void onVideoTrackRemoved(VloudStream vloudStream);
}
