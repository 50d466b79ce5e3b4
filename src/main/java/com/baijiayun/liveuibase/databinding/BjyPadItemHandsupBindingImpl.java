/*
 * Binds the hand-raise item: it shows the user's avatar and masked name, and routes two click
 * targets to the HandsUpViewModel's agree and disagree calls with the user's id. Each setter ORs a
 * bit into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the object lock and refreshes only the views that depend on them. Click listeners are
 * created once in the constructor and attached on the first full binding. They read the current
 * variables at tap time, so changing the view model needs no view refresh.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;

public class BjyPadItemHandsupBindingImpl extends BjyPadItemHandsupBinding implements com.baijiayun.liveuibase.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 5 is the divider, a view with an id but no binding expression, so mapBindings finds
        // it by id.
        sViewsWithIds.put(R.id.view_div, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BjyPadItemHandsupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: indexes 0 to 4 are the tagged views and index 5 is the divider from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BjyPadItemHandsupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        // Clears the binding tags now that each view has been located.
        this.iv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvDisagree.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.baijiayun.liveuibase.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.baijiayun.liveuibase.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit, so the first executeBindings fills every view and attaches
        // both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so earlier bits are dropped. 0x4 alone still passes
            // every mask in executeBindings, because 0x6 includes it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id; a value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.handsupViewModel == variableId) {
            setHandsupViewModel((com.baijiayun.liveuibase.handsuplist.HandsUpViewModel) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.baijiayun.livecore.models.imodels.IUserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandsupViewModel(@Nullable com.baijiayun.liveuibase.handsuplist.HandsUpViewModel HandsupViewModel) {
        this.mHandsupViewModel = HandsupViewModel;
        synchronized(this) {
            // Bit 0x1 matches no mask in executeBindings, so this change redraws nothing; the
            // click callbacks read the field when tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handsupViewModel);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable com.baijiayun.livecore.models.imodels.IUserModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0x6, so the next executeBindings reloads the avatar and
            // the name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setter running at the same
            // time keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewmodel
        com.baijiayun.livecore.models.imodels.IUserModel viewmodel = mViewmodel;
        // viewmodelName
        java.lang.String viewmodelName = null;
        // viewmodelAvatar
        java.lang.String viewmodelAvatar = null;
        // viewmodelPrintEncodePhoneNumberViewmodelName
        java.lang.String viewmodelPrintEncodePhoneNumberViewmodelName = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null user leaves the name and avatar null, and the masking call and the image
                // loader then receive null.
                if (viewmodel != null) {
                    // read viewmodel.name
                    viewmodelName = viewmodel.getName();
                    // read viewmodel.avatar
                    viewmodelAvatar = viewmodel.getAvatar();
                }


                // read CommonUtils.getEncodePhoneNumber(viewmodel.name)
                viewmodelPrintEncodePhoneNumberViewmodelName = com.baijiayun.livecore.utils.CommonUtils.getEncodePhoneNumber(viewmodelName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.baijiayun.liveuibase.utils.DatabindingUtils.loadImg(this.iv, viewmodelAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewmodelPrintEncodePhoneNumberViewmodelName);
        }
        // Listeners are attached only when 0x4 is set, that is, after invalidateAll; they never
        // need re-attaching because they read the variables at tap time.
        if ((dirtyFlags & 0x4L) != 0) {

            // mCallback4 (source 2, agree) goes on this text view, and mCallback3 (source 1,
            // disagree) goes on tvDisagree.
            this.mboundView4.setOnClickListener(mCallback4);
            this.tvDisagree.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handsupViewModel
                com.baijiayun.liveuibase.handsuplist.HandsUpViewModel handsupViewModel = mHandsupViewModel;
                // viewmodel
                com.baijiayun.livecore.models.imodels.IUserModel viewmodel = mViewmodel;
                // handsupViewModel != null
                boolean handsupViewModelJavaLangObjectNull = false;

                // handsupViewModel != null
                handsupViewModelJavaLangObjectNull = (handsupViewModel) != (null);
                // A tap is ignored unless both the view model and the user are set at that moment.
                if (handsupViewModelJavaLangObjectNull && viewmodel != null) {
                    // handsupViewModel.disagree(viewmodel.userId)
                    handsupViewModel.disagree(viewmodel.getUserId());
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handsupViewModel
                com.baijiayun.liveuibase.handsuplist.HandsUpViewModel handsupViewModel = mHandsupViewModel;
                // viewmodel
                com.baijiayun.livecore.models.imodels.IUserModel viewmodel = mViewmodel;
                // handsupViewModel != null
                boolean handsupViewModelJavaLangObjectNull = false;

                // handsupViewModel != null
                handsupViewModelJavaLangObjectNull = (handsupViewModel) != (null);
                // Same guard as the disagree branch; it passes the user id read at tap time to
                // agree.
                if (handsupViewModelJavaLangObjectNull && viewmodel != null) {
                    // handsupViewModel.agree(viewmodel.userId)
                    handsupViewModel.agree(viewmodel.getUserId());
                }
                break;
            }
        }
    }
}
// flag mapping
//   flag 0 (0x1L): handsupViewModel
//   flag 1 (0x2L): viewmodel
//   flag 2 (0x4L): null
// flag mapping end
