/*
 * Runs ServiceRequest against a local ContentService, started before each test and stopped after
 * it, and checks a search that succeeds, an HTTP error reply and an unreachable server. Each
 * request is awaited with blockingGet, whose failure arrives as a RuntimeException that carries
 * the real error as its cause, so the tests inspect getCause.
 */
package com.evsanor.pressreader.android.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.JsonException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import contentservice.ContentService;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceRequestTest {

    private ContentService contentService;
    private Service service;

    @Before
    public void startService() throws IOException {
        contentService = ContentService.start();
        service = new Service();
        service.name = "regional";
        // The service URL is the test server's base URL plus the service name, so every request
        // path resolves under that service.
        service.url = contentService.url() + "regional";
    }

    @After
    public void stopService() {
        contentService.stop();
    }

    @Test
    public void searchFindsTheArticlesOfTheServiceThatHoldTheText() {
        ServiceRequest request = new ServiceRequest(service, "search/GetArticles");
        // uriBuilder lets the test add query parameters before execute sends the request, and this
        // search text is expected to match exactly one article.
        request.uriBuilder.appendQueryParameter("SearchText", "pluie");
        JsonElement reply = request.execute().blockingGet();
        JsonArray items = reply.getAsJsonObject().getAsJsonArray("Items");
        assertEquals(1, items.size());
        assertEquals("2001", items.get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void anHttpErrorFailsWithTheErrorBody() {
        ServiceRequest request = new ServiceRequest(service, "catalog/publications/ct01/mastheads");
        try {
            // This path draws an error reply from the server, and the failure must keep the error
            // body, which names the path, in its JsonException message.
            request.get().blockingGet();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof JsonException);
            assertTrue(e.getCause().getMessage().contains("mastheads"));
        }
    }

    @Test
    public void noServerFailsWithAnIOException() {
        // Stopping the server before the request leaves nothing listening at the service URL, so
        // the connection itself fails with an IOException rather than with an HTTP error.
        contentService.stop();
        try {
            new ServiceRequest(service, "v1/articles/2001").get().blockingGet();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
    }
}
