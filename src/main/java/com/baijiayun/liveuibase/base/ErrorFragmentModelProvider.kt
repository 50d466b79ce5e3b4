/*
 * A no-argument factory that constructs a new ErrorFragmentModel whenever it is invoked.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.error.ErrorFragmentModel
import kotlin.jvm.functions.Function0

internal object ErrorFragmentModelProvider: Function0<ErrorFragmentModel> {
    override fun invoke(): ErrorFragmentModel {
        return ErrorFragmentModel()
    }
}
