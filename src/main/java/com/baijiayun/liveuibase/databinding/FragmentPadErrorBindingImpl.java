/*
 * Binds the pad error dialog layout to three variables: a Boolean check flag, an error model that
 * supplies a title, content and a show-finish choice, and an error fragment that receives button
 * clicks. Each setter stores its value, sets a dirty bit under the object lock and requests a
 * rebind. executeBindings later takes and clears those bits, derives the message text and the
 * positive-button text, and pushes them to the views. Click listeners are attached only on the
 * pass that follows invalidateAll, and they forward to the fragment through
 * _internalCallbackOnClick by source id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;

public class FragmentPadErrorBindingImpl extends FragmentPadErrorBinding implements com.baijiayun.liveuibase.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go into binding slots 4 to 6. Slot 0 is the root, and slots 1 to 3 are
        // the views whose tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.live_common_dialog_root_container, 4);
        sViewsWithIds.put(R.id.live_base_dialog_main_display_container, 5);
        sViewsWithIds.put(R.id.live_base_dialog_tech, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Listener for source id 1, set on the negative button and routed to onBack.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentPadErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root, the three tagged views and the three views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPadErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            );
        // Clears the tags these three views carried for the lookup, once they sit in their fields.
        this.liveBaseDialogMainDisplay.setTag(null);
        this.liveBaseDialogNegative.setTag(null);
        this.liveBaseDialogPositiveRed.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.baijiayun.liveuibase.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.baijiayun.liveuibase.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so that the first pass fills the text and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 stands for a full rebind and replaces the all-ones start value. Bits
                // 0x1, 0x2 and 0x4 belong to the checkUnique, errorModel and errorFragment
                // setters.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts, even when only the errorFragment bit 0x4 is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false. For a known id, a value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.checkUnique == variableId) {
            setCheckUnique((java.lang.Boolean) variable);
        }
        else if (BR.errorModel == variableId) {
            setErrorModel((com.baijiayun.liveuibase.error.ErrorFragmentModel) variable);
        }
        else if (BR.errorFragment == variableId) {
            setErrorFragment((com.baijiayun.liveuibase.error.ErrorPadFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckUnique(@Nullable java.lang.Boolean CheckUnique) {
        // The field is written before its bit is set, so the pass that sees the bit also reads the
        // new value.
        this.mCheckUnique = CheckUnique;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checkUnique);
        super.requestRebind();
    }
    @Override
    public void setErrorModel(@Nullable com.baijiayun.liveuibase.error.ErrorFragmentModel ErrorModel) {
        this.mErrorModel = ErrorModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.errorModel);
        super.requestRebind();
    }
    @Override
    public void setErrorFragment(@Nullable com.baijiayun.liveuibase.error.ErrorPadFragment ErrorFragment) {
        this.mErrorFragment = ErrorFragment;
        synchronized(this) {
            // Bit 0x4 is outside the 0xb mask in executeBindings, so a new fragment changes no
            // view. It is read only when a click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.errorFragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits together under the lock means a setter that runs
            // during this pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String errorModelContent = null;
        java.lang.String errorModelTitle = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxCheckUnique = false;
        java.lang.Boolean checkUnique = mCheckUnique;
        java.lang.String errorModelTitleErrorModelContent = null;
        boolean errorModelShowFinish = false;
        boolean checkUniqueJavaLangObjectNull = false;
        com.baijiayun.liveuibase.error.ErrorFragmentModel errorModel = mErrorModel;
        java.lang.String mainDisplayText = null;
        java.lang.String positiveRedRetryText = null;
        java.lang.String positiveRedText = null;

        // Mask 0xb covers checkUnique, errorModel and a full rebind, which are the inputs of both
        // texts.
        if ((dirtyFlags & 0xbL) != 0) {

                // read ViewDataBinding.safeUnbox(checkUnique)
                androidxDatabindingViewDataBindingSafeUnboxCheckUnique = androidx.databinding.ViewDataBinding.safeUnbox(checkUnique);

                // With no model, showFinish stays false, so the retry or enter-room branch is
                // taken.
                if (errorModel != null) {
                    // read errorModel.showFinish()
                    errorModelShowFinish = errorModel.showFinish();
                }
            if((dirtyFlags & 0xbL) != 0) {
                if(errorModelShowFinish) {
                        // 0x80 marks the show-finish case. 0x40 marks the other case, where the
                        // button text is later chosen between enter-room and retry.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read !ViewDataBinding.safeUnbox(checkUnique)
                checkUniqueJavaLangObjectNull = !androidxDatabindingViewDataBindingSafeUnboxCheckUnique;
            if((dirtyFlags & 0xbL) != 0) {
                if(checkUniqueJavaLangObjectNull) {
                        // 0x20 marks checkUnique as false or null. 0x10 marks it as true, and only
                        // that case builds the title plus content.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if((dirtyFlags & 0x40L) != 0) {
            if(checkUniqueJavaLangObjectNull) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        // batch finished

        if ((dirtyFlags & 0x10L) != 0) {
            // Title and content are joined with no separator; for example, title "A" and content
            // "B" give "AB".
            if (errorModel != null) {
                // read errorModel.getTitle()
                errorModelTitle = errorModel.getTitle();
                // read errorModel.getContent()
                errorModelContent = errorModel.getContent();
            }

            // read (errorModel.getTitle()) + (errorModel.getContent())
            errorModelTitleErrorModelContent = ((errorModelTitle) + (errorModelContent));
        }
        // For example, checkUnique null with showFinish false gives the enter-room string, and
        // checkUnique true with showFinish false gives the retry string.
        if ((dirtyFlags & 0x40L) != 0) {
            // read !ViewDataBinding.safeUnbox(checkUnique) ? enter room : retry
            positiveRedRetryText = this.liveBaseDialogPositiveRed.getResources().getString(checkUniqueJavaLangObjectNull ? R.string.base_live_enter_room : R.string.base_live_retry);
        }

        if ((dirtyFlags & 0xbL) != 0) {
            // The main text is the teacher error string when checkUnique is false or null, and
            // otherwise the title plus content. The positive text is the i-know string when
            // showFinish is true, and otherwise the value chosen above.
            mainDisplayText = checkUniqueJavaLangObjectNull ? this.liveBaseDialogMainDisplay.getResources().getString(R.string.base_live_teacher_in_error) : errorModelTitleErrorModelContent;
            positiveRedText = errorModelShowFinish ? this.liveBaseDialogPositiveRed.getResources().getString(R.string.base_live_i_know) : positiveRedRetryText;
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.liveBaseDialogMainDisplay, mainDisplayText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.liveBaseDialogPositiveRed, positiveRedText);
        }
        // Listeners are attached only on a full rebind, not on each variable change.
        if ((dirtyFlags & 0x8L) != 0) {
                this.liveBaseDialogNegative.setOnClickListener(mCallback1);
                this.liveBaseDialogPositiveRed.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source ids match the ids given to the listeners in the constructor.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // errorFragment
                com.baijiayun.liveuibase.error.ErrorPadFragment errorFragment = mErrorFragment;
                // errorFragment != null
                boolean errorFragmentJavaLangObjectNull = false;

                // The fragment is read once into a local, so a concurrent setErrorFragment cannot
                // swap it between the null check and the call. With no fragment set, the click
                // does nothing.
                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {
                    errorFragment.retry();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // errorFragment
                com.baijiayun.liveuibase.error.ErrorPadFragment errorFragment = mErrorFragment;
                // errorFragment != null
                boolean errorFragmentJavaLangObjectNull = false;

                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {
                    errorFragment.onBack();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
