/*
 * Abstract helper whose mediation name is the wrapped JSON array's text.
 */
package app.ads

import org.json.JSONArray

abstract class JsonArrayValue(@JvmField val array: JSONArray) : MediationHelper() {

    override fun getMediationName(): String = array.toString()
}
