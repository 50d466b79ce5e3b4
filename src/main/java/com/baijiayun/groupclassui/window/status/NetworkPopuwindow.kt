/*
 * Popup window that shows network diagnostics: the device brand, model and IP address, plus audio
 * and video bitrates and packet loss rates for uplink and downlink. During construction it creates
 * its own StatusBarPresenter, gives it the router and subscribes it. The presenter then pushes
 * figures through the StatusBarContract.View callbacks. Each of those callbacks writes a value
 * into the lazily inflated container and tints the matching icon by quality. Callbacks that only
 * matter to a status bar (class name, time, reset text, worst quality) do nothing here. onDestroy
 * must run so that the presenter is destroyed and stops sending updates.
 */
package com.baijiayun.groupclassui.window.status

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.liveuibase.utils.NetworkUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow

import java.util.Locale

class NetworkPopuwindow(
    context: Context?,
    router: IRouter
) : BaseAutoArrangePopupWindow(context), StatusBarContract.View {

    /**
     * Built lazily but first touched in initView, so it exists from construction on, with this
     * popup as its view.
     */
    private val presenter by lazy {
        StatusBarPresenter(this, context)
    }

    /**
     * Inflated on first access, without a parent; every callback looks up its child views by id on
     * each call.
     */
    private val container by lazy {
        View.inflate(context, R.layout.bjy_group_window_network, null)
    }

    /**
     * Runs after the base constructor, so the context that initView uses is already available.
     */
    init {
        initView(router)
    }

    @SuppressLint("SetTextI18n")
    private fun initView(router: IRouter) {
        // The router is set before subscribe, so it is in place when the subscription starts.
        presenter.setRouter(router)
        presenter.subscribe()

        setDirectionMode(1)

        // Rounded background with the shared corner radius, a 1-pixel stroke and the theme's brand
        // container colour as its fill.
        container?.background =
            DrawableBuilder()
                .cornerRadius(
                    context.resources.getDimensionPixelSize(
                        R.dimen.bjy_base_common_bg_radius
                    )
                )
                .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke_10))
                .strokeWidth(1)
                .solidColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context,
                        R.attr.base_theme_brand_container_color
                    )
                )
                .build()

        // Device type and IP are filled once here and are never refreshed while the popup exists.
        container.findViewById<TextView>(R.id.window_network_device_type_value).text =
            "${Build.BRAND} ${Build.MODEL}"
        container.findViewById<TextView>(R.id.window_network_device_ip_value).text =
            NetworkUtils.getIPAddress(context)
        // The container is fully set up before it is handed to the base window.
        createView(container, false)
    }


    /**
     * Tints the icon by quality. Any value outside the four listed ones falls into the empty else
     * branch, so the icon keeps whatever tint it had before.
     */
    private fun updateNetworkStatusIcon(
        netWorkIcon: AppCompatImageView,
        netStatus: LPConstants.MediaNetworkQuality
    ) {
        when (netStatus) {
            LPConstants.MediaNetworkQuality.EXCELLENT -> {
                netWorkIcon.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.bjysc_net_excellent
                    )
                )
            }
            LPConstants.MediaNetworkQuality.GOOD -> {
                netWorkIcon.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.bjysc_net_good
                    )
                )
            }

            LPConstants.MediaNetworkQuality.BAD -> {
                netWorkIcon.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.bjysc_net_bad
                    )
                )
            }
            LPConstants.MediaNetworkQuality.TERRIBLE -> {
                netWorkIcon.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.bjysc_net_terrible
                    )
                )
            }
            else -> {

            }
        }
    }

    /**
     * The base teardown runs first; the presenter is destroyed after it, so no further callbacks
     * reach this view.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    /**
     * Every show request is placed relative to the anchor through the base window's direction
     * logic.
     */
    override fun show(anchor: View) {
        showWithViewOfDirection(anchor, -2)
    }

    /**
     * Status-bar text callbacks are no-ops in this popup.
     */
    override fun showClassName(className: String) {
    }

    override fun showClassTime(classTime: String) {
    }

    override fun showResetStatusBarText() {
    }

    /**
     * The popup shows each direction's quality separately, so the worst-quality update is ignored.
     */
    override fun updateWorstNetworkQuality(
        quality1: LPConstants.MediaNetworkQuality?,
        quality2: LPConstants.MediaNetworkQuality?
    ) {

    }

    /**
     * 显示上行音频码率
     */
    override fun showUpAudioBitrate(
        audioBitrate: Double,
        audioNetWorkQuality: LPConstants.MediaNetworkQuality
    ) {
        // Any value of -1 or lower means unknown: the text becomes "- -" and the icon gets the
        // unknown colour.
        if (audioBitrate <= -1) {
            container.findViewById<TextView>(R.id.window_network_audio_up_link_value).text =
                "- -"
            container.findViewById<AppCompatImageView>(R.id.window_network_audio_up_link_icon).setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.bjysc_net_unknown
                )
            )
        } else {
            // Locale.CHINA keeps the decimal point the same on any device locale; 12.3456 becomes
            // "12.35kbps".
            container.findViewById<TextView>(R.id.window_network_audio_up_link_value).text =
                "${String.format(Locale.CHINA, "%.2f", audioBitrate)}kbps"
            updateNetworkStatusIcon(
                container.findViewById(R.id.window_network_audio_up_link_icon),
                audioNetWorkQuality
            )
        }
    }

    /**
     * 显示下行音频码率
     */
    override fun showDownAudioBitrate(
        audioBitrate: Double,
        audioNetWorkQuality: LPConstants.MediaNetworkQuality
    ) {
        // Same unknown rule as the uplink: -1 or lower shows "- -" with the unknown tint.
        if (audioBitrate <= -1) {
            container.findViewById<TextView>(R.id.window_network_audio_down_link_value).text =
                "- -"
            container.findViewById<AppCompatImageView>(R.id.window_network_audio_down_link_icon).setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.bjysc_net_unknown
                )
            )
        } else {
            container.findViewById<TextView>(R.id.window_network_audio_down_link_value).text =
                "${String.format(Locale.CHINA, "%.2f", audioBitrate)}kbps"
            updateNetworkStatusIcon(
                container.findViewById(R.id.window_network_audio_down_link_icon),
                audioNetWorkQuality
            )
        }
    }

    /**
     * Nothing to prepare; views are found by id when each value arrives.
     */
    override fun initViewDataHashMap() {
    }

    /**
     * The passed presenter is ignored; the popup keeps using its own lazy presenter.
     */
    override fun setPresenter(presenter: StatusBarContract.Presenter) {
    }

    /**
     * 显示上行丢包率
     */
    @SuppressLint("SetTextI18n")
    override fun showUpLinkLossRate(
        upLossRate: Double,
        upLinkNetStatus: LPConstants.MediaNetworkQuality
    ) {
        // At or below -1, loss is treated as unknown, the same as the bitrate rows.
        if (upLossRate <= -1) {
            container.findViewById<TextView>(R.id.window_network_loss_rate_up_link_value).text =
                "- -"
            container.findViewById<AppCompatImageView>(R.id.window_network_loss_rate_up_link_icon).setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.bjysc_net_unknown
                )
            )
        } else {
            // The value is printed as given with "%" appended and no scaling: 0.5 shows as
            // "0.50%".
            container.findViewById<TextView>(R.id.window_network_loss_rate_up_link_value).text =
                "${String.format(Locale.CHINA, "%.2f", upLossRate)}%"
            updateNetworkStatusIcon(
                container.findViewById(R.id.window_network_loss_rate_up_link_icon),
                upLinkNetStatus
            )
        }
    }

    /**
     * 显示下行丢包率
     */
    @SuppressLint("SetTextI18n")
    override fun showDownLinkLossRate(
        downLossRate: Double,
        downLinkNetStatus: LPConstants.MediaNetworkQuality
    ) {
        // Downlink loss uses the same unknown threshold and formatting as the uplink row.
        if (downLossRate <= -1) {
            container.findViewById<TextView>(R.id.window_network_loss_rate_down_link_value).text =
                "- -"
            container.findViewById<AppCompatImageView>(R.id.window_network_loss_rate_down_link_icon).setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.bjysc_net_unknown
                )
            )
        } else {
            container.findViewById<TextView>(R.id.window_network_loss_rate_down_link_value).text =
                "${String.format(Locale.CHINA, "%.2f", downLossRate)}%"
            updateNetworkStatusIcon(
                container.findViewById(R.id.window_network_loss_rate_down_link_icon),
                downLinkNetStatus
            )
        }
    }

    /**
     * Video uplink follows the same scheme as audio: -1 or lower is unknown, otherwise two
     * decimals with "kbps".
     */
    override fun showUpVideoBitrate(
        videoBitrate: Double,
        videoNetWorkQuality: LPConstants.MediaNetworkQuality
    ) {
        if (videoBitrate <= -1) {
            container.findViewById<TextView>(R.id.window_network_video_up_link_value).text = "- -"
            container.findViewById<AppCompatImageView>(R.id.window_network_video_up_link_icon).setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.bjysc_net_unknown
                )
            )
        } else {
            container.findViewById<TextView>(R.id.window_network_video_up_link_value).text =
                "${String.format(Locale.CHINA, "%.2f", videoBitrate)}kbps"
            updateNetworkStatusIcon(
                container.findViewById(R.id.window_network_video_up_link_icon),
                videoNetWorkQuality
            )
        }
    }

    /**
     * Video downlink follows the same scheme, writing to its own value and icon views.
     */
    override fun showDownVideoBitrate(
        videoBitrate: Double,
        videoNetWorkQuality: LPConstants.MediaNetworkQuality
    ) {
        if (videoBitrate <= -1) {
            container.findViewById<TextView>(R.id.window_network_video_down_link_value).text =
                "- -"
            container.findViewById<AppCompatImageView>(R.id.window_network_video_down_link_icon).setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.bjysc_net_unknown
                )
            )
        } else {
            container.findViewById<TextView>(R.id.window_network_video_down_link_value).text =
                "${String.format(Locale.CHINA, "%.2f", videoBitrate)}kbps"
            updateNetworkStatusIcon(
                container.findViewById(R.id.window_network_video_down_link_icon),
                videoNetWorkQuality
            )
        }
    }
}
