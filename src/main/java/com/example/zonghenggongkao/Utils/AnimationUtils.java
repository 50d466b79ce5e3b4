/*
 * Static helpers that animate a View: an alpha fade driven by AnimationState, an alias that
 * forwards to it, and a 500 ms horizontal slide built on ObjectAnimator.
 */
package com.example.zonghenggongkao.Utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtils {
    /**
     * 渐显、渐隐动画
     *
     * @param animateState 动画的状态（展示或隐藏）
     * @param duration 动画执行时间
     */
    public static void fadeView(final View v, final AnimationState animateState, long duration){
        // The fade runs from 1 to 0 by default, and STATE_SHOW turns it into 0 to 1 after making
        // the view visible. The enum has only two values, so the last branch runs only for null,
        // which sets 0 to 0.
        float startFloat = 1, endFloat = 0;
        if (animateState == AnimationState.STATE_SHOW){
            v.setVisibility(View.VISIBLE);
            startFloat = 0;
            endFloat = 1;
        }else if (animateState == AnimationState.STATE_HIDDEN){
            // 隐藏在动画结束后执行
        }else {
            startFloat = 0;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(startFloat, endFloat);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding waits until the fade ends so the view stays visible while it runs;
                // clearAnimation then removes the filled-after alpha, leaving the view's
                // visibility in control.
                if (animateState == AnimationState.STATE_HIDDEN){
                    v.setVisibility(View.INVISIBLE);
                }
                v.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.setAnimation(alphaAnimation);

        alphaAnimation.start();
    }

    // NoviceRegistrationFragment calls fadeView by this name.
    public static void animate(View v, AnimationState animateState, long duration) { fadeView(v, animateState, duration); }

    /**
     * 左右平移动画
     */
    public static void animateTranslationX(final View view, final float translationX){
        // Cancels any view Animation, such as a running fade, before sliding; ObjectAnimator given
        // one value animates translationX from its current value to the target.
        view.clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"translationX",translationX);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * 动画的状态
     */
    public enum AnimationState{
        STATE_SHOW, STATE_HIDDEN;
    }
}
