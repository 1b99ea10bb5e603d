package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Continuation under its obfuscated name: i(task) = then(task).
 */
public interface a_2 {
    Object i(c_2 task);
}
