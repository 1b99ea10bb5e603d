/*
 * Function of one argument that casts its input to Publication and returns its cid; a
 * non-Publication input throws ClassCastException, and INSTANCE is shared.
 */
package app.hub;

import com.evsanor.pressreader.android.core.catalog.Publication;

public final class CatalogIdMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final CatalogIdMapper INSTANCE = new CatalogIdMapper();

   @Override
   public Object invoke(Object o) {
      Publication publication = (Publication) o;
      return publication.cid;
   }

   public CatalogIdMapper() {
      super(1);
   }
}
