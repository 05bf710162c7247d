/*
 * Lets the user record or pick videos and upload them, showing each one as a list row with its own
 * progress bar. Picked or recorded videos come back through onActivityResult, are checked against
 * a minimum length, and are wrapped in an UploadEntity that holds the row view, file path, target
 * URL and form fields. The upload button copies new entries into Global.arrayList and starts one
 * background thread for each entity not yet marked as started. Each thread either posts the file
 * straight away or first asks the server for an upload URI and extra fields. On success the row is
 * removed and the activity may close after setting Global's back index and refresh flag. On
 * failure the entity is reset so that the next press retries it.
 */
package com.dalmevio.mse.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.UploadVideoAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.UploadEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.FileUploadUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.PictureUtils;
import com.dalmevio.mse.util.ToastUtils;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVideoActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = "UploadVideoActivity";
	/**
	 * Request codes for recording and for the picker. onActivityResult tells the two apart by
	 * them, and they differ from the permission request codes 2 and 3.
	 */
	private static final int VIDEO_CAPTURE0 = 0;
	private static final int VIDEO_CAPTURE1 = 1;
	/**
	 * This is one field shared by every entity. Each upload started later sends the value from
	 * whichever video was accepted or checked last as file_time.
	 */
	private int video_time;//选择的视频时长（秒）

    /**
     * Entities chosen on this screen, in the order they were added. The upload button merges them
     * into Global.arrayList.
     */
    ArrayList<UploadEntity> views = new ArrayList<>();
	/**
	 * Holds the entity most recently built in onActivityResult.
	 */
	UploadEntity uploadEntity;
	String title;
	private String desc;
	/**
	 * isGdProject is set only when the stored companycode is "26". isGDImages is set from the
	 * initTimeData reply. While the first is true and the second is false, the upload button only
	 * shows desc.
	 */
	private boolean isGdProject = false;
	private boolean isGDImages = false;

	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.ll_selected_video)
	LinearLayout llSelectedVideo;
	@BindView(R.id.ll_right)
	LinearLayout llRight;
	@BindView(R.id.rl_topcontainer)
	RelativeLayout rlTopcontainer;
	@BindView(R.id.iv_camera)
	ImageView ivCamera;
	@BindView(R.id.iv_album)
	ImageView ivAlbum;
	@BindView(R.id.bt_startupload)
	Button btStartupload;
	@BindView(R.id.lv_list)
	ListView lv_list;
	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;

	private ActionEntity actionEntity;
	/**
	 * Minimum video length in seconds. A value of 0, which is also the default for a missing
	 * extra, turns the check off.
	 */
	private int second;
	/**
	 * When this is true, the upload skips the request for an upload address and posts the file
	 * directly to firstUrl.
	 */
	private boolean isReal_file;

	UploadVideoAdapter adapter;
	/**
	 * Target URL given to each new entity. When it is null or empty, the selected-video section is
	 * hidden.
	 */
	private String firstUrl;
	HashMap<String, String> postMap;
	private Bitmap bitmap = null;
	/**
	 * Copied into Global.Back_Index after a successful upload. A value above 0 also closes the
	 * activity.
	 */
	public int back_index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploadvideo);
		ButterKnife.bind(this);//绑定
		initTitleBar(getResources().getString(R.string.upload_video));//标题
		init();
		// This runs after init(), so init copies any leftover shared entries into views before the
		// shared list is emptied.
		Global.arrayList.clear();//list清空

		// initTimeData reads house_id from the postMap field, so init() must have run first.
		if(getSharedPreferences("logininfo", MODE_PRIVATE).getString("companycode","").equals("26")){
			isGdProject = true;
			initTimeData();
		}

	}

	private void init() {
		adapter = new UploadVideoAdapter();
		lv_list.setAdapter(adapter);
		ivCamera.setOnClickListener(this);//相机
		ivAlbum.setOnClickListener(this);//相册
		btStartupload.setOnClickListener(this);//上传

		actionEntity = (ActionEntity) getIntent().getSerializableExtra("action");//上文H5activity传入
		second = getIntent().getIntExtra("second",0);//视频时长限制
		isReal_file = getIntent().getBooleanExtra("real_file",false);
		back_index = actionEntity.getBack_index();//返回索引
		if(!IsNullOrEmpty.isEmpty(back_index+"") && back_index != 0)
		{
			// Drops the first digit. For example, 23 becomes "23", then "3", which gives 3. A
			// one-digit value such as 7 is kept as it is.
			if (!(actionEntity.getBack_index()+"").equals("0") && (actionEntity.getBack_index()+"").length()>1) {
				//去掉首位，得到返回的页面索引
				back_index=Integer.parseInt((actionEntity.getBack_index()+"").substring(1));
			}
		}

		firstUrl = getIntent().getStringExtra("baseUri");//h5传过来的
		title = getIntent().getStringExtra("title");//h5传过来的
		if(firstUrl==null || "".equals(firstUrl)){
			llSelectedVideo.setVisibility(View.GONE);
		}
		Global.titleName = title;//全局保存这个title名称
		postMap = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");

        adapter.setTitle(title);//当前adapter入参

		// Because the clear happens after init(), entries seen here can only be left over from an
		// earlier screen.
		if(Global.arrayList.size()>0){//当Global集合不是空的
			adapter.setData(Global.arrayList);//显示已有的UploadEntity
			adapter.notifyDataSetChanged();
			views.addAll(Global.arrayList);//将Global对象再赋值给List<UploadEntity>集合
		}
	}

	/**
	 * Asks the server whether uploads are allowed for this house. It posts the shared URL params
	 * plus the house_id from the intent map. If DealCode returns false, the reply's desc is kept
	 * for the upload-button toast; otherwise data.code is read and isGDImages is set.
	 */
	private void initTimeData() {
		NetworkFactory networkFactory = OkhttpFactory.getInstance();//okhttp通信
		String url = baseUri + "/Dzcon/setTimeUploadImage";
		//成功返回数据
		SuccessfulCallback s1 = new SuccessfulCallback() {

			@Override
			public void success(String arg0) {
				if(IsNullOrEmpty.isEmpty(arg0)) {
					return;
				}
				boolean deal = CodeException.DealCode(UploadVideoActivity.this, arg0);
				if(!deal){
					dialog.dismiss();
					JSONObject joObject;
					try {
						joObject = new JSONObject(arg0);
						desc = joObject.optString("desc");// 错误信息返回

					} catch (JSONException e) {
						e.printStackTrace();
					}
					return;
				}
				JSONObject jodata;
				try {
					jodata = new JSONObject(arg0);
					JSONObject data = jodata.optJSONObject("data");
					int code = data.optInt("code");
					if(code == 0){
						isGDImages = true;//允许上传
					}else{
						isGDImages = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void success(InputStream arg0, long contentLength) {

			}
		};
		//失败返回数据
		FailCallback f1 = message -> {
			dialog.dismiss();
			NetTool.showExceptionDialog(UploadVideoActivity.this, getResources().getString(R.string.tip));
		};
		// This local map shadows the postMap field, so this.postMap is needed to reach the
		// intent's parameters.
		HashMap<String, String> postMap = URLParams.INSTANCE.getUrlParams();
		postMap.put("id", this.postMap.get("house_id"));
		try {//网络请求
			networkFactory.start(4098, url, postMap, s1, f1, this);
		} catch (DalmevioNetworkDisableException e) {
			dialog.dismiss();
			ToastUtils.showToast(getResources().getString(R.string.tip));
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_camera://点击相机
				{
					// The count is only used in the log line.
					int size = Global.arrayList.size() + this.views.size();
				Log.i(TAG, " case iv_camera  count:  " + size + " size:  "
						+ Global.arrayList.size() + this.views.size());
					// Only CAMERA is checked, but storage permissions are requested with it. The
					// result arrives in onRequestPermissionsResult under code 2.
					if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						//判断权限，如果没有权限申请权限，回调requestCode为2
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
					} else {
						Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);//video_capture
						startActivityForResult(intent, VIDEO_CAPTURE0);
					}

				}
				break;
			case R.id.iv_album:
				{//选择相册
					int size = Global.arrayList.size() + this.views.size();
					Log.i(TAG, " case iv_album  count:  " + size + " size:  "
							+ Global.arrayList.size() + this.views.size());
					if (ActivityCompat.checkSelfPermission(
							this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
				} else {
					// From SDK 24 the picker uses ACTION_GET_CONTENT for openable video; below
					// that it uses ACTION_PICK on the external video store. Both answer under
					// VIDEO_CAPTURE1.
					if (Build.VERSION.SDK_INT >= 24) {
						//android 7.0适配
						Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
						getAlbum.setType("video/*");
						getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
						startActivityForResult(getAlbum, VIDEO_CAPTURE1);

					} else {
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, VIDEO_CAPTURE1);
					}
				}

			}
			break;
			case R.id.bt_startupload://上传按钮，提交的保存数据的情况
			Log.i(TAG, " case bt_startupload  count:  "
					+ Global.arrayList.size() + this.views.size());
				if (isGdProject && (!isGDImages)) {
					if(desc!=null){
						ToastUtils.showToast(desc);
					}
					break;
				}

				// With nothing new chosen, this restarts every shared entry whose flag is false,
				// for example one reset by a failure callback. Setting the flag before starting
				// means a second press does not start it twice.
				if (views.size() == 0) {//没有选择新的视频文件
					if (Global.arrayList != null && Global.arrayList.size() > 0) {
					for (int i = 0; i < Global.arrayList.size(); i++) {
						UploadEntity uploadEntity = Global.arrayList.get(i);
						View view = uploadEntity.getView();
						if (!uploadEntity.isSuccess()) {
							uploadEntity.setSuccess(true);//标记为已开始上传
							startUploadVideo(uploadEntity.getUrl(), uploadEntity.getMap(), uploadEntity.getPath(), view, uploadEntity);//没有选择新的视频，就按原来的继续启动线程上传
						 }

					}
					}
				} else {
					for (int i = 0; i < views.size(); i++) {//循环取出选择的视频对应的UploadEntity对象
						UploadEntity uploadEntity = views.get(i);

						// The indexOf check stops repeated presses from adding the same entity to
						// the shared list again.
						if (Global.arrayList.indexOf(uploadEntity) < 0) {
						Global.arrayList.add(uploadEntity);
					}
					View view = uploadEntity.getView();
					if (!uploadEntity.isSuccess()) {
						uploadEntity.setSuccess(true);
						startUploadVideo(uploadEntity.getUrl(), uploadEntity.getMap(), uploadEntity.getPath(), view, uploadEntity);
					}
				}
			}
			break;
		}
	}

	/**
	 * 判断调用去启动上传线程
	 * @param url  上文H5传入的videoUrl
	 * @param postMap 上文H5传入的postMap 其中包括：house_id
	 * @param path 视频存放路径
	 * @param view 视频列表项视图
	 * @param uploadEntity 封装好了的视频上传所需对象
	 */
	public synchronized void startUploadVideo(final String url, final Map<String, String> postMap, final String path,final View view,final UploadEntity uploadEntity){
		// synchronized covers only creating and starting the thread. The upload itself runs on the
		// new thread.
		new Thread(){
			@Override
			public void run() {
				super.run();
				// An empty path shows a dialog and stops this thread.
				if(IsNullOrEmpty.isEmpty(path)) {
					NetTool.showExceptionDialog(UploadVideoActivity.this,"找不到视频路径");
					return;
				}
				// This branch runs when the app_name resource equals this literal, or when
				// isReal_file is true. It copies the intent fields and adds token, the full path
				// as file_name, the byte size and video_time, then posts directly to url.
				if(getResources().getString(R.string.app_name).equals("示例房产")){
					Map<String, Object> map = new HashMap<>();
					for (String key : postMap.keySet()) {
						map.put( key, postMap.get(key));
					}
					// If the size lookup throws, the size stays 0 and is sent as "0".
					long size = 0;
					try {
						size = FileUploadUtil.getFileSizes(path);//选择视频的文件大小
					} catch (Exception e) {
						e.printStackTrace();
					}
					map.put("token", token);
					map.put("file_name", path);
					map.put("file_size", size + "");
					map.put("file_time", video_time + "");
					uploadVideo(url, map, path, view, uploadEntity);
				}
				else  if(isReal_file){
					Map<String, Object> map = new HashMap<>();
					for (String key : postMap.keySet()) {
						map.put( key, postMap.get(key));
					}
					long size = 0;
					try {
						size = FileUploadUtil.getFileSizes(path);
					} catch (Exception e) {
						e.printStackTrace();
					}
					map.put("token", token);
					map.put("file_name", path);
					map.put("file_size", size + "");
					map.put("file_time", video_time + "");
					uploadVideo(url, map, path, view, uploadEntity);
				} else{
					// In the default case, the target address and extra form fields come from the
					// server first.
					getUploadUrl(url, postMap, path, view, uploadEntity);//先获取上传地址
				}

		 }
	 }.start();
	}

	/**
	 * Posts the same four file fields to url. The reply's data.uri becomes the upload target, and
	 * each entry in data.param becomes a form field for uploadVideo.
	 */
	private void getUploadUrl(String url, final Map<String, String> postMap, final String path,final View view,final UploadEntity uploadEntity) {
		NetworkFactory networkFactory = OkhttpFactory.getInstance();
		//获取上传地址返回的数据
		SuccessfulCallback successCallback = new SuccessfulCallback() {

			@Override
			public void success(String arg0) {
				if(IsNullOrEmpty.isEmpty(arg0)) {
					return;
				}
				checkVersion(arg0);//检测

				String uri = null;
				Map<String,Object> map = new HashMap<String,Object>();
				// A reply of "{}" leaves uri null and the field map empty, and both are still
				// passed to uploadVideo.
				if (!IsNullOrEmpty.isEmpty(arg0)&&!arg0.equals("{}")) {
					try {
						JSONObject json;
						json = new JSONObject(arg0);
						JSONObject data = json.optJSONObject("data");
						uri = data.optString("uri");
						JSONObject param = data.optJSONObject("param");
						// If param is missing, an empty iterator is used, so no extra fields are
						// added.
						Iterator<String> iterator = param != null ? param.keys() : new JSONObject().keys();
						while(iterator.hasNext()){
							String key = iterator.next();
							map.put(key, param.getString(key));//上传参数放入map
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				uploadVideo(uri, map, path, view, uploadEntity);//上传视频
			}

			@Override
			public void success(InputStream arg0, long contentLength) {

			}
		};
		//请求失败情况
		FailCallback failCallback = new FailCallback() {

			@Override
			public void fail(String message) {
				// Clearing the flag lets the next press of the upload button retry this entity.
				uploadEntity.setSuccess(false);
				adapter.setState(uploadEntity,false);
				NetTool.showExceptionDialog(UploadVideoActivity.this, message);
			}
		};
		long size = 0;
		try {
			size = FileUploadUtil.getFileSizes(path);//视频大小
		} catch (Exception e) {
			e.printStackTrace();
		}
		Map<String,String> map = new HashMap<String,String>();
		for (String key : postMap.keySet()) {
			map.put( key, postMap.get(key));//将上文H5传入的参数存入map
		}
		map.put("token", token);
		map.put("file_name", path);
		map.put("file_size", size + "");
		map.put("file_time", video_time + "");
		try {
			networkFactory.start(4098, url, map, successCallback, failCallback, this);//网络请求
		} catch (DalmevioNetworkDisableException e) {
			uploadEntity.setSuccess(false);
			adapter.setState(uploadEntity,false);
			ToastUtils.showToast(getResources().getString(R.string.tip));
			e.printStackTrace();
		}
	}

	/**
	 * Finds the name label and progress bar in the entity's own row view and hands them to
	 * post_file to show progress. The file is sent under the form field "file".
	 */
	private void uploadVideo(String url,Map<String,Object> params,String path,final View view,final UploadEntity uploadEntity){
		final TextView tv_video_name = (TextView) view.findViewById(R.id.tv_video_name);//视频名称/状态
		ProgressBar  progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);//进度条
		Call call = null;
		try {
			call = OkhttpFactory.getInstance().post_file(this, progress_bar,tv_video_name,url, params,
					path, new SuccessfulCallback() {

				@Override
				public void success(String arg0) throws JSONException {//成功返回
					if(IsNullOrEmpty.isEmpty(arg0)) {
						return;
					}
					Log.d("结果:", arg0);
					boolean deal = CodeException.DealCode(UploadVideoActivity.this, arg0);
					if (deal) {//处理返回结果，json解析
						JSONObject job = new JSONObject(arg0);
						// On code 0 the row is removed only if the entity's title matches
						// Global.titleName. The back index and refresh flag are set first, so the
						// caller can read them after finish().
						if(job.optInt("code") == 0){
							if(!"".equals(Global.titleName) && Global.titleName!=null
									&& Global.titleName.equals(uploadEntity.getTitle())){
								Global.Back_Index=back_index;
								Global.Back_refresh=true;
								if(Global.Back_Index>0)
									finish();//关闭当前页面
								adapter.remove(uploadEntity);//从列表移除

							}

						} else{
							NetTool.showExceptionDialog(UploadVideoActivity.this, arg0);
							uploadEntity.setSuccess(false);
							adapter.setState(uploadEntity,false);
							tv_video_name.setText("上传失败");

						}
					}

				}

				@Override
				public void success(InputStream arg0, long contentLength) {

				}
			}, new FailCallback() {

				@Override
				public void fail(String message) {
					uploadEntity.setSuccess(false);
					adapter.setState(uploadEntity,false);
					tv_video_name.setText("上传失败");
				}
			},"file");
		} catch (DalmevioNetworkDisableException e) {
			uploadEntity.setSuccess(false);
			adapter.setState(uploadEntity,false);
			ToastUtils.showToast(getResources().getString(R.string.tip));
			e.printStackTrace();
		}

		// When the network-disabled exception is thrown, call is still null and is stored as null.
		uploadEntity.setCall(call);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling the camera or picker gives no Intent, so nothing is added.
		if(data==null) {//取消时为null
			return;
		}
		String path = null;
		if (requestCode == VIDEO_CAPTURE0 && resultCode == RESULT_OK) {//video_capture成功
			Uri uri = data.getData();//结果返回Intent的值，
			ContentResolver cr = this.getContentResolver();
			// Looks up the recorded video's _ID and file path through the content resolver, using
			// the returned URI.
			Cursor cursor = cr.query(uri, null, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
				String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
				bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
				Log.d("路径：", "filepath==" + filePath);
				File file = new File(filePath);
				MediaMetadataRetriever media = new MediaMetadataRetriever();
				media.setDataSource(file.getAbsolutePath());
				// The MICRO_KIND thumbnail above is replaced by this frame taken from the file.
				bitmap = media.getFrameAtTime();//视频帧
				String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				// Duration metadata is in milliseconds. For example, "12500" becomes 12 seconds.
				// Missing metadata counts as 0.
				int time = duration == null ? 0 : Integer.parseInt(duration) / 1000;//秒
				video_time = time;
				// For example, with second = 15 a 12-second video is rejected with a toast and no
				// entity is built. video_time has already been set to 12.
				if(second!=0){//有时长限制
					if(time < second){
						ToastUtils.showToast("上传的视频时长需要大于"+second+"秒,请检查!");
						return;
					}
				}
				Log.d("时长：", "duration==" + duration);
				try {
					Log.d("视频大小：", new FileInputStream(file).available()/1024 + "k");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				cursor.close();
				// The row view is inflated here and kept on the entity, so uploadVideo can later
				// find its progress bar and label.
				View v = View.inflate(this, R.layout.upload_item, null);
				LinearLayout ll_video = (LinearLayout) v.findViewById(R.id.ll_video);
				ImageView iv_image = (ImageView) v.findViewById(R.id.iv_image);
				ll_video.setVisibility(View.VISIBLE);
				iv_image.setImageBitmap(bitmap);
				TextView tv_upload_title = (TextView) v.findViewById(R.id.tv_upload_title);
				if(this.title!=null&&!"".equals(this.title)){
					tv_upload_title.setText(this.title);
				}
				uploadEntity = new UploadEntity();
				uploadEntity.setTitle(this.title);
				uploadEntity.setView(v);
				uploadEntity.setPath(filePath);
				uploadEntity.setUrl(firstUrl);
				uploadEntity.setMap(postMap);
				views.add(uploadEntity);//列表
				adapter.setData(views);
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == VIDEO_CAPTURE1 && resultCode == RESULT_OK) {//系统视频选择器
			if (data == null) {
				return;
			}

			String realPathFromURI;
			// Parses the SDK level string. From KITKAT (19) up, the path is resolved with
			// PictureUtils.getPath_above19.
			String SDK_INT = Build.VERSION.SDK;
			int sdkVersion = Integer.valueOf(SDK_INT).intValue();
			if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
				realPathFromURI = PictureUtils.getPath_above19(this, data.getData());
			} else {//低版本取路径
				realPathFromURI = PictureUtils.getFilePath_below19(this, data.getData());
			}

			File file = new File(realPathFromURI);
			// A picked item may have no local file behind it, as with a video stored in the cloud.
			// In that case a toast is shown and nothing is added.
			if(!file.exists()){//云端视频本地没有文件
				ToastUtils.showToast("此视频可能是云端视频,本地没有对应的文件");
				return;
			}
			path = file.getPath();
			Log.d("视频路径：", file.getPath());
			try {
				Log.d("视频大小：", new FileInputStream(file).available()/1024 + "k");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			MediaMetadataRetriever media = new MediaMetadataRetriever();//获取视频帧和时长
			media.setDataSource(file.getAbsolutePath());
			bitmap = media.getFrameAtTime();
			String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			Log.d("时长：", "duration==" + duration);
			// The same milliseconds-to-seconds conversion as the capture branch. A missing
			// duration gives 0 and fails any non-zero minimum.
			int time = duration == null ? 0 : Integer.parseInt(duration) / 1000;

			video_time = time;
			if(second!=0){
				if(time < second){
					ToastUtils.showToast("上传的视频时长需要大于"+second+"秒,请检查!");
					return;
				}
			}
			View v = View.inflate(this, R.layout.upload_item, null);
			LinearLayout ll_video = (LinearLayout) v.findViewById(R.id.ll_video);
			ImageView iv_image = (ImageView) v.findViewById(R.id.iv_image);
			ll_video.setVisibility(View.VISIBLE);
			iv_image.setImageBitmap(bitmap);
			TextView tv_upload_title = (TextView) v.findViewById(R.id.tv_upload_title);
			if(this.title!=null&&!"".equals(this.title)){
				tv_upload_title.setText(this.title);
			}
			// Built the same way as the capture branch, except that the path comes from the
			// resolved picker URI.
			uploadEntity = new UploadEntity();
			uploadEntity.setTitle(this.title);
			uploadEntity.setView(v);
			uploadEntity.setPath(path);
			uploadEntity.setUrl(firstUrl);
			uploadEntity.setMap(postMap);
			views.add(uploadEntity);//封装好了的所有视频对象
			adapter.setData(views);
			adapter.notifyDataSetChanged();


		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked: CAMERA for code 2 and WRITE_EXTERNAL_STORAGE for
		// code 3.
		switch (requestCode){
			case 2:
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					startActivityForResult(intent, VIDEO_CAPTURE0);
				}
				else {
					ToastUtils.showToast("必须允许相机权限才能正常使用此功能!");
				}
				break;
			case 3:
				// After a grant, code 3 starts ACTION_PICK on every SDK level, while onClick
				// switches to ACTION_GET_CONTENT from SDK 24.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, VIDEO_CAPTURE1);
				}
				else {
					ToastUtils.showToast("必须允许存储权限才能正常使用此功能!");
				}
				break;
		}
	}

}
