// The Yes button of the MRAID storePicture dialog: saves the picture of the call.
package com.velvovik.adapters.exchange.rendering.mraid.methods;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

public class StorePictureClickListener implements DialogInterface.OnClickListener {
    private final StorePictureCall call;

    public StorePictureClickListener(StorePictureCall call) {
        this.call = call;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(call.url);
        DownloadManager manager = (DownloadManager) call.context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download service can be absent, and then tapping Yes saves nothing and reports
        // nothing.
        if (manager == null) return;
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The saved file takes the last path segment of the URL as its name, so ".../a/cat.png"
        // lands in Pictures as cat.png.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, uri.getLastPathSegment());
        // The download is only queued here and finishes later, in the background.
        manager.enqueue(request);
    }
}
