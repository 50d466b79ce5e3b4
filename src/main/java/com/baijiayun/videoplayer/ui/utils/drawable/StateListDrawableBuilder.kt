/*
 * Builds a StateListDrawable from optional pressed, disabled and selected drawables plus a normal
 * one that defaults to transparent; each build() call makes a new drawable from the current
 * settings.
 */
package com.baijiayun.videoplayer.ui.utils.drawable

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet

class StateListDrawableBuilder {
  private var normal: Drawable = ColorDrawable(Color.TRANSPARENT)
  private var pressed: Drawable? = null
  private var selected: Drawable? = null
  private var disabled: Drawable? = null

  /**
   * StateListDrawable uses the first state set that matches, so pressed wins over disabled and
   * selected, and the wildcard normal entry must come last or it would hide every other entry;
   * null drawables add no entry.
   */
  private fun setupStateListDrawable(stateListDrawable: StateListDrawable) {
    pressed?.let {
      stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), it)
    }
    disabled?.let {
      // don't remove the '-'
      stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), it)
    }
    selected?.let {
      stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), it)
    }
    stateListDrawable.addState(StateSet.WILD_CARD, normal)
  }

  fun build(): StateListDrawable {
    return StateListDrawable().also {
      setupStateListDrawable(it)
    }
  }

  fun disabled(disabled: Drawable?) = apply {
    this.disabled = disabled
  }

  fun normal(normal: Drawable) = apply {
    this.normal = normal
  }

  fun pressed(pressed: Drawable?) = apply {
    this.pressed = pressed
  }

  fun selected(selected: Drawable?) = apply {
    this.selected = selected
  }
}
