/*
 * An interface for TLS socket handling: `configureSocket` applies a string and a list of okhttp
 * `Protocol` values and may throw `IOException`, and the selected protocol may be null.
 */
package net.ralmero

import okhttp3.Protocol
import java.io.IOException
import javax.net.ssl.SSLSocket

interface SocketAdapter {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    @Throws(IOException::class)
    fun configureSocket(sslSocket: SSLSocket, str: String, list: List<Protocol>)

    val isSupported: Boolean
}
