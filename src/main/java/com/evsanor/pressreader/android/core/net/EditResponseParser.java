/*
 * Deserializes the reply with a new Gson into a BlankArticle, filled by field name; JSON members
 * with no matching field are ignored.
 */
package com.evsanor.pressreader.android.core.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.article2.BlankArticle;
import io.reactivex.rxjava3.functions.Function;

/**
 * Reads a post loaded for editing ("posts/{id}").
 */
public final class EditResponseParser implements Function<JsonElement, BlankArticle> {
    @Override
    public BlankArticle apply(JsonElement json) {
        return new Gson().fromJson(json, BlankArticle.class);
    }
}
