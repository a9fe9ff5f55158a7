package ralvatra.rennolor.apps.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Every field has a default, so Gson uses the no-arg constructor and absent keys keep them: ads off,
 * no collections, no forced update.
 */
data class Data(
    @SerializedName("ads")
    val ads: Ads = Ads(false),

    @SerializedName("collections")
    var collections: ArrayList<Collections> = ArrayList(),

    @SerializedName("force_update")
    var forceUpdate: ForceUpdate = ForceUpdate(),
): Serializable
