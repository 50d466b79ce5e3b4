/*
 * Holds one LiveData that pairs a QA tab status with a string map; subscribe does nothing.
 */
package com.baijiayun.live.ui

import androidx.lifecycle.MutableLiveData

import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class CommonViewModel : BaseViewModel() {
    val action2SaveQuestion = MutableLiveData<Pair<RouterViewModel.QATabStatus, Map<String, String>>>()

    override fun subscribe() {

    }
}
