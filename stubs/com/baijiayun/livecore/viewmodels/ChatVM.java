// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): the room's chat. A message sent comes back in observableOfReceiveMessage.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class ChatVM {
    private final LPUserModel currentUser;
    private final List<IMessageModel> messages = new ArrayList<>();
    private final PublishSubject<IMessageModel> received = PublishSubject.create();
    private final PublishSubject<LPMessageRevoke> revoked = PublishSubject.create();
    private final BehaviorSubject<ForbidChatResult> forbidAll = BehaviorSubject.create();

    public ChatVM(LPUserModel currentUser) { this.currentUser = currentUser; }

    public void sendMessage(String content) {
        LPMessageModel message = new LPMessageModel();
        message.id = UUID.randomUUID().toString();
        message.content = content;
        message.from = currentUser;
        message.time = new Date();
        message.messageType = LPConstants.MessageType.Text;
        messages.add(message);
        received.onNext(message);
    }

    public void sendImageMessage(String url) {
        LPMessageModel message = new LPMessageModel();
        message.id = UUID.randomUUID().toString();
        message.url = url;
        message.from = currentUser;
        message.messageType = LPConstants.MessageType.Image;
        messages.add(message);
        received.onNext(message);
    }

    public void revokeMessage(String id) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getId().equals(id)) messages.remove(i);
        }
        revoked.onNext(new LPMessageRevoke(id));
    }

    public int getMessageCount() { return messages.size(); }
    public IMessageModel getMessage(int position) { return messages.get(position); }
    public List<IMessageModel> getMessageList() { return messages; }

    public Observable<IMessageModel> getObservableOfReceiveMessage() { return received; }
    public Observable<LPMessageRevoke> getObservableOfMsgRevoke() { return revoked; }
    public Observable<ForbidChatResult> getObservableOfForbidAllChatStatus() { return forbidAll; }

    public boolean getForbidStatus(LPConstants.LPForbidChatType type) {
        ForbidChatResult last = forbidAll.getValue();
        return last != null && last.isForbid;
    }

    public void requestForbidAllChat(boolean forbid) {
        ForbidChatResult result = new ForbidChatResult();
        result.type = LPConstants.LPForbidChatType.TYPE_ALL;
        result.isForbid = forbid;
        forbidAll.onNext(result);
    }

    public void destroy() { received.onComplete(); }

    public static class ForbidChatResult {
        public LPConstants.LPForbidChatType type;
        public boolean isForbid;
    }
}
