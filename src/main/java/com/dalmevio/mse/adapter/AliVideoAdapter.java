/*
 * Lists video entries, each row showing a cover image and a title. Covers are fetched by URI
 * through the shared Universal Image Loader instance, with memory and disk caching. The same
 * drawable stands in while loading, for an empty URI and on failure. The title of the entry
 * flagged as currently playing is drawn in the app's main color, and all others in black.
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.VideoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AliVideoAdapter extends BaseAdapter {
	private List<VideoEntity> videoEntities;
	private Activity mContext;
	private final DisplayImageOptions imageLoaderOptions;

	public AliVideoAdapter(Activity mContext, List<VideoEntity> videoEntities) {
		super();
		this.mContext = mContext;
		this.videoEntities = videoEntities;
		imageLoaderOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageOnLoading(R.drawable.no)
				.showImageForEmptyUri(R.drawable.no)
				.showImageOnFail(R.drawable.no)
				.build();
	}

	@Override
	public int getCount() {
		// The list must be non-null, since size() is called on it without a check.
		return videoEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return videoEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The holder caches the two findViewById lookups on the inflated row, so recycled rows
		// reuse them instead of searching the layout again.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_video, null);
			viewHolder.imv_cover = (ImageView) convertView
					.findViewById(R.id.imv_cover);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_video_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Null entries are skipped, so their row's cover and title are not updated.
		if (videoEntities.get(position) != null) {
			ImageLoader.getInstance().displayImage(
					videoEntities.get(position).getCover(),
					viewHolder.imv_cover, imageLoaderOptions);
			viewHolder.tv_title.setText(videoEntities.get(position).getTitle());
			viewHolder.tv_title.setTextColor(videoEntities.get(position)
					.isCurrentPlay() ? mContext.getResources().getColor(
					R.color.main_color) : Color.BLACK);
		}
		return convertView;
	}

	public final class ViewHolder {
		public ImageView imv_cover;
		public TextView tv_title;
	}

}
