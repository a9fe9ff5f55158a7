/*
 * Holds one Boolean that Gson maps from the JSON key "enable".
 */
package ralvatra.rennolor.apps.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Ads(
    @SerializedName("enable")
    val enable: Boolean
): Serializable
