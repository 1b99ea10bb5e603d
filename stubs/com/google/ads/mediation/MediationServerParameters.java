// Stand-in for the Google Mobile Ads SDK's mediation API (not served by Maven Central): the base of
// the server parameters of a mediation network. The app uses no member of it.
package com.google.ads.mediation;

public abstract class MediationServerParameters {
}
