/*
 * Backs a list of images being uploaded, one row per UploadImageEntity, with a thumbnail, an
 * upload status, a chosen image type and delete and retry controls. Tapping the type label starts
 * ImageTypeSelectActivity for a result. Tapping retry sends the file on a background thread, which
 * posts the server's JSON reply to a Handler. The Handler replaces that row's entity, writes 0 or
 * 1 into the activity's codes array at the same position, and may finish the activity. The
 * entities list is shared with the activity and changed in place.
 */
package com.dalmevio.testcontrol.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.ImageTypeSelectActivity;
import com.dalmevio.testcontrol.activity.UploadImageActivity;
import com.dalmevio.testcontrol.entity.ResultEntity;
import com.dalmevio.testcontrol.entity.UploadImageEntity;
import com.dalmevio.testcontrol.module.Global;
import com.dalmevio.testcontrol.util.DisplayUtil;
import com.dalmevio.testcontrol.util.FileUploadUtil;
import com.dalmevio.testcontrol.util.ImageUtils;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.view.MySpinerPopWindow;
import com.dalmevio.testcontrol.view.XToast;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageAdapter extends BaseAdapter implements AbstractSpinerAdapter.IOnItemSelectListener {



	private UploadImageActivity activity;
	private List<UploadImageEntity> entities;
	private Handler handler;
	private String uploadUri;
	/**
	 * Written by each upload thread just before its result is posted, so concurrent retries
	 * overwrite one another here.
	 */
	private String uploadResult;
	private String imagetype;

	public UploadImageAdapter(final UploadImageActivity activity, List<UploadImageEntity> entities, String uploadUri) {
		this.activity = activity;
		this.entities = entities;
		this.uploadUri = uploadUri;
		// A Handler made without a Looper binds to the thread that runs this constructor, so the
		// adapter must be built on the UI thread for handleMessage to touch views safely.
		handler = new Handler(){
		    public void handleMessage(Message msg) { 
				super.handleMessage(msg);
				String contents = "";
				int position = 0;
				switch (msg.what) {
				// Posted by uploadSingleImage; the position in ResultEntity is the row index at
				// the moment the upload started.
				case 1:
					ResultEntity resultEntity = (ResultEntity) msg.obj;
				     contents = resultEntity.getContent();
				     position = resultEntity.getPosition();
					String imagePath = resultEntity.getImagePath();
					try {
						JSONObject jsonObject = new JSONObject(contents);
						// optInt yields 0 when "code" is absent, so a JSON reply with no code
						// field counts as success.
						if (jsonObject.optInt("code") == 0) {
							// The fresh entity keeps only the path and the image type list, with
							// state 1 and ifDelate false, so getView shows the success text and
							// clears the retry and delete listeners.
							UploadImageEntity uploadImageEntity = new UploadImageEntity();
							uploadImageEntity.setImagepath(imagePath);
							uploadImageEntity.setImagetype((entities.get(position)).getImagetype());
							uploadImageEntity.setIfDelate(false);
							uploadImageEntity.setState(1);
							
							entities.set(position, uploadImageEntity);
							notifyDataSetChanged();
							activity.codes[position] = 0;
						} else {
							// On failure the row keeps delete and retry active through ifDelate
							// true, and the server's "desc" text is shown.
							activity.codes[position] = 1;
							XToast.makeText(activity, jsonObject.optString("desc"), 1500).show();
							UploadImageEntity uploadImageEntity = new UploadImageEntity();
							uploadImageEntity.setImagepath(imagePath);
							uploadImageEntity.setImagetype((entities.get(position)).getImagetype());
							uploadImageEntity.setIfDelate(true);
							entities.set(position, uploadImageEntity);
							notifyDataSetChanged();
							
						}
						// Checked after each reply; Global.Back_Index and Back_refresh carry the
						// outcome to another screen, and the activity closes only when that index
						// is above 0.
						if (activity.isBackRefresh(activity.codes)) {
							Global.Back_Index = activity.back_index;
							Global.Back_refresh = true;
							if(Global.Back_Index > 0){
								activity.finish();
							}
						}
					} catch (JSONException e) {
						// A reply that is not valid JSON is only logged, so codes and the row stay
						// as they were.
						e.printStackTrace();
					}
					
					break;
				case 0:

					Toast.makeText(activity, activity.getString(R.string.neterror), Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
				
			}; 

		};

	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled: the holder is stored in the view's tag on first inflate and read back
		// after.
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_uploadimage, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(!IsNullOrEmpty.isEmpty(entities.get(position).getImagepath())){
			Bitmap bitmap = ImageUtils.getImageThumbnail(entities.get(position).getImagepath(), 100, 100);
			holder.ivImage.setImageBitmap(bitmap);
		}
		// State 1 means uploaded, 2 failed, 0 waiting; any other value leaves the recycled row's
		// previous text and colours.
		if(entities.get(position).getState() == 1){
			holder.tvProgressbar.setText(activity.getString(R.string.uploadsuccess));
			holder.btAgain.setBackgroundResource(R.color.lineColor);
			holder.tvProgressbar.setBackgroundResource(R.color.main_color);
		}else if(entities.get(position).getState() == 2){
			holder.btAgain.setBackgroundResource(R.color.main_color);
			holder.tvProgressbar.setText(activity.getString(R.string.uploadfailed));
			holder.tvProgressbar.setBackgroundResource(R.color.red);
		}else if(entities.get(position).getState() == 0){
			holder.tvProgressbar.setText(activity.getString(R.string.waitupload));
			holder.btAgain.setBackgroundResource(R.color.lineColor);
		}
		// Listeners are set or cleared on every bind so a recycled row never keeps handlers for
		// another position.
		if(entities.get(position).isIfDelate()){
			holder.btAgain.setBackgroundResource(R.color.main_color);
			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.ivDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Removing shifts later rows down by one; notifyDataSetChanged rebinds them so
					// their listeners capture the new positions.
					entities.remove(position);
					notifyDataSetChanged();
					if(entities.size() == 0){
						activity.setButtonGone();
					}
				}
			});
			holder.btAgain.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The retry uses the type text currently shown in the row; an empty label
					// shows a toast instead of uploading.
					String type = holder.tvSelected.getText().toString();
					if(!IsNullOrEmpty.isEmpty(type)){
						uploadSingleImage(entities.get(position).getImagepath(), position, type );
					}else{
						XToast.makeText(activity, activity.getString(R.string.imagetypeEmpty), 1500).show();
					}
					
				}
			});
		}else{
			holder.ivDelete.setVisibility(View.GONE);
			holder.ivDelete.setOnClickListener(null);
			holder.btAgain.setOnClickListener(null);
		}if(!IsNullOrEmpty.isEmpty(entities.get(position).getSelectedType())){
			holder.tvSelected.setText(entities.get(position).getSelectedType());
		}
		holder.tvSelected.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity,ImageTypeSelectActivity.class);
				// The position travels as a String, and the chosen type comes back to the
				// activity's onActivityResult under Global.INTENT_SEND.
				intent.putExtra("imagetypes", (Serializable)(entities.get(position).getImagetype()));
				intent.putExtra("position",position+"");
				activity.startActivityForResult(intent,Global.INTENT_SEND);
			}
		});
		
		
		
		return convertView;
	}

	/**
	 * Selections reported by the spinner popup are not acted on here.
	 */
	@Override
	public void onItemClick(int pos) {
		
	}

	/**
	 * Holds a row's child views, bound by ButterKnife from the annotated ids so findViewById runs
	 * once per inflated row.
	 */
	static class ViewHolder {
		@InjectView(R.id.iv_image)
		ImageView ivImage;
		@InjectView(R.id.iv_delete)
		ImageView ivDelete;
		@InjectView(R.id.tv_selected)
		TextView tvSelected;
		@InjectView(R.id.bt_again)
		Button btAgain;
		@InjectView(R.id.tv_progressbar)
		TextView tvProgressbar;
		
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
   /**
    * Shows a drop-down of the row's image types under the label, as wide as the label, with this
    * adapter as the selection listener.
    */
   private void showSpinWindow(TextView textView, int position, View view){
	   MySpinerPopWindow mSpinerPopWindow = new MySpinerPopWindow(activity, textView, entities.get(position).getImagetype(), position, entities);
	   mSpinerPopWindow.refreshData(entities.get(position).getImagetype(), 0);
	   mSpinerPopWindow.setItemListener(this);
	   mSpinerPopWindow.setWidth(textView.getWidth());
	   mSpinerPopWindow.showAsDropDown(textView);
	   
	   
   }
   /**
    * The type is appended after "&", so uploadUri is expected to already carry a query string.
    */
   private void uploadSingleImage(final String imagePath,final int position,final String type){
			final File file=new File(imagePath);
			new Thread() {
					@Override
					public void run() {
						super.run();
						uploadResult = FileUploadUtil.uploadFile(file,uploadUri+"&type="+type);
						ResultEntity resultEntity = new ResultEntity();
						resultEntity.setContent(uploadResult);
						resultEntity.setImagePath(imagePath);
						resultEntity.setPosition(position);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = resultEntity;
						// Hands the result to the Handler's thread, where handleMessage updates
						// entities and the list.
						handler.sendMessage(msg);
					}
	
				}.start();
	}
   /**
	 * 功能描述：计算一个View的位置
	 * 
	 * @param myView
	 *            需要定位的view
	 * @param contentView
	 *            显示的内容布局
	 * @return
	 */
	private static int[] calculatePopWindowPos(final View myView, final View contentView) {
		// Returns {x, y} screen coordinates for the popup's top-left corner.
		final int windowPos[] = new int[2];
		final int anchorLoc[] = new int[2];
		// 获取锚点View在屏幕上的左上角坐标位置
		myView.getLocationOnScreen(anchorLoc);
		final int anchorHeight = myView.getHeight();
		// 获取屏幕的高宽
		final int screenHeight = DisplayUtil.getScreenHeight(myView.getContext());
		final int screenWidth = DisplayUtil.getScreenWidth(myView.getContext());
		// measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's natural
		// size.
		contentView.measure(0, 0);
		// 计算contentView的高宽
		final int windowHeight = contentView.getMeasuredHeight();
		final int windowWidth = contentView.getMeasuredWidth();
		// 判断需要向上弹出还是向下弹出显示
		final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
		if (isNeedShowUp) {
			// Both branches right-align the popup to the screen edge; only y differs.
			windowPos[0] = screenWidth - windowWidth;
			windowPos[1] = anchorLoc[1] - windowHeight;
		} else {
			windowPos[0] = screenWidth - windowWidth;
			windowPos[1] = anchorLoc[1] + anchorHeight;
		}
		return windowPos;
	}
	
}
