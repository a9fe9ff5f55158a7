package media

/** ExoPlayer's loader of a media source, as the merged holder names it. */
typealias LoadableSource = com.google.android.exoplayer2.source.SequenceableLoader
