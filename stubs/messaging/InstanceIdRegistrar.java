package messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the instance-id service of Google Play services, which hands out messaging tokens
 * over the network and can't be had here. The manifest's ComponentDiscoveryService registers it
 * with Firebase, so FirebaseMessaging asks it for the token (firebase-iid-interop's
 * FirebaseInstanceIdInternal) instead of Play services: a token of its own, the app's sender id
 * and a random id, kept in the app's preferences until it is deleted. Nothing leaves the device.
 */
public final class InstanceIdRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(FirebaseApp.class))
                .factory(container -> new InstanceId(container.get(FirebaseApp.class)))
                .build());
    }

    static final class InstanceId implements FirebaseInstanceIdInternal {
        private final SharedPreferences preferences;
        private final String senderId;
        private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

        InstanceId(FirebaseApp app) {
            preferences = app.getApplicationContext().getSharedPreferences("instance_id_stand_in", Context.MODE_PRIVATE);
            senderId = app.getOptions().getGcmSenderId();
        }

        @Override
        public synchronized String getId() {
            String id = preferences.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString("id", id).apply();
            }
            return id;
        }

        @Override
        public synchronized String getToken() {
            String token = preferences.getString("token", null);
            if (token == null) {
                token = senderId + ":" + getId() + ":" + UUID.randomUUID();
                preferences.edit().putString("token", token).apply();
                for (NewTokenListener listener : listeners) {
                    listener.onNewToken(token);
                }
            }
            return token;
        }

        @Override
        public Task<String> getTokenTask() {
            return Tasks.forResult(getToken());
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            preferences.edit().remove("token").apply();
        }

        @Override
        public void addNewTokenListener(NewTokenListener listener) {
            listeners.add(listener);
        }
    }
}
