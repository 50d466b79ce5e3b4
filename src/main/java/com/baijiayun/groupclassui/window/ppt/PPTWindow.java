/*
 * Shows one document, chosen by its id, in a PPTView inside a titled window, opened at page 0. The
 * window's id is the document id. switchTab passes this window's maximized state on to another
 * document's window.
 */
package com.baijiayun.groupclassui.window.ppt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livecore.ppt.PPTView;

/** A document window of the small-class room: one document shown in a PPTView under its title. */
public class PPTWindow extends BaseTitledWindow {
    private final String docId;
    private final String docName;

    public PPTWindow(Context context, String docId, String docName) {
        super(context);
        this.docId = docId;
        this.docName = docName;
        isPPTWindow = true;
        title(docName);
        getPPTView().switchPPTPage(docId, 0);
    }

    public PPTView getPPTView() {
        // Assumes the content container's first child is the PPTView that onCreateContentView
        // adds.
        return (PPTView) rlContentContainer.getChildAt(0);
    }

    @Override
    protected void onCreateContentView(Context context) {
        rlContentContainer.addView(new PPTView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public String getId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public void showTitle() {
        // Showing or hiding only changes the visibility of the title container; GONE also frees
        // the space it takes.
        rlTitleContainer.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        rlTitleContainer.setVisibility(View.GONE);
    }

    /** The enlarged window hands its place to another document's window. */
    public void switchTab(PPTWindow target) {
        if (target == this) return;
        // Read before the resets. If this window was in neither maximized state, the target still
        // gets maxInSync.
        boolean full = isMaxInFull;
        if (full) resetInFull();
        if (isMaxInSync) resetInSync();
        if (full) target.maxInFull();
        else target.maxInSync();
    }
}
