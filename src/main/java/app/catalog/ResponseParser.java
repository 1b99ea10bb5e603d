/*
 * Function that turns a JSON element into a SerializablePlaceholder by writing it to text and
 * decoding that with the shared Moshi instance, without first checking whether it is an object or
 * an array.
 */
package app.catalog;

import com.google.gson.JsonElement;

import app.common.SerializablePlaceholder;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;

public final class ResponseParser<T, R> implements Function {
    public static final ResponseParser INSTANCE = new ResponseParser<>();

    @Override
    public Object apply(Object o) throws IOException {
        JsonElement jsonElement = (JsonElement) o;
        return MoshiHolder.MOSHI.adapter(SerializablePlaceholder.class).fromJson(jsonElement.toString());
    }
}
