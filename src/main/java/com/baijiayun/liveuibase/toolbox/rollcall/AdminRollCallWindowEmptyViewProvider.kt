/*
 * Builds a fresh placeholder on each call for an admin roll call window with nothing to list: an
 * empty-state picture above a "no data" caption, centred as a pair in a ConstraintLayout. The
 * class is a plain function object, so the window can hold it as a () -> ConstraintLayout and call
 * it whenever it needs a new view.
 */
package com.baijiayun.liveuibase.toolbox.rollcall

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ThemeDataUtil

internal class AdminRollCallWindowEmptyViewProvider(private val context: Context, private val window: AdminRollCallWindow) : () -> ConstraintLayout {
    override fun invoke(): ConstraintLayout = ConstraintLayout(context).apply {

        val imageView = ImageView(context).apply {
            // Ids are generated before any layout params are built, because the constraints below
            // refer to each view by its id.
            id = View.generateViewId()
            setImageResource(R.drawable.base_ic_rollcall_empty)
        }

        val textView = TextView(context).apply {
            id = View.generateViewId()
            // The caption comes from the window's resources, and its colour from the context's
            // theme.
            text = window.getString(R.string.base_live_no_data)
            setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color))
        }


        val imageLayoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToTop = textView.id
            // The two cross links (image bottom to text top, text top to image bottom) form a
            // vertical chain. Its style is read from the chain head, which is the image, and
            // PACKED keeps the pair together in the middle instead of spreading it to the edges.
            verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
        }

        val textLayoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = imageView.id
        }

        addView(imageView, imageLayoutParams)
        addView(textView, textLayoutParams)
    }
}
