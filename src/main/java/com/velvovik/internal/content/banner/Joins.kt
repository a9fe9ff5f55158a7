package com.velvovik.internal.content.banner

/** The banner content, as the merged runner names it. */
typealias a_2 = BannerAdContent
