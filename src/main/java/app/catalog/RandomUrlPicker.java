/*
 * Function that picks one string at random from a list, publishes it to ImageUrlApi.IMAGES_URL and
 * returns it.
 */
package app.catalog;

import java.util.List;
import java.util.Random;

import io.reactivex.rxjava3.functions.Function;

public final class RandomUrlPicker<T, R> implements Function {
    public static final RandomUrlPicker INSTANCE = new RandomUrlPicker<>();

    @Override
    public Object apply(Object o) {
        List strings = (List) o;
        // For a list of three hosts, nextInt(3) yields 0, 1 or 2 with equal chance.
        String str = (String) strings.get(new Random().nextInt(strings.size()));
        ImageUrlApi.IMAGES_URL.onNext(str);
        return str;
    }
}
