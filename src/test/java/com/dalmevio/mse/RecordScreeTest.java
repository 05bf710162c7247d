package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Looper;
import android.webkit.WebView;

import com.dalmevio.mse.activity.RecordScreeActivity;
import com.dalmevio.mse.webview.WapJavascriptInterface;
import com.dalmevio.mse.webview.X5WebView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** RecordScree (录音讲解 on chenjing's desktop): its page's startRecord starts the recorder, whose file goes up after length seconds. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void thePageStartsTheRecorderAndItsFileIsUploadedToTheHouse() throws Exception {
        Activity desktop = shown(next(login("1001", "chenjing", "333333")));
        await("the desktop", () -> texts(desktop).contains("录音讲解"));
        click(desktop, "录音讲解");
        Activity record = next(desktop);
        assertTrue(record instanceof RecordScreeActivity);
        WebView web = (WebView) ((X5WebView) record.findViewById(R.id.webView)).getView();
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppDriver.server.getUrl() + "/pages/record.html", page);
        String script;
        try (InputStream in = new URL(page).openStream()) {
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(script.contains("goToApp.action(JSON.stringify({type: 'startRecord'}))"));

        // the page's button 开始录音, tapped twice: one recording
        WapJavascriptInterface goToApp = (WapJavascriptInterface) shadowOf(web).getJavascriptInterface("goToApp");
        goToApp.action("{\"type\":\"startRecord\"}");
        MediaRecorder recorder = ReflectionHelpers.getField(record, "mediaRecorder");
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals("开始录制", ShadowToast.getTextOfLatestToast());
        goToApp.action("{\"type\":\"startRecord\"}");
        assertSame(recorder, ReflectionHelpers.getField(record, "mediaRecorder"));

        // the microphone's sound in the recorder's file; after length (20) seconds it stops and uploads the file
        byte[] sound = "twenty seconds of the guide's voice".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(shadow.getOutputPath()).toPath(), sound);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        await("the upload", record::isFinishing);
        assertEquals("讲解录音已上传", ShadowToast.getTextOfLatestToast());
        JSONObject house = AppDriver.server.data().getJSONArray("houses").getJSONObject(2);
        JSONObject file = house.getJSONArray("files").getJSONObject(0);
        assertEquals("讲解录音", file.getString("type"));
        assertEquals("chenjing", file.getString("user"));
        try (InputStream in = new URL(AppDriver.server.getUrl() + file.getString("url")).openStream()) {
            assertArrayEquals(sound, in.readAllBytes());
        }
    }
}
