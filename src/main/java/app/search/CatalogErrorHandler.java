package app.search;

import app.core.Resource;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Failure handler for CatalogStateLoader.load. It marks the state as an error while keeping prior
 * data, then notifies the caller.
 */
public final class CatalogErrorHandler<T> implements Consumer {
        public final CatalogStateLoader loader;
        public final kotlin.jvm.functions.Function1 completion;
        public CatalogErrorHandler(CatalogStateLoader loader, kotlin.jvm.functions.Function1 completion) {            
            this.loader = loader;
            this.completion =  completion;
        }

        @Override
        public void accept(Object obj) {
            CatalogStateLoader current = this.loader;
            current.set(current.state.toError("", true));
            this.completion.invoke(this.loader.state);
        }
    }
