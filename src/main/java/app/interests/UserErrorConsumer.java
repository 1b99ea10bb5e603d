package app.interests;

import e7.p_2;

public final class UserErrorConsumer<T> implements yl.e_2<Throwable> {
    public final UserRepository repository;
    public final sm.a_2 subject;

    public UserErrorConsumer(UserRepository userRepository, sm.a_2 subject) {
        this.repository = userRepository;
        this.subject = subject;
    }

    @Override
    public void accept(Throwable th) {
        Throwable th2 = th;
        sm.a_2 subject = this.subject;
        p_2.d(th2, "it");
        // Unlike InterestsErrorConsumer, there is no map check, so the converted error always
        // reaches the subject.
        subject.b(d.a_2.w(th2, this.repository.context));
    }
}
