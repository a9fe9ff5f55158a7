/*
 * Keeps two untyped slots, analytics and logEventMethod, whose meaning depends on which
 * constructor filled them. On the reflective path, logEvent finds FirebaseAnalytics and its
 * logEvent method by name on first use, caches both, and invokes them with a Bundle;
 * logAdImpression builds that Bundle for one impression. The constructor taking a Function2
 * instead makes the class a serializer cache. There, get keeps a soft-referenced entry per class
 * that maps type-argument lists to computed results. Each path casts the slots to its own types,
 * so mixing the two uses on one instance throws ClassCastException.
 */
package app.ads

import android.content.Context
import android.os.Bundle
import android.util.Log
import caching.ClassValueReferences
import caching.KTypeWrapper
import caching.MutableSoftReference
import caching.ParametrizedCacheEntry
import caching.ParametrizedSerializerCache
import com.velvovik.internal.services.ServiceRegistry
import com.velvovik.mediation.LogTagProvider
import logging.LogUtils
import kotlinx.serialization.KSerializer
import java.lang.ref.SoftReference
import java.lang.reflect.Method
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Sends events to Firebase Analytics through reflection.
 */
class FirebaseAnalyticsBridge : ParametrizedSerializerCache, LogTagProvider {
    /**
     * Null until logEvent links the SDK, then the FirebaseAnalytics instance; the other
     * constructors store a number, a callback or a compute function here.
     */
    @JvmField
    var analytics: Any? = null

    /**
     * After linking, this holds the reflected logEvent(String, Bundle) Method; the other
     * constructors put a callback, a number or a ClassValueReferences here.
     */
    @JvmField
    var logEventMethod: Any? = null

    constructor(i: Int) {
        analytics = 1
        logEventMethod = 1
    }

    /**
     * This cast succeeds only after the two-function constructor.
     */
    fun logEventCallback(): Function1<*, *> = logEventMethod as Function1<*, *>

    override val logTag: String
        get() = "Firebase Service"

    fun analyticsCallback(): Function1<*, *> = analytics as Function1<*, *>

    @Suppress("UNCHECKED_CAST")
    override fun get(key: KClass<Any>, types: ArrayList<KType>): Result<KSerializer<Any>?> {
        // Per-class slot from ClassValueReferences. Its entry is held softly, so it can be cleared
        // under memory pressure and is rebuilt on the next call.
        val reference = (logEventMethod as ClassValueReferences<ParametrizedCacheEntry<Any>>)
            .get(key.java) as MutableSoftReference<ParametrizedCacheEntry<Any>>
        var entry = reference.reference.get()
        // Double-checked creation: the re-read inside the lock keeps two threads from each
        // installing a new entry and losing serializers stored in the other.
        if (entry == null) {
            synchronized(reference) {
                entry = reference.reference.get()
                if (entry == null) {
                    entry = ParametrizedCacheEntry()
                    reference.reference = SoftReference(entry)
                }
            }
        }
        val cacheEntry = entry as ParametrizedCacheEntry<Any>
        // The key is the wrapped type list, so get(List::class, [String]) and get(List::class,
        // [Int]) use different slots of the same class entry.
        val wrappedTypes = types.map { type -> KTypeWrapper(type) }
        val serializers = cacheEntry.serializers
        var cached = serializers[wrappedTypes]
        if (cached == null) {
            // runCatching stores a failure as a failed Result, so that failure is cached and
            // returned on later calls just like a success.
            val computed = runCatching {
                (analytics as (KClass<Any>, List<KType>) -> KSerializer<Any>?).invoke(key, types)
            }
            // If another thread stored a value for these types first, putIfAbsent returns it and
            // that value is used instead of this call's result.
            cached = serializers.putIfAbsent(wrappedTypes, computed) ?: computed
        }
        return cached
    }

    fun logEvent(bundle: Bundle, eventName: String) {
        // Linking happens only while analytics is null. Either failure also clears
        // ServiceRegistry.analytics, and if analytics is still null, the next call on this
        // instance tries linking again.
        if (this.analytics == null) {
            try {
                val analyticsClass =
                    Class.forName("com.google.firebase.analytics.FirebaseAnalytics")
                this.analytics = analyticsClass.getMethod("getInstance", Context::class.java)
                    .invoke(null, ServiceRegistry.activityTracker.context)!!
                logEventMethod = analyticsClass.getMethod(
                    "logEvent", String::class.java, Bundle::class.java
                )
            } catch (e: ClassNotFoundException) {
                if (ServiceRegistry.debugMode) {
                    Log.println(3, "CAS.AI", "Firebase Service: SDK Not included")
                }
                ServiceRegistry.analytics = null
            } catch (e: Throwable) {
                LogUtils.printError(": ", 5, "Firebase Service: Failed to link SDK", e)
                ServiceRegistry.analytics = null
            }
        }
        val analytics = this.analytics
        if (analytics != null) {
            try {
                // If getInstance succeeded but getMethod threw, analytics is set while this is
                // still null, and the safe call skips the invoke.
                val method = logEventMethod as Method?
                method?.invoke(analytics, eventName, bundle)
                if (ServiceRegistry.debugMode) {
                    val builder = StringBuilder("Firebase Service: ")
                    // In full debug mode, the message lists each Bundle key on its own indented
                    // line, for example "Event x: {\n   currency = USD, \n   value = 1.5}".
                    val text = if (ServiceRegistry.isDebug()) {
                        "Event " + eventName + ": " + bundle.keySet().joinToString(
                            prefix = "{",
                            postfix = "}"
                        ) { key ->
                            "\n   " + key + " = " + bundle.get(key)?.toString()
                        }
                    } else {
                        "Event $eventName"
                    }
                    Log.println(2, "CAS.AI", builder.append(text).append("").toString())
                }
            } catch (e: Throwable) {
                // Failures in the reflective call or in debug logging are printed at level 6, not
                // rethrown.
                LogUtils.printError(": ", 6, "Firebase Service: Log event failed", e)
            }
        }
    }

    fun logAdImpression(
        source: String,
        format: String?,
        unitName: String,
        valueMicros: Double,
        networkName: String?,
        reportsCAS: Boolean,
        reportsFirebase: Boolean
    ) {
        val tag = networkName ?: "CAS"
        // No Bundle is built when both flags are false. When both are true, the same Bundle is
        // sent twice: reportsCAS sends it as ad_impression and reportsFirebase as CAS_Impression.
        if (reportsCAS || reportsFirebase) {
            Bundle().apply {
                putString("ad_platform", tag)
                putString("ad_source", source)
                putString("ad_format", format)
                putString("ad_unit_name", unitName)
                putString("currency", "USD")
                putDouble("value", valueMicros)
            }.also { adMetaData ->
                if (reportsCAS) {
                    logEvent(adMetaData, "ad_impression")
                }
                if (reportsFirebase) {
                    logEvent(adMetaData, "CAS_Impression")
                }
            }
        }
    }

    constructor(analyticsCallback: Function1<*, *>, logEventCallback: Function1<*, *>) {
        this.analytics = analyticsCallback
        this.logEventMethod = logEventCallback
    }

    /**
     * Serializer-cache form: compute builds the result for a class and its type arguments, and get
     * caches it per class.
     */
    constructor(compute: Function2<*, *, *>) {
        this.analytics = compute
        logEventMethod = ClassValueReferences<Any>()
    }

    /**
     * Reflective form: both slots start null, and logEvent links the SDK lazily.
     */
    constructor()
}
