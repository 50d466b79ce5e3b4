/*
 * Holds the handling choice and texts for the error panel. init always replaces handlerWay and
 * content, but an empty label keeps the default button text.
 */
package com.baijiayun.liveuibase.ascamera.error

import androidx.lifecycle.ViewModel

class ErrorViewModel : ViewModel() {
    var handlerWay : ErrorFragment.ErrorType = ErrorFragment.ErrorType.ERROR_HANDLE_CONFILICT
    var positiveText = "继续连接"
    var negativeText = "退出"
    /**
     * Reading content before init throws, because it has no default.
     */
    lateinit var content : String


    fun init(handlerWay : ErrorFragment.ErrorType, content: String="" ,positiveText : String="", negativeText:String=""){
        this.handlerWay = handlerWay
        this.content = content

        if(positiveText.isNotEmpty()){
            this.positiveText = positiveText
        }
        if(negativeText.isNotEmpty()){
            this.negativeText = negativeText
        }

    }
}
