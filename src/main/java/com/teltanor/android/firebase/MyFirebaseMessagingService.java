/*
 * Turns each incoming FCM message that has a notification payload into a system notification,
 * returning early on data-only messages. If the payload has an image URL, the image is loaded as a
 * bitmap with Glide and handle runs from the success or failure callback; otherwise handle runs at
 * once. handle sets up the channel on Android O and later, plays the default notification tone
 * itself, builds the notification and, for a logged-in user, attaches a tap intent built from the
 * data map. Each notification is posted under a random id below 1000.
 */
package com.teltanor.android.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.util.ResourceUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {

        // Load the notification image first, if there is one.
        final RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A data-only message has no notification payload, so no title or body to show.
        if (notification == null) return;
        if (notification.getImageUrl() == null) {
            handle(notification, null, remoteMessage.getData());

        } else {
            // Glide loads asynchronously, so the notification appears only after the download
            // finishes or fails.
            Glide.with(getBaseContext())
                    .asBitmap()
                    .load(notification.getImageUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                          handle(notification, resource, remoteMessage.getData());
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                          // A failed image load still posts the notification, just without a
                          // picture.
                          handle(notification, null, remoteMessage.getData());

                        }
                    });
        }
    }

    /**
     * res is the loaded image or null; data holds the message's key/value pairs, which become the
     * tap intent.
     */
    void handle(RemoteMessage.Notification notification, Bitmap res, Map<String, String> data) {
        String channelId = ResourceUtils.getString(R.string.default_notification_channel_id);
        String channelName = ResourceUtils.getString(R.string.default_notification_channel_name);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Channels exist only from Android O; calling this on every message keeps the channel in
        // place without changing its settings once it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            mChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            // Neither the channel nor the builder carries a sound; the default tone is played
            // directly below instead, so it sounds once on every Android version.
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), channelId);
        // Any failure while getting or playing the ringtone is swallowed so the notification is
        // still posted.
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), defaultSoundUri);
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception ignored) {
        }

        builder.setSmallIcon(R.drawable.ic_fcm)
                .setWhen(System.currentTimeMillis())
                .setSound(null)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(ResourceUtils.getColor(R.color.colorAccent))
                .setContentTitle(notification.getTitle())
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(notification.getTitle()).bigText(notification.getBody()))
                .setContentText(notification.getBody());

        // Without a login, or with no data map, no content intent is set on the notification.
        if (data != null && BaseApplication.getAppRepository().isLoggedIn()) {
            Intent intent = new Intent();
            // Limiting the intent to the app's package makes the action resolve only to this app's
            // activities.
            intent.setPackage("com.teltanor.android");
            for (Map.Entry<String, String> entry : data.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                // click_action becomes the intent action only if it is listed in
                // BaseApplication.actionList; every other entry becomes a string extra, e.g.
                // {"click_action":"X","id":"5"} with X listed gives action X and extra id="5".
                if (entry.getKey().equals("click_action")) {
                    String action = entry.getValue();
                    for (String actionName : BaseApplication.actionList) {
                        if (action.equals(actionName)) {
                            intent.setAction(entry.getValue());
                            break;
                        }
                    }
                } else {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
            // An unlisted or missing click_action falls back to ACTION_MAIN.
            if (intent.getAction() == null) {
                intent.setAction(Intent.ACTION_MAIN);
            }

            // Request code 0 with FLAG_UPDATE_CURRENT means an existing PendingIntent matching
            // this intent has its extras replaced by the new ones; FLAG_IMMUTABLE keeps receivers
            // from altering it.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
        }
        // Set large image
        if (res != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(res);
            // Clearing the large icon in the expanded view keeps the picture from showing twice,
            // while the collapsed view shows it as the large icon.
            bigPictureStyle.bigLargeIcon(null);
            builder.setLargeIcon(res);
            // This replaces the BigTextStyle set above, so with an image the expanded view shows
            // the picture instead of the full body text.
            builder.setStyle(bigPictureStyle);
        }
        Notification complexNotification = builder.build();
        Random rand = new Random();
        // Ids range over 0–999; if an id repeats, the new notification replaces the visible one
        // with that id.
        int n = rand.nextInt(1000);
        notificationManager.notify(n, complexNotification);
    }
}
