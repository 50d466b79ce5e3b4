/*
 * Fluent helper that points at one view under a root and applies setters to it, each returning the
 * helper so calls chain. id() moves the pointer: it first looks in a per-instance cache keyed by
 * view id and only on a miss searches the root. Every setter first checks the current view's type,
 * so a missing or mismatched view makes the whole chain do nothing instead of throwing. The cache
 * is kept until clearRefCache() is called.
 */
package com.baijiayun.liveuibase.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.liveuibase.widgets.SettingSwitch;
import com.baijiayun.liveuibase.widgets.switchCompat.MultiSwitchCompat;

/**
 * A small view query helper: {@code QueryPlus.with(root).id(R.id.x).text("a").visibility(View.GONE)}.
 * Views found by id are cached; clearRefCache() forgets them (after the root's children changed).
 */
public class QueryPlus {
    private final View root;
    /**
     * Holds only ids that were found; an id absent from the layout is never cached, so asking for
     * it again repeats the search.
     */
    private final SparseArray<View> cache = new SparseArray<>();
    /**
     * Starts as the root, so setters called before any id() act on the root itself.
     */
    private View current;

    private QueryPlus(View root) {
        this.root = root;
        this.current = root;
    }

    public static QueryPlus with(View root) {
        return new QueryPlus(root);
    }

    public QueryPlus id(int id) {
        View v = cache.get(id);
        // With a null root nothing can be found, so the current view becomes null and the
        // following setters are skipped.
        if (v == null && root != null) {
            v = root.findViewById(id);
            if (v != null) cache.put(id, v);
        }
        // Set even when null, so a failed lookup cannot leave the previous view selected and let
        // the chain change the wrong view.
        current = v;
        return this;
    }

    public void clearRefCache() {
        cache.clear();
    }

    public View view() {
        return current;
    }

    public View contentView() {
        return root;
    }

    public QueryPlus text(CharSequence text) {
        if (current instanceof TextView) ((TextView) current).setText(text);
        return this;
    }

    /**
     * setText(int) treats the number as a string resource id, not as a number to display.
     */
    public QueryPlus text(int resId) {
        if (current instanceof TextView) ((TextView) current).setText(resId);
        return this;
    }

    /** Text colour from a colour resource. */
    public QueryPlus textColor(int colorRes) {
        // The argument is resolved as a colour resource through the view's own context; pass a
        // ready colour value to setTextColor instead.
        if (current instanceof TextView) ((TextView) current).setTextColor(ContextCompat.getColor(current.getContext(), colorRes));
        return this;
    }

    /** Text colour as a colour value. */
    public QueryPlus setTextColor(int color) {
        if (current instanceof TextView) ((TextView) current).setTextColor(color);
        return this;
    }

    public QueryPlus visibility(int visibility) {
        if (current != null) current.setVisibility(visibility);
        return this;
    }

    public QueryPlus visible() {
        return visibility(View.VISIBLE);
    }

    public QueryPlus gone() {
        return visibility(View.GONE);
    }

    public QueryPlus invisible() {
        return visibility(View.INVISIBLE);
    }

    public QueryPlus enable(boolean enable) {
        if (current != null) current.setEnabled(enable);
        return this;
    }

    public QueryPlus setSelected(boolean selected) {
        if (current != null) current.setSelected(selected);
        return this;
    }

    public QueryPlus check(boolean checked) {
        // SettingSwitch is tested first, so it gets its own setChecked path even if it is also a
        // CompoundButton.
        if (current instanceof SettingSwitch) ((SettingSwitch) current).setChecked(checked);
        else if (current instanceof CompoundButton) ((CompoundButton) current).setChecked(checked);
        return this;
    }

    public QueryPlus clicked(View.OnClickListener listener) {
        if (current != null) current.setOnClickListener(listener);
        return this;
    }

    /** The listener gets position 0 when switched on and 1 when switched off. */
    public QueryPlus setOnCheckedChangeListener(MultiSwitchCompat.OnCheckedChangeListener listener) {
        // For a plain CompoundButton the boolean is turned into a position: checked gives 0 and
        // unchecked gives 1, matching the SettingSwitch form.
        if (current instanceof SettingSwitch) {
            ((SettingSwitch) current).setOnCheckedChangeListener(listener);
        } else if (current instanceof CompoundButton) {
            ((CompoundButton) current).setOnCheckedChangeListener((b, isChecked) -> listener.onCheckedChanged(b, isChecked ? 0 : 1));
        }
        return this;
    }
}
