package com.baijiayun.liveuibase.error

import androidx.lifecycle.ViewModel

/** What the pad error screen shows: a title, the error text, and whether the only way on is to leave. */
class ErrorFragmentModel : ViewModel() {
    var title: String = ""
    var content: String = ""
    private var showFinish = false

    fun init(title: String, content: String, showFinish: Boolean) {
        this.title = title
        this.content = content
        this.showFinish = showFinish
    }

    fun showFinish(): Boolean = showFinish
}
