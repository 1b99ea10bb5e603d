// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central); sends no analytics: the measurement runtime, with its log.
package com.google.android.gms.measurement.internal;

import measurement.MeasurementLog;

public class l_2 {
    private final MeasurementLog log = new MeasurementLog();

    public MeasurementLog B() {
        return log;
    }
}
