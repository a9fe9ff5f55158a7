// Stand-in for the DT Exchange (Fyber) SDK: the ad spot type its callbacks pass; nothing of it is called.
package com.fyber.inneractive.sdk.external

/** An ad spot of the DT Exchange SDK. */
interface InneractiveAdSpot
