/*
 * One day in milliseconds, 86,400,000, kept as a shared constant.
 */
package app.work

import java.util.concurrent.TimeUnit

object TimeConstants {
    @JvmField
    val ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
}
