package app.ads.adapter;

import com.google.ads.mediation.MediationServerParameters;

/**
 * Used for AdMob mediation networks.
 *
 * @see MediationServerParameters
 */
public final class AdServerParameters extends MediationServerParameters {
}
