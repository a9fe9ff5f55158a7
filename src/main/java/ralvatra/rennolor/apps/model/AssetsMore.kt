/*
 * Gson-mapped entry with a path, a bundle and three name fields (en, ru, pt); each field defaults
 * to an empty string.
 */
package ralvatra.rennolor.apps.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AssetsMore(
    @SerializedName("path") var path: String = "",
    @SerializedName("bundle") var bundle: String = "",
    @SerializedName("name_en") var nameEn: String = "",
    @SerializedName("name_ru") var nameRu: String = "",
    @SerializedName("name_pt") var namePt: String = "",
): Serializable
