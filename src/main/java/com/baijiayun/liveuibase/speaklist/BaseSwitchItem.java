/*
 * Base for items (camera, PPT, speaker or placeholder views) that move between the main screen,
 * max screen, speak list and full screen. Each move detaches the item's view from its current
 * parent, sets the item as the value of the matching switch holder on the router view model, and
 * then records the new slot in `status` or `isInFullScreen`. `replaceVideoSync` swaps two items'
 * slots. `switchPPTVideoWithoutSync` moves this item to max screen and sends the current
 * max-screen occupant, and sometimes the PPT, to the slot this item's type goes back to. Touches
 * on the root view go through a gesture detector that accepts at most one tap per second: a double
 * tap runs the PPT swap and a single tap opens the options dialog.
 */
package com.baijiayun.liveuibase.speaklist;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.liveuibase.utils.RxUtils;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

public abstract class BaseSwitchItem implements Switchable {

    /**
     * Every switch goes through this view model: it supplies the room, the PPT view and the
     * current main- and max-screen items, and its switch holders receive the moved item.
     */
    protected RouterViewModel routerListener;

    /**
     * Starts as None and changes only through the three switchTo slot methods or
     * setSwitchableStatus.
     */
    protected SwitchableStatus status = SwitchableStatus.None;
    /**
     * Set only by switchToFullScreen, after it has published the request; the swap logic reads it
     * to decide which item leaves full screen and which enters.
     */
    private boolean isInFullScreen = false;

    public BaseSwitchItem(RouterViewModel routerListener) {
        this.routerListener = routerListener;
    }

    /**
     * Example: a live-wall room in GALLERY layout returns false, and so does any VIDEO-template
     * room; PPT switching must also be supported, so live EE rooms always return false.
     */
    protected boolean canSwitchPPTAndMainVideo() {
        if (!supportSwitchPPT()) {
            return false;
        } else if (routerListener.getLiveRoom().getTemplateType() == LPConstants.TemplateType.LIVE_WALL) {
            return routerListener.getLiveRoom().getCurrentRoomLayout() != LPConstants.RoomLayoutMode.GALLERY;
        } else {
            return routerListener.getLiveRoom().getTemplateType() != LPConstants.TemplateType.VIDEO;
        }
    }

    @Override
    public int getPositionInParent() {
        // Returns -1 when the view is detached; otherwise the parent is assumed to be a ViewGroup
        // and the view's child index is returned.
        View view = getView();
        ViewParent viewParent = getView().getParent();
        if (viewParent == null) return -1;
        return ((ViewGroup) viewParent).indexOfChild(view);
    }

    @Override
    public SwitchableStatus getSwitchableStatus() {
        return status;
    }

    @Override
    public boolean isInFullScreen() {
        return isInFullScreen;
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void registerClickEvent(View rootView) {
        // The listener holds the item only weakly, so this detector, kept alive by the view's
        // touch listener, does not keep the item alive.
        GestureDetector gestureDetector = new GestureDetector(rootView.getContext(), new ClickGestureDetector(this));
        // Returning true consumes every event, including the DOWN event the detector needs in
        // order to recognise single and double taps on the following events.
        rootView.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });
    }

    /**
     * A view that still has a parent cannot be added to another ViewGroup, so each switch detaches
     * it first; a null view or a null parent makes this a no-op.
     */
    protected void removeSwitchableFromParent(Switchable switchable) {
        View view = switchable.getView();
        if (view == null) {
            return;
        }
        ViewParent viewParent = view.getParent();
        if (viewParent == null) {
            return;
        }
        ((ViewGroup) viewParent).removeView(view);
    }

    @Override
    public void replaceVideoSync(Switchable opponent) {
        // A null opponent makes the swap a no-op, which is also how a missing main-screen item in
        // switchPPTVideoWithoutSync ends up.
        if (opponent == null) {
            return;
        }

        // When swapping with itself, the item re-applies its current slot, which re-publishes it
        // to the same holder.
        if (opponent == this) {
            switch (opponent.getSwitchableStatus()) {
                case MainVideo:
                    switchToMainScreen();
                    break;
                case SpeakList:
                    switchToSpeakList();
                    break;
                case MaxScreen:
                    switchToMaxScreen();
                    break;
                default:
                    break;
            }
        } else if (this.isPlaceholderItem() || opponent.isPlaceholderItem()) {
            handlePlaceholderItemSync(opponent);
        } else {
            //开始两两视频交换
            SwitchableStatus tmpStatus = this.status;

            switch (opponent.getSwitchableStatus()) {
                case MainVideo:
                    switchToMainScreen();
                    break;
                case SpeakList:
                    switchToSpeakList();
                    break;
                case MaxScreen:
                    switchToMaxScreen();
                    break;
                default:
                    break;
            }

            switch (tmpStatus) {
                case MainVideo:
                    opponent.switchToMainScreen();
                    break;
                case SpeakList:
                    opponent.switchToSpeakList();
                    break;
                case MaxScreen:
                    opponent.switchToMaxScreen();
                    break;
                default:
                    break;
            }

            // Full screen follows the swap: the item that held it gives it up first and the other
            // item then takes it.
            if (isInFullScreen()) {
                this.switchToFullScreen(false);
                opponent.switchToFullScreen(true);
            } else if (opponent.isInFullScreen()) {
                opponent.switchToFullScreen(false);
                this.switchToFullScreen(true);
            }
        }
    }

    /**
     * This item takes the opponent's slot, except that a SpeakList opponent is only logged and
     * nothing moves; full screen is then handed over as in a normal swap.
     */
    private void handlePlaceholderItemSync(Switchable opponent) {
        switch (opponent.getSwitchableStatus()) {
            case MainVideo:
                switchToMainScreen();
                break;
            case SpeakList:
                LPLogger.e("handlePlaceholderItemSync", "presenter switch2SpeakList");
                break;
            case MaxScreen:
                switchToMaxScreen();
                break;
            default:
        }

        if (isInFullScreen()) {
            switchToFullScreen(false);
            opponent.switchToFullScreen(true);
        } else if (opponent.isInFullScreen()) {
            opponent.switchToFullScreen(false);
            switchToFullScreen(true);
        }

        // 手机上，PPT最大，调整了摄像头位置，PPT位置必为大窗。此时PPT窗口退出最大
        if (!this.isPlaceholderItem() && opponent.isPlaceholderItem()) {
            if (!isInFullScreen() && !opponent.isInFullScreen()) {
                opponent.switchToMainScreen();
            }
            PPTView pptView = routerListener.getPPTView();
            if (pptView instanceof Switchable) {
                if (getSwitchableStatus() == SwitchableStatus.MaxScreen) {
                    ((Switchable) pptView).switchToMainScreen();
                }
            }
        }
    }

    @Override
    public void setSwitchableStatus(SwitchableStatus status) {
        this.status = status;
    }

    @Override
    public boolean supportSwitchFull() {
        return true;
    }

    @Override
    public boolean supportSwitchPPT() {
        // Live EE rooms disable PPT switching. In that case switchPPTVideoWithoutSync falls back
        // to a plain swap with the main-screen item, and switchToMaxScreen redirects to main
        // screen.
        return !routerListener.isLiveEE();
    }

    /**
     * 切换 已加入主屏的主讲与PPT
     */
    @Override
    public void switchPPTVideoSync() {
        // Passing true makes every full-screen item actually leave full screen and move, instead
        // of only relabelling its status.
        switchPPTVideoWithoutSync(true);
    }

    @Override
    public void switchPPTVideoWithoutSync(boolean syncStatus) {
        // Without PPT switching, this item swaps with the main-screen item; a null main-screen
        // item is logged and then ignored by replaceVideoSync.
        if (!supportSwitchPPT()) {
            Switchable mainScreen = routerListener.getMainScreenItem();
            if (mainScreen == null) {
                LPLogger.e("mainScreen = null");
            }
            this.replaceVideoSync(mainScreen);
            return;
        }

        //switchPPTVideoSync方法，建议PPT/摄像头在主屏才使用
        Switchable maxScreenSwitchable = routerListener.getMaxScreenItem();
        if (maxScreenSwitchable == null) {
            AliYunLogHelper.getInstance().addErrorLog("切换报错出错,ppt:" + routerListener.getPPTView() + "---main:" + routerListener.getMainScreenItem());
            return;
        }
        PPTView pptView = routerListener.getPPTView();

        // The max-screen occupant, and sometimes the PPT, is sent to the slot this item's type
        // goes back to. MainItem: PPT to main, or PPT to main and speaker to speak list.
        // SpeakItem: PPT to speak list, or PPT to speak list and main item to main, or speaker to
        // speak list. PPT: speaker to speak list, main item to main.
        switch (this.getSwitchableType()) {
            case MainItem: {
                if (pptView instanceof Switchable) {
                    if (maxScreenSwitchable.getSwitchableType() == SwitchableType.PPT) {
                        // This pattern repeats for every moved item. When the item is full screen
                        // and syncStatus is false, only its status label changes and it stays full
                        // screen. Otherwise it first leaves full screen (after this item's status
                        // is set to None) and then moves to its slot.
                        if (maxScreenSwitchable.isInFullScreen() && !syncStatus) {
                            maxScreenSwitchable.setSwitchableStatus(SwitchableStatus.MainVideo);
                        } else {
                            if (maxScreenSwitchable.isInFullScreen()) {
                                this.setSwitchableStatus(SwitchableStatus.None);
                                maxScreenSwitchable.switchToFullScreen(false);
                            }
                            maxScreenSwitchable.switchToMainScreen();
                        }
                    } else if (maxScreenSwitchable.getSwitchableType() == SwitchableType.SpeakItem) {

                        // The PPT view is moved in place of this main item, while the speaker that
                        // held max screen goes to the speak list below.
                        if (((Switchable) pptView).isInFullScreen() && !syncStatus) {
                            ((Switchable) pptView).setSwitchableStatus(SwitchableStatus.MainVideo);
                        } else {
                            if (((Switchable) pptView).isInFullScreen()) {
                                this.setSwitchableStatus(SwitchableStatus.None);
                                ((Switchable) pptView).switchToFullScreen(false);
                            }
                            ((Switchable) pptView).switchToMainScreen();
                        }

                        if (maxScreenSwitchable.isInFullScreen() && !syncStatus) {
                            maxScreenSwitchable.setSwitchableStatus(SwitchableStatus.SpeakList);
                        } else {
                            if (maxScreenSwitchable.isInFullScreen()) {
                                this.setSwitchableStatus(SwitchableStatus.None);
                                maxScreenSwitchable.switchToFullScreen(false);
                            }
                            maxScreenSwitchable.switchToSpeakList();
                        }
                    }

                }
                break;
            }
            case SpeakItem: {
                if (pptView instanceof Switchable) {
                    if (maxScreenSwitchable.getSwitchableType() == SwitchableType.PPT) {
                        if (maxScreenSwitchable.isInFullScreen() && !syncStatus) {
                            maxScreenSwitchable.setSwitchableStatus(SwitchableStatus.SpeakList);
                        } else {
                            if (maxScreenSwitchable.isInFullScreen()) {
                                this.setSwitchableStatus(SwitchableStatus.None);
                                maxScreenSwitchable.switchToFullScreen(false);
                            }
                            maxScreenSwitchable.switchToSpeakList();
                        }
                    } else if (maxScreenSwitchable.getSwitchableType() == SwitchableType.MainItem) {
                        // Here the PPT takes this speaker's speak-list slot, and the main item
                        // that held max screen returns to main below.
                        if (((Switchable) pptView).isInFullScreen() && !syncStatus) {
                            ((Switchable) pptView).setSwitchableStatus(SwitchableStatus.SpeakList);
                        } else {
                            if (((Switchable) pptView).isInFullScreen()) {
                                this.setSwitchableStatus(SwitchableStatus.None);
                                ((Switchable) pptView).switchToFullScreen(false);
                            }
                            ((Switchable) pptView).switchToSpeakList();
                        }

                        if (maxScreenSwitchable.isInFullScreen() && !syncStatus) {
                            maxScreenSwitchable.setSwitchableStatus(SwitchableStatus.MainVideo);
                        } else {
                            if (maxScreenSwitchable.isInFullScreen()) {
                                this.setSwitchableStatus(SwitchableStatus.None);
                                maxScreenSwitchable.switchToFullScreen(false);
                            }
                            maxScreenSwitchable.switchToMainScreen();
                        }
                    } else if (maxScreenSwitchable.getSwitchableType() == SwitchableType.SpeakItem) {
                        if (maxScreenSwitchable.isInFullScreen() && !syncStatus) {
                            maxScreenSwitchable.setSwitchableStatus(SwitchableStatus.SpeakList);
                        } else {
                            if (maxScreenSwitchable.isInFullScreen()) {
                                this.setSwitchableStatus(SwitchableStatus.None);
                                maxScreenSwitchable.switchToFullScreen(false);
                            }
                            maxScreenSwitchable.switchToSpeakList();
                        }
                    }
                }
                break;
            }
            // No Switchable check is needed here, because this item is itself the PPT; a PPT
            // already at max screen is left alone.
            case PPT: {
                if (maxScreenSwitchable.getSwitchableType() == SwitchableType.SpeakItem) {
                    if (maxScreenSwitchable.isInFullScreen() && !syncStatus) {
                        maxScreenSwitchable.setSwitchableStatus(SwitchableStatus.SpeakList);
                    } else {
                        if (maxScreenSwitchable.isInFullScreen()) {
                            this.setSwitchableStatus(SwitchableStatus.None);
                            maxScreenSwitchable.switchToFullScreen(false);
                        }
                        maxScreenSwitchable.switchToSpeakList();
                    }
                } else if (maxScreenSwitchable.getSwitchableType() == SwitchableType.MainItem) {
                    if (maxScreenSwitchable.isInFullScreen() && !syncStatus) {
                        maxScreenSwitchable.setSwitchableStatus(SwitchableStatus.MainVideo);
                    } else {
                        if (maxScreenSwitchable.isInFullScreen()) {
                            this.setSwitchableStatus(SwitchableStatus.None);
                            maxScreenSwitchable.switchToFullScreen(false);
                        }
                        maxScreenSwitchable.switchToMainScreen();
                    }
                } else if (maxScreenSwitchable.getSwitchableType() == SwitchableType.PPT) {
                    // do nothing
                }
                break;
            }
        }
        // This item finally takes max screen, under the same full-screen rule as the items it
        // displaced; the field is read directly here.
        if (isInFullScreen && !syncStatus) {
            this.setSwitchableStatus(SwitchableStatus.MaxScreen);
        } else {
            if (isInFullScreen) {
                this.setSwitchableStatus(SwitchableStatus.None);
                this.switchToFullScreen(false);
            }
            this.switchToMaxScreen();
        }
    }

    @Override
    public void switchToFullScreen(boolean toFull) {
        // The base implementation always supports full screen, so this returns early only when a
        // subclass overrides supportSwitchFull.
        if (!supportSwitchFull()) {
            return;
        }
        removeSwitchableFromParent(this);
        // The holder receives a pair of the target full-screen state and this item; the local flag
        // is updated only after that.
        routerListener.getSwitch2FullScreen().setValue(new Pair<>(toFull, this));
        isInFullScreen = toFull;
    }

    @Override
    public void switchToMainScreen() {
        removeSwitchableFromParent(this);
        // Order for every slot move: detach the view, publish it to the holder, then record the
        // status.
        routerListener.getSwitch2MainVideo().setValue(this);
        status = SwitchableStatus.MainVideo;
    }

    @Override
    public void switchToMaxScreen() {
        // In live EE rooms max screen maps to main screen, so the recorded status becomes
        // MainVideo, not MaxScreen.
        if (routerListener.isLiveEE()) {
            switchToMainScreen();
            return;
        }
        removeSwitchableFromParent(this);
        routerListener.getSwitch2MaxScreen().setValue(this);
        status = SwitchableStatus.MaxScreen;
    }

    @Override
    public void switchToSpeakList() {
        removeSwitchableFromParent(this);
        routerListener.getSwitch2SpeakList().setValue(this);
        status = SwitchableStatus.SpeakList;
    }

    @Override
    public void syncPPTExtCamera(Switchable opposite) {
        // This item mirrors the opposite item's slot, and enters full screen too if the opposite
        // is full screen. The call does nothing when PPT switching is unsupported, and a None
        // status moves nothing.
        if (!supportSwitchPPT()) {
            return;
        }

        if (opposite.isInFullScreen()) {//对方是全屏
            switch (opposite.getSwitchableStatus()) {
                case MainVideo:
                    switchToMainScreen();
                    break;
                case MaxScreen:
                    switchToMaxScreen();
                    break;
                case SpeakList:
                    switchToSpeakList();
                    break;
            }
            switchToFullScreen(true);
        } else {
            switch (opposite.getSwitchableStatus()) {
                case MainVideo:
                    switchToMainScreen();
                    break;
                case MaxScreen:
                    switchToMaxScreen();
                    break;
                case SpeakList:
                    switchToSpeakList();
                    break;
            }
        }
    }

    /**
     * The base default is false.
     */
    protected boolean enableClearScreen() {
        return false;
    }

    @Override
    public boolean isPlaceholderItem() {
        // Base items report false, so replaceVideoSync takes the placeholder path only when an
        // item overrides this to return true.
        return false;
    }


    /**
     * Called by a single tap when the item is not at max screen, or when it is in full screen.
     */
    public abstract void showOptionDialog();

    /**
     * A static class with a weak reference, so that the gesture detector held by the view does not
     * pin the item.
     */
    private static class ClickGestureDetector extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<BaseSwitchItem> baseSwitchItemWeakReference;
        /**
         * While this is non-null and not disposed, a tap was accepted less than one second ago;
         * the double-tap and single-tap handlers share it.
         */
        Disposable subscriptionOfClickable;

        ClickGestureDetector(BaseSwitchItem item) {
            baseSwitchItemWeakReference = new WeakReference<>(item);
        }

        // 一秒内仅响应一次点击事件
        private boolean clickableCheck() {
            // Returns true when the tap should be dropped. An accepted tap starts a one-second
            // timer that disposes itself. Example: taps at 0 s, 0.5 s and 1.2 s give accepted,
            // dropped, accepted.
            if (subscriptionOfClickable != null && !subscriptionOfClickable.isDisposed()) {
                //response one click event per second
                return true;
            } else {
                subscriptionOfClickable = Observable.timer(1, TimeUnit.SECONDS).subscribe(
                        l -> RxUtils.dispose(subscriptionOfClickable));
                return false;
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            BaseSwitchItem baseSwitchItem = baseSwitchItemWeakReference.get();

            // The item has been collected, so the pending timer is cancelled and the tap is
            // ignored.
            if (baseSwitchItem == null) {
                RxUtils.dispose(subscriptionOfClickable);
                return false;
            }

            if (clickableCheck()) {
                //response one click event per second
                return false;
            }
            // A double tap does nothing on an item that already holds max screen or is in full
            // screen.
            if (baseSwitchItem.getSwitchableStatus() == SwitchableStatus.MaxScreen || baseSwitchItem.isInFullScreen) {
                return false;
            }

            // 有视频流或为占位项时才切换
            if ((baseSwitchItem instanceof Playable && ((Playable) baseSwitchItem).isVideoStreaming())
                    || baseSwitchItem.isPlaceholderItem()) {
                if (!baseSwitchItem.canSwitchPPTAndMainVideo()) {
                    return super.onDoubleTap(e);
                }
                baseSwitchItem.switchPPTVideoSync();
            }

            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            BaseSwitchItem baseSwitchItem = baseSwitchItemWeakReference.get();

            if (baseSwitchItem == null) {
                RxUtils.dispose(subscriptionOfClickable);
                return false;
            }

            if (clickableCheck()) {
                //response one click event per second
                return false;
            }
            // The dialog opens on any item not at max screen; a max-screen item opens it only
            // while in full screen.
            if (baseSwitchItem.getSwitchableStatus() != SwitchableStatus.MaxScreen || baseSwitchItem.isInFullScreen()) {
                baseSwitchItem.showOptionDialog();
            }
            // The tap counts as consumed even when no dialog was shown.
            return true;
        }
    }
}
