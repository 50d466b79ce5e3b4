/*
 * Copies the room's online-user stream into LiveData for the UI, and passes requests for more
 * users back to the room.
 */
package com.baijiayun.liveuibase.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IUserModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** The room's online users, as the room reports them. */
class OnlineUserViewModel(private val liveRoom: LiveRoom) : ViewModel() {
    val onlineUserList = MutableLiveData<List<IUserModel>>()
    /**
     * The subscription starts when the model is built and switches to the main thread, where
     * LiveData.value may be set. Each list the room emits replaces the previous one.
     */
    private val disposable: Disposable = liveRoom.onlineUserVM.observableOfOnlineUser
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { onlineUserList.value = it }

    /**
     * The next page arrives through the subscription above, not as a return value.
     */
    fun loadMore() {
        liveRoom.onlineUserVM.loadMoreUser()
    }

    override fun onCleared() {
        disposable.dispose()
    }
}
