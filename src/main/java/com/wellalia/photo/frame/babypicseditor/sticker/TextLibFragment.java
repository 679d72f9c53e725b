/*
 * Builds a text entry row in code: an edit field and an OK button. OK hides the keyboard and, when
 * there is text, adds it to canvasContainer as a selected CanvasTextView. TextLibHelper then
 * closes the entry in every case. canvasContainer is assigned by TextLibHelper and not restored
 * from state; while it is null, the typed text is dropped.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.wellalia.photo.frame.babypicseditor.sticker.canvas.CanvasTextView;

/**
 * Text entry opened by TextLibHelper: done adds the typed text to canvasContainer as a
 * CanvasTextView and closes the entry.
 */
public class TextLibFragment extends Fragment {
    FrameLayout canvasContainer;

    public static void animationPopUp(View view) {
        Utills.animationPopUp(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        final EditText editText = new EditText(context);
        Button done = new Button(context);
        done.setText(android.R.string.ok);
        // Weight 1 on a zero width lets the field take all the space the button leaves.
        layout.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(done);
        done.setOnClickListener(v -> {
            // Read before the keyboard is hidden, and used for the check below.
            String text = editText.getText().toString();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
            // Whitespace-only text is rejected, but non-blank text is kept as typed, surrounding
            // spaces included.
            if (canvasContainer != null && text.trim().length() > 0) {
                DecorateView textView = new CanvasTextView(context, text);
                canvasContainer.addView(textView);
                // Selected after addView, because select deselects the other items through the
                // parent.
                textView.select();
            }
            // Also closes on empty input, so OK always dismisses the entry.
            TextLibHelper.close(getActivity(), this);
        });
        editText.requestFocus();
        return layout;
    }
}
