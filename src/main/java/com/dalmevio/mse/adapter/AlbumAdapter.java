/*
 * Shows album images in a grid and lets the user toggle each image's selection by tapping its
 * cell. Selection lives in chectState, which is keyed by list position and seeded from each
 * entity's isSelected flag in the constructor. getView reads chectState to set the checkbox and
 * the shadow overlay. The click handler updates chectState and calls getSelectedImages to enforce
 * the cap. Callers read the outcome through getSelectedImages, which returns image paths in list
 * order.
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.AlbumImageEntity;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.view.MyGridViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {
	private List<AlbumImageEntity> entity;
	private Activity activity;
	private int width = 0;
	/**
	 * Maps each position to its selected flag. Every index of entity needs an entry, because
	 * getView and getSelectedImages unbox get(i) directly and a missing key would throw.
	 */
	private HashMap<Integer, Boolean> chectState;
	private int maxNum;
	private List<String> selectedImages;

	/**
	 * Rebuilds and returns the same list instance on every call. A list obtained earlier is
	 * therefore cleared and refilled by the next call, including the one made inside the click
	 * handler.
	 */
	public List<String> getSelectedImages() {
		selectedImages.clear();
		for (int i = 0; i < entity.size(); i++) {
			if (chectState.get(i)) {
				AlbumImageEntity imageEntity = entity.get(i);
				selectedImages.add(imageEntity.getImagepath());

			}
		}
		return selectedImages;
	}

	public AlbumAdapter(Activity activity, List<AlbumImageEntity> entity,int maxNum) {
		this.activity = activity;
		this.entity = entity;
		this.maxNum=maxNum;
		chectState = new HashMap<Integer, Boolean>();
		if (entity != null) {
			for (int i = 0; i < entity.size(); i++) {
				chectState.put(i, entity.get(i).isSelected());
			}
		}
		width = activity.getWindowManager().getDefaultDisplay().getWidth();
		selectedImages = new ArrayList<>();

	}

	@Override
	public int getCount() {
		return entity == null ? 0 : entity.size();
	}

	@Override
	public Object getItem(int position) {
		return entity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final ViewHolder viewHolder;
		// Only fresh rows are inflated and given a new holder; a recycled convertView already
		// carries its holder as its tag.
		if (convertView == null) {
			convertView = (LayoutInflater.from(activity)).inflate(R.layout.item_album,null);
			holder = new ViewHolder(convertView);
			viewHolder = holder;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			viewHolder = holder;
		}
		viewHolder.isselected.setChecked(chectState.get(position));
		viewHolder.isselected.setOnCheckedChangeListener(null);

		// The image load and the overlay update run only for entries with a non-empty path.
		if (!IsNullOrEmpty.isEmpty(entity.get(position).getImagepath())) {
			String imagepath = (String) entity.get(position).getImagepath();

			Glide.with(activity)
					.asBitmap()
					.load(new File(imagepath))
					.apply(new RequestOptions().centerCrop())
					.into(viewHolder.ivAlbum);
			if (chectState.get(position)) {
				viewHolder.shadowCover.setVisibility(View.VISIBLE);
			} else {
				viewHolder.shadowCover.setVisibility(View.GONE);
			}
			viewHolder.isselected.setChecked(chectState.get(position));
		}
		// A new listener is attached on every bind, so a recycled cell toggles the position it now
		// shows rather than the one it was created for.
		viewHolder.itemAlbum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the limit only applies when selecting, deselecting is always allowed
				if (!chectState.get(position) && getSelectedImages().size()>maxNum){
					Toast.makeText(activity,"最多可选择"+(maxNum+1)+"张图片",Toast.LENGTH_SHORT).show();
					return;
				}
				if (chectState.get(position)) {
					viewHolder.isselected.setChecked(false);
					chectState.put(position, false);
					viewHolder.shadowCover.setVisibility(View.GONE);
				} else {
					viewHolder.isselected.setChecked(true);
					chectState.put(position, true);
					viewHolder.shadowCover.setVisibility(View.VISIBLE);
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.item_album)
		MyGridViewItem itemAlbum;
		@BindView(R.id.iv_album)
		ImageView ivAlbum;
		@BindView(R.id.shadow_cover)
		View shadowCover;
		@BindView(R.id.isselected)
		CheckBox isselected;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
