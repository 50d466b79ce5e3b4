/*
 * Holds a chat image flagged as GIF or not, with either raw bitmap bytes or a GIF source string;
 * each constructor fills only one source, so the other stays null or empty until its setter runs.
 */
package com.baijiayun.liveuibase.widgets.chat

class ChatImgSaveModel  {
    private var isGif = false
    private var gifSrc = ""
    private var bitmapSrc: ByteArray? = null

    constructor(isGif: Boolean, bitmapSrc: ByteArray?) {
        this.isGif = isGif
        this.bitmapSrc = bitmapSrc
    }

    constructor(isGif: Boolean, gifSrc: String) {
        this.isGif = isGif
        this.gifSrc = gifSrc
    }

    fun getBitmapSrc(): ByteArray? {
        return bitmapSrc
    }

    fun getGifSrc(): String {
        return gifSrc
    }

    fun isGif(): Boolean {
        return isGif
    }

    fun setBitmapSrc(bitmapSrc: ByteArray?) {
        this.bitmapSrc = bitmapSrc
    }

    fun setGif(gif: Boolean) {
        isGif = gif
    }

    fun setGifSrc(gifSrc: String) {
        this.gifSrc = gifSrc
    }
}
