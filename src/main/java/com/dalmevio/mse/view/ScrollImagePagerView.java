/*
 * Builds a horizontally swiping header that shows a list of images three to a page, with a circle
 * indicator beneath it. The constructor stores the activity and the image list. initImages
 * inflates the header and attaches the adapter only when the list is non-empty, and hides the
 * header otherwise. The adapter derives the page count from the list size, and each page rebuilds
 * the three-per-page split to fill up to three image views. Tapping an image either runs that
 * image's action or opens a full-screen viewer at that image's index in the whole list.
 */
package com.dalmevio.mse.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.ImagePagerActivity;
import com.dalmevio.mse.entity.ImageEntity;
import com.dalmevio.mse.entity.PhotoNewEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ScrollImagePagerView {

	private int width = 0;

	/**
	 * Reads the outer activity and imageEntities fields. These are set in the constructor, and the
	 * adapter's methods only run after initImages attaches it, so both are assigned by then.
	 */
	private PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {

			// The page count is the list size divided by three, rounded up: 7 images give 7 / 3 +
			// 1 = 3 pages. A null list gives 0.
			int count = 0;

			if (imageEntities != null) {
				if (imageEntities.size() % 3 == 0) {
					count = imageEntities.size() / 3;
				} else {
					count = imageEntities.size() / 3 + 1;
				}
			} else if (imageEntities != null && imageEntities.equals("")) {

			}

			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, 0, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View item = LayoutInflater.from(activity)
					.inflate(R.layout.layout_threeimage, null);
			final ImageView iv_01 = item.findViewById(R.id.iv_01);
			final ImageView iv_02 = item.findViewById(R.id.iv_02);
			final ImageView iv_03 = item.findViewById(R.id.iv_03);
			// Split the images into pages of up to three each
			List<List<ImageEntity>> list = new ArrayList<>();
			// The split is rebuilt from the whole list on every call, and only the page at
			// position is used. subList returns views backed by imageEntities, so no images are
			// copied.
			if (imageEntities.size() == 1) {
				list.add(0, imageEntities.subList(0, 1));
			} else if (imageEntities.size() == 2) {
				list.add(0, imageEntities.subList(0, 2));
			} else if (imageEntities.size() == 3) {
				list.add(0, imageEntities.subList(0, 3));

			} else {
				if (imageEntities.size() > 3) {
					if (imageEntities.size() % 3 != 0) {
						int count = imageEntities.size() / 3 + 1;
						// Inside subList, j is read as the start and then advanced by three to
						// give the end, so the loop fills every full page. The remaining one or
						// two images go into the last page below.
						for (int i = 0, j = 0; i < count - 1; i++) {
							list.add(i, imageEntities.subList(j, j += 3));
						}

						if (imageEntities.size() % 3 == 2) {
							list.add(count - 1, imageEntities.subList(imageEntities.size() - 2, imageEntities.size()));
						} else if (imageEntities.size() % 3 == 1) {
							list.add(count - 1, imageEntities.subList(imageEntities.size() - 1, imageEntities.size()));
						}
					} else {
						int count = imageEntities.size() / 3;
						for (int i = 0, j = 0; i < count; i++) {
							list.add(i, imageEntities.subList(j, j += 3));
						}
					}
				}
			}

			// Chooses how many views to fill. Every page but the last is full, and the last page
			// is full only when the size is a multiple of three. With 5 images, page 0 fills three
			// views, while page 1 falls to the else branch with 5 % 3 == 2 and fills two.
			if (position < list.size() - 1 || imageEntities.size() % 3 == 0) {
				// Only URLs that begin with "http" go to the loader. Any other URL is replaced by
				// an empty string.
				if (list.get(position).get(0).getUrl().startsWith("http")) {
					ImageLoader.getInstance().displayImage(list.get(position).get(0).getUrl(), iv_01);
				} else {
					ImageLoader.getInstance().displayImage("",iv_01);
				}

				if (list.get(position).get(1).getUrl().startsWith("http")) {
					ImageLoader.getInstance().displayImage(list.get(position).get(1).getUrl(), iv_02);
				} else {
					ImageLoader.getInstance().displayImage("",iv_02);
				}

				if (list.get(position).get(2).getUrl().startsWith("http")) {
					ImageLoader.getInstance().displayImage(list.get(position).get(2).getUrl(), iv_03);
				} else {
					ImageLoader.getInstance().displayImage("",iv_03);
				}
				viewContainter.add(item);

			} else {
				// A short last page fills only the first view, or the first two. The remaining
				// image views keep whatever the layout gives them.
				if (imageEntities.size() % 3 == 1 && position == list.size() - 1) {
					if (list.get(list.size() - 1).get(0).getUrl().startsWith("http")) {
						ImageLoader.getInstance()
								.displayImage(list.get(list.size() - 1).get(0).getUrl(),
										iv_01);
					} else {
						ImageLoader.getInstance().displayImage("",iv_01);
					}
					viewContainter.add(item);
				} else if ((imageEntities.size() % 3 == 2 && position == list.size() - 1)) {
					if (list.get(list.size() - 1).get(0).getUrl().startsWith("http")) {
						ImageLoader.getInstance()
								.displayImage(list.get(list.size() - 1).get(0).getUrl(),
										iv_01);
					} else {
						ImageLoader.getInstance().displayImage("",iv_01);
					}

					if (list.get(list.size() - 1).get(1).getUrl().startsWith("http")) {
						ImageLoader.getInstance()
								.displayImage(list.get(list.size() - 1).get(1).getUrl(),
										iv_02);
					} else {
						ImageLoader.getInstance().displayImage("",iv_02);
					}
					viewContainter.add(item);
				}
			}

			container.addView(item);
			// Gathers every URL into one PhotoNewEntity and every description into date, for the
			// viewer. setType runs on each pass, so the entity keeps the last image's description,
			// and an empty list leaves it unset.
			PhotoNewEntity photoNewEntity = new PhotoNewEntity();
			ArrayList<String> photoList = new ArrayList<String>();
			final ArrayList<String> date = new ArrayList<String>();
			final ArrayList<Object> photodata = new ArrayList<Object>();
			for (int i = 0; i < imageEntities.size(); i++) {
				photoList.add(imageEntities.get(i).getUrl());
				date.add(imageEntities.get(i).getDesc());
				photoNewEntity.setPhoto_url(photoList);
				photoNewEntity.setType(imageEntities.get(i).getDesc());
			}
			photodata.add(photoNewEntity);
			iv_01.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Maps the tapped view to an index in the whole list: page times three plus
					// the slot. The bound check ignores empty slots on a short last page; with 4
					// images, slot 0 on page 1 gives 3, which is valid.
					int viewPosition = position * 3;
					if (viewPosition < imageEntities.size()) {
						// An image with an action hands that action to ActionUtil along with the
						// tapped view. Otherwise the viewer opens at the absolute index with all
						// URLs and descriptions.
						if (imageEntities.get(viewPosition).getAction()!=null){
							ActionUtil actionUtil=new ActionUtil(activity,imageEntities.get(viewPosition).getAction(),iv_01,null,null,null);
							actionUtil.ActionClick();
						}else {
							Intent intent = new Intent(activity, ImagePagerActivity.class);
							intent.putExtra("date", date);
							intent.putExtra("list", photodata);
							intent.putExtra("position", viewPosition);
							intent.putExtra("title", "图片浏览");
							activity.startActivity(intent);
							activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
						}

					}

				}
			});
			iv_02.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses the same mapping as the first slot, shifted by one. With 4 images, page
					// 1 gives 4, which is out of range, so the tap does nothing.
					int viewPosition = position * 3 + 1;
					if (viewPosition < imageEntities.size()) {
						if (imageEntities.get(viewPosition).getAction()!=null){
							ActionUtil actionUtil=new ActionUtil(activity,imageEntities.get(viewPosition).getAction(),iv_02,null,null,null);
							actionUtil.ActionClick();
						}else {
							Intent intent = new Intent(activity, ImagePagerActivity.class);
							intent.putExtra("date", date);
							intent.putExtra("list", photodata);
							intent.putExtra("position", viewPosition);
							intent.putExtra("title", "图片浏览");
							activity.startActivity(intent);
							activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
						}
					}

				}
			});
			iv_03.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The third slot uses an offset of two, under the same bound check and the
					// same choice between action and viewer.
					int viewPosition = position * 3 + 2;
					if (viewPosition < imageEntities.size()) {
						if (imageEntities.get(viewPosition).getAction()!=null){
							ActionUtil actionUtil=new ActionUtil(activity,imageEntities.get(viewPosition).getAction(),iv_03,null,null,null);
							actionUtil.ActionClick();
						}else {
							Intent intent = new Intent(activity, ImagePagerActivity.class);
							intent.putExtra("date", date);
							intent.putExtra("list", photodata);
							intent.putExtra("position", viewPosition);
							intent.putExtra("title", "图片浏览");
							activity.startActivity(intent);
							activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
						}
					}

				}
			});
			return item;
		}

	};

	private Activity activity;
	ArrayList<View> viewContainter = new ArrayList<View>();
	List<ImageEntity> imageEntities;

	/**
	 * The list is kept by reference, not copied, so pages reflect its contents at the time each
	 * page is built. activity must be non-null, because its window manager is read here.
	 */
	public ScrollImagePagerView(Activity activity, List<ImageEntity> imageEntities) {
		this.imageEntities = imageEntities;
		this.activity = activity;
		// 获取屏幕宽度
		width = activity.getWindowManager().getDefaultDisplay().getWidth();

	}

	public View initImages() {
		View v = LayoutInflater.from(activity).inflate(R.layout.myhousedetail_headview, null);
		ViewPager viewPager = v.findViewById(R.id.images_pager);
		CirclePageIndicator indicator = v.findViewById(R.id.images_indicator);
		// A null or empty list never reaches the adapter. The header is still returned but set to
		// GONE, so callers can add it without checking.
		if (imageEntities != null && imageEntities.size() > 0) {
			viewPager.setAdapter(pagerAdapter);
			indicator.setViewPager(viewPager);
			indicator.setSnap(true);
		} else {
			v.setVisibility(View.GONE);
		}
		return v;
	}
}
