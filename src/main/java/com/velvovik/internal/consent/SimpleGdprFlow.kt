/*
 * Shows a non-draggable bottom-sheet consent dialog when the decision logic calls for one, and
 * reports the user's choice to ConsentFlow.finish. show() first derives a result from the consent
 * status, the stored TCF preferences, and the region or debug geography. Any result other than 0
 * ends the flow with no UI. Otherwise it builds the Material dialog by reflection, falling back to
 * FallbackBottomSheetDialog, fills its views, and keeps the dialog in a field so each exit path
 * can dismiss it.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.preference.PreferenceManager
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import helpers.StringHelper
import com.velvovik.internal.bidding.source.BidJsonHelper
import com.velvovik.internal.services.ServiceRegistry
import java.lang.ref.WeakReference

class SimpleGdprFlow : ConsentFlow(), View.OnClickListener {

    var dialog: Dialog? = null

    override fun prepare() {
        // Set before show(), so later run() calls go straight to show().
        prepared = true
        show()
    }

    override fun show() {
        // Dismisses any earlier dialog so that a repeated show() replaces the sheet instead of
        // stacking another one.
        dismissDialog()

        // Stays 5 when the consent status is 1. Otherwise, for example, status 0 with no
        // IABTCF_PurposeConsents key, a known region, debugGeo off, and neither GDPR nor another
        // region applying gives 4, and the flow ends without a dialog.
        var result = 5
        val consent = ServiceRegistry.consent
        if (consent.status != 1) {
            val preferences = BidJsonHelper.preferencesRef?.get()
                ?: PreferenceManager.getDefaultSharedPreferences(
                    ServiceRegistry.contextService.getContext().applicationContext
                ).also {
                    BidJsonHelper.preferencesRef = WeakReference(it)
                }
            when {
                preferences.contains("IABTCF_PurposeConsents") -> {
                    result = 3
                }
                !debugGeo && consent.region != null -> {
                    result = if (consent.isGdprApplicable() || consent.isOtherRegion()) {
                        consent.defaultFlow
                    } else 4
                }
                else -> {
                    val message = "Debugging geography $geography"
                    Log.println(Log.WARN, "CAS.AI", "Consent Flow: $message")
                    result = if (geography != 1) {
                        4
                    } else consent.defaultFlow
                }
            }
        }
        // The dialog is shown only for result 0
        if (result != 0) {
            dismissDialog()
            super.finish(result)
            return
        }
        try {
            // When no usable activity is found, findActivity has already finished the flow, so
            // nothing is shown.
            findActivity()?.let { activity ->
                val dialog = try {
                    createBottomSheetDialog(activity)
                } catch (e: Throwable) {
                    // Material dialog cannot be created, use the built-in bottom sheet
                    FallbackBottomSheetDialog(activity).apply {
                        setCancelable(false)
                        dismissWithAnimation = true
                        setContentView(R.layout.cas_dialog_bottom_sheet)
                        behavior.apply {
                            isDraggable = false
                            state = 3
                        }
                    }
                }
                // setupDialogViews throws if the accept button is missing, and the outer catch
                // turns that into finish(10).
                setupDialogViews(dialog, activity)
                dialog.show()
                this.dialog = dialog
            }
        } catch (e: Throwable) {
            // Any failure while building or showing the dialog ends the flow with result 10.
            Log.println(
                Log.ERROR,
                "CAS.AI",
                "Consent Flow: Create GDPR dialog failed" + StringHelper.describe(": ", e)
            )
            dismissDialog()
            super.finish(10)
        }
    }

    /**
     * Calls made from ConsentFlow, such as those in findActivity, land here and end with result 12
     * after the dialog is closed. show() and onClick call super.finish directly to pass their own
     * result.
     */
    override fun finish(result: Int) {
        dismissDialog()
        super.finish(12)
    }

    fun dismissDialog() {
        try {
            // IllegalArgumentException is ignored without logging and other failures are logged;
            // in every case the field is cleared.
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
        } catch (e: Throwable) {
            Log.println(Log.WARN, "CAS.AI", "Consent Flow: Dismiss dialog failed: $e")
        }
        dialog = null
    }

    // Setup dialog views
    fun setupDialogViews(dialog: Dialog, activity: Activity) {
        // Optional views are filled only when present, but the accept button is required and
        // dereferenced with !!.
        dialog.findViewById<TextView>(R.id.cas_privatePolicy)?.let {
            val appName = activity.packageManager.getApplicationLabel(activity.applicationInfo)
            val html = "$appName personalizes your advertising experience by" +
                    " showing you ads that our partners believe are more relevant and useful to you." +
                    " Refer to our <a href=\"https://adsdk.example/privacy-policy-3/\">Privacy Policy</a> for details."
            it.text = Html.fromHtml(html, 32)
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        dialog.findViewById<Button>(R.id.cas_acceptButton)!!.apply {
            setOnClickListener(this@SimpleGdprFlow)
            backgroundTintList = null
        }

        dialog.findViewById<TextView?>(R.id.cas_notAcceptButton)?.let { denyButton ->
            denyButton.setOnClickListener(this@SimpleGdprFlow)
            // In the ccpa region, both the deny label and the third benefit text change wording.
            if (ServiceRegistry.consent.region == "ccpa") {
                denyButton.setText(R.string.cas_do_not_sell_my_personal_information)
            }
        }

        dialog.findViewById<LinearLayout?>(R.id.cas_benefitsContainer)?.let { view ->
            view.addView(
                createBenefitView(
                    activity,
                    "You would like a personalized ad experience",
                    R.drawable.personalized_icon
                )
            )
            view.addView(
                createBenefitView(
                    activity,
                    "You help to keep our content free for everyone",
                    R.drawable.keep_free_icon
                )
            )
            view.addView(
                createBenefitView(
                    activity,
                    if (ServiceRegistry.consent.region == "ccpa")
                        "You authorize the sale or sharing of device information"
                    else "You authorize the store or access to device information",
                    R.drawable.required_data_icon
                )
            )
        }
    }
    // Dialog views setup finish

    override fun onClick(v: View?) {
        // Accept reports 1 and deny reports 2; clicks on any other view are ignored and do not
        // finish the flow.
        val result = when (v?.id) {
            R.id.cas_acceptButton -> 1
            R.id.cas_notAcceptButton -> 2
            else -> return // Unexpected button click
        }
        v?.isEnabled = false
        dismissDialog()
        super.finish(result)
    }

    companion object {
        @JvmStatic
        fun createBenefitView(
            activity: Activity,
            text: String,
            @DrawableRes icon: Int
        ): TextView {
            return TextView(activity).apply {
                setText(text)
                setTextColor(Color.BLACK)
                val metrics = activity.resources.displayMetrics
                // Five dp of icon padding rounded to pixels; for example, density 2.0 gives 10.5,
                // which truncates to 10.
                compoundDrawablePadding = (5 * metrics.density + 0.5f).toInt()
                // The icon sits at the start edge at its intrinsic size, with no other drawables.
                setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            }
        }
    }
}
