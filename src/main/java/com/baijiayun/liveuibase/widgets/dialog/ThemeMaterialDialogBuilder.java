/*
 * Collects dialog settings through chained setters and turns them into an AppCompat AlertDialog in
 * build, while show builds and shows in one call. Each resource-id overload resolves its text
 * through the context and hands it to the CharSequence setter. A title, content, item list or
 * button text left null is left out of the dialog, and the button and item callbacks get the built
 * dialog rather than the platform's interface.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/** Builds the live UI's confirm and option-list dialogs (title, content or items, positive/negative buttons). */
public class ThemeMaterialDialogBuilder {
    /**
     * Gets the built dialog and the platform's code for the pressed button.
     */
    public interface SingleButtonCallback {
        void onClick(Dialog dialog, int which);
    }

    public interface ListCallback {
        /**
         * itemView is always null from this builder; position indexes the items array and text is
         * the item at it.
         */
        void onSelection(Dialog dialog, View itemView, int position, CharSequence text);
    }

    private final Context context;
    private CharSequence title, content, positiveText, negativeText;
    private CharSequence[] items;
    private ListCallback itemsCallback;
    private SingleButtonCallback onPositive, onNegative;
    private Integer negativeColor;
    /**
     * True by default, so a touch outside cancels the dialog unless turned off.
     */
    private boolean canceledOnTouchOutside = true;

    public ThemeMaterialDialogBuilder(Context context) {
        this.context = context;
    }

    public ThemeMaterialDialogBuilder title(CharSequence title) { this.title = title; return this; }
    public ThemeMaterialDialogBuilder title(int resId) { return title(context.getText(resId)); }
    public ThemeMaterialDialogBuilder content(CharSequence content) { this.content = content; return this; }
    public ThemeMaterialDialogBuilder content(int resId) { return content(context.getText(resId)); }
    public ThemeMaterialDialogBuilder positiveText(CharSequence text) { positiveText = text; return this; }
    public ThemeMaterialDialogBuilder positiveText(int resId) { return positiveText(context.getText(resId)); }
    public ThemeMaterialDialogBuilder negativeText(CharSequence text) { negativeText = text; return this; }
    public ThemeMaterialDialogBuilder negativeText(int resId) { return negativeText(context.getText(resId)); }
    public ThemeMaterialDialogBuilder negativeColor(int color) { negativeColor = color; return this; }
    /**
     * The list is copied into an array here, so later changes to the list do not reach the dialog.
     */
    public ThemeMaterialDialogBuilder items(List<? extends CharSequence> items) { this.items = items.toArray(new CharSequence[0]); return this; }
    public ThemeMaterialDialogBuilder items(CharSequence... items) { this.items = items; return this; }
    public ThemeMaterialDialogBuilder itemsCallback(ListCallback callback) { itemsCallback = callback; return this; }
    public ThemeMaterialDialogBuilder onPositive(SingleButtonCallback callback) { onPositive = callback; return this; }
    public ThemeMaterialDialogBuilder onNegative(SingleButtonCallback callback) { onNegative = callback; return this; }
    public ThemeMaterialDialogBuilder canceledOnTouchOutside(boolean cancel) { canceledOnTouchOutside = cancel; return this; }

    public Dialog build() {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (title != null) b.setTitle(title);
        if (content != null) b.setMessage(content);
        // This one-slot array lets the click lambdas, made before the dialog exists, reach it once
        // create has run.
        final AlertDialog[] holder = new AlertDialog[1];
        if (items != null) {
            b.setItems(items, (d, which) -> {
                // A selection with no callback set does nothing in this lambda.
                if (itemsCallback != null) itemsCallback.onSelection(holder[0], null, which, items[which]);
            });
        }
        if (positiveText != null) b.setPositiveButton(positiveText, (d, which) -> {
            if (onPositive != null) onPositive.onClick(holder[0], which);
        });
        if (negativeText != null) b.setNegativeButton(negativeText, (d, which) -> {
            if (onNegative != null) onNegative.onClick(holder[0], which);
        });
        AlertDialog dialog = b.create();
        // Filled right after create and before any show, so no click can find the slot empty.
        holder[0] = dialog;
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (negativeColor != null) {
            // The button views exist only once the dialog is shown, so the colour is applied in
            // the show listener.
            dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(negativeColor));
        }
        return dialog;
    }

    public Dialog show() {
        Dialog dialog = build();
        dialog.show();
        return dialog;
    }
}
