/*
 * Creates the consent bottom sheet through reflection on the Material BottomSheetDialog, so any
 * failure, including the class being absent, reaches the caller as an exception. Also supplies the
 * factory for the consent flow.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.app.Dialog
import android.content.Context

fun createBottomSheetDialog(activity: Activity): Dialog {
    val clazz = Class.forName("com.google.android.material.bottomsheet.BottomSheetDialog")
    val result = clazz.getConstructor(Context::class.java).newInstance(activity) as Dialog
    clazz.getMethod("setCancelable", Boolean::class.java).invoke(result, false)
    clazz.getMethod("setDismissWithAnimation", Boolean::class.java).invoke(result, true)
    clazz.getMethod("setContentView", Int::class.java)
        .invoke(result, R.layout.cas_dialog_bottom_sheet)
    // The behavior is configured through its own runtime class, because its type is not known at
    // compile time.
    clazz.getMethod("getBehavior").invoke(result).let { behavior ->
        behavior.javaClass.apply {
            getMethod("setDraggable", Boolean::class.java)
                .invoke(behavior, false)
            getMethod("setState", Int::class.java)
                .invoke(behavior, 3)
        }
    }
    return result
}

/**
 * Always returns an ExtendedGdprFlow for the given context.
 */
fun createFlow(context: Context): ConsentFlow {
    return ExtendedGdprFlow(context)
}
