/*
 * Builds a ScaleDrawable around the base builder's getDrawable(), with chainable setters for
 * gravity, width and height scale factors, and level.
 */
package com.baijiayun.videoplayer.ui.utils.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.ScaleDrawable
import android.view.Gravity

class ScaleDrawableBuilder : DrawableWrapperBuilder<ScaleDrawableBuilder>() {
  private var scaleWidth = 0F
  private var scaleHeight = 0F
  /**
   * ScaleDrawable shrinks its child more as the level falls below 10000 and draws nothing at 0, so
   * this default shows the child unshrunk.
   */
  private var level = 10000
  private var scaleGravity = Gravity.CENTER

  override fun build(): Drawable {
    return ScaleDrawable(getDrawable(), scaleGravity, scaleWidth, scaleHeight).apply {
      level = this@ScaleDrawableBuilder.level
    }
  }

  fun level(level: Int) = apply {
    this.level = level
  }

  fun scaleGravity(gravity: Int) = apply {
    this.scaleGravity = gravity
  }

  fun scaleHeight(scale: Float) = apply {
    this.scaleHeight = scale
  }

  fun scaleWidth(scale: Float) = apply {
    this.scaleWidth = scale
  }
}
