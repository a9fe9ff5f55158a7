package sdkproperties

import app.ads.MediationHelper
import com.applovin.impl.l4_2
import com.applovin.sdk.AppLovinSdk

/**
 * The AppLovin SDK's internal settings, reached by reflection: the table of properties by key and
 * the setter of the SDK's settings. Any failure throws to the caller, which logs it.
 */
fun getAppLovinPropertiesMap(): Map<String, *> = MediationHelper.getAppLovinProperties()

fun findAppLovinProperty(key: String, properties: Map<String, *>): l4_2 =
    MediationHelper.getAppLovinProperty(key, properties)

fun putAppLovinProperty(sdk: AppLovinSdk, property: l4_2, value: Any?) =
    MediationHelper.setAppLovinProperty(sdk, property, value)
