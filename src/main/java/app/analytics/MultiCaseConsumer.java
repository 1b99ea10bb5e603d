/*
 * Handles one RxJava callback value in a way chosen by `kind`. Kind 0 prints a Throwable's stack
 * trace. Kind 1 asks CatalogCache for the catalog of the service in an AccountChangedEvent and
 * discards the result. Kind 2 rebuilds the shared static ArticleDialogHost.defaultLanguages set
 * from a JSON config. Any other kind logs the Throwable under the tag "DeepLink" through Logger2.
 */
package app.analytics;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.bookmark.edit.ArticleDialogHost;

import catalog.CatalogCache;

import events.AccountChangedEvent;

import java.util.HashSet;

import io.reactivex.rxjava3.functions.Consumer;
import logging.Logger2;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class MultiCaseConsumer implements Consumer {
    public static final MultiCaseConsumer LOG_ERRORS = new MultiCaseConsumer(0);
    public static final MultiCaseConsumer CACHE_UPDATE = new MultiCaseConsumer(1);
    public static final MultiCaseConsumer DEFAULT_LOCALES = new MultiCaseConsumer(2);
    public static final MultiCaseConsumer DEEP_LINK_ERRORS = new MultiCaseConsumer(3);

    public final int kind;

    public MultiCaseConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                Throwable t = (Throwable) o;
                t.printStackTrace();
            }

            break;
            case 1: {
                AccountChangedEvent e = (AccountChangedEvent) o;
                final CompositeDisposable helper = CatalogCache.helper;
                CatalogCache.getCatalog(e.service);
            }

            break;
            case 2: {
                JsonElement value = (JsonElement) o;
                // The set is replaced before the JSON is read. If the value is not a JSON object,
                // getAsJsonObject throws and leaves readers with an empty set.
                ArticleDialogHost.defaultLanguages = new HashSet<>();

                final JsonObject object = value.getAsJsonObject();

                if (object.has("DefaultLocales")) {
                    final JsonArray locales = object.getAsJsonArray("DefaultLocales");

                    for (int j = 0; j < locales.size(); j++) {
                        // Only the part before the first hyphen is kept. "en-US" becomes "en", and
                        // "fr" stays "fr". Duplicates collapse in the set, so "en-US" and "en-GB"
                        // give a single "en". An empty array leaves the set empty, since the
                        // English fallback applies only when the key is absent.
                        String[] defaultLocaleCode = locales.get(j).getAsString().split("\\-");
                        ArticleDialogHost.defaultLanguages.add(defaultLocaleCode[0]);//default language
                    }
                } else {
                    ArticleDialogHost.defaultLanguages.add("en");   //set default language to English
                }
            }

            break;
            default:
                Logger2.error("DeepLink", (Throwable) o);
        }
    }
}
