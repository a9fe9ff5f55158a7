// Stand-in for a type of the Yandex SDK that the merged runners hand on.
package com.yandex.mobile.ads.impl;

public class do0 {
}
