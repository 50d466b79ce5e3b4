// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the room's tool box (web page sharing, roll call, PK, lottery).
// A roll call started comes back to every roll-call listener of the room.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class ToolBoxVM {
    private final LPUserModel currentUser;
    private LPWebPageInfoModel webPageInfo = new LPWebPageInfoModel();
    private final PublishSubject<LPWebPageInfoModel> webPageInfos = PublishSubject.create();
    private final List<OnPhoneRollCallListener> rollCallListeners = new ArrayList<>();
    private final BehaviorSubject<LPRoomRollCallResultModel> rollCallResults = BehaviorSubject.create();
    private LPRoomRollCallResultModel rollCallResult;
    private final List<String> pkVotes = new ArrayList<>();

    public ToolBoxVM(LPUserModel currentUser) { this.currentUser = currentUser; }

    public LPWebPageInfoModel getWebPageInfo() { return webPageInfo; }
    public void requestOpenWebPage(LPWebPageInfoModel model) {
        webPageInfo = model;
        webPageInfos.onNext(model);
    }
    public Observable<LPWebPageInfoModel> getObservableOfWebPageInfo() { return webPageInfos; }

    public boolean enableAssistantRollCall() { return true; }

    public void addOnPhoneRollCallListener(OnPhoneRollCallListener listener) { rollCallListeners.add(listener); }
    public void removeOnPhoneRollCallListener(OnPhoneRollCallListener listener) { rollCallListeners.remove(listener); }

    /** Starts a roll call of the given seconds; every listener (the student side) is asked to answer. */
    public void startRollCall(int time) {
        rollCallResult = new LPRoomRollCallResultModel();
        for (OnPhoneRollCallListener listener : new ArrayList<>(rollCallListeners)) {
            listener.onRollCall(time, () -> {
                LPRoomRollCallResultModel.User user = new LPRoomRollCallResultModel.User();
                user.number = user.userNumber = currentUser.getNumber();
                user.name = user.userName = currentUser.getName();
                rollCallResult.ackList.add(user);
                rollCallResults.onNext(rollCallResult);
            });
        }
    }
    public Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult() { return rollCallResults; }

    public void requestPKVote(String userNumber) { pkVotes.add(userNumber); }
    public List<String> getPKVotes() { return pkVotes; }

    public Observable<Boolean> sendLotteryResult(long beginTime, String name, String mobile) { return Observable.just(true); }
}
