package com.bramerel;

import android.app.Application;

import garteto.session.AppSettings;

/**
 * The application: on create it starts the session on an AppInitThread, so the main thread does
 * not wait for the settings file, the cache or the session service.
 */
public class TaldetorApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Returns at once; reading the settings and starting the session happen on the new thread,
        // not the main one.
        new AppInitThread(this).start();
    }
    
    /**
     * Gives AppSettings the context and settings, restores the cached session and authenticates
     * with the session service; AppStartupListener gets the outcome.
     */
    void initialize()
    {
        AppSettings settings = AppSettings.getInstance();
        // The settings get this context before the session starts, and SinContext.trackEvent later
        // reads the context back from AppSettings.
        settings.init(this);
        settings.startSession(new AppStartupListener(this));
    }
}
