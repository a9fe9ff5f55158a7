package app.rennolor.apps

import android.app.Application
import android.net.Uri
import api.ApiService
import c8.t_2
import c8.x_2
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Proxy
import java.nio.charset.StandardCharsets
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import ralvatra.rennolor.apps.model.AssetsData
import u8.A_2
import u8.B_2
import u8.v_2

class RennoLorApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Any failure while reading or parsing the asset leaves assetsData at its default
        // AssetsData, and startup continues.
        try {
            val reader = BufferedReader(InputStreamReader(assets.open("data_assets.json"), Charsets.UTF_8))
            val jsonString = reader.use { it.readText() }

            val decodedString = jsonString.toByteArray(StandardCharsets.UTF_8).decodeToString()
            assetsData = Gson().fromJson(
                decodedString,
                AssetsData::class.java
            )
        } catch (_: Exception) {
        }
        // The value must hold a scheme and host; if either is missing, the template below inserts
        // the text "null".
        val urlString = getString(2131886333)

        val uri = Uri.parse(urlString)
        // Only the scheme, host and port are kept, so any path or query in the resource is
        // dropped. A port of -1 means none was given.
        var baseUrl = "${uri.scheme}://${uri.host}"
        if (uri.port > -1) {
            baseUrl += ":${uri.port}"
        }

        // HTTP client setup: base URL, converters and call adapters
        val converterFactories = ArrayList<Any>()
        val callAdapterFactories = ArrayList<Any>()
        Objects.requireNonNull(baseUrl, "baseUrl == null")
        val urlBuilder = t_2.a_2()
        urlBuilder.c(null, baseUrl)
        val httpUrl = urlBuilder.a()
        val pathSegments = httpUrl.f
        // An empty last path segment means the URL ends in '/'. Otherwise startup fails here.
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $httpUrl")
        }
        val callFactory = x_2()
        val callbackExecutor = v_2.a
        val platform = v_2.c
        // Caller-added adapter factories stay ahead of the platform defaults.
        val adaptedAdapterFactories = ArrayList<Any>(callAdapterFactories)
        val defaultAdapterFactories = platform.a(callbackExecutor)
        adaptedAdapterFactories.addAll(defaultAdapterFactories)
        val defaultConverterFactories = platform.b()
        // The capacity makes room for the built-in converter, which goes first, followed by the
        // added and platform converters.
        val callAdapters = ArrayList<Any>(converterFactories.size + 1 + defaultConverterFactories.size)
        callAdapters.add(u8.b_2())
        callAdapters.addAll(converterFactories)
        callAdapters.addAll(defaultConverterFactories)

        val retrofit = B_2(
            callFactory,
            httpUrl,
            Collections.unmodifiableList(callAdapters),
            Collections.unmodifiableList(adaptedAdapterFactories),
            callbackExecutor
        )

        // The API must be a non-generic interface, including everything it extends
        val service = ApiService::class.java
        if (!service.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        // This is a breadth-first walk over the service and all of its superinterfaces. One
        // generic interface anywhere aborts onCreate with IllegalArgumentException.
        val candidates = ArrayDeque<Class<*>>(1)
        candidates.add(service)
        while (!candidates.isEmpty()) {
            val candidate = candidates.removeFirst()
            if (candidate.typeParameters.isNotEmpty()) {
                val message = StringBuilder("Type parameters are unsupported on ")
                message.append(candidate.name)
                if (candidate != service) {
                    message.append(" which is an interface of ")
                    message.append(service.name)
                }
                throw IllegalArgumentException(message.toString())
            }
            Collections.addAll(candidates, *candidate.interfaces)
        }

        // Every call on apiService is dispatched through A_2 with this retrofit instance.
        apiService = Proxy.newProxyInstance(
            service.classLoader,
            arrayOf<Class<*>>(service),
            A_2(retrofit)
        ) as ApiService
    }

    companion object {
        var assetsData = AssetsData()
        /**
         * This is assigned only at the end of onCreate. Any exception before that leaves it
         * uninitialized, so reading it throws.
         */
        lateinit var apiService: ApiService
    }
}
