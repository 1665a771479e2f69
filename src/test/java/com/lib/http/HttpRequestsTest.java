package com.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestsTest {

    private StandInServer server;
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start("config-host.example");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String nextResult() throws InterruptedException {
        String result = results.poll(10, TimeUnit.SECONDS);
        return "null".equals(result) ? null : result;
    }

    @Test
    public void fetchWithCallbackGetsTheBodyFromTheHostTheSettingNames() throws Exception {
        Bundle params = new Bundle();
        params.putString("ua", "a b*~");
        HttpRequests.fetchWithCallback("https://config-host.example/common_c_cfg.txt", params,
                result -> results.add(String.valueOf(result)));

        String body = nextResult();
        assertTrue(body, body.startsWith("{") && body.contains("\"drawer_ad_not_show_interval_num\": 6"));
        assertTrue("lines are joined", !body.contains("\n"));
        assertEquals("/common_c_cfg.txt", server.requests.get(0).path);
        assertEquals("ua=a%20b%2A~", server.requests.get(0).query);
    }

    @Test
    public void failuresReachTheCallbackAsNullAndFireAndForgetFetchesStillGo() throws Exception {
        HttpRequests.fetchWithCallback("https://config-host.example/none.txt", new Bundle(),
                result -> results.add(String.valueOf(result)));
        assertNull("a 404 answers null", nextResult());

        HttpRequests.runWithCallback(() -> results.add("ran"), result -> results.add("callback:" + result));
        assertEquals("ran", nextResult());
        assertEquals("the task's callback gets an empty result", "callback:", nextResult());

        HttpRequests.fetch("https://config-host.example/tj.php", new Bundle());
        long end = System.currentTimeMillis() + 10000;
        while (server.requests.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("/tj.php", server.requests.get(1).path);
    }
}
