// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the room's speaker queue (who is on stage and presenting).
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.LPSpeakResponseModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class SpeakQueueVM {
    private final List<IMediaModel> speakQueue = new ArrayList<>();
    private final Set<String> horizontalMirrorModeSet = new HashSet<>();
    private final Set<String> verticalMirrorModeSet = new HashSet<>();
    private final Set<String> studentsDrawingAuthSet = new HashSet<>();
    private final LPMediaModel mixedStreamingModel = new LPMediaModel();
    private final BehaviorSubject<List<IMediaModel>> activeUsers = BehaviorSubject.createDefault(new ArrayList<>());
    private final PublishSubject<IMediaModel> mediaPublish = PublishSubject.create();
    private final BehaviorSubject<String> presenterChange = BehaviorSubject.create();
    private final PublishSubject<String> presenterIn = PublishSubject.create();
    private final PublishSubject<LPMirrorModeModel> mirrorMode = PublishSubject.create();
    private final PublishSubject<IMediaControlModel> mediaControl = PublishSubject.create();
    private final PublishSubject<LPSpeakResponseModel> speakResponse = PublishSubject.create();
    private String presenter = "";

    public List<IMediaModel> getSpeakQueueList() { return speakQueue; }
    public IMediaModel getMixedStreamingModel() { return mixedStreamingModel; }
    public Set<String> getHorizontalMirrorModeSet() { return horizontalMirrorModeSet; }
    public Set<String> getVerticalMirrorModeSet() { return verticalMirrorModeSet; }
    public Set<String> getStudentsDrawingAuthSet() { return studentsDrawingAuthSet; }
    public boolean isPresenterUser(IUserModel user) { return user != null && presenter.equals(user.getUserId()); }

    public void setPresenter(String userId) {
        presenter = userId;
        presenterChange.onNext(userId);
        presenterIn.onNext(userId);
    }

    public void publish(IMediaModel media) {
        speakQueue.add(media);
        mediaPublish.onNext(media);
        activeUsers.onNext(new ArrayList<>(speakQueue));
    }

    public void sendMirrorMode(LPMirrorModeModel model) {
        List<String> ids = new ArrayList<>();
        if (model.isToAll) {
            for (IMediaModel media : speakQueue) ids.add(media.getUser().getUserId());
        } else {
            ids.add(model.userId);
        }
        for (String id : ids) {
            if (model.horizonMirrorMode == 1) horizontalMirrorModeSet.add(id); else horizontalMirrorModeSet.remove(id);
            if (model.verticalMirrorMode == 1) verticalMirrorModeSet.add(id); else verticalMirrorModeSet.remove(id);
        }
        mirrorMode.onNext(model);
    }

    public Observable<List<IMediaModel>> getObservableOfActiveUsers() { return activeUsers; }
    public Observable<IMediaModel> getObservableOfMediaPublish() { return mediaPublish; }
    public Flowable<String> getObservableOfPresenterChange() { return presenterChange.toFlowable(BackpressureStrategy.LATEST); }
    public Observable<String> getObservableOfPresenterIn() { return presenterIn; }
    public Observable<LPMirrorModeModel> getObservableOfMirrorMode() { return mirrorMode; }
    public Observable<IMediaControlModel> getObservableOfMediaControl() { return mediaControl; }
    public Observable<LPSpeakResponseModel> getObservableOfSpeakResponse() { return speakResponse; }

    /** Answers a student's request to speak; the answer comes back through getObservableOfSpeakResponse. */
    public void agreeSpeakApply(String userId) { answerSpeakApply(true); }
    public void disagreeSpeakApply(String userId) { answerSpeakApply(false); }

    /** Takes a user off the stage. */
    public void closeOtherSpeak(String userId) {
        for (IMediaModel media : new ArrayList<>(speakQueue)) {
            if (media.getUser().getUserId().equals(userId)) speakQueue.remove(media);
        }
        activeUsers.onNext(new ArrayList<>(speakQueue));
    }

    private void answerSpeakApply(boolean agreed) {
        LPSpeakResponseModel model = new LPSpeakResponseModel();
        model.applyAgreed = agreed;
        speakResponse.onNext(model);
    }
}
