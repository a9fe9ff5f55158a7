// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.k2_2), which no registry here serves: a list adapter.
package com.applovin.impl;

public class k2_2 {
    public void notifyDataSetChanged() {
    }
}
