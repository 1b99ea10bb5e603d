package com.evsanor.pressreader.android.core.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.article2.BlankArticle;
import io.reactivex.rxjava3.functions.Function;

/**
 * Reads the post the service created for a new article ("posts").
 */
public final class CreateResponseParser implements Function<JsonElement, BlankArticle> {
    @Override
    public BlankArticle apply(JsonElement json) {
        return new Gson().fromJson(json, BlankArticle.class);
    }
}
