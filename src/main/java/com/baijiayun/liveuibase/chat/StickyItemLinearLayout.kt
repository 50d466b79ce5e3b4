/*
 * Shows one sticky chat message: the user name, a sticky count, text or an image, and a
 * cancel-sticky button, switched between a compact collapsed form and a fuller detail form. The
 * caller attaches a listener with initListener before initValue, since the listener builds the
 * styled text and the content would otherwise be set to null. Then setCancelStickyVisibility,
 * setStickyCount and updateLayoutForDetail adjust the view. In the collapsed form, the first item
 * registers itself as a global layout listener on the content view, cuts the text to two lines
 * after layout, and then unregisters. Image items load their picture with Glide only the first
 * time the detail form is shown.
 */
package com.baijiayun.liveuibase.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baijiahulian.common.utils.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil

import kotlin.math.abs

@SuppressLint("ViewConstructor")
class StickyItemLinearLayout(context: Context, val index: Int) :
    LinearLayout(context), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Used as both the placeholder and the error image for the Glide load.
     */
    private val failedDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.live_half_transparent))

    private var currentMessage: IMessageModel ?= null

    /**
     * Set only by initValue; onGlobalLayout and updateLayoutForDetail read it, so calling either
     * before initValue throws an UninitializedPropertyAccessException.
     */
    private lateinit var detailContent: String
    /**
     * Assigned only for image items and read only when isImage is true.
     */
    private lateinit var imgUrl: String
    /**
     * Put in front of the content only in the collapsed form; its length counts toward the
     * truncation offsets in onGlobalLayout.
     */
    private val detailPrefix = "　　"
    private var count = 0

    private var stickyItemListener:StickyItemListener?=null

    var contentView: View = LayoutInflater.from(context).inflate(R.layout.bjy_chat_stick_item_layout, null)
    private val tvUserName = contentView.findViewById<TextView>(R.id.fragment_chat_sticky_user)
    private val tvCount = contentView.findViewById<TextView>(R.id.fragment_chat_sticky_count)
    private val tvContent = contentView.findViewById<TextView>(R.id.fragment_chat_sticky_content)
    private val ivImage = contentView.findViewById<ImageView>(R.id.fragment_chat_sticky_image)
    internal val tvCancelSticky = contentView.findViewById<TextView>(R.id.fragment_chat_cancel_sticky)
    private var isImage = false
    private var canCancel = false
    /**
     * Cleared as soon as the first image load is queued, so later detail switches do not load the
     * image again.
     */
    var haveNotLoadImage = true
    private val maxLine = 2
    init {
        tvContent.setOnClickListener {
            stickyItemListener?.onContentClick()
        }
        ivImage.setOnClickListener {
            stickyItemListener?.onContentClick()
        }
        tvCancelSticky.setOnClickListener {
            stickyItemListener?.onCancelSticky()
        }
        initCancelStickyColor()

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initCancelStickyColor(){
        val colorNormal = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color)
        val colorLongClick = ContextCompat.getColor(context, R.color.live_pad_red)
        var hasLongClick = false
        tvCancelSticky.setOnLongClickListener {
            hasLongClick = true
            tvCancelSticky.setTextColor(colorLongClick)
            false
        }
        var lastX = 0f
        var lastY = 0f
        tvCancelSticky.setOnTouchListener(object: OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                event ?: return false
                // DOWN returns false so the view still handles the press and can detect a long
                // press.
                if (event.action == MotionEvent.ACTION_DOWN){
                    hasLongClick = false
                    lastX = event.x
                    lastY = event.y
                    return false
                }else if(abs(event.x- lastX) > 50 || abs(event.y- lastY) > 50 || event.action == MotionEvent.ACTION_UP){
                    tvCancelSticky.setTextColor(colorNormal)
                }
                // After a long press this returns true for later events. The view then never
                // receives the UP, so the click listener and onCancelSticky do not run.
                return hasLongClick
            }
        })
    }

    private fun updateContentLinkEnable(enable: Boolean){
        // Image items have no linkable text, so they are left unchanged.
        if (isImage) return
        if (enable){
            Linkify.addLinks(tvContent, Linkify.EMAIL_ADDRESSES or Linkify.WEB_URLS)
        }else{
            tvContent.autoLinkMask = 0
        }
    }

    fun initListener(listener: StickyItemListener):StickyItemLinearLayout{
        stickyItemListener = listener
        return this
    }

    /**
     * Reward messages use onGetRewardText, other text uses onGetMixText, and images show a fixed
     * hint string while their URL is kept for later loading.
     */
    fun initValue(userName: String, message: IMessageModel, isImg: Boolean):StickyItemLinearLayout{
        tvUserName.text = userName
        currentMessage = message
        val content = if (message.messageType == LPConstants.MessageType.Image) message.url else message.content
        if (message.messageType == LPConstants.MessageType.Reward){
            tvContent.text = stickyItemListener?.onGetRewardText(message, tvContent)
            tvContent.visibility = View.VISIBLE
            detailContent = content
        }else if (!isImg) {
            tvContent.text = stickyItemListener?.onGetMixText(content, tvContent)
            tvContent.visibility = View.VISIBLE
            detailContent = content
        }else{
            detailContent = context.getString(R.string.live_chat_sticky_click_watch_pic)
            tvContent.text = detailContent
            imgUrl = content
        }
        // Must be assigned before the next line, because updateContentLinkEnable checks isImage.
        isImage = isImg
        updateContentLinkEnable(true)
        return this
    }

    /**
     * Removes the pending layout callback so it cannot fire on a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        tvContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDetachedFromWindow()
    }

    /**
     * Runs once for each registration made in updateLayoutForDetail, and always unregisters at the
     * end, even when no listener is set.
     */
    override fun onGlobalLayout() {
        if (stickyItemListener != null){
            val msg: SpannableStringBuilder  = if (currentMessage?.messageType == LPConstants.MessageType.Reward){
                SpannableStringBuilder(detailPrefix).run {
                    append(stickyItemListener!!.onGetRewardText(currentMessage!!, tvContent))
                    this
                }
            }else {
                if (tvContent.lineCount > maxLine){
                    // cut the text at the end of the last allowed line and append an ellipsis
                    val str = detailPrefix + detailContent
                    // The offsets come from the text as laid out and are applied to str.
                    val lineEnd = tvContent.layout.getLineEnd(maxLine-1)
                    val lastChar = str[lineEnd-1]
                    // Example: if lineEnd is 40 and str[39] is not a newline, characters 0 to 36
                    // are kept and "..." is added, giving 40 characters. If it is a newline, only
                    // the newline is dropped.
                    val content = str.subSequence(0, lineEnd- if (lastChar != '\n') 3 else 1).toString()+"..."
                    stickyItemListener!!.onGetMixText(content, tvContent)
                }else{
                    stickyItemListener!!.onGetMixText(detailPrefix + detailContent, tvContent)
                }
            }
            tvContent.text = msg
        }
        tvContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    fun setCancelStickyVisibility(visible: Boolean):StickyItemLinearLayout{
        canCancel = visible
        tvCancelSticky.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setStickyCount(count:Int){
        this.count = count
        // A count of 1 or less hides the badge, but the text is still updated.
        tvCount.visibility = if (count > 1) View.VISIBLE else View.GONE
        tvCount.text = StringUtils.toString(count)
    }

    fun updateLayoutForDetail(isDetail: Boolean){
        // Items other than the first are hidden in the collapsed form.
        contentView.visibility = if (isDetail || this.index == 0) View.VISIBLE else View.GONE
        if (isImage){
            tvContent.visibility = if (isDetail) View.GONE else View.VISIBLE
            ivImage.visibility = if (isDetail) View.VISIBLE else View.GONE
            if (isDetail && haveNotLoadImage){
                // The Glide load is deferred through post, while the flag is cleared right away so
                // that repeated calls queue only one load.
                ivImage.post {
                    val options: RequestOptions = RequestOptions().placeholder(failedDrawable).error(failedDrawable)
                    Glide.with(context).asBitmap().load(imgUrl).apply(options).into(ivImage)
                }
                haveNotLoadImage = false
            }
        }
        // Only the first item changes its header, text, background and padding.
        if (this.index != 0){
            return
        }
        tvUserName.visibility = if (isDetail) View.VISIBLE else View.GONE
        tvCancelSticky.visibility = if (isDetail && canCancel) View.VISIBLE else View.GONE
        // currentMessage!! requires that initValue has already run.
        tvContent.text = if (currentMessage!!.messageType == LPConstants.MessageType.Reward) stickyItemListener?.onGetRewardText(currentMessage!!, tvContent)
        else {
            stickyItemListener?.onGetMixText(if (isDetail) detailContent else  detailPrefix + detailContent, tvContent)
        }
        tvContent.background = if (isDetail) ContextCompat.getDrawable(context, R.drawable.item_pad_chat_text_gray_bg) else null
        // The padding is 8 dp in the detail form and 2 dp in the collapsed form.
        DisplayUtils.dip2px(context, if (isDetail) 8f else 2f).apply {
            tvContent.setPadding(this, this, this, this)
        }
        if (!isDetail){
            // Schedules the two-line truncation for after the next layout.
            tvContent.viewTreeObserver.addOnGlobalLayoutListener(this)
            setStickyCount(count)
        }else{
            tvCount.visibility = View.GONE
        }
        // Links are turned on only in the detail form.
        updateContentLinkEnable(isDetail)
    }
    /**
     * Callbacks for clicks and text building. The text methods return styled content for the given
     * source, and every caller here sets the result straight into the given TextView.
     */
    interface StickyItemListener {
        fun onContentClick()

        fun onCancelSticky()

        fun onGetMixText(src: CharSequence, textView: TextView):SpannableStringBuilder

        fun onGetRewardText(message: IMessageModel, textView: TextView):SpannableStringBuilder
    }
}
