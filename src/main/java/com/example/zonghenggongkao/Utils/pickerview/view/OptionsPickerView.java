/*
 * On the first show, builds a bottom dialog with a cancel, title and confirm header and three
 * NumberPicker columns, then fills the columns from the lists given to setPicker. The columns are
 * linked: changing the first refills the second and third, changing the second refills the third,
 * and every refill resets that column to position 0. Style fields are read only while the dialog
 * is built, and later shows reuse the same dialog and pickers.
 */
package com.example.zonghenggongkao.Utils.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * 底部弹出的联动选择器：一到三列（NumberPicker），第二列随第一列、第三列随前两列变化。
 * 条目显示其 toString()。点“确定”关闭并回调 OnOptionsSelectListener（三列的选中位置，
 * 没有的列为 0，v 是“确定”按钮）；点“取消”只关闭。
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    protected final Context context;
    protected final OnOptionsSelectListener listener;
    protected String titleText = "";
    protected String subTitleText;
    protected int titleColor = Color.BLACK;
    protected int submitColor = Color.parseColor("#057dff");
    protected int cancelColor = Color.parseColor("#057dff");
    protected int buttonTextSize = 17;
    protected int contentTextSize = 18;
    protected int textColorCenter = Color.BLACK;
    protected boolean cyclic;
    protected boolean outSideCancelable = true;

    /**
     * options2 is indexed by the first column's position and options3 by the first two, so
     * options2 needs an entry for every item of options1 and options3 one for every pair. A null
     * list hides its column.
     */
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private NumberPicker picker1, picker2, picker3;
    private Dialog dialog;

    protected OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /**
     * setPicker must have been called with a non-null options1 first. The lists are read again on
     * every show, so new data appears with each column back at its first item.
     */
    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        fill(picker1, options1);
        refreshColumn2();
        dialog.show();
    }

    private Dialog createDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        final Dialog d = new Dialog(context);
        TextView cancel = headerButton("取消", cancelColor, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        TextView submit = headerButton("确定", submitColor, padding);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(picker1.getValue(),
                            options2 == null ? 0 : picker2.getValue(),
                            options3 == null ? 0 : picker3.getValue(), v);
                }
            }
        });
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(titleColor);
        title.setText(subTitleText == null ? titleText : titleText + "\n" + subTitleText);
        header.addView(cancel);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(submit);
        root.addView(header);

        LinearLayout columns = new LinearLayout(context);
        picker1 = newPicker(columns);
        picker2 = newPicker(columns);
        picker3 = newPicker(columns);
        // Visibility is fixed here, from whether options2 and options3 are null when the dialog is
        // first built.
        picker2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        picker3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshColumn2();
            }
        });
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshColumn3();
            }
        });
        root.addView(columns);

        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCanceledOnTouchOutside(outSideCancelable);
        Window window = d.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return d;
    }

    private TextView headerButton(String text, int color, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(buttonTextSize);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private NumberPicker newPicker(LinearLayout columns) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(cyclic);
        // NumberPicker text styling exists only from Android 10 (API 29), so earlier versions keep
        // the system look. This setTextSize takes pixels, so sp is multiplied by scaledDensity,
        // e.g. 18 sp at scaledDensity 3 gives 54 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(textColorCenter);
            picker.setTextSize(contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Always cascades into refreshColumn3, because the second column has just been reset to 0 and
     * the third column's list depends on it.
     */
    private void refreshColumn2() {
        if (options2 != null) {
            fill(picker2, options2.get(picker1.getValue()));
        }
        refreshColumn3();
    }

    private void refreshColumn3() {
        if (options3 != null) {
            fill(picker3, options3.get(picker1.getValue()).get(picker2.getValue()));
        }
    }

    private void fill(NumberPicker picker, List<?> items) {
        // An empty list still gets one blank entry so the range stays valid. For example, 0 items
        // give names [""] with range 0..0, while 3 items give range 0..2 and overwrite the blank.
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        // Displayed values are cleared first, so the old array, which may be shorter than the new
        // range, is never indexed past its end while min and max change.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
        // Changing min and max makes NumberPicker set its wrapping from the range, so the cyclic
        // choice is applied again afterwards.
        picker.setWrapSelectorWheel(cyclic);
    }

    /**
     * Writes straight into the one picker made in its constructor, so build returns that same
     * instance each time. Setter calls take effect only until that picker's dialog is first shown.
     */
    public static class Builder {
        private final OptionsPickerView pickerView;

        public Builder(Context context, OnOptionsSelectListener listener) {
            pickerView = new OptionsPickerView(context, listener);
        }

        public Builder setTitleText(String text) {
            pickerView.titleText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            pickerView.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            pickerView.cancelColor = color;
            return this;
        }

        /** 确定、取消按钮的文字大小（sp） */
        public Builder setButtonTextSize(int size) {
            pickerView.buttonTextSize = size;
            return this;
        }

        /** 是否循环滚动 */
        public Builder setCyclic(boolean cyclic) {
            pickerView.cyclic = cyclic;
            return this;
        }

        public OptionsPickerView build() {
            return pickerView;
        }
    }
}
