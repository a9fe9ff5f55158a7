package d0

/** Compose's RGB colour space under the name the merged callback casts to. */
typealias p_2 = androidx.compose.ui.graphics.colorspace.Rgb
