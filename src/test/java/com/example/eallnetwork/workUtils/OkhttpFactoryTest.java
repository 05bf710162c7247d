package com.example.eallnetwork.workUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** OkhttpFactory against a server on 127.0.0.1 that records what it received. */
@RunWith(RobolectricTestRunner.class)
public class OkhttpFactoryTest {

    private HttpServer server;
    private String base;
    private String received;
    private final String[] result = new String[2];
    private final Context context = RuntimeEnvironment.getApplication();

    private final SuccessfulCallback ok = new SuccessfulCallback() {
        @Override
        public void success(String responseString) {
            result[0] = responseString;
        }

        @Override
        public void success(InputStream in, long length) {
            try {
                result[0] = new String(in.readAllBytes(), StandardCharsets.UTF_8) + "/" + length;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    };
    private final FailCallback fail = message -> result[1] = "fail " + message;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            received = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body.toString("UTF-8");
            byte[] answer = ("{\"code\":0,\"path\":\"" + exchange.getRequestURI().getPath() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", "t1");
        params.put("name", "张三");
        return params;
    }

    @Test
    public void getSendsParamsInTheQuery() throws Exception {
        OkhttpFactory.getInstance().start(4097, base + "/data/list", params(), ok, fail, context);
        await();
        assertEquals("{\"code\":0,\"path\":\"/data/list\"}", result[0]);
        assertTrue(received, received.startsWith("GET /data/list?"));
        assertTrue(received, received.contains("token=t1") && received.contains("name=%E5%BC%A0%E4%B8%89"));
    }

    @Test
    public void postSendsAForm() throws Exception {
        OkhttpFactory.getInstance().start(4098, base + "/login", params(), ok, fail);
        await();
        assertEquals("{\"code\":0,\"path\":\"/login\"}", result[0]);
        assertTrue(received, received.startsWith("POST /login application/x-www-form-urlencoded"));
        assertTrue(received, received.contains("token=t1") && received.contains("name=%E5%BC%A0%E4%B8%89"));
    }

    @Test
    public void postFileSendsTheFileUnderItsField() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), "IMAGE-BYTES".getBytes(StandardCharsets.UTF_8));
        OkhttpFactory.getInstance().post_file(context, base + "/upload", params(), file, ok, fail, "image_file");
        await();
        assertEquals("{\"code\":0,\"path\":\"/upload\"}", result[0]);
        assertTrue(received, received.startsWith("POST /upload multipart/form-data"));
        assertTrue(received, received.contains("name=\"image_file\"; filename=\"" + file.getName() + "\""));
        assertTrue(received, received.contains("IMAGE-BYTES") && received.contains("name=\"token\"\r\nContent-Length: 2\r\n\r\nt1"));
    }

    @Test
    public void postMapFilesSendsEveryFileOfEveryField() throws Exception {
        File a = File.createTempFile("first", ".jpg");
        File b = File.createTempFile("second", ".jpg");
        Files.write(a.toPath(), "AAA".getBytes(StandardCharsets.UTF_8));
        Files.write(b.toPath(), "BBB".getBytes(StandardCharsets.UTF_8));
        Map<String, File[]> files = new HashMap<>();
        files.put("photos", new File[]{a, b});
        OkhttpFactory.getInstance().post_mapfiles(context, base + "/post", params(), files, ok, fail);
        await();
        assertEquals("{\"code\":0,\"path\":\"/post\"}", result[0]);
        assertTrue(received, received.contains("name=\"photos\"; filename=\"" + a.getName() + "\"") && received.contains("AAA"));
        assertTrue(received, received.contains("name=\"photos\"; filename=\"" + b.getName() + "\"") && received.contains("BBB"));
    }

    @Test
    public void downloadFileDeliversTheStreamAndWritesIt() throws Exception {
        OkhttpFactory.getInstance().downloadFile(base + "/file.doc", ok, fail);
        await();
        assertEquals("{\"code\":0,\"path\":\"/file.doc\"}/29", result[0]);

        File target = File.createTempFile("down", ".doc");
        double[] last = {-1};
        OkhttpFactory.getInstance().downloadFile(new java.io.ByteArrayInputStream("DOC".getBytes()), target, p -> last[0] = p);
        assertEquals(1.0, last[0], 0);
        assertEquals("DOC", new String(Files.readAllBytes(target.toPath())));
    }

    @Test
    public void failureReachesTheFailCallback() throws Exception {
        // an answer that the caller can not read
        OkhttpFactory.getInstance().start(4098, base + "/login", params(), new SuccessfulCallback() {
            @Override
            public void success(String responseString) throws JSONException {
                new JSONArray(responseString);
            }

            @Override
            public void success(InputStream in, long length) {
            }
        }, fail, context);
        await();
        assertTrue(String.valueOf(result[1]), String.valueOf(result[1]).startsWith("fail "));

        result[1] = null;
        server.stop(0);
        OkhttpFactory.getInstance().start(4098, base + "/login", params(), ok, fail, context);
        await();
        assertNotNull(result[1]);
        assertTrue(result[1], result[1].startsWith("fail "));
        assertEquals(null, result[0]);
    }
}
