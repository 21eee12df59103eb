/*
 * Tests how AdsJson fetches the ad config over HTTP and caches it in SharedPref. A local HTTP
 * server answers each request with a chosen status and JSON body, and MyConstants.urlJson is
 * pointed at it. fetch builds an AdsJson, waits for the server to answer, then runs the main
 * looper so the parsed values get stored. The tests cover a full config, a config that lacks one
 * key, and a failed request.
 */
package com.bellatro.kawaiipepro.AdsControle;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bellatro.kawaiipepro.MyConstants;
import com.bellatro.kawaiipepro.Testing;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** The ad config fetch: AdsJson caches the "Minicraft" ids and interval in SharedPref. */
@RunWith(RobolectricTestRunner.class)
public class AdsJsonTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * status and reply are written on the test thread and read on the server's handler thread, so
     * they are volatile.
     */
    private volatile int status = 200;
    private volatile String reply;
    private Context context;
    private SharedPref prefs;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads.json", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The counter only rises after the body has been written and the exchange closed, so
            // fetch's wait ends only once the reply has gone out.
            requests.incrementAndGet();
        });
        server.start();
        // This must be set before any AdsJson is built, since the test relies on AdsJson reading
        // this URL to send its request.
        MyConstants.urlJson = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads.json";
        context = RuntimeEnvironment.getApplication();
        prefs = new SharedPref(context);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void fetch(String json) throws InterruptedException {
        reply = json;
        int before = requests.get();
        new AdsJson(context);
        // Constructing an AdsJson is what sends the request; this polls every 20 ms until the
        // server has counted it.
        while (requests.get() == before) {
            Thread.sleep(20);
        }
        // The reply is handled asynchronously, so 20 rounds of idling the main looper and sleeping
        // 20 ms, about 400 ms in all, give the callbacks time to store the values.
        for (int i = 0; i < 20; i++) {
            Testing.idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void cachesTheIdsAndTheInterval() throws Exception {
        fetch("{\"Minicraft\":{\"fb_native\":\"n1\",\"fb_inter\":\"i1\",\"fb_banner\":\"b1\",\"MaxClick\":3}}");
        assertEquals("n1", prefs.LoadString("NativeFAN"));
        assertEquals("i1", prefs.LoadString("InterFAN"));
        assertEquals("b1", prefs.LoadString("BannerFAN"));
        assertEquals(3, prefs.LoadInt("nbrShowAds"));
    }

    @Test
    public void aMissingKeyKeepsOnlyTheKeysReadBeforeIt() throws Exception {
        fetch("{\"Minicraft\":{\"fb_native\":\"n2\",\"fb_inter\":\"i2\",\"MaxClick\":5}}");
        assertEquals("n2", prefs.LoadString("NativeFAN"));
        assertEquals("i2", prefs.LoadString("InterFAN"));
        // With fb_banner absent, the banner id stays empty and nbrShowAds keeps its default of 1
        // even though MaxClick is present, so parsing stops at the missing key.
        assertEquals("", prefs.LoadString("BannerFAN"));
        assertEquals(1, prefs.LoadInt("nbrShowAds"));
    }

    @Test
    public void aFailedRequestChangesNothing() throws Exception {
        prefs.SaveString("InterFAN", "cached");
        // A 500 reply must leave the cached interstitial id as it was and store none of the body's
        // values.
        status = 500;
        fetch("{\"Minicraft\":{\"fb_native\":\"n3\",\"fb_inter\":\"i3\",\"fb_banner\":\"b3\",\"MaxClick\":2}}");
        assertEquals("cached", prefs.LoadString("InterFAN"));
        assertEquals("", prefs.LoadString("NativeFAN"));
        assertEquals(1, prefs.LoadInt("nbrShowAds"));
    }
}
