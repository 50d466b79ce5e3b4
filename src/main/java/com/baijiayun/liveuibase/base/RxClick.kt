package com.baijiayun.liveuibase.base

import android.view.View
import io.reactivex.Observable

/** The view's clicks as an Observable (the click listener is set while subscribed). */
fun View.clicks(): Observable<Unit> = Observable.create { emitter ->
    setOnClickListener { emitter.onNext(Unit) }
    emitter.setCancellable { setOnClickListener(null) }
}
