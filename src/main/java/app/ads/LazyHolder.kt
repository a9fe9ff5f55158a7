/*
 * One value slot serves three interfaces, and each method works only when value has the type it
 * casts to. get(name) needs a Map, get() needs the Lazy made by the function constructor, and the
 * loader methods need an Array of SequenceableLoader. As a loader it merges its children: the
 * next-load and buffered positions are minimums over children still active, and continueLoading
 * keeps driving children until a whole pass makes no progress.
 */
package app.ads

import com.google.android.exoplayer2.source.SequenceableLoader
import javax.inject.Provider
import values.NamedValueProvider

class LazyHolder : Provider<Any?>, NamedValueProvider, SequenceableLoader {

    @JvmField
    val value: Any?

    constructor(value: Any?) {
        this.value = value
    }

    /**
     * Each pass recomputes the overall next load position and continues every child at that
     * position or already behind positionUs. Example: with children at 100 and 300 and positionUs
     * 200, only the first continues. Loading stops once every child reports Long.MIN_VALUE.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        var madeProgressThisIteration: Boolean
        // Keep loading while at least one source makes progress.
        do {
            val nextLoadPositionUs = getNextLoadPositionUs()
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress
            }
            madeProgressThisIteration = false
            for (source in value as Array<SequenceableLoader>) {
                val sourceNextLoadPositionUs = source.getNextLoadPositionUs()
                if (sourceNextLoadPositionUs == nextLoadPositionUs
                    || (sourceNextLoadPositionUs != Long.MIN_VALUE
                            && sourceNextLoadPositionUs <= positionUs)
                ) {
                    madeProgressThisIteration = madeProgressThisIteration or source.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or madeProgressThisIteration
        } while (madeProgressThisIteration)
        return madeProgress
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(name: String): Any? {
        return (value as Map<String, Any?>)[name]
    }

    override fun getBufferedPositionUs(): Long {
        var bufferedPositionUs = Long.MAX_VALUE
        for (source in value as Array<SequenceableLoader>) {
            val sourceBufferedPositionUs = source.getBufferedPositionUs()
            if (sourceBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, sourceBufferedPositionUs)
            }
        }
        // With no children, or with every child finished, the result is the end marker
        // Long.MIN_VALUE rather than the seed. Example: children at MIN_VALUE, 500 and 200 give
        // 200.
        if (bufferedPositionUs == Long.MAX_VALUE) {
            return Long.MIN_VALUE
        }
        return bufferedPositionUs
    }

    override fun getNextLoadPositionUs(): Long {
        var nextLoadPositionUs = Long.MAX_VALUE
        for (source in value as Array<SequenceableLoader>) {
            val sourceNextLoadPositionUs = source.getNextLoadPositionUs()
            if (sourceNextLoadPositionUs != Long.MIN_VALUE) {
                nextLoadPositionUs = Math.min(nextLoadPositionUs, sourceNextLoadPositionUs)
            }
        }
        if (nextLoadPositionUs == Long.MAX_VALUE) {
            return Long.MIN_VALUE
        }
        return nextLoadPositionUs
    }

    override fun isLoading(): Boolean {
        for (source in value as Array<SequenceableLoader>) {
            if (source.isLoading()) {
                return true
            }
        }
        return false
    }

    override fun reevaluateBuffer(positionUs: Long) {
        for (source in value as Array<SequenceableLoader>) {
            source.reevaluateBuffer(positionUs)
        }
    }

    /**
     * init runs on the first get(), not here, and later calls reuse its result.
     */
    constructor(init: () -> Any?) {
        value = lazy(init)
    }

    override fun get(): Any? {
        return (value as Lazy<*>).value
    }
}
