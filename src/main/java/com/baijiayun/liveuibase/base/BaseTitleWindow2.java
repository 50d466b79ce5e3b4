/*
 * Provides a titled, draggable and resizable floating window on top of BaseWindow. onCreateView
 * inflates a DragScaleRelativeLayout, finds its title, content and footer containers, and lets
 * subclasses fill them. Boolean flags track three display states (maximized in full, maximized in
 * sync, minimized in sync). Entering a state saves layout params so the reset methods can restore
 * them, and each transition is reported to a WindowChangeListener. A touch that starts inside the
 * layout's scale threshold resizes the window, clamped to the parent and to a minimum size, and
 * move and scale are ignored while the window is maximized.
 */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.widgets.DragScaleRelativeLayout;

public abstract class BaseTitleWindow2 extends BaseWindow {
    /**
     * Minimum size in dp; onCreateView converts it to pixels in minSize.
     */
    protected static int DEFAULT_MIN_SIZE = 100;
    /**
     * Sign selects which minimum dimension is stretched during a resize. With the default 2 and
     * minSize 300px, width can't drop below 600px and height below 300px.
     */
    protected float otherSizeRatio = 2f;
    protected boolean canScale = true;
    protected ImageView ivScale;
    protected TextView tvTitle;
    protected ImageView ivClose;
    protected ImageView ivMaxFull;
    protected ImageView ivMaxSync;
    protected FrameLayout rlTitleContainer;
    protected FrameLayout rlContentContainer;
    protected FrameLayout contentOuterContainer;
    protected FrameLayout rlFooterContainer;
    /**
     * Layout params captured while the window is in its normal state, before it is maximized;
     * resetInSync restores them, and resetInFull falls back to them.
     */
    protected ViewGroup.LayoutParams layoutParamsSmall;
    protected Drawable maxDrawable, maxResetDrawable, fullDrawable, fullResetDrawable;
    /**
     * Resource ids set by initDrawableIds and turned into the Drawable fields by initDrawables,
     * which must run after them.
     */
    protected int maxDrawableId, maxResetDrawableId, fullDrawableId, fullResetDrawableId;
    /**
     * Params held when full or minimized mode was entered; resetInFull prefers these over
     * layoutParamsSmall.
     */
    private ViewGroup.LayoutParams lastLayoutParams;

    /**
     * This base class returns an empty id.
     */
    public String getId() {
        return "";
    }


    protected boolean isMaxInFull, isMaxInSync, isMinInSync;
    /**
     * Records whether sync-max was active when full-max began, so resetInFull can return to it.
     */
    protected boolean isLastMaxInSync;
    protected boolean isPPTWindow;
    /**
     * Cleared whenever the user clicks a max button; otherwise changed only through
     * setReceiveOrder.
     */
    protected boolean isReceiveOrder;
    protected ImageView minIv;
    protected int minSize;
    protected DragScaleRelativeLayout dragScaleRelativeLayout;
    /**
     * True from an ACTION_DOWN inside the scale threshold until ACTION_UP, routing touches to
     * handleScaleTouchEvent.
     */
    boolean scaling;
    /**
     * Parent size and the window's size and touch point, captured on ACTION_DOWN and used as the
     * base for each ACTION_MOVE.
     */
    int measuredParentHeight, measuredParentWidth;
    int downHeight, downWidth, downX, downY;
    protected WindowChangeListener windowChangeListener;

    protected BaseTitleWindow2(Context context) {
        super(context);
    }

    public void setWindowChangeListener(WindowChangeListener windowChangeListener) {
        this.windowChangeListener = windowChangeListener;
    }

    public interface WindowChangeListener {
        void onMaxInFull(BaseTitleWindow2 window);

        void onMaxInSync(BaseTitleWindow2 window);

        void onMinInSync(BaseTitleWindow2 window);

        void onResetInFull(BaseTitleWindow2 window);

        void onResetMaxInSync(BaseTitleWindow2 window);

        void onResetMinInSync(BaseTitleWindow2 window);
    }

    private void initDrawables() {
        fullDrawable = ContextCompat.getDrawable(context, fullDrawableId);
        fullResetDrawable = ContextCompat.getDrawable(context, fullResetDrawableId);
        maxDrawable = ContextCompat.getDrawable(context, maxDrawableId);
        maxResetDrawable = ContextCompat.getDrawable(context, maxResetDrawableId);
    }

    /**
     * Needs dragScaleRelativeLayout to be inflated already. Only teacher or assistant roles keep
     * the scale icon.
     */
    private void initViews() {
        ivScale = dragScaleRelativeLayout.findViewById(R.id.window_titled_scale_icon);
        rlTitleContainer = dragScaleRelativeLayout.findViewById(R.id.window_titled_top_container);
        rlFooterContainer = dragScaleRelativeLayout.findViewById(R.id.window_titled_footer_container);
        rlContentContainer = dragScaleRelativeLayout.findViewById(R.id.window_titled_content);
        contentOuterContainer = dragScaleRelativeLayout.findViewById(R.id.window_titled_content_container);
        dragScaleRelativeLayout.setDragThreshold(DisplayUtils.dip2px(dragScaleRelativeLayout.getContext(), 128), DisplayUtils.dip2px(dragScaleRelativeLayout.getContext(), 40));
        if (!routerListener.getLiveRoom().isTeacherOrAssistant()) {
            ivScale.setVisibility(View.GONE);
        }
    }

    public ViewGroup.LayoutParams getLastLayoutParams() {
        return lastLayoutParams;
    }

    public ViewGroup.LayoutParams getLayoutParamsSmall() {
        return layoutParamsSmall;
    }

    /**
     * Reports each bound as a fraction of the parent, formatted as a string. For example, left 200
     * in a 1000px-wide parent gives x "0.2".
     */
    protected LPPlayerViewUpdateModel.PlayerPosition getPlayerPosition() {
        LPPlayerViewUpdateModel.PlayerPosition position = new LPPlayerViewUpdateModel.PlayerPosition();
        position.x = String.valueOf(getView().getLeft() * 1.0f / getParentViewGroup().getMeasuredWidth());
        position.y = String.valueOf(getView().getTop() * 1.0f / getParentViewGroup().getMeasuredHeight());
        position.width = String.valueOf(getView().getMeasuredWidth() * 1.0f / getParentViewGroup().getMeasuredWidth());
        position.height = String.valueOf(getView().getMeasuredHeight() * 1.0f / getParentViewGroup().getMeasuredHeight());
        // Full-max takes precedence; max is set only when the window is maximized in sync but not
        // in full.
        if (isMaxInFull()) {
            position.full = 1;
        } else if (isMaxInSync()) {
            position.max = 1;
        }
        return position;
    }

    /**
     * On ACTION_MOVE the size grows by the finger's offset from the down point, then is clamped to
     * the parent and to the minimum size.
     */
    protected void handleScaleTouchEvent(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downX = x;
                downY = y;


                ViewGroup.LayoutParams layoutParams = dragScaleRelativeLayout.getLayoutParams();

                downWidth = layoutParams.width;
                downHeight = layoutParams.height;
                // If the parent isn't a ViewGroup, the parent size from an earlier gesture is
                // kept.
                if (null != v.getParent() && v.getParent() instanceof ViewGroup) {
                    measuredParentHeight = ((ViewGroup) v.getParent()).getMeasuredHeight();
                    measuredParentWidth = ((ViewGroup) v.getParent()).getMeasuredWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - downX;
                int deltaY = y - downY;
                // Stops the right edge at the parent edge. For example, parent 1000, left 600,
                // downWidth 300 and deltaX 200 give 1100, so deltaX becomes 100 and the width
                // becomes 400.
                if (v.getLeft() + deltaX + downWidth >= measuredParentWidth) {
                    deltaX = measuredParentWidth - downWidth - v.getLeft();
                }
                if (v.getTop() + deltaY + downHeight >= measuredParentHeight) {
                    deltaY = measuredParentHeight - downHeight - v.getTop();
                }
                int width;
                int height;
                // a positive ratio scales the minimum width, a negative one the minimum height
                if (otherSizeRatio > 0) {
                    height = Math.max(downHeight + deltaY, minSize);
                    width = Math.max(downWidth + deltaX, (int) (minSize * otherSizeRatio));
                } else {
                    height = Math.max(downHeight + deltaY, (int) (minSize * -otherSizeRatio));
                    width = Math.max(downWidth + deltaX, minSize);
                }
                // The scaleTo override ignores this call while maximized, though the listener
                // still receives the size.
                scaleTo(width, height);
                if (onWindowRepositionListener != null) {
                    onWindowRepositionListener.OnWindowScale(width, height);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ending the gesture here sends later touches back to normal drag handling.
                scaling = false;
                break;
        }
    }

    protected void hideContentMask() {
        $.id(R.id.window_titled_content_layer).invisible();
    }

    /**
     * Override to swap the icons; this runs before initDrawables loads them.
     */
    protected void initDrawableIds() {
        maxDrawableId = R.drawable.ic_max_in_sync_layer;
        maxResetDrawableId = R.drawable.ic_max_reset_to_sync_layer;
        fullDrawableId = R.drawable.ic_full_to_full_layer;
        fullResetDrawableId = R.drawable.ic_full_reset_to_sync_layer;
    }

    /**
     * Requires the top view to contain these ids. Each click toggles its mode and marks the change
     * as user-made by clearing isReceiveOrder.
     */
    protected void initTopTitleView() {
        tvTitle = dragScaleRelativeLayout.findViewById(R.id.window_titled_title);
        ivClose = dragScaleRelativeLayout.findViewById(R.id.window_titled_close);
        ivMaxFull = dragScaleRelativeLayout.findViewById(R.id.window_titled_max_in_full_layer);
        ivMaxSync = dragScaleRelativeLayout.findViewById(R.id.window_titled_max_in_sync_layer);
        ivMaxFull.setOnClickListener(view -> {
            isReceiveOrder = false;
            if (isMaxInFull) {
                resetInFull();
            } else {
                maxInFull();
            }
        });
        ivMaxSync.setOnClickListener(view -> {
            isReceiveOrder = false;
            if (isMaxInSync) {
                resetInSync();
            } else {
                maxInSync();
            }
        });
    }

    public boolean isMaxInFull() {
        return isMaxInFull;
    }

    public boolean isMaxInSync() {
        return isMaxInSync;
    }

    public boolean isMinInSync() {
        return isMinInSync;
    }

    public boolean isReceiveOrder() {
        return isReceiveOrder;
    }

    /**
     * Only flags, icons and the listener change here; no layout params are set. Does nothing
     * without a view or when already in full.
     */
    public void maxInFull() {
        if (view == null || isMaxInFull) {
            return;
        }
        isMaxInFull = true;
        // The small params are saved only from the normal state, so maximized params never
        // overwrite them. PPT windows never save them.
        if (!isMaxInSync && !isPPTWindow) {
            layoutParamsSmall = dragScaleRelativeLayout.getLayoutParams();

        }
        lastLayoutParams = dragScaleRelativeLayout.getLayoutParams();
        isLastMaxInSync = isMaxInSync;
        // Full and sync-max are exclusive, so the sync button is hidden while full is active.
        isMaxInSync = false;
        ivMaxSync.setVisibility(View.GONE);
        ivMaxFull.setImageDrawable(fullResetDrawable);
        if (windowChangeListener != null) {
            windowChangeListener.onMaxInFull(this);
        }
    }

    /**
     * Does nothing without a view or parent, or when already maximized in sync. Raises the window
     * above its siblings before maximizing.
     */
    public void maxInSync() {
        if (view == null) {
            return;
        }
        if (getParentViewGroup() == null || isMaxInSync) {
            return;
        }
        isMaxInSync = true;
        dragScaleRelativeLayout.bringToFront();
        if (!isMaxInFull && !isPPTWindow) {
            layoutParamsSmall = dragScaleRelativeLayout.getLayoutParams();

        }
        isMaxInFull = false;
        maximize();

        if (windowChangeListener != null) {
            windowChangeListener.onMaxInSync(this);
        }
        ivMaxSync.setImageDrawable(maxResetDrawable);
    }

    /**
     * Hides everything but the title bar and disables drag and scale.
     */
    public void minInSync() {

        contentOuterContainer.setVisibility(View.GONE);
        rlFooterContainer.setVisibility(View.GONE);
        ivScale.setVisibility(View.GONE);
        minIv.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        ivMaxSync.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bjy_base_window_ic_reset));
        dragScaleRelativeLayout.setCanScaleOrDrag(false);
        // In full mode lastLayoutParams already holds the pre-full params, so they aren't
        // overwritten.
        if (!isMaxInFull) {
            lastLayoutParams = dragScaleRelativeLayout.getLayoutParams();
        }

        // The listener runs before isMinInSync is set, so it still sees the old value.
        if (windowChangeListener != null) {
            windowChangeListener.onMinInSync(this);
        }
        isMinInSync = true;
    }

    /**
     * While maximized the window keeps its place.
     */
    @Override
    public void moveTo(int x, int y) {
        if (isMaxInFull || isMaxInSync) {
            return;
        }
        super.moveTo(x, y);
    }

    protected abstract void onCreateContentView(Context context);

    protected void onCreateFooterView(Context context) {
    }

    protected void onCreateTopView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_window_top, rlTitleContainer);
    }


    /**
     * Order matters: the containers must be found before subclasses inflate into them, and the
     * title views can only be found after onCreateTopView inflates them.
     */
    @Override
    protected View onCreateView(Context context) {
        minSize = DisplayUtils.dip2px(context, DEFAULT_MIN_SIZE);
        setNeedShowShadow(true);
        dragScaleRelativeLayout = (DragScaleRelativeLayout) LayoutInflater.from(context).inflate(R.layout.bjy_base_window_titled, null);
        initViews();
        onCreateTopView(context);
        onCreateContentView(context);
        onCreateFooterView(context);
        initTopTitleView();
        initDrawableIds();
        initDrawables();
        return dragScaleRelativeLayout;
    }

    /**
     * The gesture detector gets first chance at each touch. In any maximized or minimized state,
     * touches are consumed without dragging or scaling.
     */
    @Override
    protected boolean onTouchEvent(View v, MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (isMinInSync || isMaxInSync || isMaxInFull) {
            return true;
        }
        // Scaling can start only on ACTION_DOWN, only inside the layout's scale threshold, and
        // only when canScale is true.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && dragScaleRelativeLayout.isDownActionInScaleThreshold(event) && canScale) {
            scaling = true;
        }
        if (scaling && allowTouch) {
            handleScaleTouchEvent(v, event);
            return true;
        } else {
            return super.onTouchEvent(v, event);
        }
    }

    /**
     * Leaves full mode and returns to sync-max if that was active before, except for PPT windows.
     */
    public void resetInFull() {
        if (view == null) {
            return;
        }
        isMaxInFull = false;
        isMaxInSync = isLastMaxInSync && !isPPTWindow;
        ivMaxSync.setImageDrawable(isMaxInSync ? maxResetDrawable : maxDrawable);
        ivMaxSync.setVisibility(View.VISIBLE);
        ivMaxFull.setImageDrawable(fullDrawable);
        // Restores the params held when full mode began, or the small params if none were held.
        dragScaleRelativeLayout.setLayoutParams(this.lastLayoutParams == null ? layoutParamsSmall : lastLayoutParams);
        if (windowChangeListener != null) {
            windowChangeListener.onResetInFull(this);
        }
    }

    /**
     * Returns to the small params. The listener runs before isMaxInSync is cleared, so it still
     * sees the maximized state.
     */
    public void resetInSync() {
        if (view == null) {
            return;
        }
        if (getParentViewGroup() == null) {
            return;
        }
        ivMaxSync.setImageDrawable(maxDrawable);
        dragScaleRelativeLayout.setLayoutParams(layoutParamsSmall);
        if (windowChangeListener != null) {
            windowChangeListener.onResetMaxInSync(this);
        }
        isMaxInSync = false;
    }

    /**
     * Views are restored only if the window was minimized, but the listener call and the max-state
     * handling below always run.
     */
    public void resetMinInSync() {
        if (isMinInSync) {
            contentOuterContainer.setVisibility(View.VISIBLE);
            rlFooterContainer.setVisibility(View.VISIBLE);
            minIv.setVisibility(View.VISIBLE);
            // The scale icon returns only if scaling is allowed and the role is teacher or
            // assistant.
            ivScale.setVisibility(canScale && routerListener.getLiveRoom().isTeacherOrAssistant() ? View.VISIBLE : View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            dragScaleRelativeLayout.setCanScaleOrDrag(canScale);

        }
        if (windowChangeListener != null) {
            windowChangeListener.onResetMinInSync(this);
        }
        ivMaxSync.setImageDrawable(maxDrawable);
        // With sync-max active, the reset icon is set again after the default icon above; with
        // full active, resetInFull leaves full mode.
        if (isMaxInSync) {
            maxInSync();
            ivMaxSync.setImageDrawable(maxResetDrawable);
        } else if (isMaxInFull) {
            resetInFull();
        }
        isMinInSync = false;
    }

    /**
     * Resizing is blocked while maximized, including calls from handleScaleTouchEvent.
     */
    @Override
    public void scaleTo(int width, int height) {
        if (isMaxInFull || isMaxInSync) {
            return;
        }
        super.scaleTo(width, height);
    }

    /**
     * Updates the flag and the icon only; the layout's own scale/drag switch changes in
     * resetMinInSync and minInSync.
     */
    protected void setCanScale(boolean canScale) {
        this.canScale = canScale;
        showScaleIcon(canScale);
    }


    public void setReceiveOrder(boolean receiveOrder) {
        isReceiveOrder = receiveOrder;
    }

    /**
     * Returns this so visibility and title calls can be chained.
     */
    public BaseTitleWindow2 showClose(boolean isShow) {
        ivClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseTitleWindow2 showFull(boolean isShow) {
        ivMaxFull.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public void showScaleIcon(boolean isShow) {
        ivScale.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns this for chaining, as showClose does.
     */
    public BaseTitleWindow2 showSync(boolean isShow) {
        ivMaxSync.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Hiding the title container also hides its max and close buttons.
     */
    public void showTopContainer(boolean isShow) {
        rlTitleContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public BaseTitleWindow2 title(String title) {
        tvTitle.setText(title);
        return this;
    }
}
