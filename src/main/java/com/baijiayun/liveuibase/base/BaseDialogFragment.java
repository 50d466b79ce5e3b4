package com.baijiayun.liveuibase.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baijiayun.liveuibase.R;

/**
 * A dialog fragment of the live UI: a title bar (title, edit button, close) above the subclass's
 * layout (getLayoutId), which it sets up in init(arguments, savedInstanceState) through the view
 * query {@code $}; setWindowParams adjusts
 * the window (size, gravity, animation) when it starts.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected QueryPlus $;
    protected View contentView;

    protected abstract int getLayoutId();

    protected abstract void init(Bundle arguments, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.uibase_dialog_base, container, false);
        inflater.inflate(getLayoutId(), (ViewGroup) contentView.findViewById(R.id.dialog_base_content), true);
        $ = QueryPlus.with(contentView);
        $.id(R.id.dialog_close).clicked(v -> dismissAllowingStateLoss());
        init(getArguments(), savedInstanceState);
        return contentView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) return;
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        setWindowParams(params);
        window.setAttributes(params);
    }

    /** Adjusts the dialog window's parameters; by default a wrapped, centred window. */
    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (!hasWindowAnim()) windowParams.windowAnimations = 0;
    }

    protected boolean hasWindowAnim() {
        return true;
    }

    /** Sets the title text, when the layout has a title view. */
    protected void title(String title) {
        if ($ == null) return;
        View v = $.id(R.id.dialog_base_title).view();
        if (v instanceof TextView) ((TextView) v).setText(title);
    }

    protected void hideTitleBar() {
        if ($ != null) $.id(R.id.dialog_base_title_container).gone();
    }

    /** Shows or hides the edit button of the title bar. */
    protected void editable(boolean editable) {
        if ($ != null) $.id(R.id.dialog_base_edit).visibility(editable ? View.VISIBLE : View.GONE);
    }

    protected void editText(String text) {
        if ($ != null) $.id(R.id.dialog_base_edit).text(text);
    }

    protected void editClick(View.OnClickListener listener) {
        if ($ != null) $.id(R.id.dialog_base_edit).clicked(listener);
    }

    protected void hideBackground() {
        contentView.setBackground(null);
    }

    protected boolean isQueryPlusNull() {
        return $ == null;
    }

    protected void closeDialogFragment() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        $ = null;
    }
}
