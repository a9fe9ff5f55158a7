package ralvatra.rennolor.apps.jcbclf_jcbclf_model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Every field has a default, so Gson keeps empty lists when keys are missing.
 */
data class jcbclf_jcbclf_AssetsData(
    @SerializedName("wallpapers")
    var wallpapers: ArrayList<jcbclf_jcbclf_AssetsWallpapers> = ArrayList(),
    @SerializedName("more")
    var more: ArrayList<jcbclf_jcbclf_AssetsMore> = ArrayList(),
): Serializable
