/*
 * A stateless RxJava function, shared as INSTANCE, that maps each FollowStatus to its id field.
 */
package app.hub;

import follow.FollowStatus;
import io.reactivex.rxjava3.functions.Function;

public final class ExtractFieldMapper<T, R> implements Function {
    public static final ExtractFieldMapper INSTANCE = new ExtractFieldMapper<>();

    @Override
    public Object apply(Object o) {
        // Any other input type throws ClassCastException.
        FollowStatus followStatus = (FollowStatus) o;
        return followStatus.id;
    }
}
