package com.baijiayun.liveuibase.widgets.setting.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.SeekBar

import androidx.appcompat.content.res.AppCompatResources.getDrawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar

import com.baijiayun.liveuibase.R
import com.baijiayun.videoplayer.ui.utils.drawable.StateListDrawableBuilder
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

class SettingBeautyFragment:BaseSettingFragment() {

    private var isInit = true
    private var isBeautySwitchCheck = false
    private var whitenessIcon: AppCompatImageView? = null
    private var beautyIcon: AppCompatImageView? = null
    private var beautySeekbar:AppCompatSeekBar? = null
    private var whitenessSeekbar:AppCompatSeekBar? = null
    private var beautySwitch: SettingSwitch? = null
    private var lastBeautyLevel = 0.5f
    private var lastWhitenessLevel = 0.5f

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_beauty
    }

    override fun init(savedInstanceState: Bundle?) {
        initBeautyContainer()
    }

    override fun dispose() {

    }

    private fun initBeautyContainer() {
        `$`.clearRefCache()
        val context = context?:return
        beautySwitch = `$`.id(R.id.bjy_base_setting_beauty_switch).view() as SettingSwitch?
        beautyIcon = (`$`.id(R.id.bjy_base_setting_beauty_icon).view() as AppCompatImageView?)?.apply {
            setImageDrawable(
                StateListDrawableBuilder()
                    .normal(getDrawable(context, R.drawable.bjy_base_vector_beauty_off)!!)
                    .selected(getDrawable(context, R.drawable.bjy_base_vector_beauty_on))
                    .build()
            )
        }
        whitenessIcon = (`$`.id(R.id.bjy_base_setting_whiteness_icon).view() as AppCompatImageView?)?.apply {
            setImageDrawable(
                StateListDrawableBuilder()
                    .normal(getDrawable(context, R.drawable.bjy_base_vector_whiteness_off)!!)
                    .selected(getDrawable(context, R.drawable.bjy_base_vector_whiteness_on))
                    .build()
            )
        }


        beautySeekbar = (`$`.id(R.id.bjy_base_setting_beauty_seekbar).view() as AppCompatSeekBar?)?.apply {
            thumb = getDrawable(context, R.drawable.bjy_base_seekbar_thumb)
            setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    lastBeautyLevel = 1f*seekBar.progress/seekBar.max
                    setBeautyLevel(lastBeautyLevel)
                }

            })
        }

        whitenessSeekbar = (`$`.id(R.id.bjy_base_setting_whiteness_seekbar).view() as AppCompatSeekBar?)?.apply {
            setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    lastWhitenessLevel = 1f*seekBar.progress/seekBar.max
                    setWhitenessLevel(lastWhitenessLevel)

                }

            })
        }

        if (!isVideoAttached()) {
            beautySwitch?.isChecked = false
            beautySwitch?.isEnabled = false
            updateBeautyStatus(false)
        } else {
            var beautyChecked = false
            if (isInit) {
                isBeautySwitchCheck = enableBeauty()
                beautyChecked = isBeautySwitchCheck
            }
            if (isBeautySwitchCheck) {
                beautySwitch?.isChecked = true
                updateBeautyStatus(true)
                if (isInit && beautyChecked) {
                    beautySeekbar?.progress = (lastBeautyLevel*100).toInt()
                    setBeautyLevel(lastBeautyLevel)
                    whitenessSeekbar?.progress = (lastWhitenessLevel*100).toInt()
                    setWhitenessLevel(lastWhitenessLevel)
                }else{
                    beautySeekbar?.progress = (getBeautyLevel()*100).toInt()
                    whitenessSeekbar?.progress = (getWhitenessLevel()*100).toInt()
                }
            }else{
                beautySwitch?.isChecked = false
                updateBeautyStatus(false)
            }

            isInit = false
        }
        // position 0 turns beauty on, any other position turns it off
        beautySwitch?.setOnCheckedChangeListener { compoundButton, position ->
            if (position == 0) {
                beautySeekbar?.progress = (lastBeautyLevel*100).toInt()
                setBeautyLevel(lastBeautyLevel)
                whitenessSeekbar?.progress = (lastWhitenessLevel*100).toInt()
                setWhitenessLevel(lastWhitenessLevel)
            } else {
                beautySeekbar?.progress = 0
                whitenessSeekbar?.progress = 0
                setBeautyLevel(0f)
                setWhitenessLevel(0f)
            }
            updateBeautyStatus(position == 0)
            isBeautySwitchCheck = (position == 0)
        }
    }

    private fun updateBeautyStatus(enable:Boolean)
    {
        whitenessIcon!!.isSelected = enable
        beautyIcon!!.isSelected = enable
        beautySeekbar!!.isEnabled = enable
        whitenessSeekbar!!.isEnabled = enable
        context?.let {
            if (enable){
                beautySeekbar!!.thumb = getDrawable(
                    it,
                    R.drawable.bjy_base_seekbar_thumb
                )
                whitenessSeekbar!!.thumb = getDrawable(
                    it,
                    R.drawable.bjy_base_seekbar_thumb
                )
            }else{
                beautySeekbar!!.thumb = ColorDrawable(Color.TRANSPARENT)
                whitenessSeekbar!!.thumb = ColorDrawable(Color.TRANSPARENT)
            }
        }
    }
}
