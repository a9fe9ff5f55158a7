/*
 * Wraps one value whose type depends on the constructor and implements several unrelated
 * interfaces on it, each method casting value to what it needs. Built from a bottom-sheet dialog,
 * it feeds system bar and gesture insets into the dialog's behavior. Built from a loader array, it
 * merges its child loaders. It returns the stored String as a manager id and the stored list as
 * cues. It also keeps the LongList or spring specs that the remaining constructors build. Calling
 * a method that does not match the stored type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.consent

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Animations
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.collection.LongList
import androidx.collection.MutableLongList
import com.velvovik.internal.consent.FallbackBottomSheetDialog
import ads.Ad
import runtime.RuntimeHelpers
import com.google.android.exoplayer2.source.SequenceableLoader
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.Subtitle
import com.google.android.exoplayer2.util.Assertions
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import java.util.Collections

class WrappedSource : Subtitle, SequenceableLoader, OnApplyWindowInsetsListener, Ad, Animations {

    @JvmField
    val value: Any

    constructor(dialog: FallbackBottomSheetDialog) {
        value = dialog
    }

    override fun onActivityChanged(activity: Activity) {}

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val dialog = value as FallbackBottomSheetDialog
        val impl = insets
        // Type masks for the system bars and the mandatory system gestures.
        val systemBarInsets = impl.getInsets(519)
        val gestureInsets = impl.getInsets(32)
        val insetTop = systemBarInsets.top
        val behavior = dialog.behavior
        // The top system-bar inset is copied to the behavior each time insets arrive, whether or
        // not gesture handling is on.
        behavior.systemBarTop = insetTop
        view.layoutDirection
        val paddingBottom = view.paddingBottom
        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight
        view.layoutParams as ViewGroup.MarginLayoutParams
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        // With handleGestureInsets off, gestureBottom and collapsedOffset keep their previous
        // values.
        val handleGestureInsets = dialog.handleGestureInsets
        if (handleGestureInsets) {
            behavior.gestureBottom = gestureInsets.bottom
        }
        // The offset is recomputed only while a sheet reference exists. With floorAtExpanded set, it is floored
        // at expandedOffset: parentHeight 2000, peek 300 and expandedOffset 1800 give max(1700, 1800) = 1800.
        if (handleGestureInsets && behavior.sheet != null) {
            val peekHeight = behavior.collapsedHeight()
            if (behavior.floorAtExpanded) {
                behavior.collapsedOffset = Math.max(behavior.parentHeight - peekHeight, behavior.expandedOffset)
            } else {
                behavior.collapsedOffset = behavior.parentHeight - peekHeight
            }
            // The sheet view is laid out again only when behavior.state is 4 and sheet.get() still
            // returns a view.
            if (behavior.state == 4) {
                val sheet = behavior.sheet.get() as View?
                sheet?.requestLayout()
            }
        }
        // The insets are returned unchanged and not consumed.
        return insets
    }

    /**
     * Example: loaders at 100 and 300 with positionUs 400 both continue in the same pass, since
     * both are at or behind 400.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        var madeProgressThisIteration: Boolean
        // Keep loading while at least one loader makes progress.
        do {
            val nextLoadPositionUs = getNextLoadPositionUs()
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress
            }
            madeProgressThisIteration = false
            for (loader in value as Array<SequenceableLoader>) {
                val loaderNextLoadPositionUs = loader.getNextLoadPositionUs()
                if (loaderNextLoadPositionUs == nextLoadPositionUs
                    || (loaderNextLoadPositionUs != Long.MIN_VALUE
                            && loaderNextLoadPositionUs <= positionUs)
                ) {
                    madeProgressThisIteration = madeProgressThisIteration or loader.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or madeProgressThisIteration
        } while (madeProgressThisIteration)
        return madeProgress
    }

    /**
     * Valid only for the String constructor.
     */
    override fun getManagerId(): String = value as String

    /**
     * Matches the spring constructor's mapped list, where element i is the spec for vector
     * dimension i.
     */
    override fun get(index: Int): FloatAnimationSpec =
        (value as ArrayList<*>)[index] as FloatSpringSpec

    override fun getBufferedPositionUs(): Long {
        var bufferedPositionUs = Long.MAX_VALUE
        for (loader in value as Array<SequenceableLoader>) {
            val loaderBufferedPositionUs = loader.getBufferedPositionUs()
            // Long.MIN_VALUE marks a loader with nothing left to load.
            if (loaderBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, loaderBufferedPositionUs)
            }
        }
        if (bufferedPositionUs == Long.MAX_VALUE) {
            return Long.MIN_VALUE
        }
        return bufferedPositionUs
    }

    /**
     * Negative times get no cues, and any time from 0 on gets the whole stored list, so the cues
     * are shown from time 0 onward.
     */
    override fun getCues(presentationTimeUs: Long): List<Cue> {
        if (presentationTimeUs >= 0L) {
            return value as List<Cue>
        }
        return Collections.emptyList()
    }

    override fun getEventTime(eventIndex: Int): Long {
        // Index 0 is the only valid index; any other index fails in checkArgument.
        Assertions.checkArgument(eventIndex == 0)
        return 0L
    }

    override fun getEventTimeCount(): Int {
        return 1
    }

    /**
     * The only event is at time 0. Example: timeUs -5 gives index 0, and timeUs 0 or later gives
     * -1, meaning no later event.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        if (timeUs < 0L) {
            return 0
        }
        return -1
    }

    override fun getNextLoadPositionUs(): Long {
        var nextLoadPositionUs = Long.MAX_VALUE
        for (loader in value as Array<SequenceableLoader>) {
            val loaderNextLoadPositionUs = loader.getNextLoadPositionUs()
            if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
                nextLoadPositionUs = Math.min(nextLoadPositionUs, loaderNextLoadPositionUs)
            }
        }
        if (nextLoadPositionUs == Long.MAX_VALUE) {
            return Long.MIN_VALUE
        }
        return nextLoadPositionUs
    }

    override fun isLoading(): Boolean {
        for (loader in value as Array<SequenceableLoader>) {
            if (loader.isLoading()) {
                return true
            }
        }
        return false
    }

    override fun reevaluateBuffer(positionUs: Long) {
        for (loader in value as Array<SequenceableLoader>) {
            loader.reevaluateBuffer(positionUs)
        }
    }

    constructor(managerID: String) {
        value = managerID
    }

    constructor(loaders: Array<SequenceableLoader>) {
        value = loaders
    }

    constructor(list: ArrayList<*>) {
        // The list is stored as an unmodifiable view. This object cannot change it, but later
        // changes the caller makes through the same ArrayList still show.
        value = Collections.unmodifiableList(list)
    }

    /**
     * A null array gives an empty MutableLongList with capacity 16. Otherwise the copied elements
     * are inserted at the list's current size, 0 for a new list, so [5, 7] becomes a list of size
     * 2 holding 5 then 7.
     */
    constructor(values: LongArray?) {
        val list: LongList
        if (values != null) {
            val elements = values.copyOf()
            list = MutableLongList(elements.size)
            val index = list._size
            if (index < 0) {
                RuntimeHelpers.throwIndexOutOfBoundsException("")
            }
            if (elements.size != 0) {
                // Grow the storage by at least half when the elements do not fit.
                val required = elements.size + index
                val content = list.content
                if (content.size < required) {
                    // Example: capacity 4 needing 5 slots grows to max(5, 4 * 3 / 2) = max(5, 6) =
                    // 6.
                    list.content = content.copyOf(Math.max(required, content.size * 3 / 2))
                }
                val grown = list.content
                val size = list._size
                // Elements already at or after index shift right to make room; when appending,
                // index equals size and nothing moves.
                if (index != size) {
                    grown.copyInto(grown, elements.size + index, index, size)
                }
                elements.copyInto(grown, index, 0, elements.size)
                list._size += elements.size
            }
        } else {
            list = MutableLongList(16)
        }
        value = list
    }

    /**
     * Each dimension of the vector gets its own FloatSpringSpec with the shared damping and
     * stiffness and that dimension's threshold, so a two-dimension vector yields two specs.
     */
    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: AnimationVector) {
        value = (0 until visibilityThreshold.size).map { index ->
            FloatSpringSpec(dampingRatio, stiffness, visibilityThreshold.get(index))
        }
    }
}
