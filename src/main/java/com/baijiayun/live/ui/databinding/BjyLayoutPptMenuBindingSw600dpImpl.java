/*
 * Binds a tablet-width PPT menu layout to a PPTViewModel. It shows or hides a hands-up icon and
 * its count badge, and shows a start-class button only when the class has not started and the
 * model allows starting; the button's click is passed to the model. Setting the model, or a change
 * in any of three observed LiveData values (the hands-up list, a hasRead flag and the router's
 * class-started flag), sets bits in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits, reads only the values the bits call for and updates only the views that
 * depend on them.
 */
package com.baijiayun.live.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.live.ui.BR;
import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.generated.callback.OnClickListener;

public class BjyLayoutPptMenuBindingSw600dpImpl extends BjyLayoutPptMenuBinding implements OnClickListener.Listener {

    /**
     * Null because the layout includes no other bound layouts, so mapBindings has nothing extra to
     * resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the 52-entry bindings array. Slots 4 through 51 are
        // found by id; slots 0 to 3 are absent here because mapBindings locates them by their
        // binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.right_container, 4);
        sViewsWithIds.put(R.id.ivFullScreen, 5);
        sViewsWithIds.put(R.id.rlSpeakWrapper, 6);
        sViewsWithIds.put(R.id.tvCountDown, 7);
        sViewsWithIds.put(R.id.tvSpeakApply, 8);
        sViewsWithIds.put(R.id.media_container, 9);
        sViewsWithIds.put(R.id.tvVideo, 10);
        sViewsWithIds.put(R.id.tvAudio, 11);
        sViewsWithIds.put(R.id.writingboard_ble_container, 12);
        sViewsWithIds.put(R.id.writingboard_ble_progress, 13);
        sViewsWithIds.put(R.id.writingboard_ble_icon, 14);
        sViewsWithIds.put(R.id.menu_expand_iv, 15);
        sViewsWithIds.put(R.id.left_container, 16);
        sViewsWithIds.put(R.id.ivNotice, 17);
        sViewsWithIds.put(R.id.qaContainer, 18);
        sViewsWithIds.put(R.id.ivQa, 19);
        sViewsWithIds.put(R.id.tvQaTip, 20);
        sViewsWithIds.put(R.id.ivEyeCare, 21);
        sViewsWithIds.put(R.id.ivOperatePPT, 22);
        sViewsWithIds.put(R.id.ivAsCameraStatus, 23);
        sViewsWithIds.put(R.id.ivStudentHomeworkEntry, 24);
        sViewsWithIds.put(R.id.bonus_points_iv, 25);
        sViewsWithIds.put(R.id.double_teacher_class_change_iv, 26);
        sViewsWithIds.put(R.id.switch_cdn_iv, 27);
        sViewsWithIds.put(R.id.llPenMenu, 28);
        sViewsWithIds.put(R.id.ivPPTAuth, 29);
        sViewsWithIds.put(R.id.ciSelect, 30);
        sViewsWithIds.put(R.id.ciPenContainer, 31);
        sViewsWithIds.put(R.id.ciPen, 32);
        sViewsWithIds.put(R.id.ciPenPreview, 33);
        sViewsWithIds.put(R.id.ciMarkContainer, 34);
        sViewsWithIds.put(R.id.ciMark, 35);
        sViewsWithIds.put(R.id.ciMarkPreview, 36);
        sViewsWithIds.put(R.id.ciGraphContainer, 37);
        sViewsWithIds.put(R.id.ciGraph, 38);
        sViewsWithIds.put(R.id.ciGraphPreview, 39);
        sViewsWithIds.put(R.id.ciWordContainer, 40);
        sViewsWithIds.put(R.id.ciWord, 41);
        sViewsWithIds.put(R.id.ciWordPreview, 42);
        sViewsWithIds.put(R.id.ciLaser, 43);
        sViewsWithIds.put(R.id.ciPenClear, 44);
        sViewsWithIds.put(R.id.ciClearAll, 45);
        sViewsWithIds.put(R.id.tvPPTFiles, 46);
        sViewsWithIds.put(R.id.ivToolBox, 47);
        sViewsWithIds.put(R.id.view_roll_call_going, 48);
        sViewsWithIds.put(R.id.floating_recycler, 49);
        sViewsWithIds.put(R.id.floating_tv, 50);
        sViewsWithIds.put(R.id.video_menu_iv, 51);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The start-class button at slot 3. The base class has no field for it, so it is held here for
     * visibility and click updates.
     */
    @NonNull
    private final android.widget.Button mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public BjyLayoutPptMenuBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 52 is one more than the highest slot used (51), so every mapped view fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private BjyLayoutPptMenuBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData slots this binding can observe, matching local field ids
        // 0 to 2 handled in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[38]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.view.View) bindings[39]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[43]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[35]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.view.View) bindings[36]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[32]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[44]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.view.View) bindings[33]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[30]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[41]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.view.View) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[22]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[29]
            , (android.widget.ImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.baijiayun.liveuibase.widgets.toolbar.DragConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (android.widget.CheckedTextView) bindings[11]
            , (com.baijiayun.liveuibase.widgets.common.ProgressCircleView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (android.widget.TextView) bindings[20]
            , (android.widget.CheckedTextView) bindings[8]
            , (android.widget.CheckedTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[51]
            , (android.view.View) bindings[48]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (com.baijiayun.liveuibase.widgets.common.ProgressCircleView) bindings[13]
            );
        // The tagged views (slots 0 to 3) have their tags cleared once mapBindings has placed them
        // in the array.
        this.ivHandsUpImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.tvHandsUpCount.setTag(null);
        // Links the root view back to this binding so a later lookup from the view can find it.
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Forces the first pass to set every view, including the click listener, which only the
        // full-invalidate bit 0x10 attaches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is inside every mask executeBindings tests (0x1f, 0x1b, 0x1c, 0x1a). A full
                // invalidate therefore recomputes all derived values and also reattaches the
                // listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is set, including bits from LiveData changes that have not
        // been bound yet.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than pptviewmodel, so callers can tell the value
        // was not taken. A value of the wrong type fails at the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.pptviewmodel == variableId) {
            setPptviewmodel((com.baijiayun.liveuibase.ppt.PPTViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPptviewmodel(@Nullable com.baijiayun.liveuibase.ppt.PPTViewModel Pptviewmodel) {
        this.mPptviewmodel = Pptviewmodel;
        synchronized(this) {
            // 0x8 lies in each of the masks 0x1a, 0x1b and 0x1c. Swapping the model therefore
            // re-reads every value and re-points all three LiveData observers at the new model.
            // The click listener is left alone, because it reads mPptviewmodel at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pptviewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for hasRead, 1 for the
        // hands-up list, 2 for isClassStarted. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePptviewmodelHasRead((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePptviewmodelHandsUpList((androidx.lifecycle.MutableLiveData<java.util.List<com.baijiayun.livecore.models.imodels.IUserModel>>) object, fieldId);
            case 2 :
                return onChangePptviewmodelRouterViewModelIsClassStarted((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePptviewmodelHasRead(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PptviewmodelHasRead, int fieldId) {
        // LiveData changes arrive with fieldId BR._all; any other id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePptviewmodelHandsUpList(androidx.lifecycle.MutableLiveData<java.util.List<com.baijiayun.livecore.models.imodels.IUserModel>> PptviewmodelHandsUpList, int fieldId) {
        // Bit 0x2 feeds masks 0x1a and 0x1b, so a list change updates the icon, the count text and
        // the count visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePptviewmodelRouterViewModelIsClassStarted(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PptviewmodelRouterViewModelIsClassStarted, int fieldId) {
        // Bit 0x4 feeds only mask 0x1c, so a class-start change touches just the button's
        // visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock. A change arriving while views are being
        // set then marks new bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.baijiayun.liveuibase.ppt.PPTViewModel pptviewmodel = mPptviewmodel;
        androidx.lifecycle.LiveData<java.util.List<com.baijiayun.livecore.models.imodels.IUserModel>> pptviewmodelHandsUpList = null;
        java.util.List<com.baijiayun.livecore.models.imodels.IUserModel> pptviewmodelHandsUpListValue = null;
        int pptviewmodelHandsUpListSize = 0;
        boolean pptviewmodelHandsUpListSizeInt99 = false;
        boolean pptviewmodelHandsUpListSizeInt0 = false;
        int pptviewmodelHandsUpListSizeInt0ViewGONEViewVISIBLE = 0;
        com.baijiayun.liveuibase.viewmodel.RouterViewModel pptviewmodelRouterViewModel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> pptviewmodelRouterViewModelIsClassStarted = null;
        boolean pptviewmodelRouterViewModelIsClassStartedValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> pptviewmodelHasRead = null;
        boolean pptviewmodelHasReadValue = false;
        boolean pptviewmodelCanStartClass = false;
        boolean pptviewmodelCanStartClassNot = false;
        java.lang.String pptviewmodelHandsUpListSizeToString = null;
        boolean tvHandsUpCountHidden = false;
        int tvHandsUpCountViewGONEViewVISIBLE = 0;
        boolean mboundView3Hidden = true;
        int mboundView3ViewGONEViewVISIBLE = 0;
        java.lang.String tvHandsUpCountText = null;

        // 0x1f covers all five input bits; if none is set, no value is read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x1b is hasRead, list, model or full invalidate. A hasRead change alone still enters
            // here, because the count's visibility needs the list size again.
            if ((dirtyFlags & 0x1bL) != 0) {
                if (pptviewmodel != null) {
                    // read pptviewmodel.handsUpList
                    pptviewmodelHandsUpList = pptviewmodel.getHandsUpList();
                }
                // Points observer slot 1 at the current list LiveData, so after a model swap
                // changes are observed on the new list.
                updateLiveDataRegistration(1, pptviewmodelHandsUpList);

                if (pptviewmodelHandsUpList != null) {
                    // read pptviewmodel.handsUpList.getValue()
                    pptviewmodelHandsUpListValue = pptviewmodelHandsUpList.getValue();
                }

                // The size stays 0 when the model, the LiveData or its value is null, so a missing
                // list is treated as empty.
                if (pptviewmodelHandsUpListValue != null) {
                    // read pptviewmodel.handsUpList.getValue().size()
                    pptviewmodelHandsUpListSize = pptviewmodelHandsUpListValue.size();
                }
                // 0x1a leaves out hasRead: a hasRead change alone never alters the count text or
                // the icon.
                if ((dirtyFlags & 0x1aL) != 0) {
                    // read pptviewmodel.handsUpList.getValue().size() > 99
                    pptviewmodelHandsUpListSizeInt99 = (pptviewmodelHandsUpListSize) > (99);
                    if (pptviewmodelHandsUpListSizeInt99) {
                            // Bits from 0x20 upward exist only in this local copy and steer later
                            // steps. For size 120, 0x10000 is set and 0x8000 is not, so the digit
                            // string is never built.
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                // read pptviewmodel.handsUpList.getValue().size() == 0
                pptviewmodelHandsUpListSizeInt0 = (pptviewmodelHandsUpListSize) == (0);
                // An empty list sets 0x100; a non-empty one sets 0x80, which later triggers
                // reading hasRead.
                if (pptviewmodelHandsUpListSizeInt0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (pptviewmodelHandsUpListSizeInt0) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                    // read pptviewmodel.handsUpList.getValue().size() == 0 ? View.GONE : View.VISIBLE
                    pptviewmodelHandsUpListSizeInt0ViewGONEViewVISIBLE = ((pptviewmodelHandsUpListSizeInt0) ? (View.GONE) : (View.VISIBLE));
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (pptviewmodel != null) {
                    // read pptviewmodel.routerViewModel
                    pptviewmodelRouterViewModel = pptviewmodel.getRouterViewModel();
                }

                if (pptviewmodelRouterViewModel != null) {
                    // read pptviewmodel.routerViewModel.isClassStarted()
                    pptviewmodelRouterViewModelIsClassStarted = pptviewmodelRouterViewModel.isClassStarted();
                }
                // Points observer slot 2 at the current class-started LiveData.
                updateLiveDataRegistration(2, pptviewmodelRouterViewModelIsClassStarted);

                // read safeUnbox(pptviewmodel.routerViewModel.isClassStarted().getValue())
                pptviewmodelRouterViewModelIsClassStartedValue = androidx.databinding.ViewDataBinding.safeUnbox(
                        pptviewmodelRouterViewModelIsClassStarted != null ? pptviewmodelRouterViewModelIsClassStarted.getValue() : null);
                // Only the not-started case sets 0x200, which is what makes canStartClass get
                // queried below.
                if (pptviewmodelRouterViewModelIsClassStartedValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // the unread state is only needed while somebody is raising a hand
        if ((dirtyFlags & 0x80L) != 0) {

                if (pptviewmodel != null) {
                    // read pptviewmodel.hasRead
                    pptviewmodelHasRead = pptviewmodel.getHasRead();
                }
                updateLiveDataRegistration(0, pptviewmodelHasRead);

                // read safeUnbox(pptviewmodel.hasRead.getValue())
                pptviewmodelHasReadValue = androidx.databinding.ViewDataBinding.safeUnbox(
                        pptviewmodelHasRead != null ? pptviewmodelHasRead.getValue() : null);
        }
        // canStartClass is consulted only when the class has not started. Once it has started, the
        // button is hidden whatever the model says.
        if ((dirtyFlags & 0x200L) != 0) {

                if (pptviewmodel != null) {
                    // read pptviewmodel.canStartClass()
                    pptviewmodelCanStartClass = pptviewmodel.canStartClass();
                }
                pptviewmodelCanStartClassNot = !pptviewmodelCanStartClass;
        }
        // The digit string is built only for sizes of 99 or less; larger lists use the marker text
        // instead.
        if ((dirtyFlags & 0x8000L) != 0) {

                // read (""+pptviewmodel.handsUpList.getValue().size())
                pptviewmodelHandsUpListSizeToString = (""+pptviewmodelHandsUpListSize);
        }

        // For example, a size of 3 with hasRead true gives GONE, while a size of 3 with hasRead
        // false gives VISIBLE. A size of 0 gives GONE whatever hasRead holds.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read (size == 0) ? (true) : (safeUnbox(pptviewmodel.hasRead.getValue()))
                tvHandsUpCountHidden = ((pptviewmodelHandsUpListSizeInt0) ? (true) : (pptviewmodelHasReadValue));
                if (tvHandsUpCountHidden) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                tvHandsUpCountViewGONEViewVISIBLE = ((tvHandsUpCountHidden) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                // read isClassStarted ? (true) : (!pptviewmodel.canStartClass())
                if (!pptviewmodelRouterViewModelIsClassStartedValue) {
                        // The button starts as hidden and follows !canStartClass only when not
                        // started. It is shown only when not started and canStartClass is true; a
                        // null model leaves canStartClass false, so the button stays hidden.
                        mboundView3Hidden = pptviewmodelCanStartClassNot;
                }
                if (mboundView3Hidden) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
                mboundView3ViewGONEViewVISIBLE = ((mboundView3Hidden) ? (View.GONE) : (View.VISIBLE));
        }

        if ((dirtyFlags & 0x1aL) != 0) {

            // Above 99 the badge shows the fixed marker string rather than digits. A size of 100
            // shows the marker, while 99 shows "99".
            if (pptviewmodelHandsUpListSizeInt99) {
                    tvHandsUpCountText = ("\u00b7\u00b7\u00b7");
            }
            else {
                    tvHandsUpCountText = pptviewmodelHandsUpListSizeToString;
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            // The icon's visibility and the count text depend only on the list and the model,
            // which is why they share mask 0x1a.
            this.ivHandsUpImg.setVisibility(pptviewmodelHandsUpListSizeInt0ViewGONEViewVISIBLE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHandsUpCount, tvHandsUpCountText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener is attached only on a full invalidate; later model swaps need no
            // reattachment.
            this.mboundView3.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // The button's visibility is refreshed on class-start, model or full-invalidate
                // changes.
                this.mboundView3.setVisibility(mboundView3ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
                // The count's visibility uses the wider mask 0x1b because it also depends on
                // hasRead.
                this.tvHandsUpCount.setVisibility(tvHandsUpCountViewGONEViewVISIBLE);
        }
    }

    /**
     * sourceId is not checked: mCallback3, created with id 1, is the only click callback built
     * here.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.baijiayun.liveuibase.ppt.PPTViewModel pptviewmodel = mPptviewmodel;
        boolean pptviewmodelJavaLangObjectNull = false;



        // With no model set, the click does nothing.
        pptviewmodelJavaLangObjectNull = (pptviewmodel) != (null);
        if (pptviewmodelJavaLangObjectNull) {


            pptviewmodel.startClass();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pptviewmodel.hasRead
        flag 1 (0x2L): pptviewmodel.handsUpList
        flag 2 (0x4L): pptviewmodel.routerViewModel.isClassStarted()
        flag 3 (0x8L): pptviewmodel
        flag 4 (0x10L): null
        flag 5 (0x20L): (handsUpList size == 0 || hasRead) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): (handsUpList size == 0 || hasRead) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): handsUpList size == 0 ? true : hasRead
        flag 8 (0x100L): handsUpList size == 0 ? true : hasRead
        flag 9 (0x200L): isClassStarted ? true : !pptviewmodel.canStartClass()
        flag 10 (0x400L): isClassStarted ? true : !pptviewmodel.canStartClass()
        flag 11 (0x800L): handsUpList size == 0 ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): handsUpList size == 0 ? View.GONE : View.VISIBLE
        flag 13 (0x2000L): (isClassStarted || !canStartClass()) ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): (isClassStarted || !canStartClass()) ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): handsUpList size > 99 ? "\u00b7\u00b7\u00b7" : ("" + size)
        flag 16 (0x10000L): handsUpList size > 99 ? "\u00b7\u00b7\u00b7" : ("" + size)
    flag mapping end*/
}
