// Stand-in for an AppLovin SDK internal (the merged runner hands it to z0_2.e).
package com.applovin.impl;

public class Z0_2 {
}
