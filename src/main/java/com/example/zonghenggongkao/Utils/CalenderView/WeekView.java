/*
 * Draws a single row of seven weekday labels, each centred in an equal seventh of the view's
 * width. The constructor reads text colour, size and a dot-separated list of names from the
 * WeekView styleable, then builds the one Paint that onDraw uses. Attributes must therefore be
 * parsed before initPaint runs.
 */
package com.example.zonghenggongkao.Utils.CalenderView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.CalenderView.util.CalendarUtils;

/**
 * 周指示器
 */
public class WeekView extends View {

    private Context context;

    private String[] weekNames = {
            "", "", "", "", "", "", ""
    };

    private int textColor = Color.BLACK;
    /**
     * Taken as sp; the last step of parseAttributes turns it into pixels for the Paint.
     */
    private int textSize = 14;

    private Paint paint;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        parseAttributes(attrs);
        // Must follow parseAttributes, since the Paint copies textColor and textSize once and
        // never rereads them.
        initPaint();

        this.setBackgroundColor(context.getResources().getColor(R.color.colorFragment));
    }


    private void parseAttributes(AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeekView);
        String weekNames = null;
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            // 0: 文字颜色, 1: 文字大小, 2: 以"."分隔的周名称
            switch (attr) {
                case 0:
                    textColor = typedArray.getColor(attr, textColor);
                    break;

                case 1:
                    textSize = typedArray.getInteger(attr, textSize);
                    break;

                case 2:
                    weekNames = typedArray.getString(attr);
                    break;
            }
        }
        typedArray.recycle();
        if (!TextUtils.isEmpty(weekNames)) {
            // After splitting on literal dots the names must number exactly seven, as in
            // "a.b.c.d.e.f.g"; any other count keeps the default names.
            String[] names = weekNames.split("\\.");
            if (names.length != 7)
                return;
            System.arraycopy(names, 0, this.weekNames, 0, 7);
        }


        textSize = CalendarUtils.spToPx(context, textSize);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth(), height = getHeight();
        int perWidth = width / 7;

        for (int i = 0; i < weekNames.length; i++) {
            String week = weekNames[i];
            int w = (int) paint.measureText(week);
            // Centres the label in its column: a width of 700 gives columns of 100, and a 40-pixel
            // label in column 2 starts at 230.
            int x = perWidth * i + (perWidth - w) / 2;
            // Baseline for vertical centring: ascent is negative, so with height 100, ascent -20
            // and descent 5 the baseline is 50 + 7.5, cut to 57.
            int y = (int) (height / 2 - (paint.ascent() + paint.descent()) / 2);

            canvas.drawText(week, x, y, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);


        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Under AT_MOST limits the view takes fixed sizes of 35dp high and 300dp wide and ignores
        // the offered maximum; EXACTLY and UNSPECIFIED keep the spec's size.
        if (heightMode == MeasureSpec.AT_MOST) {
            height = CalendarUtils.dpToPx(context, 35);
        }

        if (widthMode == MeasureSpec.AT_MOST) {
            width = CalendarUtils.dpToPx(context, 300);
        }

        setMeasuredDimension(width, height);
    }

}
