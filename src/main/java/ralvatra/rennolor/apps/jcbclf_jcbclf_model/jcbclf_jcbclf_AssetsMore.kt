package ralvatra.rennolor.apps.jcbclf_jcbclf_model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Names come per language; absent keys leave empty strings, not null.
 */
data class jcbclf_jcbclf_AssetsMore(
    @SerializedName("path") var path: String = "",
    @SerializedName("bundle") var bundle: String = "",
    @SerializedName("name_en") var nameEn: String = "",
    @SerializedName("name_ru") var nameRu: String = "",
    @SerializedName("name_pt") var namePt: String = "",
): Serializable
