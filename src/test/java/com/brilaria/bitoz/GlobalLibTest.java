/*
 * Checks that GlobalLib reports failure through onErrorRequest both when a reply is not JSON and
 * when no server answers. A local HttpServer on a free port replies 200 with an HTML page on every
 * path. The callbacks push a word into a blocking queue so the test can wait for the background
 * request thread.
 */
package com.brilaria.bitoz;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GlobalLibTest {

    @Test
    public void aReplyThatIsNotJsonOrNoReplyReachesOnErrorRequest() throws Exception {
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] html = "<html>maintenance</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        page.start();
        // Port 0 lets the system pick a free port, which is read back here. The /user/kyc path
        // still reaches the "/" context, since that context matches every path.
        String url = "http://127.0.0.1:" + page.getAddress().getPort() + "/user/kyc";
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        GlobalLib.UpLoadSuccess callback = new GlobalLib.UpLoadSuccess() {
            @Override
            public void onSucess(JSONObject response) {
                results.add("success");
            }

            @Override
            public void onErrorRequest() {
                results.add("error");
            }
        };
        // A null Activity is enough because requests never touch the toast or keyboard helpers.
        GlobalLib lib = new GlobalLib(null);
        lib.getRest("user", url, callback);
        // The 200 reply's body is HTML and fails JSON parsing, so the outcome is error, not
        // success.
        assertEquals("error", results.poll(10, TimeUnit.SECONDS));
        // Once the server is stopped, the next PUT can't connect and throws an IOException, which
        // also ends in onErrorRequest.
        page.stop(0);
        lib.putRest("user", url, new JSONObject(), callback);
        assertEquals("error", results.poll(10, TimeUnit.SECONDS));
    }
}
