// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.a8), which no registry here serves.
package com.applovin.impl;

public class a8 {
    public static void c(android.webkit.WebView webView) {
    }
}
