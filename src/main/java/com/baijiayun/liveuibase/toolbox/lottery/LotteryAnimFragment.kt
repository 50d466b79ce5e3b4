/*
 * Plays a three-stage egg animation as soon as the view is created. First the egg drops in from
 * above. Then it shrinks while a countdown shows 3, 2 and 1. Finally a burst image scales up and
 * fades, and the registered AnimListener is told to dismiss. Each stage is started from the end of
 * the one before: the fall animator's end callback starts the shrink set and the one-second timer,
 * and the timer's last tick starts the burst set. The animators and the timer are kept in fields
 * so that destroy, which onDestroyView calls, can stop whichever of them is running.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.utils.dp

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class LotteryAnimFragment : BasePadFragment() {
    private var fallAnim: ObjectAnimator? = null
    private var scaleAnimSet: AnimatorSet? = null
    private var timerDispose: Disposable? = null
    private var boomAnimSet: AnimatorSet? = null
    override fun getLayoutId(): Int {
        return R.layout.bjy_layout_lottery_view
    }

    private var listener: AnimListener? = null
    /**
     * These views are looked up again on every access through requireView, which throws if the
     * fragment has no view.
     */
    private val ivEgg: ImageView get() = requireView().findViewById(R.id.ivEgg)
    private val ivEggBoom: ImageView get() = requireView().findViewById(R.id.ivEggBoom)
    private val tvCountDown: TextView get() = requireView().findViewById(R.id.tvCountDown)

    override fun onDestroyView() {
        super.onDestroyView()
        destroy()
    }

    fun destroy() {
        LPRxUtils.dispose(timerDispose)
        // Listeners are removed before cancel, so cancelling the fall cannot reach onAnimationEnd
        // and start the countdown.
        fallAnim?.apply {
            removeAllListeners()
            cancel()
        }
        scaleAnimSet?.apply { cancel() }
        // Cancel runs while the listener is still attached, so a burst that is still playing still
        // hides ivEggBoom and calls onAnimDismiss.
        boomAnimSet?.apply {
            cancel()
            removeAllListeners()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startAnim()
    }

    private fun startAnim() {
        ivEgg.visibility = View.VISIBLE
        ivEgg.setImageResource(R.drawable.bjy_ic_egg_fall)
        val params = ivEgg.layoutParams as ConstraintLayout.LayoutParams
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value takes this branch; there the drop
        // spans the full screen height with a 14dp margin. Any other value uses half the height
        // and a 160dp margin, so on a 1920px-tall portrait screen the egg starts at a translation
        // of -960.
        val destY = if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            params.bottomMargin = 14f.dp.toInt()
            DisplayUtils.getScreenHeightPixels(context).toFloat()
        } else {
            params.bottomMargin = 160f.dp.toInt()
            DisplayUtils.getScreenHeightPixels(context) / 2f
        }
        // The animation runs translationY from -destY back to 0 over 400 ms, so the egg slows down
        // and stops at its laid-out position.
        fallAnim = ObjectAnimator.ofFloat(ivEgg, "translationY", -destY, 0f).apply {
            interpolator = DecelerateInterpolator()
            duration = 400
            start()
            // The listener is attached after start(), so it misses onAnimationStart, which is
            // empty anyway, but it still receives onAnimationEnd.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    ivEgg.setImageResource(R.drawable.bjy_ic_egg_countdown)
                    tvCountDown.visibility = View.VISIBLE
                    tvCountDown.text = "3"
                    // Any earlier timer is disposed here so that two countdowns never tick at the
                    // same time.
                    LPRxUtils.dispose(timerDispose)
                    val scaleXAnim = ObjectAnimator.ofFloat(ivEgg, "scaleX", 1f, 0.8f)
                    val scaleYAnim = ObjectAnimator.ofFloat(ivEgg, "scaleY", 1f, 0.8f)
                    scaleAnimSet = AnimatorSet().apply {
                        playTogether(scaleXAnim, scaleYAnim)
                        // The egg shrinks to 0.8 over 2000 ms. That ends before the burst at the
                        // third second, so the later cancel normally has nothing to stop.
                        duration = 2000
                        interpolator = LinearInterpolator()
                        start()
                    }
                    startTimer()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
        }

    }

    private fun startTimer() {
        // Counts down from 2 to 0 after the initial "3", then plays the burst animation
        timerDispose = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { l ->
                    tvCountDown.apply {
                        // The interval emits l = 0, 1, 2 at 1 s, 2 s and 3 s, which shows "2", "1"
                        // and "0". On the last tick the view is hidden in the same pass, so "0" is
                        // never seen.
                        text = "${2 - l}"
                        if (l == 2L) {
                            // Disposing inside its own subscriber stops further ticks after l
                            // reaches 2.
                            LPRxUtils.dispose(timerDispose)
                            val scaleXAnim = ObjectAnimator.ofFloat(ivEggBoom, "scaleX", 0.9f, 1f)
                            val scaleYAnim = ObjectAnimator.ofFloat(ivEggBoom, "scaleY", 0.9f, 1f)
                            val alphaAnim = ObjectAnimator.ofFloat(ivEggBoom, "alpha", 1f, 0.3f)
                            boomAnimSet = AnimatorSet().apply {
                                playTogether(scaleXAnim, scaleYAnim, alphaAnim)
                                duration = 300
                                interpolator = LinearInterpolator()
                                start()
                            }
                            ivEggBoom.visibility = View.VISIBLE
                            tvCountDown.visibility = View.INVISIBLE
                            ivEgg.visibility = View.INVISIBLE
                            scaleAnimSet?.cancel()

                            // Both the end and the cancel callbacks hide the burst and notify the
                            // listener, so dismissal also happens when destroy cuts the burst
                            // short.
                            boomAnimSet?.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator?) {

                                }

                                override fun onAnimationCancel(animation: Animator?) {
                                    ivEggBoom.visibility = View.GONE
                                    listener?.onAnimDismiss()
                                }

                                override fun onAnimationStart(animation: Animator?) {
                                }

                                override fun onAnimationEnd(animation: Animator?) {
                                    ivEggBoom.visibility = View.GONE
                                    listener?.onAnimDismiss()
                                }

                            })

                        }
                    }

                }
    }

    interface AnimListener { fun onAnimDismiss() }

    /**
     * The listener is read only when the burst finishes, so it has to be set before then to
     * receive onAnimDismiss.
     */
    fun setAnimListener(listener: AnimListener) {
        this.listener = listener
    }
}
