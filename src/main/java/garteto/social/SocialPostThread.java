/*
 * Publishes one social post off the calling thread. The post's fields and the context are captured
 * at construction, and the work happens in run.
 */
package garteto.social;

import android.content.Context;

class SocialPostThread extends Thread
{
    private final SocialPublisher poster;
    private final String title;
    private final String message;
    private final String link;
    private final String picture;
    private final String caption;
    private final Context context;
    private final String userId;

    SocialPostThread(final SocialPublisher poster, final String title, final String message, final String link, final String picture, final String caption, final Context context, final String userId) {
        super();
        this.poster = poster;
        this.title = title;
        this.message = message;
        this.link = link;
        this.picture = picture;
        this.caption = caption;
        this.context = context;
        this.userId = userId;
    }
    
    @Override
    public void run() {
        // The first argument is a fixed string. The last is a signature that RequestSigner builds
        // from the context and the user id, computed here on the worker thread.
        this.poster.publish("SocialInGames2011", this.title, this.message, this.link, this.picture, this.caption, RequestSigner.sign(this.context, this.userId));
        try {
            // Keeps the thread alive for one second after publishing. An interrupt cuts the wait
            // short, prints the stack trace and ends run.
            Thread.sleep(1000L);
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
