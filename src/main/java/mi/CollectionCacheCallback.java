/*
 * Rx consumer whose behaviour depends on which constructor built it. Kind 0 writes a successful
 * JSON result to a named cache file when its flag is set. Kind 1 builds a post or comment from a
 * BlankArticle and hands its record to the vote store's writer.
 */
package mi;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import votes.VoteStore;
import app.article2.BlankArticle;

import java.io.IOException;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class CollectionCacheCallback implements Consumer {
    /**
     * Set to 0 by the cache-manager constructor and 1 by the vote-store constructor; accept casts
     * target and argument to match.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object argument;

    public CollectionCacheCallback(CollectionCacheManager collectionCacheManager, boolean z, String str) {
        this.kind = 0;
        this.target = collectionCacheManager;
        this.flag = z;
        this.argument = str;
    }

    public CollectionCacheCallback(VoteStore voteStore, boolean z, Service service) {
        this.kind = 1;
        this.target = voteStore;
        this.flag = z;
        this.argument = service;
    }

    @Override
    public final void accept(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                CollectionCacheManager collectionCacheManager = (CollectionCacheManager) this.target;
                boolean z = this.flag;
                String str = (String) this.argument;
                JsonElement jsonElement = (JsonElement) obj;
                Objects.requireNonNull(collectionCacheManager);
                // With the flag false, as when fetchCollectionsTemporary gets a zero max age, the
                // result passes through and nothing is cached.
                if (z) {
                    collectionCacheManager.writeCacheFile(jsonElement, str);
                    return;
                }
                return;
            default:
                VoteStore voteStore = (VoteStore) this.target;
                boolean z2 = this.flag;
                Service service = (Service) this.argument;
                BlankArticle blankArticle = (BlankArticle) obj;
                // A true flag builds a post and false builds a comment; either is converted with
                // toRecord before it is written.
                voteStore.writer.write((z2 ? voteStore.builder.buildPost(service, blankArticle) : voteStore.builder.buildComment(service, blankArticle)).toRecord());
                return;
        }
    }
}
