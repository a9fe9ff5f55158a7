/*
 * Gson maps an "enable" flag and a "version_code"; when the keys are absent they default to false
 * and -1.
 */
package ralvatra.rennolor.apps.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ForceUpdate(
    @SerializedName("enable") var enable: Boolean = false,
    @SerializedName("version_code") var versionCode: Int = -1
): Serializable
