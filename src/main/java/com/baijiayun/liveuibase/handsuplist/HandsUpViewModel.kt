package com.baijiayun.liveuibase.handsuplist

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.liveuibase.base.BaseViewModel

/** The hands-up list: the students asking to speak, each agreed to or refused (and then taken off the list). */
class HandsUpViewModel(private val liveRoom: LiveRoom) : BaseViewModel() {
    val handsupList = MutableLiveData<List<IUserModel>>()

    override fun subscribe() {
    }

    fun agree(userId: String) {
        liveRoom.speakQueueVM.agreeSpeakApply(userId)
        remove(userId)
    }

    fun disagree(userId: String) {
        liveRoom.speakQueueVM.disagreeSpeakApply(userId)
        remove(userId)
    }

    private fun remove(userId: String) {
        handsupList.value = handsupList.value?.filter { it.userId != userId }
    }
}
