// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.w3_2), which no registry here serves.
package com.inmobi.media;

public class w3_2 {
}
