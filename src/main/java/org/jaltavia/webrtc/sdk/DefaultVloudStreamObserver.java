/*
 * Relays each media event of a stream to one observer that can be replaced at any time. Every
 * callback reads the volatile field once into a local, checks that local for null and calls it. A
 * concurrent setObserver(null) between the check and the call therefore cannot cause a
 * NullPointerException. Events that arrive while no observer is set are dropped, not queued or
 * replayed later.
 */
package org.jaltavia.webrtc.sdk;

import org.jaltavia.webrtc.sdk.stats.VloudStatsReport;

/** The observer the native stream calls: forwards every event to the observer set last, if any. */
class DefaultVloudStreamObserver implements VloudStreamObserver {
    /**
     * Written by setObserver and read by every callback, possibly on different threads; volatile
     * lets the next event see a newly set value without a lock.
     */
    private volatile VloudStreamObserver observer;

    /**
     * Replaces any earlier observer, and null silences all forwarding. An event that has already
     * read the old value may still reach the old observer once.
     */
    void setObserver(VloudStreamObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onAudioTrackAdded(VloudStream vloudStream) {
        // The single read means the observer that was checked is the one called, even if the field
        // changes in between.
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onAudioTrackAdded(vloudStream);
        }
    }

    @Override
    public void onAudioTrackRemoved(VloudStream vloudStream) {
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onAudioTrackRemoved(vloudStream);
        }
    }

    @Override
    public void onFirstAudioFrame(VloudStream vloudStream, long wallClockMs) {
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onFirstAudioFrame(vloudStream, wallClockMs);
        }
    }

    @Override
    public void onFirstVideoFrame(VloudStream vloudStream, long wallClockMs, int width, int height) {
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onFirstVideoFrame(vloudStream, wallClockMs, width, height);
        }
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        // Unlike most callbacks here, the two send-side first-frame events carry no stream, so an
        // observer shared by several streams gets no stream argument from them.
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onSendFirstLocalAudioFrame();
        }
    }

    @Override
    public void onSendFirstLocalVideoFrame() {
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onSendFirstLocalVideoFrame();
        }
    }

    @Override
    public void onStreamAudioReport(VloudStream vloudStream, VloudStatsReport report) {
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onStreamAudioReport(vloudStream, report);
        }
    }

    @Override
    public void onStreamAVStateChange(VloudStream vloudStream, boolean hasAudio, boolean hasVideo) {
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onStreamAVStateChange(vloudStream, hasAudio, hasVideo);
        }
    }

    @Override
    public void onStreamConnectionChange(VloudStream vloudStream, VloudStreamImp.ConnectionState connectionState) {
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onStreamConnectionChange(vloudStream, connectionState);
        }
    }

    @Override
    public void onStreamFailed(VloudStream vloudStream, int code, String msg) {
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onStreamFailed(vloudStream, code, msg);
        }
    }

    @Override
    public void onStreamReport(VloudStream vloudStream, VloudStatsReport report) {
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onStreamReport(vloudStream, report);
        }
    }

    @Override
    public void onStreamStateChange(VloudStream vloudStream, VloudStreamImp.StreamState streamState) {
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onStreamStateChange(vloudStream, streamState);
        }
    }

    /**
     * The same array reference is passed on; this method makes no copy of the SEI bytes.
     */
    @Override
    public void onRecvSEIMsg(VloudStream vloudStream, byte[] msg) {
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onRecvSEIMsg(vloudStream, msg);
        }
    }

    @Override
    public void onVideoTrackAdded(VloudStream vloudStream) {
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onVideoTrackAdded(vloudStream);
        }
    }

    @Override
    public void onVideoTrackRemoved(VloudStream vloudStream) {
        VloudStreamObserver o = observer;
        if (o != null) {
            o.onVideoTrackRemoved(vloudStream);
        }
    }
}
