/*
 * A custom FrameLayout that shows a lottery command in a clickable rounded bubble, with a separate
 * countdown area. Construction inflates the layout, binds it and builds the bubble background.
 * Callers then set the texts, the visibility of each container and a click listener. The listener
 * receives whatever command text is showing when the bubble is clicked.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyBaseLotteryCommandBubbleContainerBinding
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder

class LotteryCommandBubbleView : FrameLayout {

    /**
     * When null, clicks on the bubble do nothing.
     */
    private var bubbleClickListener: ((String) -> Unit)? = null

    private lateinit var binding: BjyBaseLotteryCommandBubbleContainerBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        View.inflate(context, R.layout.bjy_base_lottery_command_bubble_container, this)
        // The binding is set during construction because every setter below reads it. It binds the
        // inflated layout through its root_container view.
        binding = BjyBaseLotteryCommandBubbleContainerBinding.bind(findViewById(R.id.root_container))
        binding.commandBubbleContainer.setOnClickListener {
            // The text is read at click time, so the listener gets the latest value passed to
            // setCommandText.
            bubbleClickListener?.invoke(binding.commandTv.text.toString())
        }
        // The background fills with the theme's brand container color and uses the common corner
        // radius. It has a 1px stroke in the base stroke color.
        binding.commandBubbleContainer.background = DrawableBuilder()
            .solidColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    context,
                    R.attr.base_theme_brand_container_color
                )
            )
            .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
            .strokeWidth(1)
            .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke))
            .build()
    }

    /**
     * Passing null removes the current listener.
     */
    fun setBubbleClickListener(listener: ((command: String) -> Unit)?) {
        bubbleClickListener = listener
    }

    fun setCommandText(text: String) {
        binding.commandTv.text = text
    }

    fun setCountdownText(text: String) {
        binding.commandCountdownTv.text = text
    }

    fun setBubbleContainerVisible(visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden bubble takes no layout space.
        binding.commandBubbleContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCountdownContainerVisible(visible: Boolean) {
        // Uses GONE here too, so the countdown area is dropped from layout when hidden.
        binding.commandCountdownContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
