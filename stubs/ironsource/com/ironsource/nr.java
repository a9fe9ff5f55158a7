// Stand-in for an internal class of the ironSource SDK (com.ironsource.nr), which no registry here serves.
package com.ironsource;

public class nr {
}
