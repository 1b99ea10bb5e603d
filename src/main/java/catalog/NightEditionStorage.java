/*
 * Gives the night edition cache its Android context and the Moshi type, a List of
 * CustomCatalogXmlLoader.Publication, used to read and write it.
 */
package catalog;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public final class NightEditionStorage {
   public final Context context;
   public final ParameterizedType listType;

   public NightEditionStorage(Context context) {
      this.context = context;
      this.listType = Types.newParameterizedType(List.class, CustomCatalogXmlLoader.Publication.class);
   }
}
