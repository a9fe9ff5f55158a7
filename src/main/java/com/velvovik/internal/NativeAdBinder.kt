package com.velvovik.internal

import android.net.Uri
import android.widget.ImageView

/** Puts the image of a native ad's asset into its view, at once: no request stays pending. */
object NativeAdBinder {
    /** Nothing to cancel: loadImage is done when it returns. */
    fun cancelRequest(view: ImageView) {}

    fun loadImage(uri: Uri, view: ImageView) {
        view.setImageURI(uri)
    }
}
