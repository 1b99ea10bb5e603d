package app.hub;

import java.util.List;

/**
 * Stateless pairing of supplements with regional items, in that order; the shared INSTANCE is
 * reused.
 */
public final class SupplementsRegionalZipper<T1, T2, R> implements yl.c_2 {
   public static final SupplementsRegionalZipper INSTANCE = new SupplementsRegionalZipper<>();

   @Override
   public Object a(Object o, Object o1) {
      List supplements = (List) o;
      List regional = (List) o1;
      return new vm.g_2<>(supplements, regional);
   }
}
