/*
 * Binds the hands-up list layout to a HandsUpViewModel and keeps a header TextView's text equal to
 * a formatted count of the users in the view model's handsupList LiveData. The constructor maps
 * the layout's views into a five-slot array and marks everything dirty. setViewmodel and the
 * LiveData change callback set bits in mDirtyFlags and request a rebind. executeBindings then
 * copies and clears those bits under the object lock and rewrites the text. Bit 0x1 means the list
 * changed, 0x2 means a new view model and 0x4 means a full invalidation.
 */
package com.baijiayun.liveuibase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;

public class FragmentHandsupListBindingImpl extends FragmentHandsupListBinding  {

    /**
     * The layout has no included layouts, so null is passed on to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array; slots 0 and 1 (the root and tv) are not
     * listed here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_dialog_close, 2);
        sViewsWithIds.put(R.id.view_div, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentHandsupListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, tv, and the three id-mapped views at slots 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentHandsupListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the handsupList LiveData is watched,
        // as local field 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags on the root and tv once they are mapped; setRootTag then tags the root
        // with this binding.
        this.mboundView0.setTag(null);
        this.tv.setTag(null);
        setRootTag(root);
        // Makes sure the first executeBindings pass sets the text even before a view model is
        // supplied; with a null view model the count comes out as 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones start value is replaced by the single
                // full-invalidation bit, which the 0x7 mask in executeBindings still matches.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((com.baijiayun.liveuibase.handsuplist.HandsUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.baijiayun.liveuibase.handsuplist.HandsUpViewModel Viewmodel) {
        // The reference is stored outside the lock; only the dirty bit is updated under it.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelHandsupList((androidx.lifecycle.MutableLiveData<java.util.List<com.baijiayun.livecore.models.imodels.IUserModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelHandsupList(androidx.lifecycle.MutableLiveData<java.util.List<com.baijiayun.livecore.models.imodels.IUserModel>> ViewmodelHandsupList, int fieldId) {
        // Only BR._all counts as a change of the LiveData's value; other field ids leave the flags
        // alone and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelHandsupListSizetvAndroidStringHandsupUserListViewmodelHandsupListSize = null;
        int viewmodelHandsupListSize = 0;
        com.baijiayun.liveuibase.handsuplist.HandsUpViewModel viewmodel = mViewmodel;
        androidx.lifecycle.LiveData<java.util.List<com.baijiayun.livecore.models.imodels.IUserModel>> viewmodelHandsupList = null;
        java.lang.String viewmodelHandsupListSizeJavaLangStringViewmodelHandsupListSize = null;
        java.util.List<com.baijiayun.livecore.models.imodels.IUserModel> viewmodelHandsupListGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.handsupList
                    viewmodelHandsupList = viewmodel.getHandsupList();
                }
                // Re-registers on every pass: a new view model's LiveData replaces the old
                // observation, and a null view model drops it.
                updateLiveDataRegistration(0, viewmodelHandsupList);


                if (viewmodelHandsupList != null) {
                    // read viewmodel.handsupList.getValue()
                    viewmodelHandsupListGetValue = viewmodelHandsupList.getValue();
                }


                if (viewmodelHandsupListGetValue != null) {
                    // read viewmodel.handsupList.getValue().size()
                    viewmodelHandsupListSize = viewmodelHandsupListGetValue.size();
                }
                // the count shows 0 while there is no list
                viewmodelHandsupListSizeJavaLangStringViewmodelHandsupListSize = java.lang.String.valueOf(viewmodelHandsupListSize);
            }
        if ((dirtyFlags & 0x7L) != 0) {

            // Formats the count into the handsup_user_list string; for example, a list of 3 users
            // passes "3" as the format argument.
            viewmodelHandsupListSizetvAndroidStringHandsupUserListViewmodelHandsupListSize = this.tv.getResources().getString(R.string.handsup_user_list, viewmodelHandsupListSizeJavaLangStringViewmodelHandsupListSize);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv, viewmodelHandsupListSizetvAndroidStringHandsupUserListViewmodelHandsupListSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
