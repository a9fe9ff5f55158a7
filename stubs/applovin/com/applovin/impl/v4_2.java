// Stand-in for an AppLovin SDK internal handed to the merged function.
package com.applovin.impl;

public class v4_2 {
}
