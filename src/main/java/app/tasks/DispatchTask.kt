/*
 * Runs one callback, picked by an integer code, against a single target object that is fixed at
 * construction, so a caller can post the work to a handler or executor as a plain Runnable. Most
 * codes cast the target and pass it to a static helper of its class, while a few do their work
 * inline. Code 1 releases a layout's children and then removes them. Code 2 ends a managed ad
 * activity, and code 14 detaches a banner and clears its cache. Code 15 runs one exposure pass
 * over a view's tracking entries, notifies a listener and posts tracker.pass again every 200 ms
 * while allViewed() is false or keepMeasuring was set. A target of the wrong class for its code
 * fails with a ClassCastException when the task runs.
 */
package app.tasks

import sorting.DispatchComparator

import sdk.AdEvent

import views.ReleasableLayout

import recycling.ViewReleaser

import config.CloseMode

import units.DisplayUnits

import modes.TrackingMode

import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

import com.applovin.impl.c1_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.q1_2
import com.applovin.impl.s4_2
import com.applovin.impl.t1_2
import com.applovin.impl.w1_2
import com.applovin.impl.y0_2
import com.applovin.impl.y3_2
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.ads.Banner
import com.inmobi.media.Ba
import com.inmobi.media.C0_2
import com.inmobi.media.D5_2
import com.inmobi.media.d8_2
import com.inmobi.media.h1_2
import com.inmobi.media.tc
import com.inmobi.media.v0_2
import com.ironsource.a0_2
import com.ironsource.el
import com.ironsource.hd
import com.ironsource.x5_2
import com.vungle.ads.NativeAd
import com.vungle.ads.`NativeAd$adPlayCallback$1`
import com.vungle.ads.internal.BannerAdImpl
import com.vungle.ads.internal.`BannerAdImpl$adPlayCallback$1`
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor

import java.lang.ref.WeakReference
import java.util.Collections

import tv.superawesome.sdk.publisher.managed.ManagedAdConfig
import tv.superawesome.sdk.publisher.managed.SAManagedAdActivity

/**
 * Runnable that runs one of several posted callbacks on [target], chosen by [type].
 */
class DispatchTask(
    val target: Any,
    val type: Int
) : Runnable {

    override fun run() {
        // Codes 0 to 28 each pick their own case. Any other value, negatives included, reaches the
        // else branch.
        when (type) {
            0 -> AdRefresher.refresh((target as AdRefresher))
            1 -> {
                // Each child is released through layout.releaseViewVisitor before removeAllViews()
                // detaches them all, so the release happens while the children are still attached.
                val layout = target as ReleasableLayout
                var index = 0
                // childCount is read again on every iteration. A null child inside that range
                // throws IndexOutOfBoundsException, and removeAllViews() then never runs.
                while (index < layout.childCount) {
                    val child = layout.getChildAt(index) ?: throw IndexOutOfBoundsException()
                    index++
                    ViewReleaser.releaseView(layout.releaseViewVisitor, child)
                }
                layout.removeAllViews()
            }
            2 -> {
                val activity = target as SAManagedAdActivity
                // f is set to true before the listener receives adEnded.
                activity.f = true
                val handler: SAManagedAdActivity.Listener? = activity.b
                if (handler != null) {
                    handler.onEvent(activity.h(), AdEvent.adEnded)
                }
                // When config is null, neither f() nor i() runs, because config?.g is then null
                // and never equals CloseMode.AfterEnd. When config.f is true, f() runs and the
                // close-mode check is skipped.
                val config: ManagedAdConfig? = activity.c
                if (config != null && config.f) {
                    activity.f()
                } else if (config?.g == CloseMode.AfterEnd) {
                    activity.i()
                }
            }
            // Codes 3 to 13 cast the target and pass it to a static helper of its class, except
            // code 12, which calls notifyDataSetChanged() on the target directly.
            3 -> com.applovin.impl.adview.a_2.p((target as com.applovin.impl.adview.a_2))
            4 -> c1_2.c((target as Context))
            5 -> MaxFullscreenAdImpl.b_2.d((target as MaxFullscreenAdImpl.b_2))
            6 -> q1_2.A((target as q1_2))
            7 -> s4_2.a((target as s4_2))
            8 -> com.applovin.impl.sdk.d_2.b((target as com.applovin.impl.sdk.d_2))
            9 -> com.applovin.impl.sdk.j_2.j((target as com.applovin.impl.sdk.j_2))
            10 -> t1_2.z((target as t1_2))
            11 -> w1_2.a((target as w1_2))
            12 -> (target as y0_2).notifyDataSetChanged()
            13 -> y3_2.u((target as y3_2))
            14 -> {
                val adapter = target as com.velvovik.adapters.chartboost.ChartboostAd
                // Only a Banner is detached, but any cached ad, banner or not, then has its cache
                // cleared.
                val ad: Ad = adapter.ad
                if (ad is Banner) {
                    ad.detach()
                }
                if (adapter.ad.isCached()) {
                    adapter.ad.clearCache()
                }
            }
            15 -> {
                val tracker = target as com.velvovik.adapters.exchange.rendering.models.VisibilityTracker
                // The view is held weakly. Once it has been collected, only tracker.stop() runs and
                // no exposure is measured.
                val view = tracker.viewRef.get() as View?
                if (view == null) {
                    tracker.stop()
                } else {
                    // Both values are read once before the loop, so forced stays fixed for the
                    // final reschedule check, while allViewed() is queried afresh there.
                    val ready = tracker.allViewed()
                    val forced = tracker.keepMeasuring
                    // Measuring runs while allViewed() reports false or keepMeasuring forces it.
                    // Otherwise this pass does nothing and does not reschedule.
                    if (!ready || forced) {
                        val entries = tracker.trackings
                        for (index in 0 until entries.size) {
                            val entry = entries[index] as com.velvovik.adapters.exchange.rendering.utils.helpers.VisibilityTracking
                            // Clearing passPending for each entry lets the check after the loop post the
                            // next pass.
                            tracker.passPending = false
                            // Each entry shares the same view but has its own checker, whose
                            // viewRef, box and covers are overwritten at the start of that entry.
                            val calculator = entry.checker
                            calculator.viewRef = WeakReference(view)
                            // A default Exposure is reported unless all of these hold: the view is
                            // shown, has window focus and is not fully transparent, visitParent
                            // returns true, and the box is not cut away entirely.
                            var result = com.velvovik.adapters.exchange.rendering.utils.exposure.Exposure()
                            // box starts as the view's drawing rect in its own coordinates. covers
                            // is emptied so that obstructions from an earlier entry or pass do not
                            // carry into visitParent.
                            view.getDrawingRect(calculator.box)
                            val obstructions = calculator.covers
                            obstructions.clear()
                            if (view.isShown && view.hasWindowFocus() && view.alpha != 0.0f) {
                                val parentVisible = calculator.visitParent(view.parent as ViewGroup?, view)
                                // bounds is a copy of box as it stands after visitParent, kept to
                                // tell whether cutting the obstructions shrank the box. An empty
                                // bounds leaves collapsed false, so no exposure is computed.
                                val bounds = Rect(calculator.box)
                                var collapsed = false
                                if (!bounds.isEmpty) {
                                    var current = ArrayList<Rect>()
                                    var remainder = ArrayList<Rect>()
                                    current.add(calculator.box)
                                    collapsed = true
                                    // Cut every obstruction out of the visible area, keeping the leftover pieces.
                                    for (obstructionIndex in 0 until obstructions.size) {
                                        // The pieces left in remainder become the input for the
                                        // next obstruction through the swap below. If nothing
                                        // remains, the view is fully covered, so box becomes an
                                        // empty Rect and the loop stops with collapsed false.
                                        com.velvovik.adapters.exchange.rendering.utils.exposure.RectCutter.cut(
                                                obstructions[obstructionIndex] as Rect, current, remainder, 0)
                                        current.clear()
                                        if (remainder.isEmpty()) {
                                            calculator.box = Rect()
                                            collapsed = false
                                            break
                                        }
                                        val swap = remainder
                                        remainder = current
                                        current = swap
                                    }
                                    if (collapsed) {
                                        // The leftover pieces are merged into their bounding
                                        // union, starting from the first piece. For example,
                                        // pieces (0,0,100,30) and (0,60,100,100) give a union of
                                        // (0,0,100,100).
                                        var union = Rect()
                                        for (pieceIndex in current.indices) {
                                            val piece = current[pieceIndex]
                                            if (pieceIndex == 0) {
                                                union = piece
                                            } else {
                                                union.union(piece)
                                            }
                                        }
                                        // Only when the union differs from bounds is box narrowed
                                        // and the obstructions compacted in place. Each one is
                                        // clipped to the union, one fully inside is kept as is,
                                        // and one with no overlap is dropped, with later ones
                                        // shifting down by the count removed so far. For example,
                                        // [A inside, B outside, C partly inside] gives removed 1
                                        // and puts clipped C into slot 1. The tail from index 2 is
                                        // then cleared, leaving [A, clipped C].
                                        if (bounds != union) {
                                            calculator.box = union
                                            val count = obstructions.size
                                            var removed = 0
                                            // Clip the obstructions to the new bounds and drop those outside of it.
                                            for (obstructionIndex in 0 until count) {
                                                val obstruction = obstructions[obstructionIndex] as Rect
                                                val clipped = Rect(union)
                                                if (clipped.intersect(obstruction)) {
                                                    if (!union.contains(obstruction)) {
                                                        obstructions[obstructionIndex - removed] = clipped
                                                    } else if (removed > 0) {
                                                        obstructions[obstructionIndex - removed] = obstruction
                                                    }
                                                } else {
                                                    removed++
                                                }
                                            }
                                            if (removed > 0) {
                                                val start = count - removed
                                                obstructions.subList(start, removed + start).clear()
                                            }
                                        }
                                    }
                                }
                                com.velvovik.adapters.exchange.ExchangeLog.logAtLevel(2, "b",
                                        "exposure: visitParent $parentVisible collapseBox $collapsed")
                                // Exposure is computed only when visitParent reported true and
                                // some part of the box survived the cuts.
                                if (parentVisible && collapsed) {
                                    // Obstructions without overlaps, so their areas can be summed.
                                    val hiddenRects = ArrayList<Rect>()
                                    if (!obstructions.isEmpty()) {
                                        var pending = ArrayList(obstructions)
                                        var rest = ArrayList<Rect>()
                                        val comparator = DispatchComparator(3)
                                        // Each round sorts the pending rects with
                                        // DispatchComparator(3), keeps the first, and cuts it from
                                        // the pending list into rest, which becomes the next
                                        // pending list. The loop ends when a round leaves nothing
                                        // pending.
                                        while (pending.size > 0) {
                                            Collections.sort(pending, comparator)
                                            val top = pending[0] as Rect
                                            hiddenRects.add(top)
                                            com.velvovik.adapters.exchange.rendering.utils.exposure.RectCutter.cut(top,
                                                    pending, rest, 1)
                                            val cleared = ArrayList(pending)
                                            cleared.clear()
                                            pending = rest
                                            rest = cleared
                                        }
                                    }
                                    // fraction is the box area minus the summed hidden area,
                                    // divided by the whole view's area. For example, a 100 by 50
                                    // view whose box is 100 by 40, with one 10 by 10 hidden rect,
                                    // gives (4000 - 100) / 5000 = 0.78. A view with zero width or
                                    // height makes this float division yield infinity or NaN
                                    // instead of throwing.
                                    val viewWidth = view.width
                                    val viewArea = (view.height * viewWidth).toFloat()
                                    val boxWidth = calculator.box.width()
                                    val boxArea = (calculator.box.height() * boxWidth).toFloat()
                                    var hiddenArea = 0.0f
                                    for (hidden in hiddenRects) {
                                        val hiddenWidth = hidden.width()
                                        hiddenArea += (hidden.height() * hiddenWidth).toFloat()
                                    }
                                    val box = calculator.box
                                    result = com.velvovik.adapters.exchange.rendering.utils.exposure.Exposure(0)
                                    result.fraction = (boxArea - hiddenArea) / viewArea
                                    result.visibleRect = box
                                    result.occlusions = hiddenRects
                                }
                            }
                            val report = result.toString()
                            com.velvovik.adapters.exchange.ExchangeLog.logAtLevel(2, entry.tag, report)
                            val state = entry.state
                            // If TrackingMode.matches returns false for both (1, 1) and (1, 6),
                            // the percentage check applies: with fraction 0.78 and threshold 50,
                            // 78 >= 50 puts the view in view. Otherwise the computed exposure is
                            // not used, and the view's on-screen global rect, converted to dp, is
                            // compared as an area against the same threshold.
                            val matchesFirst = TrackingMode.matches(1, 1)
                            val threshold = state.threshold
                            val inView: Boolean
                            if (!matchesFirst && !TrackingMode.matches(1, 6)) {
                                inView = result.fraction * 100.0f >= threshold.toFloat()
                            } else {
                                val globalRect = entry.globalRect
                                // In the area branch, inView is false unless the view is shown and
                                // focused, getGlobalVisibleRect returns true, the view has a
                                // parent and grandparent, and both its width and height are
                                // positive. getGlobalVisibleRect also fills entry.globalRect,
                                // which the area is taken from.
                                if (!(view.isShown && view.hasWindowFocus()) || !view.getGlobalVisibleRect(globalRect)) {
                                    inView = false
                                } else {
                                    val parent = view.parent
                                    if (parent == null || parent.parent == null || view.width <= 0
                                            || view.height <= 0) {
                                        inView = false
                                    } else {
                                        // Width and height in dp are multiplied and truncated to a
                                        // Long. For example, 120.5 by 50 dp gives 6025, which
                                        // passes a threshold of 6000.
                                        val widthDp = DisplayUnits.pxToDp(globalRect.width(), view.context)
                                        inView = (DisplayUnits.pxToDp(globalRect.height(), view.context) * widthDp)
                                                .toLong() >= threshold
                                    }
                                }
                            }
                            var justViewed = false
                            if (inView) {
                                // Remember when the view first became visible enough.
                                if (state.firstShownAt == Long.MIN_VALUE) {
                                    // Long.MIN_VALUE marks a view not yet shown. The time is set
                                    // once and never cleared here, so the duration counts from the
                                    // first pass that found the view in view, even if it later
                                    // left view.
                                    state.firstShownAt = SystemClock.uptimeMillis()
                                }
                                // After state.durationMs ms in view, justViewed is true only on the first
                                // pass, because viewed then stays set.
                                if (state.firstShownAt != Long.MIN_VALUE && SystemClock.uptimeMillis() - state.firstShownAt >= state.durationMs) {
                                    // With durationMs 1000 and firstShownAt 5000, a pass at uptime
                                    // 6000 sets viewed and reports justViewed true, and a pass at
                                    // 6200 reports false.
                                    justViewed = !state.viewed
                                    state.viewed = true
                                }
                            }
                            // Every entry produces one update per pass, whether or not it is in
                            // view.
                            val update = com.velvovik.adapters.exchange.rendering.models.internal.VisibilityResult(result,
                                    inView, justViewed)
                            // When listener is null, the update is dropped.
                            tracker.listener?.onVisibilityChanged(update)
                        }
                        // A repeat pass is posted every 200 ms, and passPending prevents a second one from
                        // being posted while one is pending.
                        if ((!tracker.allViewed() || forced) && !tracker.passPending) {
                            tracker.passPending = true
                            tracker.handler.postDelayed(tracker.pass, 200L)
                        }
                    }
                }
            }
            // Codes 16 to 28 and the else branch also cast the target and forward it to one static
            // helper. Code 22 casts to C0_2 while calling a helper declared on v0_2.
            16 -> Ba.a((target as Ba))
            17 -> D5_2.b((target as D5_2))
            18 -> d8_2.z((target as d8_2))
            19 -> h1_2.a((target as h1_2))
            20 -> com.inmobi.media.q1_2.a((target as com.inmobi.media.q1_2))
            21 -> tc.a((target as tc))
            22 -> v0_2.a((target as C0_2))
            23 -> a0_2.g((target as a0_2))
            24 -> el.m((target as el))
            25 -> hd.N((target as hd))
            26 -> x5_2.H((target as x5_2))
            27 -> `NativeAd$adPlayCallback$1`.d((target as NativeAd))
            28 -> `BannerAdImpl$adPlayCallback$1`.c((target as BannerAdImpl))
            else -> VungleThreadPoolExecutor.b((target as VungleThreadPoolExecutor))
        }
    }
}
