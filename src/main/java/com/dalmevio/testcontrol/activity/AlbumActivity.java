package com.dalmevio.testcontrol.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.adapter.AlbumAdapter;
import com.dalmevio.testcontrol.entity.AlbumImageEntity;
import com.dalmevio.testcontrol.view.XToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 *
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @InjectView(R.id.gv_album)
    GridView gvAlbum;

    private List<AlbumImageEntity> paths = new ArrayList<>();
    private String TAG = "AlbumActivity";
    private int maxNum; //最大图片张数
    private AlbumAdapter adapter;
    private List<String> selectedEntities; //已选图片集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ButterKnife.inject(this);
        initTitleBar(getString(R.string.selectimage));
        initView();
    }

    private void initView() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.confirm));
        tvRight.setOnClickListener(this);
        maxNum = Integer.parseInt(getIntent().getStringExtra("num"));
        if (selectedEntities == null) {
            selectedEntities = new ArrayList<>();
        }
        getAllImagePath();
        adapter = new AlbumAdapter(this, paths, maxNum);
        gvAlbum.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                selectedEntities = adapter.getSelectedImages();
                if (selectedEntities != null && selectedEntities.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("selectedimages", (Serializable) selectedEntities);
                    setResult(202, intent);
                    finish();
                } else {
                    XToast.makeText(this, getString(R.string.pleaseselectoneimage), 1500).show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    private void getAllImagePath() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
                null, null);
        while (cursor.moveToNext()) {
            //获取图片的路径
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            AlbumImageEntity albumImageEntity = new AlbumImageEntity();
            albumImageEntity.setIsSelected(false);
            albumImageEntity.setImagepath(path);
            paths.add(albumImageEntity);
        }
        cursor.close();
    }
}
