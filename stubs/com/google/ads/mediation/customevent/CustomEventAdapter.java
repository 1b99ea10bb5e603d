// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by Maven Central); does no ad work: the legacy custom event adapter.
package com.google.ads.mediation.customevent;

public class CustomEventAdapter {
}
