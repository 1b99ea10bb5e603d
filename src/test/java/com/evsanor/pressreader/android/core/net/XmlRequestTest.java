/*
 * Tests XML requests against a local ContentService whose base URL is written into XmlRequest's
 * server path table, under the current server mode, before each test. Each test first registers a
 * device with a named service through a register-device request and builds a Service from the
 * reply. It then runs a loader or task with that Service to check a parsed config, an error reply
 * turned into a ResponseException carrying the service's code, and an IOException once the server
 * is gone.
 */
package com.evsanor.pressreader.android.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import app.catalog.CancelBundleTask;
import app.catalog.ConfigLoader;
import app.catalog.ThumbnailUrlLoader;

import contentservice.ContentService;

import java.io.IOException;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlRequestTest {

    private ContentService contentService;

    @Before
    public void startService() throws IOException {
        contentService = ContentService.start();
        // serverPaths and serverMode are static, so this entry outlives each test, and the next
        // setup overwrites it with that test's server.
        XmlRequest.serverPaths.put(XmlRequest.serverMode, contentService.url());
    }

    @After
    public void stopService() {
        contentService.stop();
    }

    private Service register(String serviceName) throws Exception {
        XmlRequest request = new XmlRequest("register-device", false, true);
        request.body = "<service-name>" + serviceName + "</service-name><authentication><user-name>device-1</user-name></authentication>";
        request.execute(null, null, 5000);
        Service service = new Service();
        // The reply's direct children with these names supply the Service's name, URL, user name
        // and activation number, so the loaders that follow act for this registered device.
        service.name = request.response.getChild("service-name").value;
        service.url = request.response.getChild("service-url").value;
        service.userName = request.response.getChild("user-name").value;
        service.activationNumber = request.response.getChild("activation-number").value;
        return service;
    }

    @Test
    public void configLoaderReadsTheConfigOfTheRegisteredService() throws Exception {
        Service service = register("regional");
        // The loader is called directly on the test thread, and its result is read as a map from
        // config keys to string values.
        Map<?, ?> config = (Map<?, ?>) new ConfigLoader<>(service).call();
        assertEquals("list", config.get("home.layout"));
        assertEquals("false", config.get("search.enabled"));
    }

    @Test
    public void anErrorReplyBecomesAResponseExceptionWithTheServiceCode() throws Exception {
        Service service = register("regional");
        try {
            // bundle 11 belongs to the other service
            new CancelBundleTask(11, service).run();
            fail();
        } catch (ResponseException e) {
            // The status code and the message come from the service's error reply, not from HTTP.
            assertEquals(4, e.statusCode);
            assertEquals("No bundle 11", e.getMessage());
        }
        // Cancelling a bundle that belongs to this service completes without throwing, so the
        // failure above came from the bundle's owner and not from the registration.
        new CancelBundleTask(21, service).run();
    }

    @Test
    public void noServerGivesAnIOException() throws Exception {
        Service service = register("citynews");
        // The server is stopped only after registration, so only the thumbnail call meets the
        // missing server.
        contentService.stop();
        try {
            new ThumbnailUrlLoader(service).call();
            fail();
        } catch (IOException expected) {
        }
    }
}
