/*
 * Shows a minute-based dynamic password. A background loop posts the current time every 10 ms to a
 * main-thread Handler. The Handler formats the clock, derives a six-digit code from the date, hour
 * and minute, a fixed serial and a secret key, and moves a circular progress ring across the
 * minute. init() sets the serial and starts the loop. onDestroy interrupts the loop and drops
 * queued messages, so updates stop once the screen is destroyed.
 */
package com.dalmevio.mse.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.util.SHA;
import com.dalmevio.mse.view.CircleProgressView;

import java.util.Calendar;

public class DynamicPassActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_hao)
    TextView tvHao;
    @BindView(R.id.progressbar)
    CircleProgressView progressbar;
    private String secretKey = "YOUR_SECRET_KEY";
    private String series;
    private Thread thread;
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        ButterKnife.bind(this);
        init();
        // Runs on the main thread, so every view update triggered by the background loop happens
        // there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    Calendar calendar = (Calendar) msg.obj;
                    int year = calendar.get(Calendar.YEAR);//获取年
                    int month = calendar.get(Calendar.MONTH) + 1;//获取月
                    int day = calendar.get(Calendar.DATE);//获取日
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);//小时
                    int minute = calendar.get(Calendar.MINUTE);//分
                    int second = calendar.get(Calendar.SECOND);//秒
                    int MILLISDCOND = calendar.get(Calendar.MILLISECOND);//毫秒

                    String textTime = year + "-" + addZore(month) + "-" + addZore(day) + "  "
                            + addZore(hour) + ":" + addZore(minute) + ":" + addZore(second);
                    tvTime.setText(textTime);
                    // Seconds are left out of the inputs, so the password stays the same for a
                    // whole minute and changes when the minute rolls over.
                    String pass = getPass(year + addZore(month) + addZore(day), addZore(hour) + addZore(minute), secretKey, series);
                    tvHao.setText(series);
                    // Milliseconds elapsed within the current minute, out of a maximum of 60000.
                    // For example, 14:05:30.250 gives 30250, just past half the ring.
                    progressbar.setProgress(second * 1000 + MILLISDCOND);
                    progressbar.setmTxtHint1(pass);
                    progressbar.setmTxtHint2("复制密码");
                    progressbar.setMaxProgress(60 * 1000);
                }
            }
        };
    }

    /**
     * Pads values 0 to 9 with a leading zero, so 7 becomes "07" and 12 stays "12". This keeps date
     * and time strings at a fixed width.
     */
    private String addZore(int zore) {
        return zore / 10 == 0 ? "0" + zore : "" + zore;
    }

    private String getPass(String data, String time, String secret, String SN) {
        // Hashes twice: first the date, serial and time, then that hash joined with the secret.
        String shaPass = SHA.encryptToSHA(data + SN + time);
        shaPass = SHA.encryptToSHA(shaPass + secret);
        // The last six hex characters of the hash give at most 0xFFFFFF = 16777215. That value is
        // zero-padded to at least six digits, for example 0xff becomes "000255".
        String pass = String.format("%0" + 6 + "d", Integer.parseInt(shaPass.substring(shaPass.length() - 6, shaPass.length()), 16));
        // Keeps only the last six digits, so 16777215 becomes "777215".
        return pass.substring(pass.length() - 6, pass.length());

    }

    private void init() {
        initTitleBar("动态密码");
        llRight.setVisibility(View.GONE);
        series = "012739812391";
        getCurrentTime();
    }

    private void getCurrentTime() {
        thread = new Thread(new MyThread());
        thread.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            thread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
    }


    private class MyThread implements Runnable {

        @Override
        public void run() {

            // Ends when interrupt() is called from onDestroy.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(10);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = Calendar.getInstance();
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
