// Stand-in for a type of the AppLovin SDK that the merged runners hand on.
package com.applovin.impl;

public class s2_2 {
}
