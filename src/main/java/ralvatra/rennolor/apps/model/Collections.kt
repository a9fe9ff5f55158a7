/*
 * A name plus a list of Mod entries, mapped by Gson from "name" and "mods"; both default to empty.
 */
package ralvatra.rennolor.apps.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class Collections(
    @SerializedName("name") var name: String = "",
    @SerializedName("mods") var mods: ArrayList<Mod> = ArrayList(),
): Serializable
