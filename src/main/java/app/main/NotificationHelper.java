/*
 * Creates notification channels and posts notifications, taking each id from a shared counter. It
 * remembers the id of the latest study-channel notification so that notification can be cancelled
 * later. createStudyChannel should run before showNotification is used on the study channel,
 * because from Android O a notification posted to a channel that does not exist is not shown. Both
 * fields are static, so every caller in the process shares them.
 */
package app.main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cynofen.hputimetable.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通知管理类
 * 负责创建通知频道、显示和取消通知
 */
public class NotificationHelper {
    
    /**
     * Starts at 0 and only grows, so each notification posted in this process gets a distinct id.
     * It starts over when the process restarts.
     */
    public static AtomicInteger notificationIdCounter = new AtomicInteger();
    /**
     * Stays -1 until a study notification is shown. Only the most recent id is kept, so earlier
     * study notifications cannot be cancelled through it.
     */
    public static int studyNotificationId = -1;
    
    /**
     * 创建自习通知频道
     */
    public static void createStudyChannel(Context context) {
        createNotificationChannel(
                context,
                "channel_study",
                "自习通知",
                "开始自习以及结束自习时进行消息通知"
        );
    }
    
    public static void createNotificationChannel(
            Context context,
            String channelId, 
            String channelName, 
            String description) {
        
        // Channels exist only from API 26. On older releases the priority and vibrate defaults set
        // in showNotification apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = 
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel.setDescription(description);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400});
            
            notificationManager.createNotificationChannel(channel);
        }
    }
    
    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = 
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // If no study notification has been shown yet, this cancels id -1.
        notificationManager.cancel(studyNotificationId);
    }

    /**
     * 显示通知，返回通知 id
     */
    public static int showNotification(
            Context context,
            String channelId,
            String title,
            String content,
            PendingIntent intent) {
        // 构建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_launch);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        builder.setChannelId(channelId);
        if (intent != null) {
            builder.setContentIntent(intent);
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getAndIncrement returns the old value, so the first notification gets id 0, the next
        // gets 1, and so on.
        int notificationId = notificationIdCounter.getAndIncrement();
        notificationManager.notify(notificationId, builder.build());
        // 记录自习通知的 id，便于之后取消
        if ("channel_study".equals(channelId)) {
            studyNotificationId = notificationId;
        }
        return notificationId;
    }
}
