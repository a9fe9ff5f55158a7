// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.yd), which no registry here serves.
package com.inmobi.media;

public class yd {
}
