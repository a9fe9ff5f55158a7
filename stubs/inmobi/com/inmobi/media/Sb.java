// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.Sb), which no registry here serves.
package com.inmobi.media;

public class Sb {
}
