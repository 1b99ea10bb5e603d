/*
 * Error handler for one service's subscription-state load in InterestsRepository. It turns the
 * failure into an error Resource through ResourceHelper.errorFrom and pushes it to the subject it
 * was created with.
 */
package app.interests;

import com.evsanor.pressreader.android.core.Service;

import app.ads.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class InterestsErrorConsumer<T> implements Consumer<Throwable> {
    public final InterestsRepository repository;
    /**
     * This key is looked up in repository.subjects; removeStaleServices removes it there once the
     * service is no longer registered.
     */
    public final Service service;
    public final BehaviorSubject subject;

    public InterestsErrorConsumer(InterestsRepository interestsRepository, Service service, BehaviorSubject subject) {
        this.repository = interestsRepository;
        this.service = service;
        this.subject = subject;
    }

    @Override
    public void accept(Throwable th) {
        Throwable th2 = th;
        // An error for a service dropped while loading is ignored; otherwise it is passed with the
        // repository context to ResourceHelper.errorFrom and pushed.
        if (this.repository.subjects.containsKey(this.service)) {
            BehaviorSubject subject = this.subject;
            Intrinsics.checkNotNullExpressionValue(th2, "it");
            // The repository's context is passed to errorFrom along with the throwable.
            subject.onNext(ResourceHelper.errorFrom(th2, this.repository.context));
        }
    }
}
