// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the room's online user list.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class OnlineUserVM {
    private final List<IUserModel> users = new ArrayList<>();
    private final List<IMediaModel> activeUsers = new ArrayList<>();
    private final BehaviorSubject<List<IUserModel>> onlineUsers = BehaviorSubject.create();
    private final PublishSubject<IUserModel> userOut = PublishSubject.create();
    private final PublishSubject<IMediaModel> activeUserAdd = PublishSubject.create();
    private final PublishSubject<IMediaModel> activeUserRemove = PublishSubject.create();

    public OnlineUserVM(LPUserModel currentUser) {
        users.add(currentUser);
    }

    public IUserModel getUserById(String userId) {
        for (IUserModel user : users) {
            if (user.getUserId().equals(userId)) return user;
        }
        return null;
    }

    public List<IUserModel> getStudentList() {
        List<IUserModel> list = new ArrayList<>();
        for (IUserModel user : users) {
            if (user.getType() == LPConstants.LPUserType.Student) list.add(user);
        }
        return list;
    }

    public void loadMoreUser() { onlineUsers.onNext(new ArrayList<>(users)); }
    public boolean enableMyGroupUsersPublish() { return false; }
    public List<IMediaModel> getActiveUserList() { return activeUsers; }

    public void userIn(IUserModel user) {
        users.add(user);
        onlineUsers.onNext(new ArrayList<>(users));
    }

    public void userOut(IUserModel user) {
        users.remove(user);
        userOut.onNext(user);
        onlineUsers.onNext(new ArrayList<>(users));
    }

    public Observable<List<IUserModel>> getObservableOfOnlineUser() { return onlineUsers; }
    public Observable<IUserModel> getObservableOfUserOut() { return userOut; }
    public Observable<IMediaModel> getPublishSubjectOfActiveUserAdd() { return activeUserAdd; }
    public Observable<IMediaModel> getPublishSubjectOfActiveUserRemove() { return activeUserRemove; }
}
