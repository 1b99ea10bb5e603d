/*
 * Single-argument mapper whose mode picks the conversion. Mode 0 wraps the XmlNode in a
 * SingleFromCallable that runs AsyncLoader on subscription. Mode 1 parses a JSON object into an
 * Article. Other modes build an Opinion from a JSON object. Three shared instances cover modes 0
 * to 2.
 */
package catalog;

import com.google.gson.JsonElement;

import app.login.AsyncLoader;

import opinion.Opinion;

import parsing.ArticleParser;

import xml.XmlNode;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public final class ResponseMapper implements Function {

    public static final ResponseMapper ZERO_MAPPER;
    public static final ResponseMapper ONE_MAPPER;
    public static final ResponseMapper TWO_MAPPER;

    public final int mode;

    public ResponseMapper(int i) {
        this.mode = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return new SingleFromCallable(new AsyncLoader((XmlNode) obj));
            case 1:
                return ArticleParser.parse(((JsonElement) (obj)).getAsJsonObject());

            default: {
                JsonElement root = (JsonElement) obj;
                // A null root gives null rather than an Opinion.
                if (root == null) return null;
                else {
                    return new Opinion(root.getAsJsonObject());
                }
            }
        }
    }

    static {
        // Fills the shared instances once, when the class is loaded.
        ZERO_MAPPER = new ResponseMapper(0);
        ONE_MAPPER = new ResponseMapper(1);
        TWO_MAPPER = new ResponseMapper(2);
    }
}
