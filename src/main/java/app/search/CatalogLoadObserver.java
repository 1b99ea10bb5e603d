/*
 * Runs on the main thread when CatalogStateLoader's chain emits. It writes the next state back
 * through set, passes that state to the completion callback, and then replays any load requested
 * in the meantime.
 */
package app.search;

import app.core.Resource;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Success handler for CatalogStateLoader.load. It applies the loaded list, then replays one request
 * that arrived meanwhile.
 */
public final class CatalogLoadObserver<T> implements Consumer {
        public final CatalogStateLoader loader;
        public final List placeholderList;
        public final Resource previousState;
        public final kotlin.jvm.functions.Function1 completion;

        public CatalogLoadObserver(CatalogStateLoader loader, List list, Resource previousState, kotlin.jvm.functions.Function1 completion) {
           
            this.loader = loader;
            this.placeholderList = list;
            this.previousState = previousState;
            this.completion = completion;
        }

        @Override
        public void accept(Object obj) {
            List source = (List) obj;
            // The placeholder list means nothing new was loaded.
            if (source == this.placeholderList) {
                // Restoring previousState undoes the Loading mark; if that state was Idle, a later
                // load call can start over.
                this.loader.set(this.previousState);
                this.completion.invoke(this.loader.state);
            } else if (source != null) {
                CatalogStateLoader current = this.loader;
                current.set(current.state.toSuccess(source));
                this.completion.invoke(this.loader.state);
            }
            // pendingRequest is cleared before calling load so the replay does not repeat. load
            // starts a fetch only from Idle, so after a success the replay just returns the stored
            // state.
            CatalogStateLoader pending = this.loader;
            if (pending.pendingRequest) {
                pending.pendingRequest = false;
                pending.load(this.completion);
            }
        }
    }
