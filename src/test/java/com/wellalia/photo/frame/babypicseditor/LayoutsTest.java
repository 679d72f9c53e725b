/*
 * Inflates every layout file in the resources folder with the app theme applied, so a layout that
 * fails to inflate under that theme fails the test with its name.
 */
package com.wellalia.photo.frame.babypicseditor;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set after setup, so only views inflated from here on pick up the app's
        // styles.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        for (String file : new File("src/main/res/layout").list()) {
            // Each file name without its .xml ending is the R.layout field name, and reflection
            // turns it into the resource id.
            String name = file.replace(".xml", "");
            try {
                int id = R.layout.class.getField(name).getInt(null);
                assertNotNull(inflater.inflate(id, new FrameLayout(activity), false));
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name, e);
            }
        }
    }
}
