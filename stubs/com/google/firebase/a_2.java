// Stand-in for the Firebase app of the Firebase SDK, under the name the app uses: the default app
// of the process, which has no components registered.
package com.google.firebase;

public final class a_2 {
    private static a_2 defaultApp;

    /** The components of the app. */
    public final Components d = new Components();

    private a_2() {
    }

    /** The default app of the process. */
    public static synchronized a_2 b() {
        if (defaultApp == null) {
            defaultApp = new a_2();
        }
        return defaultApp;
    }

    /** Checks that the app is not deleted; a stand-in app never is. */
    public void a() {
    }

    public static final class Components {
        /** The component of the given type, or null when none is registered. */
        public <T> T a(Class<T> type) {
            return null;
        }
    }
}
