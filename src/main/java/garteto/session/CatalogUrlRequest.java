package garteto.session;

import garteto.http.HttpMethod;
import garteto.http.HttpRequest;

import org.json.JSONObject;

/**
 * GET of one app market catalog; the catalog type is the last part of the path.
 */
class CatalogUrlRequest extends HttpRequest {

    private final String catalogType;

    @Override
    public String getPath() {
        // The type goes into the path unescaped, so it has to be a plain path segment.
        return String.format("/service/app-market/%s", catalogType);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public JSONObject getParams() {
        return new JSONObject();
    }

    @Override
    public JSONObject getBody() {
        // A GET sends no body, so this object is never written.
        return new JSONObject();
    }

    String getCatalogType() {
        return catalogType;
    }

    CatalogUrlRequest(RequestContext session, String catalogType) {
        super(session);
        this.catalogType = catalogType;
    }

}
