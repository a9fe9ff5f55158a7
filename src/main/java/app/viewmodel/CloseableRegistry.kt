/*
 * Keeps state for closing resources: a volatile closed flag, a lock, closeables stored by key, and
 * unkeyed closeables in a set, both kept in insertion order. closeQuietly does nothing on null and
 * rethrows any Exception from closing, wrapped in a RuntimeException.
 */
package app.viewmodel

import resources.ResourceCloser
import sync.Lock

class CloseableRegistry {
    @Volatile
    @JvmField
    var closed: Boolean = false

    @JvmField
    val lock = Lock(2)

    @JvmField
    val keyedCloseables = LinkedHashMap<Any, AutoCloseable>()

    @JvmField
    val closeables = LinkedHashSet<AutoCloseable>()

    companion object {
        /** Closes [closeable] if present, rethrowing any failure as a [RuntimeException]. */
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable != null) {
                try {
                    ResourceCloser.close(closeable)
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
        }
    }
}
