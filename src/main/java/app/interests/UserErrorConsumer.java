/*
 * Error handler for a user load. It turns the failure into an error Resource through
 * ResourceHelper.errorFrom, using the repository's context, and pushes it to the subject it was
 * created with. Unlike the interests handlers, it pushes without checking whether the subject is
 * still tracked.
 */
package app.interests;

import app.ads.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class UserErrorConsumer<T> implements Consumer<Throwable> {
    public final UserRepository repository;
    public final BehaviorSubject subject;

    public UserErrorConsumer(UserRepository userRepository, BehaviorSubject subject) {
        this.repository = userRepository;
        this.subject = subject;
    }

    @Override
    public void accept(Throwable th) {
        Throwable th2 = th;
        BehaviorSubject subject = this.subject;
        Intrinsics.checkNotNullExpressionValue(th2, "it");
        subject.onNext(ResourceHelper.errorFrom(th2, this.repository.context));
    }
}
