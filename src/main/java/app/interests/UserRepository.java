package app.interests;

import android.content.Context;

import app.core.Resource;
import app.user.User;

import e7.p_2;

import java.util.HashMap;
import java.util.Map;

public final class UserRepository {
    public final xl.a_2 disposables;
    public final Context context;
    public final Map<String, sm.a_2<Resource<User>>> subjects;

    public UserRepository(Context context) {
        this.context = context;
        this.subjects = new HashMap();
        this.disposables = new xl.a_2();
    }

    /**
     * The same userId always gets the same subject; the first call creates it seeded with Idle,
     * and this class never removes entries.
     */
    public final sm.a_2<Resource<User>> getUserSubject(String userId) {
        p_2.e(userId, "userId");
        sm.a_2<Resource<User>> subject = this.subjects.get(userId);
        if (subject == null) {
            sm.a_2<Resource<User>> created = sm.a_2.q(new Resource.Idle());
            this.subjects.put(userId, created);
            subject = created;
        }
        return subject;
    }
}
