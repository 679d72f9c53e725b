/*
 * Opens and closes the text entry fragment. Opening shows the host view and puts the fragment in
 * it; closing hides that view and removes the fragment. Both use commitNowAllowingStateLoss, so
 * they apply at once, even after state is saved, and the tag lookup sees the change straight away.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class TextLibHelper {
    /**
     * The tag under which the open entry is found.
     */
    static final String TAG = "TextLibFragment";

    // shows the text entry in the container containerId; its text is added to canvasContainer
    public void addCanvasText2(FragmentActivity activity, FrameLayout canvasContainer, int containerId) {
        TextLibFragment fragment = new TextLibFragment();
        fragment.canvasContainer = canvasContainer;
        activity.findViewById(containerId).setVisibility(View.VISIBLE);
        // replace keeps at most one fragment in the host at a time.
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment, TAG).commitNowAllowingStateLoss();
    }

    // closes the text entry; false when it was not open
    public boolean removeOnBackPressed(FragmentActivity activity) {
        // Finds the entry by tag.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            return false;
        }
        close(activity, fragment);
        return true;
    }

    static void close(FragmentActivity activity, Fragment fragment) {
        // The parent of the fragment's view is the host view shown on open; it is hidden only
        // while that view exists.
        if (fragment.getView() != null && fragment.getView().getParent() != null) {
            ((View) fragment.getView().getParent()).setVisibility(View.GONE);
        }
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
    }
}
