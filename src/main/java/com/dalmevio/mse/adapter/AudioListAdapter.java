package com.dalmevio.mse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.AudioList;

import java.util.List;
import java.util.Locale;

/**
 * 本机音频列表适配器：名称、时长、是否选中
 */
public class AudioListAdapter extends BaseQuickAdapter<AudioList, BaseViewHolder> {

    public AudioListAdapter(int layoutResId, List<AudioList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioList item) {
        long seconds = item.getDuration() / 1000;
        helper.setText(R.id.tv_audio_name, item.getName());
        helper.setText(R.id.tv_audio_duration, String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        helper.setChecked(R.id.cb_audio_select, item.isSelect());
    }
}
