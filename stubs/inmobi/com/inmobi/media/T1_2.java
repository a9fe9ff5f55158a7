// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.T1), as the merged runner hands it on.
package com.inmobi.media;

public class T1_2 {
}
