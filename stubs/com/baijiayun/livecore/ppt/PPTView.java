// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the courseware (PPT/whiteboard) view. Here it is a plain white board
// that keeps its page and settings.
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;

public class PPTView extends FrameLayout {
    public interface PPTStatusListener {
        void onH5PageCountChange(String docId, int page);
        void onPPTViewAttached();
        void onPageChange(LPAnimPPTPageChangeEndModel pageChangeEndModel, String remarkInfo);
    }

    private String docId = "0";
    private int page;
    private boolean turnPagesAuth;
    private boolean animPPTEnable = true;
    private LPConstants.LPPPTShowWay pptShowWay = LPConstants.LPPPTShowWay.SHOW_COVERED;
    private PPTStatusListener statusListener;

    public PPTView(Context context) { this(context, null); }
    public PPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    private com.baijiayun.livecore.ppt.listener.OnPPTStateListener stateListener;
    private boolean remarksEnable;

    public void setOnPPTStateListener(com.baijiayun.livecore.ppt.listener.OnPPTStateListener listener) { stateListener = listener; }
    public void setRemarksEnable(boolean enable) { remarksEnable = enable; }

    public void setPPTStatusListener(PPTStatusListener listener) {
        statusListener = listener;
        if (listener != null) listener.onPPTViewAttached();
    }

    public void switchPPTPage(String docId, int page) {
        this.docId = docId;
        this.page = page;
        if (statusListener != null) {
            LPAnimPPTPageChangeEndModel model = new LPAnimPPTPageChangeEndModel();
            model.docId = docId;
            model.page = page;
            statusListener.onPageChange(model, "");
        }
    }
    public int getCurrentPageIndex() { return page; }
    public void setPPTTurnPagesAuth(boolean auth) { turnPagesAuth = auth; }
    public boolean isPPTTurnPagesAuth() { return turnPagesAuth; }
    public void eraseAllShapes() { invalidate(); }
    public boolean isHavePPT() { return false; }
    public boolean didRoomContainsAnimPPT() { return false; }
    public boolean didRoomContainsH5PPT() { return false; }
    public boolean isAnimPPTEnable() { return animPPTEnable; }
    public boolean setAnimPPTEnable(boolean enable) { animPPTEnable = enable; return true; }
    public boolean isRemarksEnable() { return remarksEnable; }
    public LPConstants.LPPPTShowWay getPptShowWay() { return pptShowWay; }
    public void setPPTShowWay(LPConstants.LPPPTShowWay way) { pptShowWay = way; }
}
