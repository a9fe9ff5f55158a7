// Stand-in for a type of the ironSource SDK that the merged runners hand on.
package com.ironsource;

public class nr {

}
