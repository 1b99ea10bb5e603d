/*
 * Success handler for a user load: it wraps the received User in Resource.Success and pushes it to
 * the subject it was created with. A null user fails the check before anything is pushed.
 */
package app.interests;

import app.core.Resource;
import app.user.User;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class UserLoadConsumer<T> implements Consumer<User> {
    public final BehaviorSubject subject;

    public UserLoadConsumer(BehaviorSubject subject) {
        this.subject = subject;
    }

    @Override
    public void accept(User user) {
        User user2 = user;
        BehaviorSubject subject = this.subject;
        Intrinsics.checkNotNullExpressionValue(user2, "it");
        subject.onNext(new Resource.Success(user2, false));
    }
}
