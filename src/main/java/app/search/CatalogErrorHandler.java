package app.search;

import app.core.Resource;

/**
 * Failure handler for CatalogLoader3.load. It marks the state as an error while keeping prior
 * data, then notifies the caller.
 */
public final class CatalogErrorHandler<T> implements yl.e_2 {
        public final CatalogLoader3 loader;
        public final hn.l_2 completion;
        public CatalogErrorHandler(CatalogLoader3 loader, hn.l_2 completion) {            
            this.loader = loader;
            this.completion =  completion;
        }

        @Override
        public void accept(Object obj) {
            CatalogLoader3 current = this.loader;
            current.set(Resource.copyWithError(current.state, "", true, null, false, 12, null));
            this.completion.h(this.loader.state);
        }
    }
