// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by Maven Central); does no ad work: the custom event adapter.
package com.google.android.gms.ads.mediation.customevent;

public class CustomEventAdapter {
}
