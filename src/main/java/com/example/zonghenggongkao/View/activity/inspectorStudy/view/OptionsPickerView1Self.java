/*
 * Builds a preconfigured picker. The builder creates one picker instance in its constructor, and
 * each setter writes straight into that instance's inherited fields and returns the builder for
 * chaining. build() hands back that same instance. A setter called after build() therefore still
 * writes into the returned picker, because both refer to one object.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.view;

import android.content.Context;

import com.example.zonghenggongkao.Utils.pickerview.view.OptionsPickerView;

/**
 * 督学页的选择器：与 OptionsPickerView 相同，另可设副标题、标题颜色、
 * 选中项文字颜色与大小，以及点外部是否关闭。
 */
public class OptionsPickerView1Self extends OptionsPickerView {

    /**
     * Private, so the picker can only be created through OptionsPickerBuilder.
     */
    private OptionsPickerView1Self(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }

    public static class OptionsPickerBuilder {
        /**
         * The single picker that every setter edits and build() returns; it is final, so calling
         * build() twice yields the same object.
         */
        private final OptionsPickerView1Self pickerView;

        public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
            pickerView = new OptionsPickerView1Self(context, listener);
        }

        public OptionsPickerBuilder setTitleText(String text) {
            pickerView.titleText = text;
            return this;
        }

        public OptionsPickerBuilder setSubTitleText(String text) {
            pickerView.subTitleText = text;
            return this;
        }

        public OptionsPickerBuilder setTitleColor(int color) {
            pickerView.titleColor = color;
            return this;
        }

        public OptionsPickerBuilder setTextColorCenter(int color) {
            pickerView.textColorCenter = color;
            return this;
        }

        /** 选项文字大小（sp） */
        public OptionsPickerBuilder setContentTextSize(int size) {
            pickerView.contentTextSize = size;
            return this;
        }

        public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
            pickerView.outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView1Self build() {
            return pickerView;
        }
    }
}
