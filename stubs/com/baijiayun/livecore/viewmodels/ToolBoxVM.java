// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the room's tool box (web page sharing, roll call, PK, lottery).
// A roll call started (here or by the teacher's side, through the room) comes back to every roll-call listener of the room, which
// is told when its time is up unanswered; a lottery drawn by the teacher's side reaches the lottery observers, and a winner's name
// and mobile go back to where it was drawn.
package com.baijiayun.livecore.viewmodels;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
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
    private final PublishSubject<LPLotteryResultModel> lotteries = PublishSubject.create();
    private LotteryResultSender lotteryResultSender = (beginTime, name, mobile) -> false;   // no lottery drawn yet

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
    public void startRollCall(int time) { rollCall(time, () -> { }); }

    /** A roll call of the given seconds; an answer in time is counted and passed on to answered, else the listeners time out. */
    public void rollCall(int time, Runnable answered) {
        LPRoomRollCallResultModel result = rollCallResult = new LPRoomRollCallResultModel();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!result.ackList.isEmpty()) return;
            for (OnPhoneRollCallListener listener : new ArrayList<>(rollCallListeners)) listener.onRollCallTimeOut();
        }, time * 1000L);
        for (OnPhoneRollCallListener listener : new ArrayList<>(rollCallListeners)) {
            listener.onRollCall(time, () -> {
                if (!result.ackList.isEmpty()) return;
                LPRoomRollCallResultModel.User user = new LPRoomRollCallResultModel.User();
                user.number = user.userNumber = currentUser.getNumber();
                user.name = user.userName = currentUser.getName();
                result.ackList.add(user);
                rollCallResults.onNext(result);
                answered.run();
            });
        }
    }
    public Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult() { return rollCallResults; }

    public void requestPKVote(String userNumber) { pkVotes.add(userNumber); }
    public List<String> getPKVotes() { return pkVotes; }

    /** Where a winner's name and mobile go for the lottery that began at beginTime; whether they were kept there. */
    public interface LotteryResultSender { boolean send(long beginTime, String name, String mobile); }

    public void drawLottery(LPLotteryResultModel result, LotteryResultSender sender) {
        lotteryResultSender = sender;
        lotteries.onNext(result);
    }
    public Observable<LPLotteryResultModel> getObservableOfLottery() { return lotteries; }

    public Observable<Boolean> sendLotteryResult(long beginTime, String name, String mobile) {
        return Observable.fromCallable(() -> lotteryResultSender.send(beginTime, name, mobile)).subscribeOn(Schedulers.io());
    }
}
