// Stand-in for an internal class of the InMobi SDK (com.inmobi.media.C0_2), which no registry here serves.
package com.inmobi.media;

public class C0_2 {}
