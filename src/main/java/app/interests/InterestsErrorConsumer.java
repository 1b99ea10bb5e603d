package app.interests;

import com.evsanor.pressreader.android.core.Service;

import e7.p_2;

public final class InterestsErrorConsumer<T> implements yl.e_2<Throwable> {
    public final InterestsRepository repository;
    public final Service service;
    public final sm.a_2 subject;

    public InterestsErrorConsumer(InterestsRepository interestsRepository, Service service, sm.a_2 subject) {
        this.repository = interestsRepository;
        this.service = service;
        this.subject = subject;
    }

    @Override
    public void accept(Throwable th) {
        Throwable th2 = th;
        // An error for a service dropped while loading is ignored; otherwise it is passed with the
        // repository context to d.a_2.w and pushed.
        if (this.repository.subjects.containsKey(this.service)) {
            sm.a_2 subject = this.subject;
            p_2.d(th2, "it");
            subject.b(d.a_2.w(th2, this.repository.context));
        }
    }
}
