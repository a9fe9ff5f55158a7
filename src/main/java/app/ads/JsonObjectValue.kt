package app.ads

import org.json.JSONObject

/**
 * @property value The wrapped JSON object.
 */
abstract class JsonObjectValue(@JvmField val value: JSONObject) : MediationHelper() {

    /**
     * The name is the object's JSON text, so it changes whenever the contents change.
     */
    override fun getMediationName(): String = value.toString()
}
