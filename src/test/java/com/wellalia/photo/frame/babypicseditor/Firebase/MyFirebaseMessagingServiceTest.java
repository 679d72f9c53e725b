/*
 * Feeds data messages to the Firebase messaging service and inspects what the shadow notification
 * manager received. setUp starts the content server, builds the service and points the icon URL at
 * a served thumbnail. receive builds each message from a Bundle with fixed text and url fields.
 * shown inflates RemoteViews into a throwaway parent so their views can be read, image pulls a
 * bitmap out of them, and find picks a notification by the title in its big view. The tests cover
 * the four known types, icons that load, icons that are missing or unreachable, and messages that
 * must post nothing.
 */
package com.wellalia.photo.frame.babypicseditor.Firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.TestSupport;
import com.wellalia.photo.frame.babypicseditor.activity.SplashActivity;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFirebaseMessagingServiceTest {
    ContentServer server;
    String icon;
    MyFirebaseMessagingService service;
    ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startContentServer();
        icon = server.getBaseUrl() + "sticker/Dots/thumb.png";
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The shadow records every posted notification, so the tests count and read them without a
        // real status bar.
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Delivers a data message the way the Firebase library does: a RemoteMessage over the message's Bundle. */
    void receive(String type, String icon) {
        Bundle data = new Bundle();
        // The from key is set because RemoteMessage reads it as the sender. Every other field is a
        // data entry the service reads by name.
        data.putString("from", "1234");
        data.putString("type", type);
        data.putString("title", type + " title");
        data.putString("text", "some text");
        data.putString("icon", icon);
        data.putString("url", "https://example.com/app");
        service.onMessageReceived(new RemoteMessage(data));
    }

    static FrameLayout shown(RemoteViews views) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // apply inflates the remote layout against the application context. It must be added to a
        // parent before findViewById can reach its children.
        parent.addView(views.apply(RuntimeEnvironment.getApplication(), parent));
        return parent;
    }

    static Bitmap image(RemoteViews views, int id) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) shown(views).findViewById(id)).getDrawable();
        // Returns null when the ImageView has no drawable, which is how a notification without its
        // icon shows up.
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void eachMessageTypePostsItsNotification() {
        String[] types = {"Banner App Promotion", "App Promotion", "Text", "Banner Notification"};
        for (String type : types) {
            receive(type, icon);
        }
        // Four types sent give four notifications, and every one is posted on a channel named
        // after the app's name string.
        List<Notification> all = notifications.getAllNotifications();
        assertEquals(4, all.size());
        for (Notification n : all) {
            assertEquals(service.getString(R.string.app_name), n.getChannelId());
        }
        // The two promotion layouts put their titles in different views: tv_title for the banner
        // and tv_title2 for the others. That is why each find call names the view to look in.
        Notification banner = find(all, R.id.tv_title, "Banner App Promotion title");
        // The banner promotion opens the message's url, while the banner notification at the next
        // lookup opens SplashActivity instead.
        assertEquals("https://example.com/app", shadowOf(banner.contentIntent).getSavedIntent().getDataString());
        Notification app = find(all, R.id.tv_title2, "App Promotion title");
        assertEquals("some text", ((TextView) shown(app.contentView).findViewById(R.id.tv_sub2)).getText().toString());
        Notification bannerNote = find(all, R.id.tv_title2, "Banner Notification title");
        assertEquals(SplashActivity.class.getName(), shadowOf(bannerNote.contentIntent).getSavedIntent().getComponent().getClassName());
        // The Text type has no custom big view, so it is found by its standard content title and
        // text.
        Notification text = all.stream().filter(n -> "Text title".equals(shadowOf(n).getContentTitle())).findFirst().get();
        assertEquals("some text", shadowOf(text).getContentText());
    }

    /** The notification whose big view shows the title in the given view. */
    static Notification find(List<Notification> all, int titleId, String title) {
        for (Notification n : all) {
            // Notifications without a big view, such as the Text type, are skipped instead of
            // inflated.
            View view = n.bigContentView == null ? null : shown(n.bigContentView).findViewById(titleId);
            if (view != null && title.equals(((TextView) view).getText().toString())) {
                return n;
            }
        }
        // Failing here makes a missing notification report the title it wanted, instead of a later
        // null pointer.
        throw new AssertionError("no notification shows " + title);
    }

    @Test
    public void anIconOnTheContentServerIsShownInTheNotification() throws Exception {
        // The bitmap the server sends is decoded straight from the packs folder, so the comparison
        // uses the same pixels.
        byte[] png = Files.readAllBytes(Paths.get("stubs/contentserver/packs/sticker/Dots/thumb.png"));
        Bitmap served = BitmapFactory.decodeByteArray(png, 0, png.length);
        receive("Banner App Promotion", icon);
        receive("App Promotion", icon);
        assertEquals(2, notifications.size());
        for (Notification n : notifications.getAllNotifications()) {
            // Banner and plain promotions name their image view differently, so the id is chosen
            // by whichever view the small layout contains.
            int id = shown(n.contentView).findViewById(R.id.iv_image) != null ? R.id.iv_image : R.id.imageView2;
            assertTrue(image(n.contentView, id).sameAs(served));
            assertTrue(image(n.bigContentView, id).sameAs(served));
        }
    }

    @Test
    public void aMissingOrUnreachableIconStillPostsTheNotificationWithoutAnImage() {
        // The first icon path does not exist on the server, and the second message is sent after
        // the server stops. Both still post, but with an empty image.
        receive("App Promotion", server.getBaseUrl() + "sticker/Dots/missing.png");
        server.stop();
        receive("Banner Notification", icon);
        assertEquals(2, notifications.size());
        for (Notification n : notifications.getAllNotifications()) {
            assertNull(image(n.contentView, R.id.imageView2));
        }
    }

    @Test
    public void anUnknownTypeOrAMessageWithoutDataPostsNothing() {
        // An unrecognised type and an empty Bundle both leave the manager with zero notifications.
        receive("Coupon", icon);
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        assertEquals(0, notifications.size());
    }
}
