package app.bootstrap;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import app.logging.LogFileWriter;
import app.onboarding3.TrackerParams;

import logging.Logger2;

/**
 * The application class named in the manifest. It runs the startup wiring once, before any
 * activity is created, so ServiceLocator.getInstance() and AppInitializer.instance are set by the
 * time Main.onCreate reads them.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase (the messaging token) reads its app from the resources, as FirebaseInitProvider
        // would before onCreate.
        FirebaseApp.initializeApp(this);
        // The app's log file (files/logs, which the feedback mail attaches), opened by each
        // application on its own files directory, before the startup logs anything.
        Logger2.addBackend(new LogFileWriter(this));
        // AppInitializer builds the ServiceLocator first and then the components; no trackers are
        // registered at startup.
        AppInitializer.Companion.setInstance(new AppInitializer(this, new TrackerParams()));
    }
}
