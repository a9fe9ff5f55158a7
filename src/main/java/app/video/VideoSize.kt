package app.video

/** The size of the video a player shows. */
class VideoSize(@JvmField val width: Int, @JvmField val height: Int)
