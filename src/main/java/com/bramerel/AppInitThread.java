/*
 * Thread that calls initialize on the application it holds, so that work runs off the thread that
 * starts it.
 */
package com.bramerel;

class AppInitThread extends Thread
{
    final TaldetorApplication application;
    
    AppInitThread(TaldetorApplication application)
    {
        this.application = application;
    }
    
    @Override
    public void run()
    {
        application.initialize();
    }
}
