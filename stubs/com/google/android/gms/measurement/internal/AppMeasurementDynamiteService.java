// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central); sends no analytics: the measurement service loaded at run time.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
}
