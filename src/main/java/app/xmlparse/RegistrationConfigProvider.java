/*
 * Injection provider whose get() hands out a fresh RegistrationConfigParser on each call;
 * Holder.INSTANCE is the single shared provider.
 */
package app.xmlparse;

import javax.inject.Provider;

public final class RegistrationConfigProvider implements Provider {

    public static final class Holder {

        public static final RegistrationConfigProvider INSTANCE = new RegistrationConfigProvider();
    }

    @Override
    public Object get() {
        return new RegistrationConfigParser();
    }
}
