/*
 * Runs one of several actions on a target, chosen by kind, using an integer argument. Kind 0 turns
 * a focus-change code into state and command calls on the listener's outer manager. Kind 1 applies
 * a consent-flow status to the shared privacy state, saves it to preferences and completes the
 * flow. Kind 2 and all other kinds pass the target and argument to static helpers.
 */
package app.adapter

import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.consent.FlowController
import com.velvovik.internal.services.ServiceRegistry
import com.inmobi.media.B1_2
import com.inmobi.media.w5
import logging.LogHelper
import logging.LogUtils

/** Runnable whose action on [target] is chosen by [kind]. */
class TaskRunnable(
    @JvmField val target: Any,
    @JvmField val arg: Int,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Reorders the arguments and fixes kind to 1, the consent-flow branch.
     */
    constructor(arg: Int, target: FlowController) : this(target, arg, 1)

    override fun run() {
        when (kind) {
            0 -> {
                val listener = target as AudioFocusManager.FocusListener
                val outer = listener.outer
                // For -3, only setFocusState(3) runs. For -2, executeCommand(0) runs and then
                // setFocusState(2); both codes share this branch.
                when (val cr = arg) {
                    -3, -2 -> {
                        if (cr != -2) outer.setFocusState(3) else {
                            outer.executeCommand(0); outer.setFocusState(2)
                        }
                    }

                    -1 -> {
                        // The command goes out before focus is abandoned.
                        outer.executeCommand(-1); outer.abandonFocus()
                    }

                    1 -> {
                        // Here the state is set before the command, the reverse of the order used
                        // for -2.
                        outer.setFocusState(1); outer.executeCommand(1)
                    }

                    else -> LogHelper.logValue(
                        cr,
                        "Unknown focus change type: ",
                        "AudioFocusManager"
                    )
                }
            }

            2 -> {
                // Passes the target and argument to B1_2.y.
                B1_2.y(target as B1_2, arg)
            }

            1 -> {
                val status = arg
                val consent = target as FlowController
                val privacy = ServiceRegistry.privacy
                // The result starts as the status itself; it is kept only when the status falls
                // outside 1 to 4.
                var result = status
                // Statuses 1 to 4 write the privacy fields and prefs; any other status skips to
                // storing it unchanged in consent.lastResult.
                run gr@{
                    when (status) {
                        1 -> {
                            privacy.consentStatus = 1; privacy.doNotSellStatus = 2
                        }

                        2 -> {
                            privacy.consentStatus = 2; privacy.doNotSellStatus = 1
                        }

                        3 -> {
                            // Reads the first character of the stored purpose-consents string. A
                            // missing key or an empty string gives null and consent status 0.
                            // Otherwise "1…" gives 1 and, for example, "0…" gives 2.
                            val c = BidJsonHelper.getDefaultPreferences()
                                .getString("IABTCF_PurposeConsents", null)?.getOrNull(0)
                            privacy.consentStatus = when (c) {
                                null -> 0
                                '1' -> 1
                                else -> 2
                            }
                            // Reads the character at index 2 of the stored US privacy string. For
                            // "1YNN", index 2 is 'N', giving 2. A missing key, a shorter string or
                            // any other character gives 0.
                            privacy.doNotSellStatus = when (BidJsonHelper.getDefaultPreferences()
                                .getString("IABUSPrivacy_String", null)?.getOrNull(2)) {
                                'Y' -> 1
                                'N' -> 2
                                else -> 0
                            }
                        }

                        4 -> {
                            privacy.consentStatus = 0; privacy.doNotSellStatus = 0
                        }

                        else -> return@gr
                    }
                    // A missing key reads as 5. Only 0 maps to false and only 1 maps to true; 5
                    // and any other value leave gdprApplies null.
                    val gdprApplies = BidJsonHelper.getDefaultPreferences().getInt("IABTCF_gdprApplies", 5)
                    privacy.gdprApplies = if (gdprApplies == 0) false else if (gdprApplies != 1) null else true
                    // Only the key's presence is tested, so an empty stored string still counts as
                    // true.
                    privacy.hasConsentString =
                        BidJsonHelper.getDefaultPreferences().contains("IABTCF_PurposeConsents")
                    // With no app context the save is skipped, but the privacy fields set above
                    // stay changed.
                    val cxt = ServiceRegistry.activityTracker.app
                    if (cxt != null) {
                        // A failure while saving is logged and swallowed, so the flow still
                        // completes below.
                        runCatching {
                            val edit =
                                cxt.getSharedPreferences("com.cleversolutions.ads.file", 0).edit()
                            // A status of 0 removes the saved key instead of storing 0, and the
                            // same rule applies to the CCPA key.
                            if (privacy.consentStatus == 0) edit.remove("privacy_gdpr")
                            else edit.putInt("privacy_gdpr", privacy.consentStatus)
                            if (privacy.doNotSellStatus == 0) edit.remove("privacy_ccpa")
                            else edit.putInt("privacy_ccpa", privacy.doNotSellStatus)
                            // apply() commits in the background, so the finish steps below do not
                            // wait on disk.
                            edit.apply()
                        }.onFailure {
                            LogUtils.log(
                                ": ",
                                6,
                                "Service: Edit CAS Prefs failed",
                                it
                            )
                        }
                    }
                    // Statuses 1, 2 and 3 are all reported as 3, while 4 is reported as 4.
                    result = if (status == 4) status else 3
                }
                // This runs for every status, including those that left the block early.
                consent.lastResult = result
                // isRunning is cleared before onFinished, so the callback already sees the flow as
                // ended.
                consent.isRunning = false
                consent.onFinished(result)
                // The task is posted only while ServiceRegistry.noAppIdInitialized() is false.
                if (!ServiceRegistry.noAppIdInitialized()) {
                    // The privacy-changed action is posted to the main thread only after the flow
                    // has been marked finished.
                    BidJsonHelper.runOnMainThread(ServiceRegistry.privacyChanged)
                }
            }

            else -> {
                // Any unlisted kind passes the target and argument to w5.a.
                w5.a(target as w5, arg)
            }
        }
    }
}
