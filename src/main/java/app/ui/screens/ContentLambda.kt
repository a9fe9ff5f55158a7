package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import app.data.DataHolder
import com.google.gson.Gson
import app.rennolor.apps.jcbclf_jcbclf_MainActivity
import ralvatra.rennolor.apps.jcbclf_jcbclf_model.jcbclf_jcbclf_Data

/**
 * Content of the mods list, with [target] as the activity.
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
            else -> {
                val scope = p1 as LazyListScope
                scope.item(content = ModsListItems.header)
                val activity = target as jcbclf_jcbclf_MainActivity
                // Data is parsed at most once while DataHolder holds it; later calls skip the
                // preferences read and the JSON parse.
                if (DataHolder.data == null) {
                    val sharedPreferences = activity.getSharedPreferences("", 0)
                    val string = sharedPreferences.getString("jcbclfjcbclf_DATA", "")
                    DataHolder.data = Gson().fromJson(string, jcbclf_jcbclf_Data::class.java)
                }
                val data = DataHolder.data!!
                // Only the first collection's mods are listed, one row each after the header; for
                // example, 12 mods give 13 items in total.
                val size = data.jcbclfjcbclfCollections[0].mods.size
                scope.items(size) { index ->
                    ModsScreens.showModItem(activity, index)
                }
            }

        }
    }
}
