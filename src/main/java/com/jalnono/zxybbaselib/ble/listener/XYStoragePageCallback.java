package com.jalnono.zxybbaselib.ble.listener;

import com.jalnono.zxybbaselib.ble.entity.PenPageData;

/** Offline page download from the tablet's storage. */
public interface XYStoragePageCallback {
    /** The tablet's storage: pages stored and percent used. */
    void onStorageInfo(int pageCount, int percent);

    void onPageData(int page, PenPageData pageData);

    /** page is 1-based here. */
    void onProgress(int page, int totalPages, int packIndex, int packCount, int receivedSize);

    /** errCode: -1 bad page parameters, -2 data out of order, -3 request not sent. */
    void onErrCode(int errCode, int page);
}
