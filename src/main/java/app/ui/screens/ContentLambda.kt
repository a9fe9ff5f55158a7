package app.ui.screens

import android.util.Log
import androidx.compose.foundation.lazy.LazyListScope
import app.viewmodel.AdsState
import com.google.android.gms.appset.AppSetIdInfo
import com.google.gson.Gson
import app.rennolor.apps.MainActivity
import ralvatra.rennolor.apps.model.Data

/**
 * Shared callback: kind 0 fills the mods list with [target] as the activity,
 * any other kind stores the received App Set ID on [target] as the device service.
 */
class ContentLambda(
    val target: Any?,
    val kind: Int
) : (Any?) -> Unit {
    /**
     * The casts of p1 and target depend on kind, so a mismatched pair throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as LazyListScope
                scope.item(content = ModsListItems.header)
                val activity = target as MainActivity
                // Data is parsed at most once while AdsState holds it; later calls skip the
                // preferences read and the JSON parse.
                if (AdsState.data == null) {
                    val sharedPreferences = activity.getSharedPreferences("", 0)
                    val string = sharedPreferences.getString("jcbclfjcbclf_DATA", "")
                    AdsState.data = Gson().fromJson(string, Data::class.java)
                }
                val data = AdsState.data!!
                // Only the first collection's mods are listed, one row each after the header; for
                // example, 12 mods give 13 items in total, and no collection gives the header alone.
                val size = data.collections.firstOrNull()?.mods?.size ?: 0
                scope.items(size) { index ->
                    ModsScreens.showModItem(activity, index)
                }
            }

            else -> {
                val info = p1 as AppSetIdInfo?
                val service = target as com.velvovik.internal.services.DeviceInfo
                // A null info leaves the previous appSetId and appSetIdScope unchanged, but the log below still runs.
                if (info != null) {
                    service.appSetId = info.id
                    service.appSetIdScope = info.scope
                }
                // Both checks must pass before anything is logged; priority 3 is Log.DEBUG.
                if (com.velvovik.internal.services.ServiceRegistry.isDebug()) {
                    if (com.velvovik.internal.services.ServiceRegistry.debugMode) {
                        val s = "App Set ID: " + service.appSetId
                        Log.println(3, "CAS.AI", "Device service: " + s)
                    }
                }
            }
        }
    }
}
