/*
 * Lets the user pick a time of day from fixed hour and minute lists, or type it, then checks it
 * and returns it to the calling activity as a zero-padded "HH:MM" string. onCreate sets the
 * layout, injects the views, then wires the title bar and the two lists. Picking from one list
 * finishes the screen only when the other field already holds a value, while the confirm button
 * checks both fields. Each successful path sends back the identifiers received in the starting
 * intent together with the time.
 */
package com.dalmevio.testcontrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.TimeAdapter;
import com.dalmevio.mse.module.Global;

import java.util.ArrayList;
import java.util.List;

public class TimeActivity extends Activity {

    private String TAG = "TimeActivity";
    /**
     * ll_back
     */
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * tv_title
     */
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    /**
     * tv_right
     */
    @InjectView(R.id.tv_right)
    TextView tvRight;
    /**
     * et_hour
     */
    @InjectView(R.id.et_hour)
    EditText etHour;
    /**
     * lv_hour
     */
    @InjectView(R.id.lv_hour)
    ListView lvHour;
    /**
     * et_minute
     */
    @InjectView(R.id.et_minute)
    EditText etMinute;
    /**
     * lv_minute
     */
    @InjectView(R.id.lv_minute)
    ListView lvMinute;

    /**
     * Holds the minute adapter once initListData finishes, because the hour adapter is assigned
     * here first and then replaced.
     */
    TimeAdapter adapter;

    /**
     * Last composed "HH:MM" value; it is set only just before it goes into the result intent.
     */
    private String time;
    /**
     * Filled from the starting intent's "timeId", "position" and "Jposition" extras and sent back
     * unchanged under "saveId", "position" and "Jposition".
     */
    private String saveId, Idposition, Jposition;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, and injection must come before the two
        // init calls, since both use the injected views.
        setContentView(R.layout.layout_time);
        ButterKnife.inject(this);
        initTitleBar();
        initListData();
    }

    private void initListData() {
        Log.i(TAG, "");
        saveId = getIntent().getStringExtra("timeId");
        Idposition = getIntent().getStringExtra("position");
        Jposition = getIntent().getStringExtra("Jposition");
        name = getIntent().getStringExtra("name");
        // getHour and getMinute build a new list on each call, so the click handlers below look up
        // by position in a fresh list with the same order as the adapter's.
        adapter = new TimeAdapter(this, getHour());

        lvHour.setAdapter(adapter);
        adapter = new TimeAdapter(this, getMinute());
        lvMinute.setAdapter(adapter);

        lvHour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                etHour.setText(getHour().get(position));
                // Choosing an hour completes the screen only when a minute is already present and
                // at most 60. An empty minute field just leaves the hour filled in.
                if (etMinute.getText().toString().length() > 0) {
                    if (Integer.parseInt(etMinute.getText().toString()) > 60) {
                        Toast.makeText(TimeActivity.this, getResources().getString(R.string.greaterthan60), Toast.LENGTH_SHORT).show();
                    } else {
                        // Example: hour "8" and minute "5" give "08:05" through getEditData's
                        // padding.
                        time = getEditData(etHour) + ":" + getEditData(etMinute);

                        Intent intent = new Intent();

                        intent.putExtra(Global.KEY_TIME, time);
                        intent.putExtra("saveId", saveId);
                        intent.putExtra("position", Idposition);
                        intent.putExtra("Jposition", Jposition);
                        intent.putExtra("name", name);
                        // Global.TIME_RESULT is used as the result code, and finish() returns this
                        // intent to the activity that started this one.
                        setResult(Global.TIME_RESULT, intent);
                        finish();
                    }
                }
            }
        });

        lvMinute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                etMinute.setText(getMinute().get(position));
                // Mirror of the hour handler: a minute pick completes only when the hour is
                // present and not above 24.
                if (etHour.getText().toString().length() > 0) {
                    if (Integer.parseInt(etHour.getText().toString()) > 24) {
                        Toast.makeText(TimeActivity.this, getResources().getString(R.string.greaterthan24), Toast.LENGTH_SHORT).show();
                    } else {
                        time =getEditData(etHour) + ":" + getEditData(etMinute);

                        Intent intent = new Intent();
                        intent.putExtra(Global.KEY_TIME, time);
                        intent.putExtra("saveId", saveId);
                        intent.putExtra("position", Idposition);
                        intent.putExtra("Jposition", Jposition);
                        intent.putExtra("name", name);
                        setResult(Global.TIME_RESULT, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Offers the thirteen hours 6 through 18 as strings, in ascending order.
     */
    private List<String> getHour() {
        List<String> data = new ArrayList<String>();
        data.add("6");
        data.add("7");
        data.add("8");
        data.add("9");
        data.add("10");
        data.add("11");
        data.add("12");
        data.add("13");
        data.add("14");
        data.add("15");
        data.add("16");
        data.add("17");
        data.add("18");
        return data;
    }

    /**
     * Offers the eleven minutes 5 through 55 in steps of 5; any other value, such as 0, has to be
     * typed into the field.
     */
    private List<String> getMinute() {
        List<String> data = new ArrayList<String>();
        data.add("5");
        data.add("10");
        data.add("15");
        data.add("20");
        data.add("25");
        data.add("30");
        data.add("35");
        data.add("40");
        data.add("45");
        data.add("50");
        data.add("55");
        return data;
    }

    private void initTitleBar() {
        // Back leaves without calling setResult, so the caller receives the default canceled
        // result and no time.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setText(getResources().getString(R.string.confirm));
        tvTitle.setText(getResources().getString(R.string.time));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm checks in order: hour non-empty, hour at most 24, minute non-empty,
                // minute at most 60. It shows a toast for the first rule that fails and returns
                // the result only when all four pass.
                if (etHour.getText().toString().length() > 0) {
                    if (Integer.parseInt(etHour.getText().toString()) > 24) {
                        Toast.makeText(TimeActivity.this, getResources().getString(R.string.greaterthan24), Toast.LENGTH_SHORT).show();
                    } else {
                        if (etMinute.getText().toString().length() > 0) {
                            if (Integer.parseInt(etMinute.getText().toString()) > 60) {
                                Toast.makeText(TimeActivity.this, getResources().getString(R.string.greaterthan60), Toast.LENGTH_SHORT).show();
                            } else {

                                time =getEditData(etHour) + ":" + getEditData(etMinute);

                                Intent intent = new Intent();
                                intent.putExtra(Global.KEY_TIME, time);
                                intent.putExtra("saveId", saveId);
                                intent.putExtra("position", Idposition);
                                intent.putExtra("Jposition", Jposition);
                                intent.putExtra("name", name);
                                setResult(Global.TIME_RESULT, intent);
                                finish();
                            }
                        } else {
                            Toast.makeText(TimeActivity.this, getResources().getString(R.string.minuteempty), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(TimeActivity.this, getResources().getString(R.string.hourempty), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Left-pads a one-character entry with a zero, so "7" becomes "07". Longer text, such as "10"
     * or "007", and empty text are returned as typed.
     */
    private String getEditData(EditText editText){
        String result ;
        if (editText.getText().toString().length() == 1) {
            result ="0" + editText.getText().toString() ;
        }else{
            result =editText.getText().toString();
        }
            return result;
    }
}
