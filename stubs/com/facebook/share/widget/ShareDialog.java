// Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget.ShareDialog), which needs
// Facebook's app and servers: a plain AlertDialog that shows the link it would share.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;

import com.facebook.share.model.ShareContent;

public final class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareContent content) {
        Uri url = content == null ? null : content.getContentUrl();
        new AlertDialog.Builder(activity)
                .setTitle("Share on Facebook")
                .setMessage(url == null ? "(no link)" : url.toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
