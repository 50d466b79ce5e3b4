/*
 * An error dialog that shows a description, a suggestion and up to two buttons. It is built only
 * through its nested Builder, since the constructor is private. The Builder collects texts and
 * listeners. create inflates the layout, fills it from those values, wires the buttons and makes
 * the window background transparent. Values set on the Builder after create are not seen by a
 * dialog that is already built.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baijiayun.liveuibase.R;

public class PPTErrorDialog extends Dialog {

    private PPTErrorDialog(@NonNull Context context) {
        super(context);

    }

    public static class Builder {
        private String descriptionText;
        private String suggestionText;
        private Context context;
        private String negativeText, positiveText;
        private OnClickListener onPositiveClickListener, onNegativeClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a fresh dialog from the Builder's current values, so one Builder can
         * create several dialogs.
         */
        public PPTErrorDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PPTErrorDialog dialog = new PPTErrorDialog(context);
            View layout = inflater.inflate(R.layout.bjy_dialog_anim_ppt_overtime, null);
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(R.id.anim_ppt_error_description)).setText(descriptionText);
            ((TextView) layout.findViewById(R.id.anim_ppt_error_suggestion)).setText(suggestionText);
            // A button is hidden when its text is empty. With text but no listener it is shown but
            // has no click handler, so tapping it neither calls back nor dismisses.
            if (TextUtils.isEmpty(negativeText)) {
                layout.findViewById(R.id.anim_ppt_error_negative_btn).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.anim_ppt_error_negative_btn)).setText(negativeText);
                if (onNegativeClickListener != null)
                    layout.findViewById(R.id.anim_ppt_error_negative_btn).setOnClickListener(v -> {
                        // The listener runs before dismiss and receives the built dialog and
                        // BUTTON_NEGATIVE.
                        onNegativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        dialog.dismiss();
                    });
            }
            if (TextUtils.isEmpty(positiveText)) {
                layout.findViewById(R.id.anim_ppt_error_positive_btn).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.anim_ppt_error_positive_btn)).setText(positiveText);
                if (onPositiveClickListener != null)
                    layout.findViewById(R.id.anim_ppt_error_positive_btn).setOnClickListener(v -> {
                        // As on the negative side, the callback gets BUTTON_POSITIVE before the
                        // dialog is dismissed.
                        onPositiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                    });
            }
            dialog.setContentView(layout);
            // A transparent window background means only the layout's own drawing is visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return dialog;
        }

        public Builder setDescriptionText(String description) {
            this.descriptionText = description;
            return this;
        }

        public Builder setSuggestionText(String suggestion) {
            this.suggestionText = suggestion;
            return this;
        }

        /**
         * Null or empty text makes create hide the positive button.
         */
        public Builder setPositive(String text, OnClickListener clickListener) {
            this.positiveText = text;
            this.onPositiveClickListener = clickListener;
            return this;
        }

        public Builder setNegative(String text, OnClickListener clickListener) {
            this.negativeText = text;
            this.onNegativeClickListener = clickListener;
            return this;
        }
    }

}
