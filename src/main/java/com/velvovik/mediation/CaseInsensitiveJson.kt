/*
 * Wraps a JSONObject so every lookup goes through the untyped map field, with names lower-cased
 * before lookup, removal or storing, so "Name" and "NAME" reach the same entry. The typed getters
 * build on opt and turn missing or default values into an AdLoadException. The first put copies a
 * non-mutable map into a HashMap and keeps that copy.
 */
package com.velvovik.mediation

import org.json.JSONObject

/**
 * JSON object backed by a map whose keys are stored in lower case.
 */
@Suppress("UNCHECKED_CAST")
class CaseInsensitiveJson : JSONObject() {

    @JvmField
    var map: Any? = null

    override operator fun get(name: String): Any {
        return opt(name) ?: throw AdLoadException(name)
    }

    override fun getInt(name: String): Int {
        // A stored 0 cannot be told apart from a missing key, so both throw; getLong does the same
        // with 0L and getString with an empty string.
        return optInt(name, 0).takeIf { it != 0 } ?: throw AdLoadException(name)
    }

    override fun getLong(name: String): Long {
        return optLong(name, 0).takeIf { it != 0L } ?: throw AdLoadException(name)
    }

    override fun getString(name: String): String {
        return optString(name, "").takeIf { it.isNotEmpty() } ?: throw AdLoadException(name)
    }

    override fun has(name: String?): Boolean {
        return (map as Map<String?, Any?>).containsKey(name?.lowercase())
    }

    override fun keys(): Iterator<String> {
        return (map as Map<String, Any?>).keys.iterator()
    }

    override fun opt(name: String?): Any? {
        if (name == null) {
            return null
        }
        return (map as Map<String?, Any?>)[name.lowercase()]
    }

    /**
     * Putting null removes the entry rather than storing a null value.
     */
    override fun put(name: String, o: Any?): JSONObject {
        var newMap = map as? MutableMap<Any?, Any?>
        if (newMap == null) {
            newMap = HashMap(map as Map<Any?, Any?>)
            map = newMap
        }

        if (o == null) {
            newMap.remove(name.lowercase())
        } else {
            newMap[name.lowercase()] = o
        }
        return this
    }
}
