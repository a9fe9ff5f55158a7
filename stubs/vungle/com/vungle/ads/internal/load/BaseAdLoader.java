// Stand-in for the Vungle SDK's ad loader (com.vungle.ads.internal.load.BaseAdLoader).
package com.vungle.ads.internal.load;

public class BaseAdLoader {
}
