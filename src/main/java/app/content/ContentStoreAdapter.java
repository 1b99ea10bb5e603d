/*
 * Implements ContentStore by delegating to an ExecutorHolder. Getters, getEntries, getValues and
 * logEvent call the holder on the caller's thread. setEntry, beginEntry, clearEntry and endEntry
 * wrap the work in a task submitted to the holder's executor. Those four return before their work
 * runs, and their relative order depends on that executor.
 */
package app.content;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import app.ExecutorHolder;
import app.StoreEntryTask;
import app.StoreKeyTask;
import app.StoreTask;

import store.ContentStore;

public final class ContentStoreAdapter implements ContentStore {
    /**
     * Provides both the direct calls and the executor that the queued tasks run on.
     */
    public final ExecutorHolder store;

    public ContentStoreAdapter(ExecutorHolder store) {
        this.store = store;
    }

    @Override
    public final String getCurrentName() {
        return store.getCurrentName();
    }

    @Override
    public final int getMaxCount(String id) {
        return store.getMaxCount(id);
    }

    @Override
    public final String getCurrentLabel() {
        return store.getCurrentLabel();
    }

    @Override
    public final String getAppKey() {
        return store.getAppKey();
    }

    @Override
    public final String getInstanceKey() {
        return store.getInstanceKey();
    }

    @Override
    public final void setEntry(Bundle globalNamesIds) {
        ExecutorHolder store = this.store;
        // StoreTask is built from a Bundle here and from a String in beginEntry; the constructor
        // overload used picks the work it does.
        StoreTask task = new StoreTask(store, globalNamesIds);
        store.executor.execute(task);
    }

    @Override
    public final List getEntries(String globalName, String itemId) {
        return store.getEntries(globalName, itemId);
    }

    @Override
    public final Map getValues(String id, String force, boolean url) {
        return store.getValues(id, force, url);
    }

    @Override
    public final void logEvent(String id, String code, Bundle value) {
        // Fills the three extra parameters of the holder's logEvent with the fixed values true,
        // true and null.
        store.logEvent(id, code, value, true, true, null);
    }

    @Override
    public final void beginEntry(String id) {
        ExecutorHolder store = this.store;
        StoreTask task = new StoreTask(store, id);
        store.executor.execute(task);
    }

    @Override
    public final void clearEntry(String id, String code, Bundle value) {
        ExecutorHolder store = this.store;
        // Captures the id, code and bundle now and runs later on the executor. A caller that
        // changes the bundle afterwards may affect what gets stored.
        StoreEntryTask task = new StoreEntryTask(store, id, code, value);
        store.executor.execute(task);
    }

    @Override
    public final void endEntry(String id) {
        ExecutorHolder store = this.store;
        StoreKeyTask task = new StoreKeyTask(store, id, 1);
        store.executor.execute(task);
    }

    @Override
    public final long nextId() {
        return store.nextId();
    }
}
