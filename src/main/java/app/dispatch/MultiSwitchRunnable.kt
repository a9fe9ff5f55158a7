/*
 * Runs one of many deferred calls, chosen by an integer kind, on whatever thread executes this
 * Runnable. The untyped target and argument are cast inside each branch, so the creator must pair
 * a kind with matching types or run fails with a cast exception. Three branches report an
 * exception through an adapter's listener to its collector. One folds a player update into shared
 * pending counters and applies it only when they reach zero, one delivers a player message, and
 * one walks unfinished work. The rest hand both values to a static helper, and the secondary
 * constructor always selects kind 1.
 */
package app.dispatch

import android.content.Context
import android.net.Uri
import android.util.Log as AndroidLog
import android.util.Pair
import android.view.View
import android.widget.ImageView
import androidx.work.impl.WorkDatabase
import com.applovin.impl.d0_2
import com.applovin.impl.h2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.p1_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.A0_2
import com.inmobi.media.C0_2
import com.inmobi.media.y5_2
import com.ironsource.e7
import com.ironsource.fv
import com.ironsource.hl
import com.ironsource.hp
import com.ironsource.iu
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.nr
import com.ironsource.pl
import com.ironsource.rl
import com.ironsource.rr
import com.ironsource.wl
import com.ironsource.`zr$a`
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import errors.AdError
import events.Dispatcher
import helpers.StringHelper
import java.lang.ref.WeakReference
import java.util.Arrays
import media.Info
import messaging.Receiver
import playback.SourceList
import player.ExoPlayerImpl
import player.Internal
import player.Message
import player.PlayerException
import player.SinglePeriodTimeline
import androidx.work.impl.WorkManagerImpl
import util.Assertions
import util.Log
import work.WorkActions

/**
 * Runs one deferred call, chosen by [kind], with [target] and [argument].
 */
class MultiSwitchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /** Builds the message task for [receiver]; [flag] and [extra] are not kept. */
    constructor(receiver: Receiver?, flag: Boolean, extra: String?, message: String?) : this(1, receiver, message)

    /**
     * Any kind other than 0 through 25, including negative values, takes the final else branch.
     * Non-null casts such as "as Adapter" fail when the value is null, while the nullable casts
     * pass null on to the callee.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kinds 0, 3 and 7 share this shape and differ only in which collector method
                // receives the exception.
                val adapter = target as Adapter
                val listener = adapter.listener
                // The cast is nullable, so a null exception is forwarded as null rather than
                // failing here.
                val error = argument as Exception?
                listener.outer.collector.onAdapterError(error)
            }
            // The secondary constructor leads here; it passes its message parameter as the
            // argument, so only the receiver and message reach this call.
            1 -> (target as Receiver).onMessage(argument as String?)
            2 -> {
                val dispatcher = (target as SourceList.Listener).outer.dispatcher
                // The pair's first element is cast to a non-null Int, so a null first element
                // fails, while a null second element is passed through as a null result.
                val result = argument as Pair<*, *>
                dispatcher.post(result.first as Int, result.second as Info.Result?)
            }
            3 -> {
                val fetcher = target as Adapter
                val listener = fetcher.listener
                val error = argument as Exception?
                listener.outer.collector.onFetcherError(error)
            }
            4 -> {
                val event = target as Dispatcher.Event
                // ScopedSwitchRunnable kind 1 takes the same event and dispatcher but calls post
                // rather than send.
                val index = event.index
                (argument as Dispatcher).send(index, event.id)
            }
            5 -> {
                val player = target as ExoPlayerImpl
                val update = argument as Internal.Update
                // pendingAcks is shared across updates, so several updates can arrive before it
                // reaches zero. For example, with 3 pending, an update carrying 2 leaves 1 and
                // applies nothing, and a later update carrying 1 brings it to 0. Because the flag
                // and reasons below are only ever set by an update, a discontinuity flagged by an
                // earlier update in the batch is still applied then, and the latest reason wins.
                player.pendingAcks -= update.acks
                val remaining = player.pendingAcks
                if (update.hasDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (update.hasChangeReason) {
                    player.pendingChangeReason = update.changeReason
                }
                // The update is applied only once all pending acknowledgements have arrived.
                if (remaining == 0) {
                    val timeline = update.info.timeline
                    // Going from a non-empty timeline to an empty one resets the masking index to
                    // -1 and the masking position to 0.
                    if (!player.info.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingIndex = -1
                        player.maskingPosition = 0L
                    }
                    if (!timeline.isEmpty()) {
                        // A non-empty timeline must be a SinglePeriodTimeline. Its list of
                        // timelines must have exactly one entry per holder, as the check enforces,
                        // because entries are assigned to holders by index.
                        val timelines = Arrays.asList(*(timeline as SinglePeriodTimeline).timelines)
                        Assertions.check(timelines.size == player.holders.size)
                        for (index in timelines.indices) {
                            (player.holders[index] as ExoPlayerImpl.SourceHolder).timeline = timelines[index]
                        }
                    }
                    // The discontinuity starts as true and is cleared when none is pending or when
                    // it describes no actual jump.
                    var discontinuity = true
                    // Long.MIN_VALUE + 1 marks an unset position.
                    var position = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        // A discontinuity that starts at the current position of the same media id
                        // moves nothing, so it is reported as none.
                        if (update.info.mediaId == player.info.mediaId && update.info.discontinuityStartPosition == player.info.position) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            // For non-ad media in a non-empty timeline, the period's offset in its
                            // window is added. For example, a start of 5000 with positionInWindow
                            // 2000 gives 7000. player.period is a reused object that getPeriod
                            // fills before the read.
                            if (!timeline.isEmpty() && !update.info.mediaId.isAd()) {
                                val info = update.info
                                val mediaId = info.mediaId
                                val start = info.discontinuityStartPosition
                                val uid = mediaId.uid
                                val period = player.period
                                timeline.getPeriod(uid, period)
                                position = start + period.positionInWindow
                            } else {
                                position = update.info.discontinuityStartPosition
                            }
                        }
                    } else {
                        discontinuity = false
                    }
                    // Only the discontinuity flag is cleared. pendingChangeReason and
                    // pendingDiscontinuityReason keep their values until a later update overwrites
                    // them.
                    player.pendingDiscontinuity = false
                    player.updateInfo(
                        update.info,
                        1,
                        player.pendingChangeReason,
                        false,
                        discontinuity,
                        player.pendingDiscontinuityReason,
                        position,
                        -1,
                        false,
                    )
                }
            }
            6 -> {
                val message = argument as Message
                try {
                    // Entering and leaving the message's monitor waits for any thread holding it
                    // and makes that thread's earlier writes to the message visible here.
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // The message is marked as processed in finally, so this also happens when
                        // handleMessage throws.
                        message.markAsProcessed(true)
                    }
                } catch (e: PlayerException) {
                    // Only PlayerException is logged and rethrown wrapped in a RuntimeException;
                    // any other exception propagates unchanged.
                    Log.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            7 -> {
                val pending = target as Adapter
                val listener = pending.listener
                val error = argument as Exception?
                listener.outer.collector.onPendingError(error)
            }
            8 -> {
                val workDatabase = target as WorkDatabase
                // The query runs on the calling thread. Every returned id is handed to
                // WorkActions.handle, and an empty result does nothing.
                val ids = workDatabase.workSpecDao().getAllUnfinishedWork()
                for (id in ids) {
                    WorkActions.handle(argument as WorkManagerImpl?, id as String?)
                }
            }
            // From here, apart from kinds 14 and 15, each branch only casts its two values and
            // passes them to a static method of the named class. The parameter order varies by
            // branch: kind 13 passes the URI first, and kind 18 passes the error first.
            9 -> d0_2.a(target as d0_2?, argument as View?)
            10 -> h2.a(target as h2?, argument as Context?)
            11 -> MaxFullscreenAdImpl.b(target as MaxFullscreenAdImpl?, argument as String?)
            12 -> AppLovinAdServiceImpl.d(target as AppLovinAdServiceImpl?, argument as p1_2?)
            13 -> { val view = target as ImageView?; ImageViewUtils.d(argument as Uri?, view) }
            14 -> {
                // Throwable.toString includes the exception's class name as well as its message,
                // and the AdError is built with code 0.
                val message = (argument as Throwable).toString()
                val agent: com.velvovik.mediation.MediationAdapter = target as com.velvovik.adapters.InMobiAdapter
                agent.onInitCompleted(AdError(0, message))
            }
            15 -> {
                val content = target as com.velvovik.internal.content.AbstractAdContent
                val ad = argument as com.velvovik.mediation.core.AdCore?
                try {
                    // A null ad makes the !! throw, and that is caught below like any other
                    // failure, so it is logged rather than propagated.
                    content.onAdExpired(ad!!)
                } catch (e: Throwable) {
                    val suffix = StringHelper.join(": ", e)
                    // Priority 6 is android.util.Log.ERROR, and the line is built from the
                    // content's logTag, a fixed label and the joined exception text.
                    AndroidLog.println(6, "CAS.AI", content.logTag + ": On Ad Expired" + suffix)
                }
            }
            16 -> A0_2.b(target as C0_2?, argument as WeakReference<*>?)
            17 -> y5_2.B(target as y5_2?, argument as AdMetaInfo?)
            18 -> e7.b(target as IronSourceError?, argument as e7?)
            19 -> fv.d(target as fv?, argument as hp?)
            20 -> hl.s(target as hl?, argument as LevelPlayAdError?)
            21 -> iu.c(target as TestSuiteActivity?, argument as LevelPlayBannerAdView?)
            22 -> pl.h(target as pl?, argument as rl?)
            23 -> wl.d(target as wl?, argument as Runnable?)
            24 -> { val response = argument as nr?; `zr$a`.b(target as rr?, response) }
            25 -> BiddingBaseManager.a(target as BiddingBaseManager?, argument as BiddingSignals?)
            else -> BaseAd.a(target as BaseAd?, argument as VungleError?)
        }
    }
}
