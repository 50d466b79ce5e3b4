/*
 * Shows a gift image with a light behind it: startAnim pops the whole view in and keeps the light
 * rotating, and a runnable posted for two seconds later shrinks the view away and stops the other
 * animators. Detaching from the window cancels everything and hides the view.
 */
package com.baijiayun.videoplayer.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutAwardBinding

/**
 * 礼物展示视图，带光圈旋转和缩放动画
 */
class CustomerGiftView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  private lateinit var binding: BjyPbLayoutAwardBinding
  private var scaleOutAnimatorSet: AnimatorSet? = null
  private var scaleInAnimatorSet: AnimatorSet? = null
  private var rotationAnimator: ObjectAnimator? = null
  /**
   * Runs 2000 ms after startAnim, so the view sits at full size from about 300 ms to 2000 ms and
   * then shrinks to scale 0 over 300 ms; it stays visible at scale 0 afterwards.
   */
  private val animtorRunnable = Runnable {
    scaleOutAnimatorSet = AnimatorSet()
    val animator = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.0f)
    val animator1 = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.0f)
    scaleOutAnimatorSet?.let {
      it.duration = 300
      it.interpolator = DecelerateInterpolator()
      it.play(animator).with(animator1)
      // This also fires when a running set is cancelled, so cancelling it in cancelAnim or
      // destroyAnim stops the rotation too.
      it.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          super.onAnimationEnd(animation)
          rotationAnimator?.cancel()
          rotationAnimator = null
          scaleInAnimatorSet?.cancel()
          scaleInAnimatorSet?.removeAllListeners()
          scaleInAnimatorSet = null

        }
      })
    }

    scaleOutAnimatorSet?.start()
  }

  private var userName = ""

  init {
    LayoutInflater.from(context).inflate(R.layout.bjy_pb_layout_award, this)
    binding = BjyPbLayoutAwardBinding.bind(this)

    setWillNotDraw(false)
  }

  /**
   * Keeps listeners attached, and must run before startAnim creates new animators, or an old
   * scale-out ending later would cancel the new rotation.
   */
  private fun cancelAnim() {
    scaleOutAnimatorSet?.cancel()
    scaleInAnimatorSet?.cancel()
    rotationAnimator?.cancel()
    removeCallbacks(animtorRunnable)
  }

  private fun destroyAnim() {
    scaleOutAnimatorSet?.cancel()
    scaleOutAnimatorSet?.removeAllListeners()
    scaleOutAnimatorSet = null
    scaleInAnimatorSet?.cancel()
    scaleInAnimatorSet?.removeAllListeners()
    scaleInAnimatorSet = null
    rotationAnimator?.cancel()
    rotationAnimator?.removeAllListeners()
    rotationAnimator = null
    removeCallbacks(animtorRunnable)
    visibility = GONE
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    destroyAnim()
  }

  fun setImageResource(resId: Int) {
    binding.ivGift.setImageResource(resId)
  }

  fun setUserName(userName: String) {
    this.userName = userName
    invalidate()
  }

  fun startAnim() {
    cancelAnim()
    rotationAnimator = ObjectAnimator.ofFloat(binding.ivLight, "rotation", 0.0f, 360.0f)
    rotationAnimator?.let {
      it.duration = 2600
      it.repeatCount = ValueAnimator.INFINITE
      // The light swings 0 to 360 degrees and back, 2600 ms each way.
      it.repeatMode = ValueAnimator.REVERSE
      it.start()
    }
    scaleInAnimatorSet = AnimatorSet()
    // The keyframes share the 300 ms under decelerate easing, so the pop-in slows near full size.
    val animator = ObjectAnimator.ofFloat(this, "scaleX", 0.0f, 0.8f, 1.0f)
    val animator1 = ObjectAnimator.ofFloat(this, "scaleY", 0.0f, 0.8f, 1.0f)
    scaleInAnimatorSet?.let {
      it.duration = 300
      it.interpolator = DecelerateInterpolator()
      it.playTogether(animator, animator1)
      it.start()
    }
    postDelayed(animtorRunnable, 2000)
  }
}
