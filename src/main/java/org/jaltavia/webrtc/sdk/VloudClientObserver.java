/*
 * Callbacks a VloudClient raises for its connection (connect, failure, loss, reconnect attempts),
 * room membership and sync, published streams, messages, evictions and paged user lists.
 */
package org.jaltavia.webrtc.sdk;

import org.jaltavia.webrtc.sdk.bean.VloudRoomInfo;

/** Room and connection events of a {@link VloudClient}. */
public interface VloudClientObserver {
    void onConnect();

    void onClientStateChanged(int state, String msg);

    void onUserRejoined(String roomId, VloudClientImp.UserRejoinedInfo userRejoined);

    void onEvicted(String roomId, VloudUser vloudUser);

    void onFailed(int code, String msg, int seqNum, String streamId);

    void onConnectFailed(int code, String msg);

    void onConnectLost();

    void onDisConnect();

    void onLeaveRoom(String reason);

    /**
     * This is the only member whose name starts with an uppercase letter, and implementers must
     * match that spelling exactly.
     */
    void OnRoomError(String msg);

    void onMessage(String roomId, VloudClientImp.MessageInfo message);

    void onParticipantJoin(String roomId, VloudUser vloudUser);

    void onParticipantLeft(String roomId, VloudUser vloudUser);

    void onReConnect();

    void onReConnectFailed();

    void onRoomJoined(String roomId, VloudRoomInfo roomInfo);

    void onRoomSynced(String roomId, VloudRoomInfo roomInfo);

    void onTryToReConnect();

    void onStreamPublished(VloudStream vloudStream);

    void onStreamUnpublished(VloudStream vloudStream);

    void onUserList(String roomId, VloudClientImp.UsersPageInfo usersPageInfo);
}
