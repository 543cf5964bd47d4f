/*
 * Connects the content API to REST requests, passing the network client to RestApiClient.
 */
package app.download;

import app.core.api.RestApiClient;

/**
 * The content calls of the API server made as REST requests.
 */
public class ContentApiImpl extends RestApiClient implements ContentApi {

    public ContentApiImpl(NetworkClient client) {
        super(client);
    }
}
