package com.velvovik.internal

import android.net.Uri
import android.widget.ImageView

/** Puts the image of a native ad's asset into its view. */
object NativeAdBinder {
    fun loadImage(uri: Uri, view: ImageView) {
        view.setImageURI(uri)
    }
}
