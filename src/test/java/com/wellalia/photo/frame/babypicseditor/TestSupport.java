/*
 * Helpers shared by the tests. startContentServer serves the packs folder on a free port and
 * rewrites the static URLs in GetServices, and those URLs stay pointed there until another call
 * changes them. waitUntil pumps the main looper while background work finishes, and screenshot
 * renders an activity's window to a PNG file.
 */
package com.wellalia.photo.frame.babypicseditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.wellalia.photo.frame.babypicseditor.Service.GetServices;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the content-server stand-in, waiting on background work, pictures of screens. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the content-server stand-in on a free port and points GetServices at it. */
    public static ContentServer startContentServer() throws IOException {
        // Port 0 lets the system pick a free port, so parallel or repeated runs do not collide.
        ContentServer server = new ContentServer(0, new File("stubs/contentserver/packs"));
        pointServicesAt(server.getBaseUrl());
        return server;
    }

    public static void pointServicesAt(String base) {
        // These are static fields, so every later network call in the same process uses the server
        // set here.
        GetServices.BASE_URL = base;
        GetServices.GET_Sticker = base + "sticker";
        GetServices.GET_Background = base + "background";
        GetServices.GET_Frame = base + "frame";
    }

    /** Runs the main looper until the condition holds (background threads post their results there). */
    public static void waitUntil(BooleanSupplier condition) {
        // A fixed 15-second limit turns a condition that never holds into a test failure instead
        // of a hang.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            // Results from background threads are posted to the main looper, so idling it on each
            // pass is what lets the condition become true.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 20 ms pause gives background threads time to run between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png, for a person to look at. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out reports a width or height of 0, which createBitmap
        // rejects, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screens.dir system property overrides the output folder, which otherwise is
        // target/screens.
        File file = new File(System.getProperty("screens.dir", "target/screens"), name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
