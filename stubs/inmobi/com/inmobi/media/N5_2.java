// Stand-in for a type of the InMobi SDK that the merged runners hand on.
package com.inmobi.media;

public class N5_2 {
}
