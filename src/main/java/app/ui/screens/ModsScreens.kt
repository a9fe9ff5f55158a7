/*
 * Draws the mods screen and its rows. showModsScreen places a title bar, a weighted LazyColumn
 * filled by a kind-0 ContentLambda, and showActivity; that lambda adds a header and calls
 * showModItem once per mod of the first collection. showModItem parses Data from preferences into
 * AdsState on first use, then draws a clickable row that records the chosen index, navigates and
 * may show an ad. A lifecycle effect stays attached while the lifecycle owner is unchanged.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.navigation.navigate
import app.viewmodel.AdsState
import app.state.ModSelection
import app.ui.images.networkImage
import app.ui.widgets.drawFirstIcon
import app.ui.widgets.horizontalSpace
import app.ui.widgets.showActivity
import app.ui.widgets.titleBar
import app.ui.widgets.TitleText
import com.google.gson.Gson
import app.rennolor.apps.MainActivity
import ralvatra.rennolor.apps.model.Data
import ralvatra.rennolor.apps.model.Mod

object ModsScreens {
    @Composable
    fun showModsScreen(activity: MainActivity) {
        drawFirstIcon(0)
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            titleBar(activity, stringResource(2131886335), true)
            // Keyed on activity, so recompositions reuse one ContentLambda and LazyColumn keeps
            // the same content object.
            val content = remember(activity) { ContentLambda(activity, 0) }
            // weight(1f) gives the list the height left after the title bar and showActivity are
            // measured.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentPadding = PaddingValues(horizontal = 30.dp),
                content = content
            )
            showActivity(activity)
        }
        val lifecycleOwner = LocalLifecycleOwner.current
        // Observer registration is tied to the lifecycle owner of this screen
        val effect = remember(activity, lifecycleOwner) { LifecycleEffect(lifecycleOwner, activity, 1) }
        // Runs the effect once composed; when lifecycleOwner changes, the previous result is
        // disposed before the effect runs again.
        DisposableEffect(lifecycleOwner, effect)
    }

    @JvmStatic
    @Composable
    fun showModItem(
        activity: MainActivity,
        number: Int
    ) {
        if (AdsState.data == null) {
            val sharedPreferences = activity.getSharedPreferences("", 0)
            val string = sharedPreferences.getString("jcbclfjcbclf_DATA", "")
            AdsState.data = Gson().fromJson(string, Data::class.java)
        }
        val data = AdsState.data!!
        // The index must lie within the first collection's mods, which is what ContentLambda sizes
        // the list from, e.g. 0..11 for 12 mods.
        val mod: Mod = data.collections[0].mods[number]
        Box(modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xCC909090))
                    .clickable {
                        // The index is kept in ModSelection and committed synchronously to
                        // preferences before navigate runs.
                        ModSelection.index = number
                        val sharedPreferences = activity.getSharedPreferences("", 0)
                        val editor = sharedPreferences.edit()
                        editor.putInt("jcbclfjcbclf_THIS_MOD_INDEX", ModSelection.index)
                        editor.commit()
                        navigate(activity.navigation(), "ModPjcbclf")
                        // Any exception from the ad check or display is caught, leaving the
                        // navigation already done.
                        try {
                            if (activity.canShowAd()) {
                                MainActivity.adManager.showAd(activity)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    .padding(15.dp)
            ) {
                networkImage(
                    mod.imgs[0],
                    Modifier.width(50.dp).height(30.dp).clip(RoundedCornerShape(4.dp))
                )
                horizontalSpace(10.dp)
                TitleText(mod.name, 5)
            }
        }
    }
}
