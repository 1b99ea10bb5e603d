/*
 * lq_2 subclass constructed with null for both superclass arguments.
 */
package ads.internal;

import com.google.android.gms.internal.ads.lq_2;

public final class EmptyProxy extends lq_2 {
   protected EmptyProxy() {
      super(null, null);
   }
}
