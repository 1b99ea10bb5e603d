package app.hub;

import com.evsanor.pressreader.android.core.catalog.Publication;

/**
 * Maps a publication to its cid. It is stateless, so the single shared INSTANCE is reused.
 */
public final class CatalogIdMapper extends in.j_2 implements hn.l_2 {
   public static final CatalogIdMapper INSTANCE = new CatalogIdMapper();

   @Override
   public Object h(Object o) {
      Publication publication = (Publication) o;
      return publication.cid;
   }

   public CatalogIdMapper() {
      super(1);
   }
}
