// Stand-in for an AppLovin SDK internal (com.applovin.impl.v4_2), as the merged callbacks pass it.
package com.applovin.impl;

public class v4_2 {
}
