/*
 * Opens a downloaded mod file with whatever app handles its type. The local name is the last "/"
 * segment of the mod's file URL, matching where DownloadTask saves it, and the text after the last
 * char 46 is the extension. Only four pack extensions produce a VIEW intent with a FileProvider
 * URI and type "application/" plus that extension; any other extension does nothing. Any exception
 * shows a toast instead.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

import kotlin.Unit;

import app.rennolor.apps.MainActivity;
import ralvatra.rennolor.apps.model.Mod;

public final class OpenModFileAction implements kotlin.jvm.functions.Function0 {
    public final MainActivity activity;
    public final Mod mod;

    public OpenModFileAction(MainActivity activity, Mod mod) {
        this.activity = activity;
        this.mod = mod;
    }

    @Override
    public final Object invoke() {
        Context context = this.activity;
        String file = this.mod.getFile();
        // The labeled block lets an unsupported extension exit early with no intent and no toast.
        l1:
        {
            try {
                List list = kotlin.text.StringsKt.split(file, new String[]{"/"}, false, 0);
                String fileName = (String) list.get(list.size() - 1);
                fileName.getClass();
                String name = new File(fileName).getName();
                // For "pack.mcaddon" the extension is "mcaddon"; for "README", with no char 46,
                // lastIndexOf is -1 and the extension is empty.
                int lastIndexOf = name.lastIndexOf(46);
                String extension;
                if (lastIndexOf == -1) {
                    extension = "";
                } else {
                    // Skips past the separator itself so that it is not part of the extension.
                    lastIndexOf++;
                    extension = name.substring(lastIndexOf);
                }
                Log.d("dana", "extension = " + extension);
                if (extension != null) {
                    switch (extension) {
                        case "mcpack":
                        case "mctemplate":
                        case "mcaddon":
                        case "mcworld":
                            break;
                        default:
                            // Empty and unknown extensions end up here and leave the block
                            // silently.
                            break l1;
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // Resolved in getFilesDir under the same name DownloadTask wrote to.
                    File localFile = new File(context.getFilesDir(), fileName);
                    // FileProvider throws IllegalArgumentException if the file is outside the
                    // provider's configured paths; the catch below turns that into the toast.
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", localFile), "application/".concat(extension));
                    intent.setFlags(268435457);
                    // If no app handles the intent, startActivity throws
                    // ActivityNotFoundException, which is also caught.
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                Toast.makeText(context, context.getString(2131886349), 0).show();
            }
        }
        return Unit.INSTANCE;
    }
}
