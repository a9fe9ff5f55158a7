package lazylists

/** The scope that a lazy list's content adds its items to. */
typealias ListBuilder = androidx.compose.foundation.lazy.LazyListScope
