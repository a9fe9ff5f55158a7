// Stand-in for the Vungle SDK's ad payload model.
package com.vungle.ads.internal.model;

public class AdPayload {
}
