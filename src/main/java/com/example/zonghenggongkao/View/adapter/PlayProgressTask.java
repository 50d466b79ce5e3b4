/*
 * Runs once a second on the Timer's own thread and only posts a ProgressUpdater to the handler, so
 * the views are updated on the handler's thread.
 */
package com.example.zonghenggongkao.View.adapter;

import android.os.Handler;

import java.util.TimerTask;

class PlayProgressTask extends TimerTask {

    final Handler handler;

    final PlayClickListener listener;

    PlayProgressTask(final PlayClickListener listener, final Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new ProgressUpdater(this));
    }
}
