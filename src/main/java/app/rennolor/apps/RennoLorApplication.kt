/*
 * Loads bundled JSON from the app's assets into the shared `assetsData` when the process starts,
 * and builds the shared `ApiService`. Both live in the companion object for the rest of the app to
 * use. `AppData.wallpapers` reads the current `assetsData` on each access.
 */
package app.rennolor.apps

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import api.ApiService
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import ralvatra.rennolor.apps.model.AssetsData
import retrofit2.Retrofit

class RennoLorApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Any failure opening or parsing the asset is swallowed, which leaves the default
        // `AssetsData()` in place.
        try {
            val reader = BufferedReader(InputStreamReader(assets.open("data_assets.json"), Charsets.UTF_8))
            val jsonString = reader.use { it.readText() }

            val decodedString = jsonString.toByteArray(StandardCharsets.UTF_8).decodeToString()
            assetsData = Gson().fromJson(
                decodedString,
                AssetsData::class.java
            )
        } catch (_: Exception) {
        }
        val urlString = getString(2131886333)

        val uri = Uri.parse(urlString)
        var baseUrl = "${uri.scheme}://${uri.host}"
        if (uri.port > -1) {
            baseUrl += ":${uri.port}"
        }

        // HTTP client setup: base URL and no converters, so bodies come back raw. Callbacks run on
        // the main thread, as they do on Android.
        val mainHandler = Handler(Looper.getMainLooper())
        apiService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .callbackExecutor { mainHandler.post(it) }
            .build()
            .create(ApiService::class.java)
    }

    companion object {
        var assetsData = AssetsData()
        /**
         * This is assigned in `onCreate`, so reading it or `api` earlier throws.
         */
        lateinit var apiService: ApiService

        val api get() = apiService
    }
}

/** The app's own data from its assets. */
object AppData {
    val wallpapers get() = RennoLorApplication.assetsData.wallpapers
}
