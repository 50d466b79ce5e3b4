package com.example.zonghenggongkao.Utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down on the "get code" button after an SMS code was sent, then enables it again. */
public class GetCodeTimer extends CountDownTimer {
    private final TextView button;

    public GetCodeTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取验证码");
    }
}
