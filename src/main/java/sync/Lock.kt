package sync

/** An object to synchronize on; [kind] tells its users apart. */
class Lock(@JvmField val kind: Int)
