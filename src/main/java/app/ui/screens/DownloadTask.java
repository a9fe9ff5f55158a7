/*
 * Runnable that uses four untyped arguments, with kind choosing the job. Kind 0 downloads a mod's
 * file on the calling thread into app storage, posts a ProgressRunnable after every chunk and then
 * a LoadErrorDialog with the outcome, all to the given looper. Kinds 1 to 4 cast the arguments and
 * pass them to static routines. Any other kind gives a slot's index and payload to
 * TaskQueue.deliver. Each argument must have the type its kind expects.
 */
package app.ui.screens;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.applovin.impl.a1_2;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.MraidJsLoader$downloadJs$1$2;
import com.vungle.ads.internal.model.AdPayload;
import com.yandex.mobile.ads.impl.as0;
import com.yandex.mobile.ads.impl.hw0;
import com.yandex.mobile.ads.impl.sw0;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import kotlin.Unit;

import app.rennolor.apps.MainActivity;
import ralvatra.rennolor.apps.model.Mod;

public final class DownloadTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DownloadTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // Stays false unless the copy and both stream closes finish, so any failure reports as
        // unsuccessful.
        boolean success = false;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) first;
                Looper looper = (Looper) third;
                callbacks.IntCallback callback = (callbacks.IntCallback) fourth;
                Mod mod = (Mod) second;
                String file = mod.getFile();
                try {
                    List list = kotlin.text.StringsKt.split(file, new String[]{"/"}, false, 0);
                    String fileName = (String) list.get(list.size() - 1);
                    // OpenModFileAction derives the same name under getFilesDir, which lets it
                    // find this file.
                    String localPath = activity.getFilesDir().getAbsolutePath() + File.separatorChar + fileName;
                    URLConnection connection = new URL(file).openConnection();
                    connection.connect();
                    // -1 when the server sends no length; then percent stays 0 for the whole copy.
                    int contentLength = connection.getContentLength();
                    // Both streams close even when the copy throws.
                    try (InputStream input = new BufferedInputStream(connection.getInputStream());
                         FileOutputStream output = new FileOutputStream(localPath)) {
                        // The file is copied in chunks of up to 1024 bytes until read returns -1.
                        byte[] buffer = new byte[1024];
                        int total = 0;
                        int percent = 0;
                        while (true) {
                            int count = input.read(buffer);
                            if (count == -1) {
                                break;
                            }
                            output.write(buffer, 0, count);
                            total += count;
                            if (contentLength > 0) {
                                // The long multiply keeps total * 100 from overflowing int for
                                // large files; for example 512 of 2048 bytes gives 25.
                                percent = (int) (total * 100L / contentLength);
                            }
                            // A new Handler is made for every chunk, all on the same looper, so
                            // updates arrive in order, even when the percent has not changed.
                            new Handler(looper).post(new ProgressRunnable(callback, percent, 0));
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                    // Reached only after try-with-resources has closed both streams, so an
                    // exception while closing also leaves success false.
                    success = true;
                } catch (Exception e) {
                    success = false;
                }
                // The outcome is posted whether the download succeeded or failed, so the callback
                // always gets a final result.
                new Handler(looper).post(new LoadErrorDialog(success, activity, mod, callback));
                break;
            }
            case 1:
                a1_2.b((a1_2) first, (com.applovin.impl.adview.a_2) second, (Activity) third, (String) fourth);
                break;
            case 2:
                com.applovin.impl.mediation.g_2.t((com.applovin.impl.mediation.g_2) first, (ViewGroup) second,
                        (Lifecycle) third, (Activity) fourth);
                break;
            case 3: {
                DownloadRequest request = (DownloadRequest) second;
                MraidJsLoader$downloadJs$1$2.a((AssetDownloadListener.DownloadError) first, request, (AdPayload) third, (File) fourth);
                break;
            }
            case 4:
                sw0.a_2.e((sw0.a_2) first, (sw0) second, (as0) third, (hw0) fourth);
                break;
            default: {
                // Index and payload are read from the slot and passed separately to deliver.
                queue.TaskQueue.Slot pair = (queue.TaskQueue.Slot) first;
                int index = pair.index;
                queue.TaskSource source = (queue.TaskSource) third;
                queue.TaskResult result = (queue.TaskResult) fourth;
                ((queue.TaskQueue) second).deliver(index, pair.payload, source, result);
                break;
            }
        }
    }
}
