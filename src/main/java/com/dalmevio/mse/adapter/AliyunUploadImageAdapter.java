/*
 * Shows one row per image queued for upload, with a thumbnail, a status line, a chosen image type,
 * a button that removes the entry and a button that calls UploadImage for it. Each row is driven
 * by its UploadImageEntity's path, state, ifDelate flag, selected type and list of allowed types;
 * the adapter keeps no per-row state of its own. Actions are handed to the owning
 * AliyunUploadImageActivity. Uploading calls resetCodes and then UploadImage, and tapping the type
 * label starts ImageTypeSelectActivity for a result. Removing the last row calls setButtonGone and
 * clears the activity's dataList.
 */
package com.dalmevio.mse.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.AliyunUploadImageActivity;
import com.dalmevio.mse.activity.ImageTypeSelectActivity;
import com.dalmevio.mse.entity.UploadImageEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.ImageUtils;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.io.Serializable;
import java.util.List;

public class AliyunUploadImageAdapter extends BaseAdapter
		implements
		AbstractSpinerAdapter.IOnItemSelectListener {

	private AliyunUploadImageActivity activity;
	private List<UploadImageEntity> entities;
	private String default_type;

	/**
	 * default_type is the label shown when an entry has no selected type of its own.
	 */
	public AliyunUploadImageAdapter(AliyunUploadImageActivity activity,
			List<UploadImageEntity> entity, String imagetype,
			String default_type) {
		this.activity = activity;
		this.entities = entity;
		this.default_type = default_type;

	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		@BindView(R.id.iv_image)
		ImageView ivImage;
		@BindView(R.id.tv_selected)
		TextView tvSelected;
		@BindView(R.id.bt_again)
		Button btAgain;
		@BindView(R.id.tv_progressbar)
		TextView tvProgressbar;
		@BindView(R.id.bt_clean)
		Button btClean;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = (LayoutInflater.from(activity)).inflate(
					R.layout.item_al_uploadimg, null);
			holder = new ViewHolder(convertView);
			viewHolder = holder;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			viewHolder = holder;
		}

		if (!IsNullOrEmpty.isEmpty(entities.get(position).getImagepath())) {

			// Decodes a 100 by 100 thumbnail synchronously on every bind of the row.
			Bitmap bitmap = ImageUtils.getImageThumbnail(entities.get(position).getImagepath(), 100, 100);
			viewHolder.ivImage.setImageBitmap(bitmap);

		}
		// The again button is hidden entirely when the app_name resource equals one fixed value,
		// and shown otherwise.
		if (activity.getResources().getString(R.string.app_name)
				.equals("示例公司")) {
			viewHolder.btAgain.setVisibility(View.GONE);
		} else {
			viewHolder.btAgain.setVisibility(View.VISIBLE);
		}
		// State 1 is success, 2 is failure and 0 is waiting. Any other value leaves the status
		// text and colors as the recycled row had them.
		if (entities.get(position).getState() == 1) {
			// 成功的时候
			viewHolder.tvProgressbar.setText(activity
					.getString(R.string.uploadsuccess));
			viewHolder.btAgain.setBackgroundResource(R.color.lineColor);
			viewHolder.tvProgressbar.setBackgroundResource(R.color.main_color);
		} else if (entities.get(position).getState() == 2) {
			// 失败的时候
			viewHolder.btAgain.setBackgroundResource(R.color.main_color);
			viewHolder.tvProgressbar.setText(activity
					.getString(R.string.uploadfailed));
			viewHolder.tvProgressbar.setBackgroundResource(R.color.red);
		} else if (entities.get(position).getState() == 0) {
			// 未上传成功
			viewHolder.tvProgressbar.setText(activity
					.getString(R.string.waitupload));
			viewHolder.btAgain.setBackgroundResource(R.color.lineColor);

		}
		// This block runs after the state colors, so for deletable entries the again button's
		// background is main_color whatever the state.
		if (entities.get(position).isIfDelate()) {
			viewHolder.btAgain.setBackgroundResource(R.color.main_color);
			viewHolder.btClean.setVisibility(View.VISIBLE);
			viewHolder.btClean.setOnClickListener(view -> {
				// Removing an entry shifts later entries down one place. notifyDataSetChanged
				// rebinds the rows so their listeners capture the new positions.
				entities.remove(position);
				notifyDataSetChanged();
				if (entities.size() == 0) {
					activity.setButtonGone();
					activity.dataList.clear();
				}
			});
			viewHolder.btAgain.setOnClickListener(view -> {
				String selectedType = viewHolder.tvSelected.getText()
						.toString();
				// The placeholder compared here must match the text set for untyped entries
				// further down, or an untyped row would pass this check.
				if (IsNullOrEmpty.isEmpty(selectedType)
						|| (selectedType.equals("请输入图片类型"))) {
					Toast.makeText(activity,
							activity.getString(R.string.imagetypeEmpty),
							Toast.LENGTH_SHORT).show();
					return;
				}
				activity.resetCodes();
				activity.UploadImage(entities.get(position), position);
			});

		} else {
			// Clearing both listeners keeps a recycled row from acting on the entity it showed
			// before.
			viewHolder.btClean.setVisibility(View.GONE);
			viewHolder.btClean.setOnClickListener(null);
			viewHolder.btAgain.setOnClickListener(null);
		}
		if (!IsNullOrEmpty.isEmpty(entities.get(position).getSelectedType())) {
			viewHolder.tvSelected.setText(entities.get(position)
					.getSelectedType());
		} else {
			if (!IsNullOrEmpty.isEmpty(default_type)) {
				viewHolder.tvSelected.setText(default_type);
			} else {
				viewHolder.tvSelected.setText("请输入图片类型");
			}
		}

		viewHolder.tvSelected.setOnClickListener(view -> {
			Intent intent = new Intent(activity, ImageTypeSelectActivity.class);
			// getImagetype() must return a Serializable object for this cast to succeed. The
			// position travels as a String extra rather than an int.
			intent.putExtra("imagetypes",
					(Serializable) entities.get(position).getImagetype());
			intent.putExtra("position", position + "");
			activity.startActivityForResult(intent, Global.INTENT_SEND);

		});
		viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens a full-screen viewer for this row's image path, loaded with Glide. The
				// indicator, placeholder and save button are turned off, and the popup is
				// destroyed on dismiss.
				ImageViewerPopupView imageViewerPopupView = new ImageViewerPopupView(activity);
				imageViewerPopupView.setSingleSrcView(viewHolder.ivImage, entities.get(position).getImagepath());
				imageViewerPopupView.setXPopupImageLoader(new SmartGlideImageLoader());
				imageViewerPopupView.isShowIndicator(false);
				imageViewerPopupView.isShowPlaceholder(false);
				imageViewerPopupView.isShowSaveButton(false);
				new XPopup.Builder(activity).isDestroyOnDismiss(true).asCustom(imageViewerPopupView).show();

			}
		});

		return convertView;

	}

	@Override
	public void onItemClick(int pos) {

	}

}
