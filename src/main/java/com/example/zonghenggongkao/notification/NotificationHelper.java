/*
 * Posts local notifications that show only the description text in a custom RemoteViews layout,
 * with default vibration, sound and lights, and that cancel themselves when tapped.
 * showNotificationWithExtras picks the activity to open from the "actionType" entry of a string
 * map and copies chosen map entries into that intent. showSimpleNotification always opens
 * MainActivity. Both wrap the target intent in a TaskStackBuilder back stack, turn it into a
 * PendingIntent, and post it through the system NotificationManager under an id taken from the
 * clock in seconds.
 */
package com.example.zonghenggongkao.notification;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.PermissionUtils;
import com.example.zonghenggongkao.View.PunchCard.PunchCardListActivity;
import com.example.zonghenggongkao.View.activity.MainActivity;
import com.example.zonghenggongkao.View.activity.MockActivity;
import com.example.zonghenggongkao.View.activity.MyCoursesActivity;
import com.example.zonghenggongkao.View.activity.QuestionItemActivity;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;

import java.util.Map;

public class NotificationHelper {
    static private AlertDialog dialog ;


    public static void showNotificationWithExtras(Context context, String title, String desc, int drawableNo,Map<String,String> extras) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(drawableNo)
                .       setDefaults(Notification.DEFAULT_VIBRATE|Notification.DEFAULT_SOUND|Notification.DEFAULT_LIGHTS);


        // The custom layout replaces the standard content, so desc is the only text shown; the
        // title parameter is never placed on the notification.
        RemoteViews layout_big = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        layout_big.setTextViewText(R.id.textNo, desc);

        builder.setContent(layout_big);

        // Calling toString here needs a non-null extras map, or this line throws before any
        // notification is built.
        Log.e("extraextraextra",extras.toString());

        // Unknown action types fall back to the main screen
        Intent intent = new Intent(context, MainActivity.class);;
        // A map with no "actionType" entry makes the switch throw NullPointerException, because
        // switching on a null String does. An unlisted value matches no case and keeps the
        // MainActivity intent.
        switch (extras.get("actionType")){
            case "questionAnswer":
                intent = new Intent(context, QuestionItemActivity.class);
                // parseInt throws NumberFormatException if "questionAnswerId" is missing or not
                // numeric, and no notification is posted.
                intent.putExtra("QuestionId", Integer.parseInt(extras.get("questionAnswerId")));
                break;
            case "mockBegin":
            case "mockEnd":
                intent = new Intent(context, MockActivity.class);
                // The raw action type is forwarded as "type", so MockActivity can tell begin from
                // end and mock from mini-test. mockId stays a string.
                intent.putExtra("type",extras.get("actionType"));
                intent.putExtra("mockId",extras.get("mockId"));
                break;
            case "course1v1Finish":
            case "teacherHomework":
            case "teacherOfficialTask":
            case "teacherUserAnalysis":
                // If requestPermissions2 returns false, the method returns early and no
                // notification is posted for these four action types.
                boolean ss2 = PermissionUtils.requestPermissions2(context,new String[]{WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE},10003);
                if(!ss2){
                    return;
                }else{
                    // "day" is passed on unparsed and may be null if the map lacks it.
                    String de = extras.get("day");
                    intent = new Intent(context, MyCoursesActivity.class);
                    intent.putExtra("push","push");
                    intent.putExtra("day",de);
                }
                break;
            case "miniTestBegin":
            case "miniTestEnd":
                intent = new Intent(context, MockActivity.class);
                intent.putExtra("type",extras.get("actionType"));
                intent.putExtra("mockId",extras.get("mockId"));
                break;
            case "cardNotice":
                intent = new Intent(context, PunchCardListActivity.class);
                break;
            case "liveBegin":
                intent = new Intent(context, MainActivity.class);
                break;
            case "competeStApply":
                intent = new Intent(context, CourseDetailActivity.class);
                // The course id is forwarded as a string under the key "tagID".
                intent.putExtra("tagID", extras.get("courseId"));
                break;
        }


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Places MainActivity's declared parent activities under the target intent, so Back from
        // the opened screen walks that stack.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // Build the notification
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the time in whole seconds, for example 12,345,678 ms gives 12,345. Two
        // notifications posted in the same second share an id, and the later one replaces the
        // earlier.
        manager.notify((int)(System.currentTimeMillis() / 1000L), builder.build());
    }



    public static void showSimpleNotification(Context context, String title, String desc, int drawableNo) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(drawableNo)
                .       setDefaults(Notification.DEFAULT_VIBRATE|Notification.DEFAULT_SOUND|Notification.DEFAULT_LIGHTS);


        RemoteViews layout_big = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        layout_big.setTextViewText(R.id.textNo, desc);

        builder.setContent(layout_big);

        // No extras are attached, so tapping always opens a plain MainActivity.
        Intent intent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // Build the notification
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify((int)(System.currentTimeMillis() / 1000L), builder.build());
    }


}
