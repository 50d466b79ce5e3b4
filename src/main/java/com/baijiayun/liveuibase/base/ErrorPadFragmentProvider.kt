/*
 * A no-argument factory that returns a new ErrorPadFragment each time it is invoked.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.error.ErrorPadFragment
import kotlin.jvm.functions.Function0

internal object ErrorPadFragmentProvider: Function0<ErrorPadFragment>{
    override fun invoke(): ErrorPadFragment {
        return ErrorPadFragment()
    }
}
