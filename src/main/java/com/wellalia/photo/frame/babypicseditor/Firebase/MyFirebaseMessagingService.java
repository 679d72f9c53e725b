/*
 * Turns incoming Firebase Cloud Messaging data payloads into system notifications.
 * onMessageReceived passes any message whose data map is non-empty to sendNotification, which
 * picks one of four builders by the case-insensitive "type" value. Three builders download an
 * image from the "icon" URL through getBitmapFromURL and place it in custom RemoteViews layouts,
 * while the plain-text builder uses only "title" and "text". Each builder posts on a channel whose
 * id is the app_name string, creating that channel first on Android O and later, and gives each
 * notification a random id.
 */
package com.wellalia.photo.frame.babypicseditor.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Log.e("onMessageReceived", "true");

        // A message that carries no data keys is not handled here. When data is present, every
        // field read below comes from this same map, and a missing key yields null.
        if (remoteMessage.getData().size() > 0) {
            sendNotification(remoteMessage);
        }


    }

    private void sendNotification(RemoteMessage remmsg) {

        // Matching ignores case. A missing type, or one that matches none of the four strings,
        // shows nothing.
        String notification_type = remmsg.getData().get("type");
        if ("Banner App Promotion".equalsIgnoreCase(notification_type)) {
            bannerappnotification(remmsg);
        }
        else if ("App Promotion".equalsIgnoreCase(notification_type)) {
            appnotification(remmsg);
        }
        else if ("Text".equalsIgnoreCase(notification_type)) {
            textnotification(remmsg);
        }
        else if ("Banner Notification".equalsIgnoreCase(notification_type)) {
            bannernotification(remmsg);
        }

    }

    /**
     * Banner with a link: both views use notification_large, the image fills iv_image, and a tap
     * opens the payload's "url" with ACTION_VIEW.
     */
    private void bannerappnotification(RemoteMessage remmsg) {

        // Blocks until the image is downloaded; a failed download gives null, and the notification
        // is still built around it.
        Bitmap icon = getBitmapFromURL(remmsg.getData().get("icon"));
        String CHANNEL_ID = getString(R.string.app_name);
        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_large);

        // The view passed to setContent below hides the title and shows only the image, while
        // collapsedView keeps the title and is the one set as the big content view.
        expandedView.setViewVisibility(R.id.tv_title, View.GONE);
        expandedView.setImageViewBitmap(R.id.iv_image, icon);
        RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.notification_large);
        collapsedView.setImageViewBitmap(R.id.iv_image, icon);
        collapsedView.setTextViewText(R.id.tv_title, remmsg.getData().get("title"));
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setData(Uri.parse(remmsg.getData().get("url")));
        // Request code 0 with FLAG_UPDATE_CURRENT: an earlier pending intent that matches this one
        // (same action and data URI) is reused with its extras replaced, while a different URL
        // gives a separate pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, viewIntent, PendingIntent.
                FLAG_UPDATE_CURRENT);


        // DecoratedCustomViewStyle keeps the system header and small icon around the custom views;
        // setAutoCancel removes the notification once it is tapped.
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), (getString(R.string.app_name)))
                .setSmallIcon(R.drawable.notification_icon)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomBigContentView(collapsedView)
                .setContent(expandedView).setContentIntent(pendingIntent)
                .setAutoCancel(true).build();

        NotificationManager mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // This is needed to make this compatible with Android Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must run before notify on O and later, because a notification posted to a channel id
            // that does not exist is not shown; repeating the call with the same id keeps the
            // existing channel.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyManager.createNotificationChannel(mChannel);
        }
        // A random id means two notifications seldom share one, so each new message normally adds
        // a notification instead of replacing the previous one.
        mNotifyManager.notify(new Random().nextInt(), notification);

    }

    /**
     * App promotion: notification_small (title, text, icon) is the normal content and
     * notification_logo with the same fields is the big content; a tap opens "url".
     */
    private void appnotification(RemoteMessage remmsg) {


        Bitmap icon = getBitmapFromURL(remmsg.getData().get("icon"));
        String CHANNEL_ID = getString(R.string.app_name);


        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_small);

        expandedView.setTextViewText(R.id.tv_title2, remmsg.getData().get("title"));
        expandedView.setTextViewText(R.id.tv_sub2, remmsg.getData().get("text"));
        expandedView.setImageViewBitmap(R.id.imageView2, icon);

        // Both layouts use the same view ids tv_title2, tv_sub2 and imageView2, so the same three
        // payload fields fill each one.
        RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.notification_logo);
        collapsedView.setImageViewBitmap(R.id.imageView2, icon);
        collapsedView.setTextViewText(R.id.tv_title2, remmsg.getData().get("title"));
        collapsedView.setTextViewText(R.id.tv_sub2, remmsg.getData().get("text"));
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setData(Uri.parse(remmsg.getData().get("url")));
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, viewIntent, PendingIntent.
                FLAG_UPDATE_CURRENT);


        Notification notification = new NotificationCompat.Builder(getApplicationContext(), (getString(R.string.app_name)))
                .setSmallIcon(R.drawable.notification_icon)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setContent(expandedView)
                .setCustomBigContentView(collapsedView).setContentIntent(pendingIntent)
                .setAutoCancel(true).build();

        NotificationManager mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // This is needed to make this compatible with Android Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyManager.createNotificationChannel(mChannel);
        }
        mNotifyManager.notify(new Random().nextInt(), notification);
    }


    /**
     * Same views as appnotification, but a tap launches SplashActivity instead of a URL, so "url"
     * is never read.
     */
    private void bannernotification(RemoteMessage remmsg) {


        Bitmap icon = getBitmapFromURL(remmsg.getData().get("icon"));
        String CHANNEL_ID = getString(R.string.app_name);


        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_small);

        expandedView.setTextViewText(R.id.tv_title2, remmsg.getData().get("title"));
        expandedView.setTextViewText(R.id.tv_sub2, remmsg.getData().get("text"));
        expandedView.setImageViewBitmap(R.id.imageView2, icon);

        RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.notification_logo);
        collapsedView.setImageViewBitmap(R.id.imageView2, icon);
        collapsedView.setTextViewText(R.id.tv_title2, remmsg.getData().get("title"));
        collapsedView.setTextViewText(R.id.tv_sub2, remmsg.getData().get("text"));

        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);

        // The explicit SplashActivity intent is identical for every banner notification, so with
        // request code 0 and FLAG_UPDATE_CURRENT they all share one pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 /* request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(getApplicationContext(), (getString(R.string.app_name)))
                .setSmallIcon(R.drawable.notification_icon)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setContent(expandedView)
                .setCustomBigContentView(collapsedView).setContentIntent(pendingIntent)
                .setAutoCancel(true).build();

        NotificationManager mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // This is needed to make this compatible with Android Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyManager.createNotificationChannel(mChannel);
        }
        mNotifyManager.notify(new Random().nextInt(), notification);
    }


    /**
     * Plain notification using the standard title and text fields and the default notification
     * sound; tapping launches SplashActivity.
     */
    private void textnotification(RemoteMessage remmsg) {
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 /* request code */, intent,
                0);

        String CHANNEL_ID = getString(R.string.app_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Builder priority and sound apply on versions before O; on O and later the channel's
        // IMPORTANCE_DEFAULT decides how it alerts.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(remmsg.getData().get("title"))
                .setContentText(remmsg.getData().get("text"))
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // This is needed to make this compatible with Android Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(new Random().nextInt(), notificationBuilder.build());


    }


    /**
     * Fetches src and decodes it on the calling thread. Returns null for any IOException,
     * including a malformed URL, and BitmapFactory also returns null when the bytes are not an
     * image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            java.net.URL url = new java.net.URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // The stream is closed and the connection released once the image is read.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
