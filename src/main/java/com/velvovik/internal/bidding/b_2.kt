package com.velvovik.internal.bidding

import com.velvovik.internal.content.AdRequestBase

/** A bid of the SDK's own exchange, fetched from its endpoint (o) for its request (c). */
abstract class b_2(@JvmField val c: AdRequestBase, @JvmField val o: String) {
    /** Sends the bid request to the endpoint. */
    abstract fun Z(endpoint: String)
}
