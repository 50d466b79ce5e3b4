/*
 * Android service that opens the socket connection. Each start request spawns a new thread that
 * calls connect on SocketClient's shared instance. onBind returns null, so the service can be
 * started but not bound. On API 26 and newer, onCreate first makes sure a low-importance
 * notification channel exists and then moves the service to the foreground under notification id
 * 1. On older versions it stays an ordinary background service. onDestroy only logs.
 */
package com.example.weblibrary.SocketAndService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.config.AppConfig;
import app.socket.SocketClient;
import app.util.Logger;
import app.util.SystemUtils;

public class SocketService extends Service {

    @Override
    public void onCreate() {
        Logger.logDebug("SocketService onCreate");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "service";
            String CHANNEL_ONE_NAME = "服务通知";
            NotificationManager notificationManager = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel is looked up first, so it is created only when it does not already
                // exist and is reused on later creates.
                if (notificationManager != null && notificationManager.getNotificationChannel(CHANNEL_ONE_ID) == null) {
                    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                            CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentTitle("服务正在运行");
            builder.setContentText("连接中...");
            builder.setSmallIcon(SystemUtils.getMipmapResId(AppConfig.context, "logo"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(CHANNEL_ONE_ID);
            }
            // Id 1 identifies this ongoing notification, so a later startForeground call with the
            // same id updates it instead of adding a second one.
            startForeground(1, Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? builder.build() : builder.getNotification());
        }
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.logDebug("SocketService onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug("SocketService onStartCommand");
        // onStartCommand runs on the main thread, so connect is moved to its own thread; each
        // further start request starts one more thread and calls connect again.
        Runnable connectWebsocketRunnable = new Runnable() {
            @Override
            public void run() {
                SocketClient.SocketClientHolder.INSTANCE.connect();
            }
        };
        new Thread(connectWebsocketRunnable).start();
        return super.onStartCommand(intent, flags, startId);
    }
}
