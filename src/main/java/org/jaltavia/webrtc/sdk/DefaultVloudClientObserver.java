/*
 * Sits between the client that raises events and the current observer. Every callback reads the
 * volatile observer field once into a local and forwards the call unchanged when it is non-null;
 * otherwise the event is dropped. setObserver can swap or clear the target at any time from any
 * thread. Events arriving while the field is null are lost, not queued. Exceptions from the
 * observer are not caught, so they reach the caller of the callback.
 */
package org.jaltavia.webrtc.sdk;

import org.jaltavia.webrtc.sdk.bean.VloudRoomInfo;

/** The observer the native client calls: forwards every event to the observer set last, if any. */
class DefaultVloudClientObserver implements VloudClientObserver {
    /**
     * volatile so that a change made by setObserver on one thread is seen by callbacks on another
     * without locking.
     */
    private volatile VloudClientObserver observer;

    DefaultVloudClientObserver(VloudClientObserver observer) {
        this.observer = observer;
    }

    /**
     * Passing null silences all forwarding until a new observer is set; nothing is buffered
     * meanwhile.
     */
    void setObserver(VloudClientObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onConnect() {
        // Read once so that the null check and the call use the same observer, even if setObserver
        // runs between them. Every callback below repeats this pattern.
        VloudClientObserver o = observer;
        if (o != null) {
            o.onConnect();
        }
    }

    @Override
    public void onClientStateChanged(int state, String msg) {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onClientStateChanged(state, msg);
        }
    }

    @Override
    public void onUserRejoined(String roomId, VloudClientImp.UserRejoinedInfo userRejoined) {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onUserRejoined(roomId, userRejoined);
        }
    }

    @Override
    public void onEvicted(String roomId, VloudUser vloudUser) {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onEvicted(roomId, vloudUser);
        }
    }

    @Override
    public void onFailed(int code, String msg, int seqNum, String streamId) {
        // The code, message, sequence number and stream id all pass through as received, with no
        // translation here.
        VloudClientObserver o = observer;
        if (o != null) {
            o.onFailed(code, msg, seqNum, streamId);
        }
    }

    @Override
    public void onConnectFailed(int code, String msg) {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onConnectFailed(code, msg);
        }
    }

    @Override
    public void onConnectLost() {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onConnectLost();
        }
    }

    @Override
    public void onDisConnect() {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onDisConnect();
        }
    }

    @Override
    public void onLeaveRoom(String reason) {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onLeaveRoom(reason);
        }
    }

    @Override
    public void OnRoomError(String msg) {
        VloudClientObserver o = observer;
        if (o != null) {
            o.OnRoomError(msg);
        }
    }

    @Override
    public void onMessage(String roomId, VloudClientImp.MessageInfo message) {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onMessage(roomId, message);
        }
    }

    @Override
    public void onParticipantJoin(String roomId, VloudUser vloudUser) {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onParticipantJoin(roomId, vloudUser);
        }
    }

    @Override
    public void onParticipantLeft(String roomId, VloudUser vloudUser) {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onParticipantLeft(roomId, vloudUser);
        }
    }

    @Override
    public void onReConnect() {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onReConnect();
        }
    }

    @Override
    public void onReConnectFailed() {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onReConnectFailed();
        }
    }

    @Override
    public void onRoomJoined(String roomId, VloudRoomInfo roomInfo) {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onRoomJoined(roomId, roomInfo);
        }
    }

    @Override
    public void onRoomSynced(String roomId, VloudRoomInfo roomInfo) {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onRoomSynced(roomId, roomInfo);
        }
    }

    @Override
    public void onTryToReConnect() {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onTryToReConnect();
        }
    }

    /**
     * The stream object is forwarded as given, and this class keeps no reference to it.
     */
    @Override
    public void onStreamPublished(VloudStream vloudStream) {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onStreamPublished(vloudStream);
        }
    }

    @Override
    public void onStreamUnpublished(VloudStream vloudStream) {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onStreamUnpublished(vloudStream);
        }
    }

    /**
     * Paged user lists are forwarded one page per call; nothing here collects pages.
     */
    @Override
    public void onUserList(String roomId, VloudClientImp.UsersPageInfo usersPageInfo) {
        VloudClientObserver o = observer;
        if (o != null) {
            o.onUserList(roomId, usersPageInfo);
        }
    }
}
