package app.adapter

/** The player (its library keeps the class to itself): the commands it takes now. */
class MediaPlayerImpl(@JvmField var availableCommands: Any?)
