/*
 * Tracks the state of one media stream and the set of video views that render it, and keeps the
 * render sinks of the underlying VloudStream in step with that set. A view added through
 * addRenderCanvas takes the stream's current fill and mirror settings, and its VideoSink is
 * registered at once if a VloudStream is attached. setVloudStream later moves the sinks of every
 * non-null view, plus an optional first-render sink, from the old VloudStream to the new one.
 * streamLock guards the canvas list, the first-render sink and the VloudStream swap, while the
 * flag and state accessors synchronize on the object itself.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import com.baijiayun.VideoSink;
import com.baijiayun.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.InternalConstant;
import org.jaltavia.sdk.model.output.BRTCStream;
import org.jaltavia.webrtc.sdk.VloudStream;

class BRTCVloudStream {
    private static final String TAG = "BRTCVloudStream";

    private final BRTCStream brtcStream;
    /**
     * May be null: sinks of views added meanwhile are only recorded in canvasList and get
     * registered when setVloudStream attaches a stream.
     */
    private VloudStream vloudStream;
    private final List<BRTCVideoView> canvasList = new ArrayList<>();
    /**
     * A separate monitor from the one used by the synchronized flag accessors, so holding one does
     * not block callers of the other.
     */
    private final Object streamLock = new Object();

    /**
     * An extra sink that is not part of canvasList but is attached to and detached from the
     * VloudStream together with the views.
     */
    private VideoSink firstRenderVideoSink;

    /**
     * Reaches views as two flags: HORIZONTAL gives (true, false), VERTICAL gives (false, true),
     * HORIZONTAL_VERTICAL gives (true, true) and NONE gives (false, false).
     */
    private InternalConstant.BRTC_VIDEO_MIRROR_MODE mirrorMode = InternalConstant.BRTC_VIDEO_MIRROR_MODE.NONE;

    private BRTCDef.BRTCVideoFillMode renderMode;
    private BRTCDef.BRTCVideoStreamType streamType;

    private boolean isSendPublish;
    private boolean isSendSubscribe;
    private boolean mIsManualUnSubStream;

    private BRTCDef.BRTCStreamState streamState = BRTCDef.BRTCStreamState.Inited;

    public BRTCVloudStream(String uid, String streamId) {
        brtcStream = new BRTCStream(uid, streamId);
        renderMode = BRTCDef.BRTCVideoFillMode.BRTCVideoFillMode_Fit;
        streamType = BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig;
        LogUtil.i(TAG, "Ctor, uid=" + uid + ", streamId=" + streamId);
    }

    /**
     * Returns false when no VloudStream is attached; the sink is not queued here, and
     * setVloudStream re-adds view sinks from canvasList later.
     */
    private boolean checkAndAddVideoSink(VideoSink videoSink) {
        if (vloudStream != null) {
            vloudStream.addRender(videoSink);
            return true;
        }
        return false;
    }

    private boolean checkAndRemoveVideoSink(VideoSink videoSink) {
        if (vloudStream != null) {
            vloudStream.removeRender(videoSink);
            return true;
        }
        return false;
    }

    /**
     * Returns the canvas count after the call. The same instance is not added twice, and only a
     * BRTCVloudCanvas with a non-null inner view is accepted; anything else is logged and the
     * count stays unchanged.
     */
    public int addRenderCanvas(BRTCVideoView view) {
        synchronized (streamLock) {
            if (findCanvas(view) != null) {
                LogUtil.w(TAG, "Does not need to add this canvas since it exist in the list");
                return canvasList.size();
            }
            if (view instanceof BRTCVloudCanvas && view.getView() != null) {
                // A new view adopts the stream's current fill mode so that all views of one stream
                // render alike.
                if (view.getRenderMode() != renderMode) {
                    view.setRenderMode(renderMode);
                }
                InternalConstant.BRTC_VIDEO_MIRROR_MODE m = mirrorMode;
                view.setMirror(m == InternalConstant.BRTC_VIDEO_MIRROR_MODE.HORIZONTAL || m == InternalConstant.BRTC_VIDEO_MIRROR_MODE.HORIZONTAL_VERTICAL,
                        m == InternalConstant.BRTC_VIDEO_MIRROR_MODE.VERTICAL || m == InternalConstant.BRTC_VIDEO_MIRROR_MODE.HORIZONTAL_VERTICAL);
                // Without an attached VloudStream this registers nothing, and the list entry alone
                // carries the sink until setVloudStream runs.
                checkAndAddVideoSink((VideoSink) view.getView());
                canvasList.add(view);
            } else {
                LogUtil.e(TAG, "Cannot add due to invalid canvas object (null or wrong type)");
            }
        }
        return canvasList.size();
    }

    /**
     * Detaches each view's sink from the current VloudStream, clears the views, empties the list
     * and drops the first-render sink; the VloudStream itself stays attached.
     */
    public void clearAllCanvas() {
        synchronized (streamLock) {
            LogUtil.i(TAG, "Clear all canvas for stream " + getStreamId());
            for (BRTCVideoView view : canvasList) {
                if (view != null) {
                    checkAndRemoveVideoSink((VideoSink) view.getView());
                    if (view instanceof BRTCVloudCanvas) {
                        ((BRTCVloudCanvas) view).clearAllViews();
                    }
                }
            }
            canvasList.clear();
            if (firstRenderVideoSink != null) {
                checkAndRemoveVideoSink(firstRenderVideoSink);
                firstRenderVideoSink = null;
            }
        }
    }

    /**
     * Matches by reference identity, not equals, and returns the stored instance or null.
     */
    public BRTCVideoView findCanvas(BRTCVideoView view) {
        synchronized (streamLock) {
            for (BRTCVideoView v : canvasList) {
                if (view == v) {
                    return v;
                }
            }
            return null;
        }
    }

    public BRTCStream getBRTCStream() {
        return brtcStream;
    }

    /**
     * Returns the internal list itself, so a caller's changes affect this stream directly.
     */
    public List<BRTCVideoView> getCanvasList() {
        return canvasList;
    }

    public InternalConstant.BRTC_VIDEO_MIRROR_MODE getMirrorMode() {
        return mirrorMode;
    }

    public String getStreamId() {
        return brtcStream.getStreamId();
    }

    public synchronized BRTCDef.BRTCStreamState getStreamState() {
        return streamState;
    }

    public BRTCDef.BRTCVideoStreamType getStreamType() {
        return streamType;
    }

    public String getUserId() {
        return brtcStream.getUserId();
    }

    public VloudStream getVloudStream() {
        return vloudStream;
    }

    public synchronized boolean hasAudio() {
        return brtcStream.isHasAudio();
    }

    public synchronized boolean hasVideo() {
        return brtcStream.isHasVideo();
    }

    public boolean isConnect() {
        return streamState == BRTCDef.BRTCStreamState.Connected;
    }

    /**
     * Big and Small both count as main; Sub does not, and any other type is neither main nor sub.
     */
    public boolean isMainStream() {
        return streamType == BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig
                || streamType == BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSmall;
    }

    public synchronized boolean isManualUnSubStream() {
        return mIsManualUnSubStream;
    }

    public synchronized boolean isMutedAudio() {
        return brtcStream.isMuteAudio();
    }

    public synchronized boolean isMutedVideo() {
        return brtcStream.isMuteVideo();
    }

    public synchronized boolean isSendPublish() {
        return isSendPublish;
    }

    public synchronized boolean isSendSubscribe() {
        return isSendSubscribe;
    }

    public boolean isSubStream() {
        return streamType == BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSub;
    }

    /**
     * A null view or one not in the list is ignored; the return value is the remaining canvas
     * count.
     */
    public int removeRenderCanvas(BRTCVideoView view) {
        synchronized (streamLock) {
            if (view != null && findCanvas(view) != null) {
                checkAndRemoveVideoSink((VideoSink) view.getView());
                if (view instanceof BRTCVloudCanvas) {
                    ((BRTCVloudCanvas) view).clearAllViews();
                }
                canvasList.remove(view);
            }
        }
        return canvasList.size();
    }

    /**
     * The view is added first and then the first-render sink is replaced; an IllegalStateException
     * from either step is printed and swallowed, so a throw from addRenderCanvas skips setting the
     * callback.
     */
    public void renderCanvas(BRTCVideoView view, VideoSink callback) {
        try {
            addRenderCanvas(view);
            setFirstRenderCallback(callback);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends without the duplicate, type and sink checks of addRenderCanvas and registers nothing
     * on the current VloudStream; these sinks are attached on the next setVloudStream change.
     */
    public void setCanvasList(List<BRTCVideoView> canvasList) {
        synchronized (streamLock) {
            this.canvasList.addAll(canvasList);
        }
    }

    /**
     * Passing the current sink again does nothing; passing null only detaches the old sink. For
     * example, with sink A set, passing B removes A from the VloudStream and then adds B.
     */
    public void setFirstRenderCallback(VideoSink videoSink) {
        synchronized (streamLock) {
            if (firstRenderVideoSink != videoSink) {
                if (firstRenderVideoSink != null) {
                    checkAndRemoveVideoSink(firstRenderVideoSink);
                    firstRenderVideoSink = null;
                }
                if (videoSink != null) {
                    firstRenderVideoSink = videoSink;
                    checkAndAddVideoSink(videoSink);
                }
            }
        }
    }

    public synchronized void setHasAudio(boolean hasAudio) {
        brtcStream.setHasAudio(hasAudio);
    }

    public synchronized void setHasVideo(boolean hasVideo) {
        brtcStream.setHasVideo(hasVideo);
    }

    public synchronized void setIsManualUnSubStream(boolean isManualUnSubStream) {
        this.mIsManualUnSubStream = isManualUnSubStream;
    }

    /**
     * forceFlush re-pushes an unchanged mode to every view. The field is written before streamLock
     * is taken, so views added afterwards pick up the new mode in addRenderCanvas.
     */
    public void setMirrorMode(InternalConstant.BRTC_VIDEO_MIRROR_MODE mirror, boolean forceFlush) {
        if (mirror == mirrorMode && !forceFlush) return;
        LogUtil.i(TAG, "Update video view mirror mode" +
                " from " + mirrorMode + " to " + mirror);
        mirrorMode = mirror;
        boolean mirrorHorizontal = mirror == InternalConstant.BRTC_VIDEO_MIRROR_MODE.HORIZONTAL
                || mirror == InternalConstant.BRTC_VIDEO_MIRROR_MODE.HORIZONTAL_VERTICAL;
        boolean mirrorVertical = mirror == InternalConstant.BRTC_VIDEO_MIRROR_MODE.VERTICAL
                || mirror == InternalConstant.BRTC_VIDEO_MIRROR_MODE.HORIZONTAL_VERTICAL;
        synchronized (streamLock) {
            for (BRTCVideoView view : canvasList) {
                if (view != null) {
                    view.setMirror(mirrorHorizontal, mirrorVertical);
                }
            }
        }
    }

    public synchronized void setMutedAudio(boolean muteAudio) {
        brtcStream.setMuteAudio(muteAudio);
    }

    public synchronized void setMutedVideo(boolean muteVideo) {
        brtcStream.setMuteVideo(muteVideo);
    }

    /**
     * Does nothing when the mode is unchanged; otherwise every listed view is switched, and views
     * added later adopt the stored mode.
     */
    public void setRenderMode(BRTCDef.BRTCVideoFillMode renderMode) {
        synchronized (streamLock) {
            if (this.renderMode != renderMode) {
                this.renderMode = renderMode;
                for (BRTCVideoView view : canvasList) {
                    view.setRenderMode(renderMode);
                }
            }
        }
    }

    /**
     * The rotation is not stored, so views added later do not receive it.
     */
    public void setRenderRotation(int rotation) {
        synchronized (streamLock) {
            for (BRTCVideoView view : canvasList) {
                if (view != null) {
                    view.setRenderRotation(rotation);
                }
            }
        }
    }

    public synchronized void setSendPublish(boolean isSendPublish) {
        this.isSendPublish = isSendPublish;
    }

    public synchronized void setSendSubscribe(boolean isSendSubscribe) {
        this.isSendSubscribe = isSendSubscribe;
    }

    public synchronized void setStreamState(BRTCDef.BRTCStreamState streamState) {
        this.streamState = streamState;
    }

    /**
     * The type decides isMainStream and isSubStream, which the wrapper uses for lookup and
     * duplicate checks.
     */
    public void setStreamType(BRTCDef.BRTCVideoStreamType streamType) {
        this.streamType = streamType;
    }

    /**
     * Passing the attached instance again does nothing. The new stream receives all sinks before
     * the old one loses them, and then the field is swapped; passing null detaches everything but
     * keeps the list, so a later stream picks the views up again.
     */
    public void setVloudStream(VloudStream vloudStream) {
        synchronized (streamLock) {
            if (this.vloudStream != vloudStream) {
                if (vloudStream != null) {
                    for (BRTCVideoView view : canvasList) {
                        if (view != null) {
                            vloudStream.addRender((VideoSink) view.getView());
                        }
                    }
                    if (firstRenderVideoSink != null) {
                        vloudStream.addRender(firstRenderVideoSink);
                    }
                }
                if (this.vloudStream != null) {
                    for (BRTCVideoView view : canvasList) {
                        if (view != null) {
                            this.vloudStream.removeRender((VideoSink) view.getView());
                        }
                    }
                    if (firstRenderVideoSink != null) {
                        this.vloudStream.removeRender(firstRenderVideoSink);
                    }
                }
                this.vloudStream = vloudStream;
            }
        }
    }
}
