/*
 * Base for view models that gather RxJava subscriptions in one CompositeDisposable, which is
 * disposed when the ViewModel is cleared. DisposingObserver adds each subscription there on
 * subscribe, so subclasses overriding onSubscribe must call super to keep it tied to this
 * lifecycle.
 */
package com.baijiayun.liveuibase.base

import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 所有 ViewModel 的基类，方便组装 Rxjava订阅列表
 */
abstract class BaseViewModel : ViewModel() {
    protected val compositeDisposable = CompositeDisposable()
    val showToastMessage = MutableLiveData<Int>()

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    abstract inner class DisposingObserver<T : Any> : Observer<T> {
        @CallSuper
        override fun onSubscribe(d: Disposable) {
            compositeDisposable.add(d)
        }

        override fun onError(e: Throwable) {
            // By default errors are only printed; subclasses override onError to react.
            e.printStackTrace()
        }

        override fun onComplete() {

        }

    }

    /**
     * 执行订阅
     */
    abstract fun subscribe()
}
