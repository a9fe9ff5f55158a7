/*
 * Holds two lists that Gson maps from the keys "wallpapers" and "more"; each list stays empty when
 * its key is absent.
 */
package ralvatra.rennolor.apps.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class AssetsData(
    @SerializedName("wallpapers")
    var wallpapers: ArrayList<AssetsWallpapers> = ArrayList(),
    @SerializedName("more")
    var more: ArrayList<AssetsMore> = ArrayList(),
): Serializable
