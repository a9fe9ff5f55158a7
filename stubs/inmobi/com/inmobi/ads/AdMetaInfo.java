// Stand-in for a type of the InMobi SDK that the merged runners hand on.
package com.inmobi.ads;

public class AdMetaInfo {
}
