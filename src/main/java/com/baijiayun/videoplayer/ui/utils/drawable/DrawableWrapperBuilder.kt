package com.baijiayun.videoplayer.ui.utils.drawable

import android.graphics.drawable.Drawable

/** Base of the builders of drawables that wrap another drawable (scale, ...). */
abstract class DrawableWrapperBuilder<T : DrawableWrapperBuilder<T>> {
    private var drawable: Drawable? = null

    @Suppress("UNCHECKED_CAST")
    fun drawable(drawable: Drawable): T = apply { this.drawable = drawable } as T

    protected fun getDrawable(): Drawable? = drawable

    abstract fun build(): Drawable
}
