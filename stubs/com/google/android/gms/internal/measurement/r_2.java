// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central); sends no analytics: a callback of the measurement service.
package com.google.android.gms.internal.measurement;

public interface r_2 {
}
