package com.google.firebase.components;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Provider;

/**
 * Stand-in for Firebase components' LazySet (firebase-components, not on the build's class path):
 * a set whose members come from providers. Providers added before the set is first read wait in
 * providers; once actualSet exists each new provider is resolved at once.
 */
public class LazySet<T> {
    public Set<Provider<T>> providers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public Set<T> actualSet;
}
