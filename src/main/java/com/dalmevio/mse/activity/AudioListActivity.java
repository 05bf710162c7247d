/*
 * Lists the device's audio files from the media store and lets the user pick up to a limit, then
 * returns the picks to the activity that started this one. onCreate reads the limit ("sum",
 * default 1) and an "id" from the launching intent, shows a loading dialog and scans the media
 * store on the main thread. The scan then posts a message whose handler builds the list. Taps
 * toggle entries in selectionAudioList. The title-bar button, or the first pick when the limit is
 * 1, calls setData, which returns the result and finishes.
 */
package com.dalmevio.mse.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.AudioListAdapter;
import com.dalmevio.mse.entity.AudioList;
import com.dalmevio.mse.ui.dialog.LoadingDialog;
import com.dalmevio.mse.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class AudioListActivity extends BaseActivity {
    /**
     * Every scanned row, unfiltered; the handler copies the displayable ones into its own list.
     */
    private ArrayList<AudioList> audioList = new ArrayList<>();

    @BindView(R.id.audio_rv)
    RecyclerView audio_rv;
    /**
     * The picked items, in pick order, held as the same objects as the displayed list so that a
     * later tap can remove them.
     */
    private ArrayList<AudioList> selectionAudioList = new ArrayList<>();
    private String id;
    /**
     * Maximum number of picks allowed at once.
     */
    private int sum;

    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        dialog = new LoadingDialog(this);
        Intent intent = getIntent();
        sum = intent.getIntExtra("sum", 1);
        id = intent.getStringExtra("id");
        Log.e("id", id);
        ButterKnife.bind(this);
        initTitleBar("选择音频");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("确定");
        dialog.setTitle("正在加载数据...");
        dialog.show();
        // The handler message sent at the end of the scan is handled only after onCreate returns,
        // so init has already attached the button listener by then.
        scannerMusic();
        init();
    }

    private void init() {
        tv_right.setOnClickListener(v -> {
            setData();
        });
    }

    /**
     * Builds the result from the current picks: for "a.mp3" alone the value is "a.mp3", while for
     * "a.mp3" and "b.mp3" it is "a.mp3;b.mp3;" with a trailing separator. With no picks it sends
     * an empty file array and an empty string.
     */
    private void setData() {
        Intent intent = new Intent();
        StringBuilder sb = new StringBuilder();
        File[] files = new File[selectionAudioList.size()];
        if (selectionAudioList.size() == 1) {
            sb = new StringBuilder(selectionAudioList.get(0).getName());
            files[0] = new File(selectionAudioList.get(0).getPath());

        } else {
            int i = 0;
            for (AudioList a : selectionAudioList) {
                sb.append(a.getName()).append(";");
                File file = new File(a.getPath());
                files[i] = file;
                i++;
            }
        }
        intent.putExtra("file", files);
        intent.putExtra("id", id);
        intent.putExtra("value", sb.toString());
        // Result code 222 is what the caller must match to read the "file", "id" and "value"
        // extras.
        setResult(222, intent);
        finish();
    }

    public void scannerMusic() {

        ContentResolver res = getContentResolver();
        // Rows come back ordered by the media store's title sort key.
        Cursor cursor = res.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title_key");
        // An empty result skips the loop, but the message below is still sent, so the loading
        // dialog is always dismissed.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {

                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                int albumId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                String disName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                Log.e("music disName=", url + " " + disName + "  " + size + "  " + duration);

                audioList.add(new AudioList(url, disName, size, duration));

                cursor.moveToNext();
            }
        }
        // The handler was created on the main thread, so the list is built on its looper after
        // this call returns.
        handler.sendEmptyMessage(1);
        cursor.close();
    }


    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialog.dismiss();
            LinearLayoutManager layoutManager = new LinearLayoutManager(AudioListActivity.this);

            audio_rv.addItemDecoration(new DividerItemDecoration(AudioListActivity.this, DividerItemDecoration.VERTICAL));
            audio_rv.setLayoutManager(layoutManager);
            ArrayList<AudioList> audioLists = new ArrayList<>();

            // Keeps only entries with a non-negative duration and a non-empty display name.
            for (AudioList audioList1 : audioList) {
                if (audioList1.getDuration() >= 0 && !TextUtils.isEmpty(audioList1.getName())) {
                    audioLists.add(audioList1);
                }
            }

            AudioListAdapter adapter = new AudioListAdapter(R.layout.item_audio, audioLists);
            // positions refer to the filtered list shown by the adapter
            adapter.setOnItemClickListener((adapter1, view, position) -> {

                // Deselecting is always allowed. Selecting is refused with a toast once the pick
                // count has reached sum, so the check counts only existing picks.
                if (audioLists.get(position).isSelect()) {
                    audioLists.get(position).setSelect(false);
                    selectionAudioList.remove(audioLists.get(position));
                } else {
                    if (selectionAudioList.size() >= sum) {
                        ToastUtils.showToast("您选择的音频不能超过" + sum + "个");
                        return;
                    }
                    audioLists.get(position).setSelect(true);
                    selectionAudioList.add(audioLists.get(position));
                    // With a limit of one, the first pick returns at once without the button.
                    if (sum == 1) {
                        setData();
                    }
                }
                // Redraws every row so that the changed selection mark shows.
                adapter1.notifyDataSetChanged();
                Log.e("handleMessage", audioLists.get(position).toString());
            });
            audio_rv.setAdapter(adapter);

        }


    };
}
