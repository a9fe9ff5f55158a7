package com.velvovik.internal.consent

/** The fallback bottom sheet dialog, as files of other packages import it. */
typealias d_2 = FallbackBottomSheetDialog
