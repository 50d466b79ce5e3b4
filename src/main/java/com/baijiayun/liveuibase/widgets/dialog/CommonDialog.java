/*
 * A confirmation-style dialog configured through chained setters that store texts, colours and
 * click listeners in fields. The views are built only in onCreate, which the platform runs on
 * first show, so the setters must be called before the dialog is shown. onCreate inflates one
 * shared layout and hides whatever is unset. It uses the ChoiceMode's mode number to pick which of
 * the negative, blue positive and red positive buttons appear. Each button calls its optional
 * listener with the matching DialogInterface button constant and then dismisses the dialog.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

/**
 * 默认灰色选项，如果需要强调warning的话，则传NegativeType.Red
 */
public class CommonDialog extends BaseDialog {

    private Context context;
    private int iconDrawableId;
    private String mainDisplayText;
    private String subtitleDisplayText, negativeText;
    private String positiveText;
    private OnClickListener onNegativeClickListener, onPositiveClickListener;
    boolean showStudyReport;
    private OnClickListener onStudyReportClickListener;

    private ChoiceMode choiceMode = ChoiceMode.None;
    private NegativeType negativeType = NegativeType.Gray;
    /**
     * Read only when subtitleTextColorSet is true, so -1 here means nothing by itself and any int
     * is a valid colour once set.
     */
    private int subtitleTextColor = -1;
    private boolean subtitleTextColorSet;

    /**
     * Always uses the translucent full-screen theme; the context is kept for inflation and
     * resource lookups in onCreate.
     */
    public CommonDialog(@NonNull Context context, ChoiceMode choiceMode) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        this.choiceMode = choiceMode;
    }

    /**
     * Passes the flag to Dialog.setCancelable, which decides whether the back key cancels the
     * dialog.
     */
    public CommonDialog setCancelOnPressBack(boolean cancelOnTouchOutside) {
        super.setCancelable(cancelOnTouchOutside);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Wrapper the layout is inflated into; inflate with a parent returns that parent, so root
        // is this LinearLayout and the lookups below search inside it.
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.CENTER);
        View root = inflater.inflate(R.layout.uibase_base_dialog_layout, layout);
        ImageView icon = root.findViewById(R.id.bjysc_base_dialog_icon);
        TextView mainDisplay = root.findViewById(R.id.bjysc_base_dialog_main_display);
        TextView subtitle = root.findViewById(R.id.bjysc_base_dialog_subtitle);
        TextView negative = root.findViewById(R.id.bjysc_base_dialog_negative);
        TextView oneWayBlue = root.findViewById(R.id.bjysc_base_dialog_positive_blue);
        TextView oneWayRed = root.findViewById(R.id.bjysc_base_dialog_positive_red);
        TextView studyReport = root.findViewById(R.id.bjysc_base_dialog_show_study_report);
        // Rounded window background with a 1dp stroke, its fill taken from the current theme's
        // window colour.
        Drawable bg = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(context, 1))
                .strokeColor(ContextCompat.getColor(context, R.color.base_live_bg_stroke_10))
                .build();
        root.findViewById(R.id.bjysc_common_dialog_root_container).setBackground(bg);

        Drawable drawable = null;
        // An unresolvable resource id makes getDrawable throw; this is logged and the icon is
        // hidden, the same as for a null drawable.
        try {
            drawable = ContextCompat.getDrawable(context, iconDrawableId);
        } catch (Exception e) {
            LPLogger.e("CommonDialog", "iconDrawableId:(" + iconDrawableId + ") not found!!");
        }
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        } else {
            icon.setVisibility(View.GONE);
        }
        mainDisplay.setText(mainDisplayText);
        if (TextUtils.isEmpty(subtitleDisplayText)) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setText(subtitleDisplayText);
            subtitle.setVisibility(View.VISIBLE);
        }
        if (subtitleTextColorSet) {
            subtitle.setTextColor(subtitleTextColor);
        }
        // The negative button shows only with non-empty text and a mode that is either
        // Single_Negative or below zero. For example, Double_Red (-2) shows it, while Single_Blue
        // (1) hides it.
        if (TextUtils.isEmpty(negativeText) || (choiceMode.mode >= 0 && choiceMode != ChoiceMode.Single_Negative)) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(negativeText);
            // Gray takes the theme's dialog negative colour; Red uses the warning colour.
            int color = negativeType == NegativeType.Gray ? CommonUtils.getColorByAttributeId(context, R.attr.base_theme_dialog_negative_text_color) : getContext().getResources().getColor(R.color.base_live_warning_color);
            negative.setTextColor(color);
            negative.setOnClickListener(v -> {
                if (onNegativeClickListener != null) {
                    onNegativeClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
                this.dismiss();
            });
        }

        if (TextUtils.isEmpty(positiveText)) {
            oneWayBlue.setVisibility(View.GONE);
            oneWayRed.setVisibility(View.GONE);
        } else {
            TextView currentView = null;
            // The absolute mode value picks the positive style, so Single_Blue (1) and Double_Blue
            // (-1) both use the blue view, and the two red modes (2, -2) use the red one. None (0)
            // and Single_Negative (3) match neither, so currentView stays null and neither
            // positive view is changed here.
            if (Math.abs(choiceMode.mode) == ChoiceMode.Single_Blue.mode) {
                oneWayRed.setVisibility(View.GONE);
                currentView = oneWayBlue;
            } else if (Math.abs(choiceMode.mode) == ChoiceMode.Single_Red.mode) {
                oneWayBlue.setVisibility(View.GONE);
                currentView = oneWayRed;
            }
            if (currentView != null) {
                currentView.setVisibility(View.VISIBLE);
                currentView.setText(positiveText);
                currentView.setOnClickListener(v -> {
                    if (onPositiveClickListener != null) {
                        onPositiveClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                    }
                    this.dismiss();
                });
            }
        }
        // Unlike the other buttons, the study report view is only made visible here, never hidden.
        if (showStudyReport) {
            studyReport.setVisibility(View.VISIBLE);
            studyReport.setOnClickListener(v -> {
                if (onStudyReportClickListener != null) {
                    onStudyReportClickListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
                }
                this.dismiss();
            });
        }
        // The content is set after BaseDialog.onCreate has already added the blur view to the
        // window.
        this.setContentView(root);
    }

    public CommonDialog setDisplayMode(ChoiceMode mode) {
        this.choiceMode = mode;
        return this;
    }

    public CommonDialog setIconDrawableId(int resId) {
        this.iconDrawableId = resId;
        return this;
    }

    public CommonDialog setMainDisplayText(String text) {
        this.mainDisplayText = text;
        return this;
    }

    public CommonDialog setSubtitleDisplayText(String text) {
        this.subtitleDisplayText = text;
        return this;
    }

    public CommonDialog setNegative(String text, OnClickListener onNegativeClickListener) {
        this.negativeText = text;
        this.onNegativeClickListener = onNegativeClickListener;
        return this;
    }

    public CommonDialog setNegativeType(NegativeType negativeType) {
        this.negativeType = negativeType;
        return this;
    }

    public CommonDialog setPositive(String text, OnClickListener onPositiveClickListener) {
        this.positiveText = text;
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }

    public CommonDialog setStudyReportBtn(boolean show,OnClickListener onStudyReportClickListener) {
        this.showStudyReport = show;
        this.onStudyReportClickListener = onStudyReportClickListener;
        return this;
    }

    public CommonDialog setSubtitleTextColor(@ColorInt int color) {
        subtitleTextColor = color;
        subtitleTextColorSet = true;
        return this;
    }

    /**
     * mode encodes the buttons: 0 none, 1 and 2 a single blue or red positive, 3 a lone negative,
     * and -1 or -2 the blue or red positive paired with the negative button.
     */
    public static enum ChoiceMode {
        None(0), Single_Negative(3), Single_Blue(1), Single_Red(2), Double_Blue(-1), Double_Red(-2);
        ChoiceMode(int mode) {
            this.mode = mode;
        }

        int mode;
    }

    public enum NegativeType {
        Gray, Red
    }
}
