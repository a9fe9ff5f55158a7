package ralvatra.rennolor.apps.jcbclf_jcbclf_model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * ads has no default, so Gson bypasses the defaults below and absent keys become null.
 */
data class jcbclf_jcbclf_Data(
    @SerializedName("ads")
    val jcbclfjcbclfAds: jcbclf_jcbclf_Ads,

    @SerializedName("collections")
    var jcbclfjcbclfCollections: ArrayList<jcbclf_jcbclf_Collections> = ArrayList(),

    @SerializedName("force_update")
    var jcbclfjcbclfForceUpdate: jcbclf_jcbclf_ForceUpdate = jcbclf_jcbclf_ForceUpdate(),
): Serializable
