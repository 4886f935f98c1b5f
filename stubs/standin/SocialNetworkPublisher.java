// Stand-in for the social network's publishing service (the sign-in network the app posts to on
// the user's behalf), which cannot be had here. It is not part of the app: it implements the app's
// SocialPublisher and keeps every post it is given, oldest first, so a run or test can read what
// the app published.
package standin;

import garteto.social.SocialPublisher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocialNetworkPublisher implements SocialPublisher {

	/** One post as the network got it. */
	public static final class Post {
		public final String appTag, title, message, link, picture, caption, signature;

		Post(String appTag, String title, String message, String link, String picture, String caption, String signature) {
			this.appTag = appTag;
			this.title = title;
			this.message = message;
			this.link = link;
			this.picture = picture;
			this.caption = caption;
			this.signature = signature;
		}
	}

	private final List<Post> posts = new CopyOnWriteArrayList<Post>();

	public void publish(String appTag, String title, String message, String link, String picture, String caption, String signature) {
		posts.add(new Post(appTag, title, message, link, picture, caption, signature));
	}

	/** The posts got so far, oldest first (a live, thread-safe list). */
	public List<Post> posts() {
		return posts;
	}
}
