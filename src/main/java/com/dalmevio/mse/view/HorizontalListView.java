/*
 * Wraps a ViewPager inflated from a layout and turns its pages automatically, one step at a time.
 * setAdapter records the page count, and startPlay starts a Timer. The Timer's task runs on its
 * own thread: it advances a shared position modulo that count and messages the Handler, which
 * calls setCurrentItem. The delay is kept so that onAttachedToWindow can restart play after
 * onDetachedFromWindow has cancelled and cleared the timer.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.DetailDataEntity;

import java.util.Timer;
import java.util.TimerTask;

public class HorizontalListView extends LinearLayout {
    private Context context;
    private View view;
    private ViewPager viewPager;
    /**
     * Index of the page to show next, written by the timer task and read by the handler; swiping
     * by hand does not change it.
     */
    private int position = 0;
    private Handler handler;
    private Timer timer;
    /**
     * Taken from the adapter only when setAdapter runs, so the timer wraps at that count.
     */
    private int itemCount;
    private DetailDataEntity detailDataEntity;
    private int playDelay;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init(context);
    }
    public HorizontalListView(Context context, DetailDataEntity detailDataEntity) {
        super(context);
        this.detailDataEntity = detailDataEntity;
        init(context);
    }
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.horizonscrolllistview, this);
        viewPager = (ViewPager) findViewById(R.id.listviewpager);
        // Handler() binds to the looper of the thread running init, so setCurrentItem runs there
        // rather than on the Timer thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The message carries nothing; the handler only reads the position the timer task
                // last stored.
                viewPager.setCurrentItem(position);
            }
        };

    }
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener){
        viewPager.setOnPageChangeListener(listener);
    }


    public View createView(){
        return view;
    }




    public void setAdapter(PagerAdapter adapter){
        viewPager.setAdapter(adapter);
        itemCount = adapter.getCount();
    }

    /**
     * 开始播放
     * @param delay 间隔秒数
     */
    public void startPlay(final int delay){
        // With no adapter this only prints a stack trace and goes on to schedule the timer anyway.
        if(viewPager.getAdapter()==null){
            try {
                throw new Exception("data is null");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cancelling the old timer keeps repeated calls from running two tasks at once.
        if (timer != null) {
            timer.cancel();
        }
        playDelay = delay;
        timer = new Timer();
        // The delay is in seconds and is turned into milliseconds for both the first run and the
        // period. A delay of 0 makes scheduleAtFixedRate throw, because the period must be
        // positive.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (itemCount == 0) {
                    return;
                }
                position ++;
                // With itemCount 3 and position 2, position becomes 3 and then 0, so play wraps to
                // the first page.
                position = position % itemCount;
                handler.sendEmptyMessage(121);
            }
        },delay*1000,delay*1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This restarts play only if startPlay ran before and the timer was cleared on detach.
        if (timer == null && playDelay > 0) {
            startPlay(playDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field lets the attach check above see that no timer is running.
            timer = null;
        }
        super.onDetachedFromWindow();
    }


}
