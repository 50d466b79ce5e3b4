/*
 * One instance is shared by the parts of the room screen. A part posts to a LiveData field to
 * request an action or announce a change, and the other parts observe that field, so the parts
 * never hold references to each other. The plain vars carry state that is read directly. LiveData
 * hands its latest value to every newly active observer, so a part that starts observing late also
 * receives the last value posted.
 */
package com.baijiayun.liveuibase.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.listener.OnPhoneRollCallListener
import com.baijiayun.livecore.models.LPAwardUserInfo
import com.baijiayun.livecore.models.LPInteractionAwardModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.liveuibase.ppt.popupwindow.OnShapeChangeModel
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData

/**
 * The room screen's shared state: the live room, and the LiveData its parts (fragments, windows,
 * speaker items, popups) post to and observe.
 */
class RouterViewModel : ViewModel() {
    /** Q&A tab states. */
    enum class QATabStatus { AllStatus, ToAnswer, ToPublish, Published }

    /**
     * Must be assigned before any part reads it; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var liveRoom: LiveRoom
    var isInPiP = false
    var isLiveEE = false

    /**
     * A plain mutable map that is filled and read directly by whoever holds the model; no observer
     * is notified when it changes.
     */
    val awardRecord: MutableMap<String, LPAwardUserInfo> = HashMap()

    val isClassStarted = MutableLiveData<Boolean>()
    val pptViewData = MutableLiveData<PPTView>()
    val drawColorChange = MutableLiveData<ColorSelectData>()
    val drawWidthChange = MutableLiveData<WidthSelectData>()
    val drawGraphChange = MutableLiveData<OnShapeChangeModel>()
    val drawTextSizeChange = MutableLiveData<Int>()

    /**
     * The Boolean and the item it applies to travel in one value, so observers receive both
     * together.
     */
    val switch2FullScreen = MutableLiveData<Pair<Boolean, Switchable>>()
    val switch2MainVideo = MutableLiveData<Switchable>()
    val switch2MaxScreen = MutableLiveData<Switchable>()
    val switch2SpeakList = MutableLiveData<Switchable>()
    /**
     * Plain fields rather than LiveData, so changing them notifies no one.
     */
    var mainScreenItem: Switchable? = null
    var maxScreenItem: Switchable? = null

    val notifyRemotePlayableChanged = MutableLiveData<IMediaModel>()
    val notifyPresenterChange = MutableLiveData<Pair<String, IMediaModel>>()
    val actionPresenterIn = MutableLiveData<String>()
    val actionRequestActiveUser = MutableLiveData<Unit>()
    val notifyAward = MutableLiveData<LPInteractionAwardModel>()

    /**
     * The Int travels with the roll call in a single Pair.
     */
    val showRollCall = MutableLiveData<Pair<Int, OnPhoneRollCallListener.RollCall>>()
    val dismissRollCall = MutableLiveData<Boolean>()
    val actionDismissLottery = MutableLiveData<Unit>()
    val actionCloseWebpage = MutableLiveData<String>()
    val screenShareEndBackstage = MutableLiveData<Unit>()
    val actionNavigateToMain = MutableLiveData<Boolean>()
    val actionShowBleDialog = MutableLiveData<Unit>()

    /**
     * Returns null until a PPTView has been posted.
     */
    fun getPPTView(): PPTView? = pptViewData.value
}
