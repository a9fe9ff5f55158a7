// Stand-in for a type of the AppMetrica SDK that the merged runners hand on.
package io.appmetrica.analytics.impl;

public class Dg {
}
