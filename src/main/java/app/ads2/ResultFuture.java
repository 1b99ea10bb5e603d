/*
 * Adds nothing to g8_2; all behavior comes from that class.
 */
package app.ads2;

import com.google.android.gms.internal.ads.g8_2;

public final class ResultFuture<T> extends g8_2<T> {

}
