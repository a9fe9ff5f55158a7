package ralvatra.rennolor.apps.jcbclf_jcbclf_model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Each wallpaper has two paths; absent keys stay empty strings.
 */
data class jcbclf_jcbclf_AssetsWallpapers(
    @SerializedName("path") var path: String = "",
    @SerializedName("path_prev") var pathPrev: String = ""
): Serializable
