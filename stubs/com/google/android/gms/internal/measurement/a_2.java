// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central); sends no analytics: an event's parameters; a clone is a snapshot of them.
package com.google.android.gms.internal.measurement;

public class a_2 implements Cloneable {
    @Override
    public a_2 clone() {
        try {
            return (a_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
