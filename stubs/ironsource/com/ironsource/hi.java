// Stand-in for an ironSource SDK internal, as the merged runner hands it on.
package com.ironsource;

public class hi {
}
