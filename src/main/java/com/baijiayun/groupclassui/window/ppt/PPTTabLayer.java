/*
 * Draws a strip of tabs, one per document window, for teachers and assistants while one window is
 * maximized or fullscreen. refreshTabs reads the window queue and the full or max window from the
 * router. With no windows, no enlarged window or only one window, it hides the strip and gives
 * each window its own title back. Otherwise it hides the window titles, builds the tabs and wires
 * buttons that toggle fullscreen or restore. Tab clicks switch the enlarged window's document, and
 * close clicks post to ClosePPTWindow. show only toggles visibility under the same conditions.
 */
package com.baijiayun.groupclassui.window.ppt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayer;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PPTTabLayer extends BaseLayer {
    /**
     * Preferred tab width in dp; refreshTabs shrinks it when all tabs would not fit.
     */
    private static final int TAB_WIDTH = 200;
    private final Context context;
    private ImageView ivMaxSync;
    private ImageView ivMaxFull;
    /**
     * Loaded together by initDrawables on the first refreshBtn call that passes the admin check.
     */
    protected Drawable fullDrawable, fullResetDrawable, maxResetDrawable;
    private Drawable tabSelectedDrawable;

    public PPTTabLayer(@NonNull Context context) {
        this(context, null);
    }

    public PPTTabLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTTabLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PPTTabLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    protected boolean isDestroyRouter() {
        return false;
    }

    private void initDrawables() {
        fullDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_full_to_full_layer);
        fullResetDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_full_reset_to_sync_layer);
        maxResetDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_max_reset_to_sync_layer);
    }

    private boolean isAdmin() {
        // Unlike the window base class, group teachers and assistants do not count here, so for
        // them refreshTabs and refreshBtn do nothing.
        return router != null && router.getLiveRoom().isTeacherOrAssistant();
    }

    public void refreshBtn(boolean isFull) {
        if (!isAdmin()) {
            return;
        }
        // fullDrawable stands in for all three drawables, since initDrawables always loads them
        // together.
        if (null == fullDrawable) {
            initDrawables();
        }
        if (isFull) {
            // The buttons are null until refreshTabs has inflated the header; both are assigned
            // there together.
            if (null != ivMaxSync) {
                // In fullscreen the restore button is hidden and the full button shows the reset
                // icon.
                ivMaxSync.setVisibility(INVISIBLE);
                ivMaxFull.setImageDrawable(fullResetDrawable);
            }
        } else {
            if (null != ivMaxSync) {
                ivMaxSync.setVisibility(VISIBLE);
                ivMaxSync.setImageDrawable(maxResetDrawable);
                ivMaxFull.setImageDrawable(fullDrawable);
            }
        }
    }

    public void refreshTabs() {
        if (!isAdmin()) {
            return;
        }
        // A new header is inflated on every refresh and the old one is removed, so the click
        // listeners always capture the current snapshot.
        View groupTitles = View.inflate(context, R.layout.bjy_group_layout_ppt_tab, null);
        ivMaxFull = groupTitles.findViewById(R.id.window_titled_max_in_full_layer);
        ivMaxSync = groupTitles.findViewById(R.id.window_titled_max_in_sync_layer);

        LinearLayout llTitleContainer = groupTitles.findViewById(R.id.window_titled_title_container);
        removeAllViews();
        llTitleContainer.removeAllViews();
        ConcurrentLinkedQueue<PPTWindow> pptWindows = router.getQueueByKey(EventKey.PPTWindows, PPTWindow.class);

        if (null == pptWindows || pptWindows.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        PPTWindow fullPPTWindow = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        PPTWindow maxPPTWindow = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);

        // The strip only appears while some window is fullscreen or maximized.
        if (null == fullPPTWindow && null == maxPPTWindow) {
            for (PPTWindow pptWindow : pptWindows) {
                pptWindow.showTitle();
            }
            setVisibility(GONE);
            return;
        }

        // Copy the concurrent queue so the size and iteration stay fixed while tabs are built; the
        // close handlers use this same copy.
        List<PPTWindow> list = new ArrayList<>(pptWindows);
        int size = list.size();
        if (size == 1) {
            PPTWindow pptWindow = list.get(0);
            if (null != pptWindow) {
                pptWindow.showTitle();
            }
            setVisibility(GONE);
            return;
        }

        for (PPTWindow pptWindow : list) {
            pptWindow.hideTitle();
        }
        setVisibility(VISIBLE);

        if (null == tabSelectedDrawable) {
            // Built once and reused for the selected tab: top corners rounded by 6dp, bottom
            // corners square.
            tabSelectedDrawable = new DrawableBuilder()
                    .solidColor(0x66313847)
                    .cornerRadii(DisplayUtils.dip2px(context, 6f)
                            , DisplayUtils.dip2px(context, 6f)
                            , 0
                            , 0)
                    .build();
        }

        int index = 0;
        int len = list.size();
        // Available width is the stored screen width minus 4×25dp. Example: content 1000px, five
        // tabs of 200dp at density 2 (400px each, 2000 total) gives 1000/5 = 200px per tab.
        int contentWidth = router.getValueByKey(EventKey.FullScreenWidth, Integer.class, 0) - DisplayUtils.dip2px(context, 4 * 25f);

        int width = DisplayUtils.dip2px(context, TAB_WIDTH);

        // shrink the tabs so that all of them fit into the available width
        if (contentWidth > 0 && width * len > contentWidth) {
            width = contentWidth / len;
        }

        // Fullscreen wins: when both are set, the fullscreen window is the one treated as
        // selected.
        if (null != fullPPTWindow) {
            maxPPTWindow = fullPPTWindow;
        }
        refreshBtn(null != fullPPTWindow);

        // Final copy so the click lambdas below can capture it.
        final PPTWindow max = maxPPTWindow;

        View lastTab = null;
        for (PPTWindow pptWindow : list) {
            View vTitle = View.inflate(context, R.layout.bjy_group_item_ppt_title, null);
            // The last tab has no divider after it.
            if (index == len - 1) {
                vTitle.findViewById(R.id.view_div).setVisibility(View.INVISIBLE);
            }

            // The selected tab hides its own divider and the previous tab's divider, so no
            // separator touches the highlighted background.
            if (pptWindow == max && (max.isMaxInSync() || max.isMaxInFull())) {
                vTitle.findViewById(R.id.view_div).setVisibility(View.INVISIBLE);

                if (null != lastTab) {
                    lastTab.setVisibility(View.INVISIBLE);
                }
                vTitle.setBackground(tabSelectedDrawable);
            } else {
                vTitle.setBackground(null);
            }
            ((TextView) vTitle.findViewById(R.id.tv_title)).setText(pptWindow.getDocName());
            vTitle.findViewById(R.id.iv_close).setOnClickListener(v -> {
                // Closing the active enlarged window first switches it to another document: the
                // last one left in the copy once this one is removed. Example: tabs A,B,C with C
                // active; closing C switches to B, closing A switches to C. With one window the
                // click does nothing, and the equality check guards against a duplicate entry.
                if (pptWindow.isMaxInSync() || pptWindow.isMaxInFull()) {
                    if (list.isEmpty() || list.size() <= 1) {
                        return;
                    }
                    List<PPTWindow> others = new ArrayList<>(list);
                    if (others.remove(pptWindow)) {
                        PPTWindow next = others.get(others.size() - 1);
                        if (next == pptWindow) {
                            return;
                        }
                        pptWindow.switchTab(next);
                    }
                }
                // Only the close request is posted, keyed by window id; subscribers of
                // ClosePPTWindow do the actual closing.
                router.getSubjectByKey(EventKey.ClosePPTWindow).onNext(new Tuple(pptWindow.getId()));
            });

            // Clicking a tab asks the selected window to switch to that tab's document.
            vTitle.setOnClickListener(v -> max.switchTab(pptWindow));
            llTitleContainer.addView(vTitle, width, LinearLayout.LayoutParams.MATCH_PARENT);
            // Keep this tab's divider so that the next tab, if selected, can hide it.
            lastTab = vTitle.findViewById(R.id.view_div);
            index++;
        }

        // The header is pinned to the top at a fixed 30dp height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 30f));
        layoutParams.gravity = Gravity.TOP;
        addView(groupTitles, layoutParams);

        // Both buttons call setReceiveOrder(false) before resizing. The full button toggles
        // between fullscreen and reset, and the sync button restores the maximized window.
        ivMaxFull.setOnClickListener(v -> {
            max.setReceiveOrder(false);
            if (max.isMaxInFull()) {
                max.resetInFull();
            } else {
                max.maxInFull();
            }
        });
        ivMaxSync.setOnClickListener(v -> {
            max.setReceiveOrder(false);
            max.resetInSync();
        });
    }

    public void show(boolean visible) {
        // Unlike refreshTabs, there is no admin check and no rebuild here. The strip is never
        // shown without windows and an enlarged window, whatever visible says.
        ConcurrentLinkedQueue<PPTWindow> pptWindows = router.getQueueByKey(EventKey.PPTWindows, PPTWindow.class);
        if (null == pptWindows || pptWindows.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        PPTWindow fullPPTWindow = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        PPTWindow maxPPTWindow = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);

        if (null == fullPPTWindow && null == maxPPTWindow) {
            setVisibility(GONE);
            return;
        }
        setVisibility(visible ? VISIBLE : GONE);
    }
}
