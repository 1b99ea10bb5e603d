/*
 * Builds a primitive from a key object in a, according to the variant chosen at construction.
 * Variant 0 passes a yl_2 key's nested value to mi_2.a. Any other variant treats the object as
 * ml_2, wraps its key bytes in a SecretKeySpec and picks an HMAC algorithm from the hash type. It
 * then returns a bn_2 holding that MAC and the key's tag size.
 */
package ads.internal;

import com.google.android.gms.internal.ads.ji_2;
import com.google.android.gms.internal.ads.ll_2;
import com.google.android.gms.internal.ads.yl_2;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

public final class HmacPrimitiveFactory extends ji_2 {
   public final int variant;

   public HmacPrimitiveFactory(Class keyClass, int i) {
      super(keyClass);
      this.variant = i;
   }

   @Override
   public final Object a(Object obj) throws GeneralSecurityException {
      switch(variant)
      {
         case 0:
            return com.google.android.gms.internal.ads.mi_2.a(((yl_2)obj).w().v()).v();
         default:
            com.google.android.gms.internal.ads.ml_2 key = (com.google.android.gms.internal.ads.ml_2)obj;
            ll_2 hashType = key.w().v();
            Object keySpec = new SecretKeySpec(key.x().T(), "HMAC");
            int tagSize = key.w().w();
            ll_2 unknownHash = ll_2.UNKNOWN_HASH;

            com.google.android.gms.internal.ads.bn_2 mac;
            String algorithm;
            // Chosen by ordinal: 1 gives HMACSHA1, 3 gives HMACSHA256 and 4 gives HMACSHA512,
            // while 2 and any other value throw GeneralSecurityException. For example, a key whose
            // hash type has ordinal 3 yields an HMACSHA256 MAC with that key's tag size.
            switch(hashType.ordinal())
            {
               case 1:
                  algorithm = "HMACSHA1";
                  mac = new com.google.android.gms.internal.ads.bn_2(new com.google.android.gms.internal.ads.an_2(algorithm, (SecretKeySpec)keySpec), tagSize);
                  break;
               case 2:
               default:
                  throw new GeneralSecurityException("unknown hash");
               case 3:
                  algorithm = "HMACSHA256";
                  mac = new com.google.android.gms.internal.ads.bn_2(new com.google.android.gms.internal.ads.an_2(algorithm, (SecretKeySpec)keySpec), tagSize);
                  break;
               case 4:
                  algorithm = "HMACSHA512";
                  mac = new com.google.android.gms.internal.ads.bn_2(new com.google.android.gms.internal.ads.an_2(algorithm, (SecretKeySpec)keySpec), tagSize);
            }

            return mac;
      }
   }
}
