/*
 * Returns a fresh CustomWebPageDialogFragment on every invoke, serving as a no-argument factory
 * function.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.toolbox.custom_webpage.CustomWebPageDialogFragment
import kotlin.jvm.functions.Function0

internal object CustomWebPageDialogFragmentProvider: Function0<CustomWebPageDialogFragment> {
    override fun invoke(): CustomWebPageDialogFragment = CustomWebPageDialogFragment()
}
