package ralvatra.rennolor.apps.jcbclf_jcbclf_model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Every field has a default, so Gson uses the no-arg constructor and absent keys keep them: ads off,
 * no collections, no forced update.
 */
data class jcbclf_jcbclf_Data(
    @SerializedName("ads")
    val jcbclfjcbclfAds: jcbclf_jcbclf_Ads = jcbclf_jcbclf_Ads(false),

    @SerializedName("collections")
    var jcbclfjcbclfCollections: ArrayList<jcbclf_jcbclf_Collections> = ArrayList(),

    @SerializedName("force_update")
    var jcbclfjcbclfForceUpdate: jcbclf_jcbclf_ForceUpdate = jcbclf_jcbclf_ForceUpdate(),
): Serializable
