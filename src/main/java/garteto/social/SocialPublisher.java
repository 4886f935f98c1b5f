package garteto.social;

/**
 * Posts to a social network on the user's behalf; the signature comes from RequestSigner.sign.
 */
public interface SocialPublisher
{
    /**
     * Seven strings in a fixed order, with the signature always last.
     */
    void publish(final String appTag, final String title, final String message, final String link, final String picture, final String caption, final String signature);
}
