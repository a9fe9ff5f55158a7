// Stand-in for the AppLovin SDK (com.applovin.*): the internal class whose loading defines the settings of l4_2; the stand-in defines none.
package com.applovin.impl;

public class g3_2 {
}
