/*
 * One RxJava Function class whose behaviour is chosen by a mode number. Mode 0 ignores its input
 * and returns an empty JsonArray. Mode 1 turns a JSON element into a SubscriptionApi.AccountRef.
 * Any other mode returns a new BlankArticle.
 */
package app.catalog;

import app.article2.BlankArticle;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Function;

public final class AccountRefOrEmptyMapper implements Function {
    public static final AccountRefOrEmptyMapper emptyArrayMapper = new AccountRefOrEmptyMapper(0);
   public static final AccountRefOrEmptyMapper elementMapper = new AccountRefOrEmptyMapper(1);
    public static final AccountRefOrEmptyMapper fallbackMapper = new AccountRefOrEmptyMapper(2);
    public final int mode;

    @Override
    public final Object apply(Object argument) {
        switch (mode) {
            case 0:
                return new JsonArray();
            case 1:
                JsonElement element = (JsonElement) argument;
                // A JSON null becomes an empty AccountRef instead of being passed to Gson.
                return element.isJsonNull() ? new SubscriptionApi.AccountRef() : new Gson().fromJson(element, SubscriptionApi.AccountRef.class);
            default:
                return new BlankArticle();
        }
    }

    public AccountRefOrEmptyMapper(int mode) {
        this.mode = mode;
    }
}
