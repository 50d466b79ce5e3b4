/*
 * Counts down whole seconds on the view's own message queue. start posts tick one second ahead,
 * and each tick decrements remainSeconds and redraws. The tick reposts itself until the count
 * reaches 0, where it calls the listener once instead.
 */
package com.example.zonghenggongkao.Utils.utilView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 倒计时文字：initTime 设定剩余秒数，start 后每秒减一并按格式（如 "HH:mm:ss"、"mm:ss"）显示，
 * 到 0 时停止并回调 OnTimeCompleteListener。
 */
public class Anticlockwise extends AppCompatTextView {

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    private long remainSeconds;
    private String format = "HH:mm:ss";
    private OnTimeCompleteListener completeListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // If the count starts at 0, the first tick leaves it at 0 and reports completion one
            // second after start.
            if (remainSeconds > 0) {
                remainSeconds--;
            }
            updateText();
            if (remainSeconds <= 0) {
                if (completeListener != null) {
                    completeListener.onTimeComplete();
                }
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFormt(String format) {
        this.format = format;
        updateText();
    }

    public void initTime(long seconds) {
        remainSeconds = seconds;
        updateText();
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.completeListener = listener;
    }

    public void start() {
        // Removing the pending tick first makes a second start restart the one-second wait instead
        // of running two countdowns at double speed.
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void updateText() {
        boolean withHours = format.contains("HH");
        // Without HH, the minutes carry the whole count. For example, 3725 seconds shows as
        // 01:02:05 with HH:mm:ss but as 62:05 with mm:ss.
        long minutes = withHours ? remainSeconds % 3600 / 60 : remainSeconds / 60;
        setText(format.replace("HH", twoDigits(remainSeconds / 3600))
                .replace("mm", twoDigits(minutes))
                .replace("ss", twoDigits(remainSeconds % 60)));
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
