package com.baijiayun.liveuibase.ppt

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.utils.enableStartClass
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/** State of the PPT menu: the raised hands (and whether they were looked at) and starting the class. */
class PPTViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {
    val handsUpList = MutableLiveData<List<IUserModel>>()
    val hasRead = MutableLiveData<Boolean>()

    override fun subscribe() {
    }

    fun canStartClass(): Boolean = enableStartClass(routerViewModel.liveRoom)

    fun startClass() {
        routerViewModel.liveRoom.requestClassStart()
        routerViewModel.isClassStarted.value = true
    }
}
