package resources

/** Closes resources for their registries. */
object ResourceCloser {
    @JvmStatic
    fun close(closeable: AutoCloseable) = closeable.close()
}
