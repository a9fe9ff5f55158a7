// Stand-in for an ironSource SDK internal that zr.i is handed.
package com.ironsource;

public class ms {
}
