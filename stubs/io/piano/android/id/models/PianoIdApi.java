package io.piano.android.id.models;

/**
 * Stand-in for the Piano ID SDK's web API, as a Retrofit interface. The app calls none of it.
 */
public interface PianoIdApi {
}
