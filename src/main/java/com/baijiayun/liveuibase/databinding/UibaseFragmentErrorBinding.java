/*
 * Data binding for the error screen, holding its root container, one content text and two button
 * texts. It maps three layout ids to binding slots 1 to 3, leaving slot 0 for the root. Each
 * setter stores its variable, marks the binding dirty and requests a rebind. executeBindings then
 * copies the model's texts into the views and asks the fragment how to show the content. Button
 * clicks are forwarded to whichever fragment is set when the click happens.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.ascamera.error.ErrorFragment;
import com.baijiayun.liveuibase.ascamera.error.ErrorViewModel;

/** Binding of uibase_fragment_error: the error text and the two buttons of the error screen. */
public class UibaseFragmentErrorBinding extends ViewDataBinding {
    /**
     * Maps each view id to its index in the array that mapBindings fills; index 0 is the root,
     * which is why the constructor reads the container from bindings[0].
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.base_error_content, 1);
        sViewsWithIds.put(R.id.base_error_positive, 2);
        sViewsWithIds.put(R.id.base_error_negative, 3);
    }

    @NonNull
    public final ConstraintLayout baseErrorMainContainer;
    @NonNull
    public final TextView baseErrorContent;
    @NonNull
    public final TextView baseErrorPositive;
    @NonNull
    public final TextView baseErrorNegative;
    @Nullable
    protected ErrorViewModel mErrorModel;
    @Nullable
    protected ErrorFragment mErrorFragment;
    private boolean dirty = true;

    public UibaseFragmentErrorBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the binding array: the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private UibaseFragmentErrorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The final 0 says no observable fields are watched, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        baseErrorMainContainer = (ConstraintLayout) bindings[0];
        baseErrorContent = (TextView) bindings[1];
        baseErrorPositive = (TextView) bindings[2];
        baseErrorNegative = (TextView) bindings[3];
        baseErrorMainContainer.setTag(null);
        setRootTag(root);
        // The listeners read mErrorFragment when clicked, so a fragment set after construction
        // still gets the clicks, and clicks before that do nothing.
        baseErrorPositive.setOnClickListener(v -> {
            if (mErrorFragment != null) mErrorFragment.onPositive();
        });
        baseErrorNegative.setOnClickListener(v -> {
            if (mErrorFragment != null) mErrorFragment.onNegative();
        });
        // Marks everything dirty so the first frame is bound even if no setter is called.
        invalidateAll();
    }

    public void setErrorModel(@Nullable ErrorViewModel errorModel) {
        mErrorModel = errorModel;
        invalidateAll();
    }

    @Nullable
    public ErrorViewModel getErrorModel() {
        return mErrorModel;
    }

    @Nullable
    public ErrorFragment getErrorFragment() {
        return mErrorFragment;
    }

    public void setErrorFragment(@Nullable ErrorFragment errorFragment) {
        mErrorFragment = errorFragment;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only errorModel and errorFragment are accepted; any other id returns false to say the
        // variable was not taken.
        if (variableId == BR.errorModel) {
            setErrorModel((ErrorViewModel) variable);
        } else if (variableId == BR.errorFragment) {
            setErrorFragment((ErrorFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // The dirty flag is only read and written while holding the binding's lock.
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the values are read, so a setter called during this pass marks the
            // binding dirty again and leads to another rebind.
            dirty = false;
        }
        ErrorViewModel model = mErrorModel;
        // With no model the views keep whatever they showed before; nothing is cleared.
        if (model == null) return;
        String content = model.getContent();
        baseErrorContent.setText(content);
        // The fragment's result goes straight to setVisibility, so checkVisibility must return
        // View.VISIBLE, INVISIBLE or GONE. Without a fragment, visibility is left unchanged.
        if (mErrorFragment != null) baseErrorContent.setVisibility(mErrorFragment.checkVisibility(content));
        baseErrorPositive.setText(model.getPositiveText());
        baseErrorNegative.setText(model.getNegativeText());
    }

    public static UibaseFragmentErrorBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
