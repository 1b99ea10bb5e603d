package app.hub;

import app.model.FollowStatus;

public final class ExtractFieldMapper<T, R> implements yl.h_2 {
    public static final ExtractFieldMapper INSTANCE = new ExtractFieldMapper<>();

    @Override
    public Object apply(Object o) {
        FollowStatus followStatus = (FollowStatus) o;
        // Only the id of each follow status is passed on.
        return followStatus.id;
    }
}
