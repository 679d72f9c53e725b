/*
 * Shows a full-screen message naming the app, then after 2.5 seconds finishes every activity in
 * the task and ends the process; back presses are ignored meanwhile.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellalia.photo.frame.babypicseditor.ActBase;
import com.wellalia.photo.frame.babypicseditor.R;

public class ExitActivity extends ActBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        TextView iv_appname = findViewById(R.id.iv_appname);
        iv_appname.setText("You are leaving " + getResources().getString(R.string.app_name) + "...");
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(null);
        // Touches outside the window do not close it.
        setFinishOnTouchOutside(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // finishAffinity closes this activity and those below it in the task before
                // System.exit stops the process.
                finishAffinity();
                System.exit(0);
            }
        }, 2500);
    }

    /**
     * Left empty so back cannot cancel the pending exit.
     */
    @Override
    public void onBackPressed() {
    }

}
