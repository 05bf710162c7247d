package com.dalmevio.mse;

import static com.dalmevio.mse.AppDriver.await;
import static com.dalmevio.mse.AppDriver.click;
import static com.dalmevio.mse.AppDriver.login;
import static com.dalmevio.mse.AppDriver.next;
import static com.dalmevio.mse.AppDriver.resume;
import static com.dalmevio.mse.AppDriver.shown;
import static com.dalmevio.mse.AppDriver.texts;
import static com.dalmevio.mse.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalmevio.mse.activity.ExamActivity;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The exam (安全考试 on chenjing's desktop): questions from the server, answers, submit, the server's score. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    private static Activity exam(Activity desktop) throws Exception {
        click(desktop, "安全考试");
        Activity exam = next(desktop);
        assertTrue(exam instanceof ExamActivity);
        await("the questions", () -> texts(exam).contains("3. 火警电话"));
        return exam;
    }

    @Test
    public void theAnswersAreScoredOnceAndTheTimeLimitHandsThePaperIn() throws Exception {
        Activity desktop = shown(next(login("1001", "chenjing", "333333")));
        await("the desktop", () -> texts(desktop).contains("安全考试"));
        Activity exam = exam(desktop);
        List<String> texts = texts(exam);
        assertTrue(texts.containsAll(List.of("考试", "1. 灭火器压力表的指针在哪个区域表示压力正常", "红色区域", "绿色区域",
                "2. 发现电梯困人时应当", "多选", "强行扒开轿门", "交卷")));
        assertTrue(texts.get(texts.indexOf("考试") + 1).startsWith("剩余时间 "));

        click(exam, "绿色区域");
        click(exam, "安抚被困人员");
        click(exam, "强行扒开轿门");
        type(exam, "请输入答案", "119");
        click(exam, "交卷");
        click(exam, "交卷");
        await("the score", exam::isFinishing);
        assertEquals("交卷成功，答对2/3题，得分70", ShadowToast.getTextOfLatestToast());
        JSONArray results = AppDriver.server.data().getJSONArray("exam_results");
        assertEquals(1, results.length());
        assertEquals("chenjing", results.getJSONObject(0).getString("user"));
        assertEquals("安抚被困人员,强行扒开轿门", results.getJSONObject(0).getJSONObject("answers").getString("q2"));

        // the time limit (30 minutes) hands in what is answered
        resume(desktop, exam);
        Activity again = exam(desktop);
        click(again, "绿色区域");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        await("the paper handed in", again::isFinishing);
        assertTrue(texts(again).contains("时间到"));
        assertEquals("交卷成功，答对1/3题，得分40", ShadowToast.getTextOfLatestToast());
        assertEquals(2, results.length());
    }
}
