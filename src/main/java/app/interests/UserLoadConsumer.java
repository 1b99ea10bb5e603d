package app.interests;

import app.core.Resource;
import app.user.User;

import e7.p_2;

public final class UserLoadConsumer<T> implements yl.e_2<User> {
    public final sm.a_2 subject;

    public UserLoadConsumer(sm.a_2 subject) {
        this.subject = subject;
    }

    @Override
    public void accept(User user) {
        User user2 = user;
        sm.a_2 subject = this.subject;
        p_2.d(user2, "it");
        // Each user received is published as Success with no check on whether the subject is still
        // tracked.
        subject.b(new Resource.Success(user2, false, 2));
    }
}
