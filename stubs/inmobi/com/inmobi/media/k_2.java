// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.k), as the merged runner hands it on.
package com.inmobi.media;

public class k_2 {
}
