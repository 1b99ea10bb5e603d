// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central); sends no analytics: an event under evaluation; b holds its current parameters.
package com.google.android.gms.internal.measurement;

public class b_2 {
    public a_2 b = new a_2();
}
