/*
 * Checks the network client against a local ApiServer started fresh for each test: paged fetches,
 * their cache, and how failures turn into exception messages. fetch bridges the client's callback
 * to the test thread through a queue and waits up to ten seconds for one result. failure unwraps a
 * result that must have failed. server.requests() counts what really reached the server, which is
 * how cache hits are told apart from network calls.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinorix.network.exception.DataRequestException;
import com.prinorix.network.exception.ServerException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.model.MediaItem;
import app.config.settings.ApiCall;
import app.download.model.BaseMessageResponse;
import app.download.model.PagedResponse;
import app.download.request.ResponseHandler;
import server.ApiServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    private ApiServer server;
    private NetworkClient client;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        client = new NetworkClient(RuntimeEnvironment.getApplication(), new MediaItem("http://", server.host()), 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DataResult<?> fetch(String path, int start) throws InterruptedException {
        BlockingQueue<DataResult<?>> results = new LinkedBlockingQueue<>();
        client.fetch(new ApiCall(path), new NetworkClient.PagingOptions().withStartIndex(start), results::add);
        // poll returns null when no result arrives within ten seconds.
        return results.poll(10, TimeUnit.SECONDS);
    }

    private String failure(DataResult<?> result) {
        try {
            result.getOrThrow();
            // fail throws an AssertionError, which this catch does not take, so the final return
            // is never reached.
            fail("expected a failure");
        } catch (DataRequestException e) {
            return e.getMessage();
        }
        return null;
    }

    @Test
    public void pageComesFromServerThenFromFreshCacheUntilCleared() throws Exception {
        PagedResponse<?> page = (PagedResponse<?>) fetch("/content?row=featured", 5).getOrThrow();
        assertEquals(2, page.getObjects().size());
        // Asking from index 5 gets 2 objects of 7, the last page since 5 + 2 = 7, and the message
        // says so.
        assertEquals(5, page.getStartIndex());
        assertEquals(7, page.getTotalResults());
        assertTrue(page.getMessage().contains("last item"));
        assertEquals(1, server.requests().size());

        PagedResponse<?> cached = (PagedResponse<?>) fetch("/content?row=featured", 5).getOrThrow();
        assertEquals(2, cached.getObjects().size());
        // Still one request: the second identical fetch was answered from the cache.
        assertEquals(1, server.requests().size());

        client.clearCache();
        fetch("/content?row=featured", 5).getOrThrow();
        assertEquals(2, server.requests().size());
    }

    @Test
    public void failuresGiveTheirMessages() throws Exception {
        BlockingQueue<DataResult<BaseMessageResponse>> results = new LinkedBlockingQueue<>();
        // An ApiCall with no path fails before any request is sent, which is why only the two
        // fetches below are counted at the end.
        client.enqueue(client.createRequest(new ApiCall()), new ResponseHandler<>(BaseMessageResponse.class, results::add));
        assertEquals("call not found", failure(results.poll(10, TimeUnit.SECONDS)));

        // The paging option adds start=0 to the path, so the failure message names the full url
        // with it.
        String url = "http://" + server.host() + "/nowhere?start=0";
        assertEquals("call to " + url + " failed: 404", failure(fetch("/nowhere", 0)));
        assertEquals("Invalid session ID", failure(fetch("/content?session=invalid", 0)));
        assertEquals(2, server.requests().size());
    }
}
