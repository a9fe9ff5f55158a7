/*
 * Holds two Gson-mapped strings, "path" and "path_prev", each defaulting to an empty string.
 */
package ralvatra.rennolor.apps.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AssetsWallpapers(
    @SerializedName("path") var path: String = "",
    @SerializedName("path_prev") var pathPrev: String = ""
): Serializable
