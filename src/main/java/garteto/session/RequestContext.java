package garteto.session;

/**
 * Where session requests go: the session service URL from the settings file (key session_url).
 */
public class RequestContext {

    private final String serviceUrl;

    /**
     * Package-private, so only classes in garteto.session create a context.
     */
    RequestContext(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

}
