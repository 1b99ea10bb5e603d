/*
 * Caches one BehaviorSubject of Resource<User> per user id, each created on first request with an
 * Idle value so subscribers always receive a current state. getUserSubject only creates or returns
 * a subject and starts no load.
 */
package app.interests;

import android.content.Context;

import app.core.Resource;
import app.user.User;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class UserRepository {
    public final CompositeDisposable disposables;
    public final Context context;
    public final Map<String, BehaviorSubject<Resource<User>>> subjects;

    public UserRepository(Context context) {
        this.context = context;
        this.subjects = new HashMap();
        this.disposables = new CompositeDisposable();
    }

    public final BehaviorSubject<Resource<User>> getUserSubject(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        BehaviorSubject<Resource<User>> subject = this.subjects.get(userId);
        // Repeated calls with the same id return the same subject, so every subscriber to that id
        // sees the same updates.
        if (subject == null) {
            BehaviorSubject<Resource<User>> created = BehaviorSubject.createDefault(new Resource.Idle());
            this.subjects.put(userId, created);
            subject = created;
        }
        return subject;
    }
}
