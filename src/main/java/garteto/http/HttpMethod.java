package garteto.http;

/**
 * HTTP methods of the session service requests; the constant name is the wire name.
 */
public enum HttpMethod {

    /**
     * Only these two; execute writes a request body only for POST.
     */
    GET, POST

}
