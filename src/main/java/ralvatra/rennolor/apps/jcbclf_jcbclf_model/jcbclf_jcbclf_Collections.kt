package ralvatra.rennolor.apps.jcbclf_jcbclf_model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Groups mods under one name; absent keys give empty values.
 */
data class jcbclf_jcbclf_Collections(
    @SerializedName("name") var name: String = "",
    @SerializedName("mods") var mods: ArrayList<jcbclf_jcbclf_Mod> = ArrayList(),
): Serializable
