package androidx.lifecycle;

/**
 * The package-private parts of ViewModelStore and ViewModelProvider that the controllers use when
 * they look a view model up under its default key the way ViewModelProvider.get does.
 */
public final class ViewModelStoreAccess {
    private ViewModelStoreAccess() {
    }

    /** The model stored under key, or null. */
    public static ViewModel get(ViewModelStore store, String key) {
        return store.get(key);
    }

    /**
     * Stores model under key. The store clears a model it displaces itself, so none is handed
     * back to be cleared again: the result is always null.
     */
    public static ViewModel put(ViewModelStore store, String key, ViewModel model) {
        store.put(key, model);
        return null;
    }

    public static boolean isRequeryFactory(ViewModelProvider.Factory factory) {
        return factory instanceof ViewModelProvider.OnRequeryFactory;
    }

    /** Tells a requery factory that a stored model is handed out again. */
    public static void onRequery(ViewModelProvider.Factory factory, ViewModel model) {
        ((ViewModelProvider.OnRequeryFactory) factory).onRequery(model);
    }

    public static boolean isKeyedFactory(ViewModelProvider.Factory factory) {
        return factory instanceof ViewModelProvider.KeyedFactory;
    }

    /** Creates the model through a keyed factory, which is told the key it is stored under. */
    public static <T extends ViewModel> T create(ViewModelProvider.Factory factory, String key, Class<T> modelClass) {
        return ((ViewModelProvider.KeyedFactory) factory).create(key, modelClass);
    }

    /** Runs the model's onCleared. */
    public static void clear(ViewModel model) {
        model.onCleared();
    }

    /** store, seen through its map of models by key, as the inlined ViewModelProvider.get reads it. */
    public static Store of(ViewModelStore store) {
        return new Store(store);
    }

    /** A ViewModelStore whose models are looked up and stored through mMap. */
    public static final class Store {
        public final StoreMap mMap;

        Store(ViewModelStore store) {
            this.mMap = new StoreMap(store);
        }
    }

    /** The models of one store by key: get and put go to the store itself. */
    public static final class StoreMap {
        private final ViewModelStore store;

        StoreMap(ViewModelStore store) {
            this.store = store;
        }

        public ViewModel get(String key) {
            return ViewModelStoreAccess.get(store, key);
        }

        /** Stores model under key; the store clears a displaced model itself, so this returns null. */
        public ViewModel put(String key, ViewModel model) {
            return ViewModelStoreAccess.put(store, key, model);
        }
    }

    /** factory as a requery factory, told when a stored model is handed out again. */
    public static Requery requery(ViewModelProvider.Factory factory) {
        return model -> onRequery(factory, model);
    }

    /** The public face of ViewModelProvider.OnRequeryFactory. */
    public interface Requery {
        void onRequery(ViewModel model);
    }
}
