/*
 * Request listener that keeps a reference to the application passed in; the finished and failed
 * callbacks both return without doing anything.
 */
package com.bramerel;

import garteto.session.Request;
import garteto.session.RequestListener;

class AppStartupListener implements RequestListener
{
    final TaldetorApplication application;
    
    AppStartupListener(TaldetorApplication application)
    {
        this.application = application;
    }
    
    @Override
    public void onRequestFinished(Request request)
    {
    }
    
    @Override
    public void onRequestFailed(Request request, Exception error)
    {
    }
}
