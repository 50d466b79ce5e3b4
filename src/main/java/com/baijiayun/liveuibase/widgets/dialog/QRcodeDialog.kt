/*
 * A dialog fragment that shows a QR code for the string passed under the "url" argument, with a
 * close icon. The bitmap is generated on the io scheduler and set on the image view on the main
 * thread. The subscription is kept in qrCodeDispose and disposed in onDestroyView, so a late
 * result is not delivered after the view is gone. The window has a fixed size taken from dimension
 * resources and a rounded, themed background.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatImageView

import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseDialogFragment
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.zxing.ZxingUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 二维码弹窗
 */
class QRcodeDialog : BaseDialogFragment() {

    private var qrCodeDispose: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // This disposes any generation still running, so its callback cannot call requireView on a
        // destroyed view.
        LPRxUtils.dispose(qrCodeDispose)
    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
    }

    override fun getLayoutId() = R.layout.bjy_base_qrcode_dialog

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Touching outside does not dismiss the dialog; only the close icon does.
            setCanceledOnTouchOutside(false)
        }
        dialog?.window?.apply {
            // 设置弹窗圆角背景
            this.setBackgroundDrawable(DrawableBuilder().rectangle().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(this@QRcodeDialog.context,R.attr.base_theme_window_bg_color)).cornerRadius(DisplayUtils.dip2px(this@QRcodeDialog.context!!, 4F)).build())
        }
    }

    override fun hasWindowAnim() = false

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // Both dimensions are fixed resources rather than wrapping content, so the layout must fit
        // inside them.
        windowParams.width = resources.getDimensionPixelSize(R.dimen.bjy_base_zxing_qrcode_container_width)
        windowParams.height = resources.getDimensionPixelSize(R.dimen.bjy_base_zxing_qrcode_container_height)
        windowParams.gravity = Gravity.CENTER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideTitleBar()
        // Without a "url" argument, no code is generated and only the close icon is wired.
        arguments?.getString("url")?.also { url ->
            val size = view.resources.getDimensionPixelSize(R.dimen.bjy_base_ascamera_qrcode_size)
            qrCodeDispose = Observable.create<Bitmap> {
                val bitmap = ZxingUtils.generateQRCodeBitmap(url, size, size)
                // When generation returns null, nothing is emitted and the image view stays empty.
                if (bitmap != null) {
                    it.onNext(bitmap)
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                // This runs on the main thread because of observeOn, which is required for
                // touching the view.
                requireView().findViewById<AppCompatImageView>(R.id.ivQRcode).setImageBitmap(it)
            }
        }
        // 关闭
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

    }


}
