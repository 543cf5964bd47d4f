package app.download;

import app.core.api.ApiClient;

/**
 * The API server's content calls: sections, polls, suggestions and purchases.
 */
public interface ContentApi extends ApiClient {
}
