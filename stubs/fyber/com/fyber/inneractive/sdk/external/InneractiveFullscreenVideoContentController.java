// Stand-in for the DT Exchange (Fyber) SDK (com.fyber.inneractive.sdk.external): the video content of a full-screen ad.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
}
