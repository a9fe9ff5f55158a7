package sdkproperties

import com.applovin.sdk.AppLovinSdk

/**
 * The AppLovin SDK's internal settings, reached by reflection: the table of properties by key and
 * the setter of the SDK's settings. Any failure throws to the caller, which logs it.
 */
fun getAppLovinPropertiesMap(): Map<String, *> {
    val field = Class.forName("com.applovin.impl.l4_2").getDeclaredField("d")
    field.isAccessible = true
    return field.get(null) as? Map<String, *> ?: throw Exception("Internal AppLovin properties field name mismatch")
}

fun findAppLovinProperty(key: String, properties: Map<String, *>): Any =
    properties[key] ?: throw Exception("Internal AppLovin property with key [$key] not found.")

fun putAppLovinProperty(sdk: AppLovinSdk, property: Any, value: Any?) {
    val core = sdk.javaClass.getMethod("a").invoke(sdk)
    val settings = core.javaClass.getMethod("h0").invoke(core)
    settings.javaClass.methods.first { it.name == "a" && it.parameterCount == 2 }.invoke(settings, property, value)
}
