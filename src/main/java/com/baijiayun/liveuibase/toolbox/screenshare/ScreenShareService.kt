/*
 * Keeps a foreground service and its notification alive while screen sharing runs. Each start
 * builds the notification, creating its channel first on Android 8.0 and later, and then promotes
 * the service to foreground under a fixed id. Destroying the service removes the notification. The
 * service cannot be bound.
 */
package com.baijiayun.liveuibase.toolbox.screenshare

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.BaseUIUtils

class ScreenShareService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the notification, not just the foreground state.
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, createNotification())
        // Returns the base class's default start mode, so no custom restart behaviour is chosen
        // here.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun createNotification(): Notification {
        //创建NotificationManager对象
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // 唯一的通知通道的id.
        val notifyChannelId = "bjy_base_screen_share"
        // Android8.0以上的系统，新建消息通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //用户可见的通道名称
            val channelName = "bjy_base_screen_share_name"
            //通道的重要程度
            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            // Re-creating a channel with an existing id does not duplicate it, so repeated starts
            // are harmless.
            val notificationChannel = NotificationChannel(notifyChannelId, channelName, importance).apply {
                description = "bjy_base_screen_sharing"
                enableVibration(false)
            }

            //创建通知通道
            notificationManager.createNotificationChannel(notificationChannel)
        }

        //创建通知
        val builder = NotificationCompat.Builder(this, notifyChannelId).apply {
            setContentTitle(BaseUIUtils.getAppName(this@ScreenShareService))
            setContentText(getString(R.string.bjy_base_screen_sharing))
            // With no content intent, tapping the notification opens nothing.
            setContentIntent(null)
            setSmallIcon(R.drawable.base_ic_screen_share)
            setWhen(System.currentTimeMillis())
        }
        return builder.build()
    }

    companion object {
        /**
         * A fixed id means repeated starts replace one notification instead of stacking new ones.
         */
        const val NOTIFICATION_ID = 101
    }
}
