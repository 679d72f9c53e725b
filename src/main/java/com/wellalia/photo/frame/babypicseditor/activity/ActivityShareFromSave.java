/*
 * Loads the file named by the path extra with Glide. On the share button, it sends the file
 * through a content URI obtained from FileProvider.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.BaseActivity;

import java.io.File;

/**
 * Shows a saved image (extra "path") and shares it.
 */
public class ActivityShareFromSave extends BaseActivity {
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_from_save);
        // The path extra must be present: new File(null) throws, so a launch without it fails
        // here.
        path = getIntent().getStringExtra("path");
        Glide.with(this).load(new File(path)).into((ImageView) findViewById(R.id.share_image));
        findViewById(R.id.share_back).setOnClickListener(v -> finish());
        findViewById(R.id.share_button).setOnClickListener(v -> share());
    }

    void share() {
        // The authority is the package name plus .fileprovider and must match a declared provider
        // whose paths cover the save folder; otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the chosen app read access to this URI only.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.shell_share)));
    }
}
