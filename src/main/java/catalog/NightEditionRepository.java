/*
 * Keeps an in-memory map from publication cid to night edition id. The map is seeded from a JSON
 * cache in shared preferences and replaced whenever a catalog load event arrives. The constructor
 * first runs the cache load, then subscribes to CatalogLoadedEvent on the EventBus. Each event
 * keeps only publications with a non-empty nightEditionId, writes that list back to the cache and
 * rebuilds the map. NightEditionStorage supplies the context and Moshi list type that both paths
 * share, and replaceItems is the one place the map is changed.
 */
package catalog;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import bus.EventBus;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;
import io.reactivex.rxjava3.internal.util.OpenHashSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NightEditionRepository {
   public final NightEditionStorage storage;
   /**
    * Insertion-ordered map from cid to nightEditionId. If two publications share a cid, the later
    * one's id wins.
    */
   public final Map<String, String> items;

   public NightEditionRepository(NightEditionStorage storage) {
      this.storage = storage;
      this.items = new LinkedHashMap<>();
      // Restore the cached publications first
      Action loadAction = new Action() {
         @Override
         public final void run() throws IOException {
            NightEditionStorage nightEditionStorage = NightEditionRepository.this.storage;
            Function1<List, Unit> receive = new Function1<List, Unit>() {
               @Override
               public Unit invoke(List it) {
                  NightEditionRepository.replaceItems(NightEditionRepository.this, it);
                  return Unit.INSTANCE;
               }
            };
            // A missing key yields null and the load does nothing, which leaves the map empty
            // until the first catalog event.
            String json = nightEditionStorage.context.getSharedPreferences("NightEditionStorage", Context.MODE_PRIVATE).getString("data", null);
            if (json != null) {
               List list = (List) new Moshi.Builder().build().adapter(nightEditionStorage.listType).fromJson(json);
               if (list != null) {
                  receive.invoke(list);
               }
            }
         }
      };
      // Subscribing with no scheduler runs the load on the constructor's thread, so cached items
      // are in the map before the event listener is attached.
      Disposable loadDisposable = new CompletableFromAction(loadAction).subscribe();
      Objects.requireNonNull(loadDisposable, "disposable is null");
      OpenHashSet<Disposable> disposables = new OpenHashSet<>(16, 0.75F);
      disposables.add(loadDisposable);
      // Keep only publications with a night edition, persist them and refresh the map
      Disposable eventDisposable = EventBus.instance.listen(CustomCatalogXmlLoader.CatalogLoadedEvent.class).subscribe(new Consumer<CustomCatalogXmlLoader.CatalogLoadedEvent>() {
         @Override
         public void accept(CustomCatalogXmlLoader.CatalogLoadedEvent event) {
            List<CustomCatalogXmlLoader.Publication> data = new ArrayList<>();
            for (Object item : event.publications) {
               CustomCatalogXmlLoader.Publication publication = (CustomCatalogXmlLoader.Publication) item;
               if (publication.nightEditionId.length() > 0) {
                  data.add(publication);
               }
            }
            NightEditionStorage nightEditionStorage = NightEditionRepository.this.storage;
            SharedPreferences sharedPreferences = nightEditionStorage.context.getSharedPreferences("NightEditionStorage", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("data", new Moshi.Builder().build().adapter(nightEditionStorage.listType).toJson(data));
            // apply writes to disk asynchronously, and the map below is replaced at once without
            // waiting for that write.
            editor.apply();
            NightEditionRepository.replaceItems(NightEditionRepository.this, data);
         }
      });
      Objects.requireNonNull(eventDisposable, "disposable is null");
      disposables.add(eventDisposable);
   }

   /**
    * Clears the map before filling it, so the map holds exactly the given list; an empty list
    * empties it.
    */
   public static final void replaceItems(NightEditionRepository repository, List data) {
      repository.items.clear();
      Iterator iterator = data.iterator();

      while (iterator.hasNext()) {
         CustomCatalogXmlLoader.Publication pub = (CustomCatalogXmlLoader.Publication) iterator.next();
         repository.items.put(pub.cid, pub.nightEditionId);
      }

   }
}
