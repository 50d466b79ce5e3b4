package com.baijiayun.liveuibase.ascamera;

/** What an error screen asks of its room activity: enter the room again, or just close the error. */
public interface AsCameraListener {
    void reEnterRoom(boolean checkUnique, boolean reconnect);

    boolean isReconnect();

    void dismissErrorDlg();
}
