// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.Z1), as the merged runner hands it on.
package com.inmobi.media;

public class Z1_2 {
}
