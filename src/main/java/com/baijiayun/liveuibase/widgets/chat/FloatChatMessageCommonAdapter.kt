/*
 * Shows live-room chat messages as a short-lived floating list in a RecyclerView, with subclasses
 * supplying the view holders, capacity, display time, background and name layout. subscribe()
 * wires three streams observed on the main thread: new messages are stamped with the local time
 * and appended, revoke events delete the matching message, and a one-second tick drops messages
 * older than the display time. Each change triggers a full notifyDataSetChanged. Binding builds a
 * spannable that starts with the colored sender name, followed by reward text, text with emoji
 * image spans, or an image loaded through Glide. unSubscribe() disposes the streams and empties
 * the list, and subscribe() calls it first.
 */
package com.baijiayun.liveuibase.widgets.chat

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.livecore.ppt.util.AliCloudImageUtil
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.livecore.utils.LimitedQueue
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.widgets.courseware.models.UploadingImageModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

abstract class FloatChatMessageCommonAdapter(val context: Context, val liveRoom: LiveRoom) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View types returned by getItemViewType; onCreateViewHolder tests only for the text value, so
     * any other type gets an image holder.
     */
    private val MESSAGE_TYPE_IMAGE = 1
    private var MESSAGE_TYPE_TEXT = 0

    /**
     * Lazy, so the abstract maxChatCount() runs on first use instead of during this constructor,
     * before a subclass has initialised its own properties.
     */
    private val messageModels: LimitedQueue<IMessageModel> by lazy { LimitedQueue(maxChatCount()) }
    private val expressions: HashMap<String, String> = hashMapOf()
    private var disposableOfReceiveMessage: Disposable? = null
    private var disposableOfMessageList: Disposable? = null
    private var disposableOfInterval: Disposable? = null
    private var disposableOfMsgRevoke: Disposable? = null

    abstract fun createTextViewHolder(parent: ViewGroup): TextViewHolder
    abstract fun createImageViewHolder(parent: ViewGroup): ImageViewHolder
    /**
     * Milliseconds a message stays listed, compared in the interval tick with the time elapsed
     * since its receipt stamp.
     */
    abstract fun setDisplayTime(): Int
    abstract fun maxChatCount(): Int
    abstract fun setItemBackground(): Drawable
    abstract fun isLineBreakAfterName(): Boolean

    abstract class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract var imageView: ImageView
        abstract var textView: TextView
    }

    init {
        // Keys keep the square brackets, so a regex match such as "[ok]" can be looked up
        // directly; the name and key forms of an expression both point to its URL.
        for (expressionBean in liveRoom.expressions) {
            expressions["[" + expressionBean.name + "]"] = expressionBean.url
            expressions["[" + expressionBean.key + "]"] = expressionBean.url
            expressions["[" + expressionBean.name + "]"] = expressionBean.url
        }
    }

    private fun replaceWithEmoji(s: String, textView: TextView): SpannableStringBuilder {
        // Matches a bracketed run of ASCII letters, digits or CJK ideographs, and tokens not in
        // the map stay plain text. For "hi[ok]" the match spans 2 to 6, and if "[ok]" is known,
        // those four characters are drawn as its image, sized by the text view's text size.
        val regex = "\\[[a-zA-Z0-9\u4e00-\u9fa5]+]"
        val p = Pattern.compile(regex)
        val m = p.matcher(s)
        val spannableStringBuilder = SpannableStringBuilder(s)
        while (m.find()) {
            val expressionStr = m.group()
            if (expressions.containsKey(expressionStr)) {
                val drawable: Drawable = URLImageParser(textView, textView.textSize).getDrawable(expressions[expressionStr])
                spannableStringBuilder.setSpan(CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                        m.start(),
                        m.end(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableStringBuilder.removeSpan(expressionStr)
            }
        }
        return spannableStringBuilder
    }

    private fun getRewardText(message: IMessageModel, textView: TextView): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        val giftPrefix = context.resources.getString(R.string.bjy_base_floating_chat_reward_gift_prefix)
        val cashPrefix = context.resources.getString(R.string.bjy_base_floating_chat_reward_cash_prefix)
        val cashSuffix = context.resources.getString(R.string.bjy_base_floating_chat_reward_cash_suffix)
        // An empty gift name means a cash reward; otherwise the reward is a gift.
        if (TextUtils.isEmpty(message.data.giftName)) {
            // 现金打赏
            spannable.append(cashPrefix).append(" ").append("￥").append(message.data.price).append(" ").append(cashSuffix)
            // Bolds the currency sign and the price: with a 3-character prefix and price "50", the
            // text is prefix, space, "￥50", so the span runs from 4 to 7.
            spannable.setSpan(StyleSpan(Typeface.BOLD), cashPrefix.length + 1, cashPrefix.length + message.data.price.length + 2,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            // 礼物打赏
            spannable.append(giftPrefix).append(message.data.giftName)
            // Bolds only the gift name, which starts right after the prefix.
            spannable.setSpan(StyleSpan(Typeface.BOLD), giftPrefix.length, giftPrefix.length + message.data.giftName.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            spannable.append(" ").append(cashSuffix)
            val drawable = URLImageParser(textView, textView.textSize).getDrawable(message.data.giftImg)
            // Covers exactly the suffix characters after the space, so the suffix is drawn as the
            // gift image: with prefix length 4, name "Rose" and a 2-character suffix, the span
            // runs from 9 to 11.
            spannable.setSpan(CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), (giftPrefix.length + message.data.giftName.length + 1),
                    (giftPrefix.length + message.data.giftName.length + cashSuffix.length + 1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            spannable.removeSpan(cashSuffix)
        }
        return spannable
    }

    open fun setItemViewClickListener(itemView: View) {}

    override fun getItemCount(): Int {
        return messageModels.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only Image messages get the image layout; rewards and all other types are bound as text.
        return if (messageModels[position].messageType == LPConstants.MessageType.Image) MESSAGE_TYPE_IMAGE else MESSAGE_TYPE_TEXT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messageModels[position]
        val background: Drawable = setItemBackground()

        val spannable = SpannableStringBuilder()
        // The name plus its colon is the range later colored with the theme product color, from 0
        // to name length + 1.
        spannable.append(message.from.name).append(":")
        if (isLineBreakAfterName())
            spannable.append("\n")
        holder.itemView.let { setItemViewClickListener(it) }
        if (holder is TextViewHolder) {
            if (message.messageType == LPConstants.MessageType.Reward) {
                spannable.append(getRewardText(message, holder.textView))
            } else {
                val msg: String = message.content
                spannable.append(replaceWithEmoji(msg, holder.textView))
            }

            spannable.setSpan(ForegroundColorSpan(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)), 0, message.from.name.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            holder.textView.text = spannable
            holder.textView.background = background
        } else {
            // Non-text view types always get an ImageViewHolder from onCreateViewHolder, so this
            // cast holds.
            holder as ImageViewHolder
            spannable.setSpan(ForegroundColorSpan(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)), 0, message.from.name.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            holder.textView.text = spannable
            // An uploading image's url is read as a local file path here.
            if (message is UploadingImageModel) {
                val opts = BitmapFactory.Options()
                // Reads only the file's dimensions, without decoding pixels. The width and height
                // go with 100dp and 50dp limits to ChatImageUtil.calculateImageSize, and the array
                // is then used as the Glide override size.
                opts.inJustDecodeBounds = true
                BitmapFactory.decodeFile(message.url, opts)
                val size = intArrayOf(opts.outWidth, opts.outHeight)
                ChatImageUtil.calculateImageSize(size, DisplayUtils.dip2px(context, 100f), DisplayUtils.dip2px(context, 50f))

                Glide.with(context).load(message.url)
                        .apply(RequestOptions().override(size[0], size[1]).transform(RoundedCorners(DisplayUtils.dip2px(context, 10f))))
                        .into(holder.imageView)
            } else {
                // GIFs load as animations with the decoded resource cached on disk and no rounded
                // corners. Other images load as bitmaps with 10dp rounded corners, from the URL
                // that AliCloudImageUtil.getScaledUrl builds for 300 by 300.
                if (message.url.endsWith(".gif")) {
                    Glide.with(context)
                            .asGif()
                            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                            .load(message.url)
                            .into(holder.imageView)
                } else {
                    Glide.with(context)
                            .asBitmap()
                            .apply(RequestOptions().transform(RoundedCorners(DisplayUtils.dip2px(context, 10f))))
                            .load(AliCloudImageUtil.getScaledUrl(message.url, "m_mfit", 300, 300))
                            .into(holder.imageView)
                }
            }
            holder.itemView.background = background
            holder.itemView.let { setItemViewClickListener(it)}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MESSAGE_TYPE_TEXT) {
          createTextViewHolder(parent)
        } else {
            createImageViewHolder(parent)
        }
    }


    fun subscribe() {
        // Disposes earlier subscriptions and clears the list first, so calling subscribe twice
        // never doubles the streams.
        unSubscribe()
        disposableOfReceiveMessage = liveRoom.chatVM.observableOfReceiveMessage
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { textMessageModel ->
                                textMessageModel.time.time = System.currentTimeMillis()
                                messageModels.add(textMessageModel)
                                notifyDataSetChanged()
                            }
        disposableOfMsgRevoke = liveRoom.chatVM.observableOfMsgRevoke
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Stays true while no message matches. Only the first message with the revoked
                    // id is removed, and the list redraws only if one was.
                    var remove = true
                    val iterator = messageModels.iterator()
                    while (iterator.hasNext()){
                        val msg = iterator.next()
                        if (it.messageId == msg.id) {
                            iterator.remove()
                            remove = false
                            break
                        }
                    }
                    if (!remove)
                        notifyDataSetChanged()
                }
        // Ticks every second. Observing on the main thread keeps list changes on the same thread
        // as the other subscriptions and binding, and the filter skips ticks while the list is
        // empty.
        disposableOfInterval = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { messageModels.size > 0 }
                .subscribe {
                    var remove = false
                    val iterator = messageModels.iterator()
                    while (iterator.hasNext()){
                        val msg = iterator.next()
                        // Example: with a 5000 ms display time, a message stamped at 0 is removed
                        // by the first tick at or after 5000 ms, so it can stay up to about a
                        // second longer.
                        if (System.currentTimeMillis() - msg.time.time >= setDisplayTime()) {
                            iterator.remove()
                            remove = true
                        }
                }
                    if (remove){
                        notifyDataSetChanged()
                    }
                }
    }

    fun unSubscribe() {
        LPRxUtils.dispose(disposableOfReceiveMessage)
        LPRxUtils.dispose(disposableOfMessageList)
        LPRxUtils.dispose(disposableOfInterval)
        LPRxUtils.dispose(disposableOfMsgRevoke)
        // Clearing here means a later subscribe() starts with an empty list and no leftover expiry
        // checks.
        messageModels.clear()
        notifyDataSetChanged()
        disposableOfMessageList = null
    }

    abstract class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract var textView: TextView
    }

}
