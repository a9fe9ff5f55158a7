package ralvatra.rennolor.apps.jcbclf_jcbclf_model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Without a default there is no no-arg constructor, so a missing key reads false.
 */
data class jcbclf_jcbclf_Ads(
    @SerializedName("enable")
    val enable: Boolean
): Serializable
