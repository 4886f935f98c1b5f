package com.bramerel;

import garteto.session.Request;
import garteto.session.RequestListener;

/**
 * Listener that does nothing on completion or error. It only keeps a reference to the application.
 */
class AppStartupListener implements RequestListener
{
    final TaldetorApplication application;
    
    AppStartupListener(TaldetorApplication application)
    {
        this.application = application;
    }
    
    @Override
    public void onComplete(Request request)
    {
    }
    
    @Override
    public void onError(Request request, Exception error)
    {
    }
}
