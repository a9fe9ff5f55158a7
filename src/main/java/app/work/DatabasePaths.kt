/*
 * Shared log tag and the suffixes of SQLite's rollback-journal, shared-memory and write-ahead-log
 * side files.
 */
package app.work

import androidx.work.Logger.tagWithPrefix

object DatabasePaths {

    @JvmField
    val TAG = tagWithPrefix("WrkDbPathHelper")

    @JvmField
    val SQLITE_SUFFIXES = arrayOf("-journal", "-shm", "-wal")

}
