package app.catalog;

import app.article2.BlankArticle;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Function;

public final class ResponseMapper3 implements Function {
    public static final ResponseMapper3 emptyArrayMapper = new ResponseMapper3(0);
   public static final ResponseMapper3 elementMapper = new ResponseMapper3(1);
    public static final ResponseMapper3 fallbackMapper = new ResponseMapper3(2);
    public final int mode;

    @Override
    public final Object apply(Object argument) {
        // Mode 0 yields an empty array, mode 1 reads an account reference, and any other mode
        // yields a blank article.
        switch (mode) {
            case 0:
                return new JsonArray();
            case 1:
                JsonElement element = (JsonElement) argument;
                // A JSON null maps to a default reference rather than to null.
                return element.isJsonNull() ? new SubscriptionApi.AccountRef() : new Gson().fromJson(element, SubscriptionApi.AccountRef.class);
            default:
                return new BlankArticle();
        }
    }

    public ResponseMapper3(int mode) {
        this.mode = mode;
    }
}
