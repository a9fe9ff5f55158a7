/*
 * When invoked as a click handler, it reads the wallpaper from the shared reference and decodes
 * its asset image. It then writes the image as PNG, through MediaStore on API 29 and above or as a
 * plain file on older versions, and shows a toast only after a write.
 */
package app.ui.screens

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import kotlin.jvm.internal.Ref

import app.rennolor.apps.MainActivity
import app.rennolor.apps.R
import ralvatra.rennolor.apps.model.AssetsWallpapers

// Saves the selected asset wallpaper as a PNG into the public Pictures folder.
class SaveWallpaperAction(
    val mainActivity: MainActivity,
    val wallpaperRef: Ref.ObjectRef<Any?>,
) : () -> Unit {
    override fun invoke() {
        // The cast runs before the try, so a null or non-AssetsWallpapers element throws to the
        // caller rather than being logged.
        val imgPath = (wallpaperRef.element as AssetsWallpapers).path
        try {
            // use closes the asset stream once decoding finishes; if decoding yields null, the
            // later compress call throws into the catch.
            val bitmap = mainActivity.assets.open(imgPath).use { BitmapFactory.decodeStream(it) }

            // The millisecond timestamp is the file name, with no extension added, so two saves in
            // the same millisecond get the same name.
            val fileName = System.currentTimeMillis().toString()
            var os: OutputStream? = null
            // From API 29 the image goes through a MediaStore insert with RELATIVE_PATH, not
            // direct file access.
            if (Build.VERSION.SDK_INT >= 29) {
                val values =
                    ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    }
                val contentResolver = mainActivity.contentResolver
                val imageUri =
                    contentResolver?.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values,
                    )
                // When insert returns null, os stays null and the method returns at the null check
                // without writing or showing a toast.
                if (imageUri != null) {
                    os = contentResolver.openOutputStream(imageUri)
                }
            } else {
                val imagesDir =
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES,
                    )
                val file = File(imagesDir, fileName)
                // FileOutputStream throws if the Pictures directory is missing or not writable,
                // and the catch handles it.
                os = FileOutputStream(file)
            }

            if (os == null) return
            // use closes the stream even if compress throws; the toast follows compress whatever
            // its boolean result.
            os.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                Toast.makeText(mainActivity, mainActivity.getString(R.string.saved), Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            // Any failure in decoding, inserting, opening or compressing ends here with only a
            // debug log and no toast.
            Log.d("max", "!!! ERR: $e")
        }
    }
}
