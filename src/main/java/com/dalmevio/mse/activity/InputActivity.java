/*
 * Builds a form from data: it fetches a form description from the server at actionUri, turns each
 * row of widget entries into Android views inside llContainer, and keeps entered values in mMap
 * keyed by widget id, while mMapView maps the same ids to their views. Results from pickers,
 * camera, album and video screens come back through onActivityResult and two broadcast receivers,
 * which find the target view by id in mMapView and write the new value into mMap. InitNavigation
 * must be rebuilt before the views, because widgets receive it and call updateMap on it. Image
 * files are compressed and collected on demand by getAllFileMap, while a chosen video is uploaded
 * at once in two requests: one for an upload address and its parameters, one for the file itself.
 */
package com.dalmevio.mse.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.dalmevio.mse.R;
import com.dalmevio.mse.URICallBack;
import com.dalmevio.mse.adapter.InputUpImageAdapter;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.broadcastReceiver.MapObject;
import com.dalmevio.mse.controlview.ActionButton;
import com.dalmevio.mse.controlview.BaseButton;
import com.dalmevio.mse.controlview.EditView;
import com.dalmevio.mse.controlview.PasswordView;
import com.dalmevio.mse.controlview.UpImageView;
import com.dalmevio.mse.definewidget.DefineAudioSelect;
import com.dalmevio.mse.definewidget.DefineBaseButton;
import com.dalmevio.mse.definewidget.DefineBoundView;
import com.dalmevio.mse.definewidget.DefineCalendarView;
import com.dalmevio.mse.definewidget.DefineCascader;
import com.dalmevio.mse.definewidget.DefineChooseHouse;
import com.dalmevio.mse.definewidget.DefineCommunitySelectView;
import com.dalmevio.mse.definewidget.DefineDepartmentSelectView;
import com.dalmevio.mse.definewidget.DefineKeyWordSelect;
import com.dalmevio.mse.definewidget.DefineMapLocation;
import com.dalmevio.mse.definewidget.DefineMultiSelect;
import com.dalmevio.mse.definewidget.DefineRadioView;
import com.dalmevio.mse.definewidget.DefineRatingBar;
import com.dalmevio.mse.definewidget.DefineRegionSelectView;
import com.dalmevio.mse.definewidget.DefineRoomCode;
import com.dalmevio.mse.definewidget.DefineSinglePicker;
import com.dalmevio.mse.definewidget.DefineSingleSelect;
import com.dalmevio.mse.definewidget.DefineTimeView;
import com.dalmevio.mse.definewidget.DefineUserSelectView;
import com.dalmevio.mse.entity.InputImageEntity;
import com.dalmevio.mse.entity.NavigationEntity;
import com.dalmevio.mse.entity.TestEntity;
import com.dalmevio.mse.entity.TestViewEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.CameraUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.FileUploadUtil;
import com.dalmevio.mse.util.ImageUtils;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.LocationUtils;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.PictureUtils;
import com.dalmevio.mse.util.SharedPreferencesUtils;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.InputEditValueListener;
import com.dalmevio.mse.view.Single_NetImageView;
import com.dalmevio.mse.view.TakePhotoPopWin;
import com.dalmevio.mse.view.Watermark;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements InputEditValueListener so that widgets built with this activity as listener can
 * report a changed field id through setValue.
 */
public class InputActivity extends BaseActivity implements InputEditValueListener {
    private String TAG = InputActivity.class.getSimpleName();
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    /**
     * Rows of the current form as parsed from the last successful load; each row holds a title, a
     * gap text and one or more widget entries.
     */
    private List<TestViewEntity> entity;
    /**
     * Screen width in pixels, read once in onCreate and used for every row width and widget width
     * computation in initView and drawText.
     */
    private int width = 0;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_input)
    RelativeLayout llInput;
    @BindView(R.id.ll_testviewcontainer)
    LinearLayout llTestviewcontainer;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_line)
    TextView tvLine;
    /**
     * Navigation settings of the loaded form; also decides in onKeyDown whether the back key is
     * blocked or replaced by a back action.
     */
    NavigationEntity navigationEntity;
    @BindView(R.id.line_array_img_left)
    LinearLayout linArrayImgTitleLeft;
    @BindView(R.id.line_array_img_right)
    LinearLayout linArrayImgTitleright;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    TestEntity testEntity;
    /**
     * Widget id to the view built for it, so results and broadcasts that carry only an id can
     * update the right view; replaced by the map passed into initView.
     */
    private Map<String, MapObject> mMapView;
    /**
     * Raw map of widget id to the value string that is submitted; shared with every widget and
     * pushed into InitNavigation through updateMap.
     */
    private Map mMap;

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    TakePhotoPopWin takePhotoPopWin;

    private InitNavigation initNavigation;
    /**
     * Ids of UpImage widgets on the current form, refilled by each initView call; getAllUrlMap and
     * getAllFileMap iterate over it.
     */
    private List<String> upimageId;
    private List<String> upVidoId;
    /**
     * Relative or absolute address of the form description; getTestViewData prefixes baseUri when
     * it does not start with "http" and stores the result back here.
     */
    private String actionUri;

    /**
     * Holds the Text widget whose id is "invalid_date", so the HourMinute and YearMonth callbacks
     * can write the date returned by the server into it.
     */
    private BaseButton baseButton;
    /**
     * When true the top container is hidden in onCreate and the flag is handed to InitNavigation.
     */
    boolean isPage;
    String uri_param;


    /**
     * Request code for recording a new video with the camera; onActivityResult reads the recorded
     * file through the returned content URI.
     */
    private static final int VIDEO_CAPTURE0 = 0;


    /**
     * Request code for picking an existing video; onActivityResult resolves the returned URI to a
     * file path.
     */
    private static final int VIDEO_CAPTURE1 = 1;
    /**
     * Extra request parameters passed in with the intent as "postMap"; merged into every form load
     * and replaceable through callBack.
     */
    private HashMap<String, String> mapPost;

    /**
     * Reads the launch extras, prepares both maps and the receiver, then starts the first form
     * load; the maps and mapPost must exist before getTestViewData because the load merges mapPost
     * and its callback builds views into the maps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_testview);
        ButterKnife.bind(this);
        // Pixel width of the default display at creation time; later rotation does not update this
        // value.
        width = getWindowManager().getDefaultDisplay().getWidth();
        // The house and customer choice receiver is registered once here and unregistered in
        // onDestroy, so it keeps working while other screens are in front.
        registerBoradcastReceiver();
        mMap = new HashMap();
        mMapView = new HashMap<>();
        actionUri = getIntent().getStringExtra("actionUri");
        // A page embedded without its own title bar passes isPage, which hides the top container.
        isPage = getIntent().getBooleanExtra("isPage", false);
        if (isPage) {
            rlTopcontainer.setVisibility(View.GONE);
        }
        // A watermark is drawn only when a non-empty "water_txt" value is stored in shared
        // preferences.
        if (!IsNullOrEmpty.isEmpty(SharedPreferencesUtils.getString(this,
                "water_txt"))) {
            Watermark.getInstance().show(this,
                    SharedPreferencesUtils.getString(this, "water_txt"));
        }
        mapPost = (HashMap<String, String>) getIntent()
                .getSerializableExtra("postMap");
        initTitleBar("");
        // Starts the asynchronous load; the views are built in its success callback, not here.
        getTestViewData();
        // Handler for messages sent to this activity: what 1 rebuilds navigation and views from
        // the fields already held, what 0 shows a load failure toast.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        dialog.dismiss();
                        setInitNavigation(InputActivity.this, llBack, tvTitle, tvRight, ivRight, navigationEntity, mMap, rlTopcontainer, tvLine);
                        if (navigationEntity != null) {
                            String mainColor = navigationEntity.getMain_color();
                            // A colour is applied only when it starts with "#" and has more than
                            // six characters, for example "#1A2B3C" (seven) passes while "#FFF" is
                            // skipped.
                            if (!IsNullOrEmpty.isEmpty(mainColor) && mainColor.startsWith("#") && mainColor.length() > 6) {
                                if (llInput != null) {
                                    llInput.setBackgroundColor(Color.parseColor(mainColor));
                                }
                            }
                        }
                        try {
                            // Rebuilding navigation first matters because initView hands
                            // initNavigation to the widgets and calls updateMap on it.
                            initView(InputActivity.this, llContainer, entity, width, llInput, mMap, mMapView);
                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(InputActivity.this, e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                    case 0:
                        Toast.makeText(InputActivity.this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // Registers callBack so ActionUtil can ask this form to reload; onResume registers it
        // again and onStop clears it.
        ActionUtil.setURICallBack(callBack);
    }

    /**
     * Reload hook used by ActionUtil: a non-empty uri replaces actionUri and a non-null map
     * replaces mapPost, and both replacements persist for every later reload.
     */
    URICallBack callBack = new URICallBack() {
        @Override
        public void call(String uri, HashMap<String, String> map) {
            if (!TextUtils.isEmpty(uri)) {
                actionUri = uri;
            }
            if (map != null) {
                mapPost = map;
            }
            getTestViewData();
        }
    };

    /**
     * 弹出拍照或相册选择窗口
     */

    public void showPopFormBottom(final Activity act, View view, final boolean isPhoto) {
        // isPhoto selects between the photo actions (camera capture or album) and the video
        // actions (record or pick); either button dismisses the window after starting its action.
        takePhotoPopWin = new TakePhotoPopWin(act, v -> {
            switch (v.getId()) {
                case R.id.btn_take_photo://拍照
                    if (isPhoto) {

                        takePhoto(act);
                    } else {
                        takeVideo(act);
                    }

                    takePhotoPopWin.dismiss();
                    break;
                case R.id.btn_pick_photo://从相册选择
                    if (isPhoto) {

                        pickPhoto(act);
                    } else {
                        videoPhoto(act);
                    }
                    takePhotoPopWin.dismiss();
                    break;
                default:

                    break;
            }
        }, false);
        takePhotoPopWin.showAtLocation(view, Gravity.CENTER, 0, 0);

        // Dims the host window to 0.9 alpha while the window is shown; the dismiss listener below
        // restores 1.0 whichever way the window closes.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 0.9f;
        act.getWindow().setAttributes(lp);
        takePhotoPopWin.setOnDismissListener(() -> {
            WindowManager.LayoutParams llp = act.getWindow().getAttributes();
            llp.alpha = 1f;

            act.getWindow().setAttributes(llp);
        });
    }

    /**
     * Opens the camera in video mode; when CAMERA is not yet granted it requests camera and
     * storage permissions with code 2 and launches nothing on this call.
     */
    public void takeVideo(Activity act) {
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    2);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            startActivityForResult(intent, VIDEO_CAPTURE0);
        }
    }

    /**
     * Opens a video chooser; without write storage permission it requests storage permissions with
     * code 3 and launches nothing on this call.
     */
    private void videoPhoto(Activity act) {
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    3);
        } else {
            // From API 24 a GET_CONTENT chooser limited to video types is used, below that a PICK
            // on the external video store; both return under VIDEO_CAPTURE1.
            if (Build.VERSION.SDK_INT >= 24) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, VIDEO_CAPTURE1);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, VIDEO_CAPTURE1);
            }

        }
    }

    /**
     * Delegates to CameraUtil; when the result carries no data URI, onActivityResult falls back to
     * the path from CameraUtil.getImagePath().
     */
    public void takePhoto(Activity act) {
        CameraUtil.takePhoto(act);
    }

    /**
     * Opens the album screen for the UpImage widget whose id is in Global.UpImageId; nothing
     * happens when that id is empty.
     */
    private void pickPhoto(Activity act) {
        if (!IsNullOrEmpty.isEmpty(Global.UpImageId)) {
            int maxImageNum = ((UpImageView) mMapView.get(Global.UpImageId)).getMaxNum();
            int size = ((UpImageView) mMapView.get(Global.UpImageId)).getAdapter().getCount();
            Intent intent = new Intent(act, AlbumsActivity.class);
            // The album is told how many images it may return as max minus the adapter count plus
            // one, e.g. max 9 with 4 entries gives "6", sent as a string.
            intent.putExtra("num", maxImageNum - size + 1 + "");
            intent.putExtra("album", ALBUM);

            // Started from the given activity; results come back with SELECT_IMAGE_RESULT_CODE as
            // request code and ALBUM as result code.
            act.startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);

        }
    }

    /**
     * Request code shared by camera and album image results; onActivityResult tells them apart by
     * the result code, RESULT_OK or ALBUM.
     */
    public final int SELECT_IMAGE_RESULT_CODE = 200;
    public final static int SELECT_WAP_RESULT_CODE = 204;
    /**
     * Result code the album screen returns together with a "selectedimages" list of paths.
     */
    public final int ALBUM = 202;

    /**
     * Creates a new InitNavigation each call, so the one that widgets receive in initView is
     * whichever was built last; it must run before initView on every load.
     */
    public void setInitNavigation(Activity activity, LinearLayout leftBack, TextView title, TextView textView, ImageView rightImg, NavigationEntity entity, Map<String, String> map, RelativeLayout r, TextView tvLine) {
        initNavigation = new InitNavigation(activity, leftBack, linArrayImgTitleLeft, title, textView, rightImg, linArrayImgTitleright, entity, map, r, tvLine);
        // The isPage flag is passed on before initTitleBar so the bar is built with it.
        initNavigation.setIsPage(isPage);
        initNavigation.initTitleBar();
        if (entity != null) {
            String mainColor = entity.getMain_color();
            // Same colour rule as in the handler: only values starting with "#" and longer than
            // six characters are parsed.
            if (!IsNullOrEmpty.isEmpty(mainColor) && mainColor.startsWith("#") && mainColor.length() > 6) {
                if (llInput != null) {
                    llInput.setBackgroundColor(Color.parseColor(mainColor));
                }
            }
        }
    }

    /**
     * Static and shared by every instance, so recordings stay here after this screen is gone;
     * getAllFileMap reads chosenAudio instead.
     */
    public static HashMap<String, File[]> audioMap = new HashMap<>();
    private final HashMap<String, File[]> chosenAudio = new HashMap<>(); // the recordings chosen on this form

    /**
     * Clears the container and builds one horizontal row per form entry: an optional title, then
     * each widget chosen by its type name, gap texts between widgets, and 1px separators; most
     * widgets are registered in mMapView under their id.
     */
    public void initView(Activity activity, LinearLayout containerView, List<TestViewEntity> mEntity, int width, View popAnchorView, Map<String, String> mMap, Map<String, MapObject> mMapView) throws JSONException {
        containerView.removeAllViews();
        // The upload id lists are reset here, so they only ever name widgets of the form being
        // built.
        upimageId = new ArrayList<>();
        upVidoId = new ArrayList<>();
        // Replaces the activity field with the map passed in, which every lookup by id then uses.
        this.mMapView = mMapView;
        for (int i = 0; i < mEntity.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setMinimumHeight(DisplayUtil.dip2px(activity, 50));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
            lp.width = width;
            lp.setMargins(DisplayUtil.dip2px(activity, 10), 0, DisplayUtil.dip2px(activity, 10), 0);
            // Rows whose first widget is Button, TextArea, UpImage or UpVideo keep the
            // MATCH_PARENT height from the constructor; all other rows are fixed to 50dp.
            if (!mEntity.get(i).getWidget().get(0).getWidget().equals("Button") && !mEntity.get(i).getWidget().get(0).getWidget().equals("TextArea") && !mEntity.get(i).getWidget().get(0).getWidget().equals("UpImage") && !mEntity.get(i).getWidget().get(0).getWidget().equals("UpVideo")) {
                lp.height = DisplayUtil.dip2px(activity, 50);
            }
            linearLayout.setLayoutParams(lp);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            // Adds the title view first, so it sits left of the widgets; a later Button widget
            // removes it again.
            drawText(activity, mEntity, i, linearLayout);  //Draw Text
            String gap = mEntity.get(i).getGap();
            List<WidgetEntity> data = mEntity.get(i).getWidget();
            // Width given to most widgets; 0 when the row has one widget. For two widgets, width
            // 1080, a four-letter title at 48px per sp-16 letter and gap "-": (1080 - 192) * 5 / 6
            // / 2 - 1 * 20 = 350; without a gap it is 370.
            int editTextWidth;
            if (data.size() == 1) {
                editTextWidth = 0;
            } else {
                int gapLength = gap.length();
                int textViewWidth = mEntity.get(i).getTitle().length() * DisplayUtil.sp2px(this, 16);

                if (gapLength > 0) {
                    editTextWidth = (width - textViewWidth) * 5 / 6 / data.size() - gapLength * 20;
                } else {
                    editTextWidth = (width - textViewWidth) * 5 / 6 / data.size();
                }
            }

            if (data != null) {
                for (int k = 0; k < data.size(); k++) {
                    WidgetEntity entity = mEntity.get(i).getWidget().get(k);
                    // In a row with an empty title only Radio widgets are built; every other
                    // widget type in such a row is skipped.
                    if (mEntity.get(i).getTitle().equals("") || mEntity.get(i).getTitle().length() == 0) {
                        if (mEntity.get(i).getWidget().get(k).getWidget().equals("Radio")) {
                            DefineRadioView defineRadioView = new DefineRadioView(activity, entity, mMap, initNavigation, "", false,null);
                            // A preset Radio value is written into mMap at once, so it is
                            // submitted even if the user never touches it.
                            if (!IsNullOrEmpty.isEmpty(entity.getValue())) {
                                mMap.put(entity.getId(), entity.getValue());
                                initNavigation.updateMap(mMap);
                            }
                            linearLayout.addView(defineRadioView);
                        }
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("Input")) {
                        // Plain text input; a non-empty unit is shown as a single-line label right
                        // after the field.
                        linearLayout.addView(new EditView(activity, mEntity.get(i), i, k, data, mMap, initNavigation, this));
                        if (!IsNullOrEmpty.isEmpty(mEntity.get(i).getWidget().get(k).getUnit())) {
                            TextView textView = new TextView(activity);
                            textView.setText(mEntity.get(i).getWidget().get(k).getUnit());
                            textView.setSingleLine(true);
                            linearLayout.addView(textView);
                        }
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("Password")) {
                        // Password field; unlike most widgets it is not registered in mMapView.
                        linearLayout.addView(new PasswordView(activity, i, k, data, mMap, initNavigation));
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("SingleSelect")) {
                        // Most picker widgets below share this pattern: build with editTextWidth,
                        // add to the row, and register in mMapView so onActivityResult can set the
                        // picked text.
                        DefineSingleSelect singleSelect = new DefineSingleSelect(activity, entity, editTextWidth, true, "", "", mMap, initNavigation, 0, true);
                        linearLayout.addView(singleSelect);
                        mMapView.put(entity.getId(), singleSelect);

                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("MultiSelect")) {
                        // A MultiSelect entry with an empty select list produces no view at all.
                        if (!IsNullOrEmpty.isEmpty(mEntity.get(i).getWidget().get(k).getSelect())) {
                            DefineMultiSelect multiSelect = new DefineMultiSelect(activity, entity, editTextWidth, true, "", "", mMap, initNavigation, 0, true);
                            linearLayout.addView(multiSelect);
                            mMapView.put(entity.getId(), multiSelect);
                        }
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("TextArea")) {
                        // Multi-line input that is not fixed to one line; its height comes from
                        // the entry in dp, or 50dp when the height is 0 or less.
                        EditView edittext = new EditView(activity, mEntity.get(i), i, k, data, mMap, initNavigation, this);
                        edittext.setGravity(Gravity.TOP);
                        edittext.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                        edittext.setHorizontallyScrolling(false);
                        edittext.setSingleLine(false);
                        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(-1, -2);
                        if (mEntity.get(i).getWidget().get(k).getHeight() > 0) {
                            p1.height = DisplayUtil.dip2px(activity, mEntity.get(i).getWidget().get(k).getHeight());
                        } else {
                            p1.height = DisplayUtil.dip2px(activity, 50);
                        }
                        // Width is five sixths of the screen minus 10dp, e.g. 1080 * 5 / 6 = 900
                        // minus 30px at density 3 gives 870px.
                        p1.width = width * 5 / 6 - DisplayUtil.dip2px(activity, 10);

                        edittext.setLayoutParams(p1);
                        // Empty values clear the field; otherwise the preset value is shown.
                        if (entity.getValue() == null || entity.getValue().equals("") || entity.getValue().length() <= 0) {
                            edittext.getText().clear();
                        } else {
                            edittext.setText(mEntity.get(i).getWidget().get(k).getValue());
                        }
                        linearLayout.addView(edittext);
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("RoomCode")) {
                        DefineRoomCode defineRoomCode = new DefineRoomCode(activity, entity, editTextWidth, true, "", "", mMap, initNavigation, 0, true);
                        linearLayout.addView(defineRoomCode);
                        mMapView.put(entity.getId(), defineRoomCode);

                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("SingleSelectImage")) {
                        // Network image picker; its row is resized to the entry height plus 12dp
                        // and stretched to full width, and its preset value is copied into mMap.
                        Single_NetImageView netImageView = new Single_NetImageView(activity, entity);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, DisplayUtil.dip2px(activity, entity.getHeight() + 12));
                        netImageView.setLayoutParams(params1);
                        mMapView.put(entity.getId(), netImageView);
                        mMap.put(entity.getId(), entity.getValue());
                        linearLayout.getLayoutParams().height = DisplayUtil.dip2px(activity, entity.getHeight() + 12);
                        linearLayout.getLayoutParams().width = -1;
                        linearLayout.addView(netImageView);

                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("Text")) {
                        // Read-only text shown as a BaseButton; its value is stored in mMap so it
                        // is submitted like an entered value.
                        BaseButton textBaseButton = new BaseButton(activity, mEntity.get(i), k, data, gap, true, R.color.main_color);
                        // Only the Text entry with id "invalid_date" is kept in baseButton; if
                        // several exist the last one built wins.
                        if (mEntity.get(i).getWidget().get(k).getId().equals("invalid_date"))
                            baseButton = textBaseButton;
                        textBaseButton.setText(mEntity.get(i).getWidget().get(k).getValue());
                        textBaseButton.setPadding(0, 4, 0, 0);
                        mMap.put(mEntity.get(i).getWidget().get(k).getId(), mEntity.get(i).getWidget().get(k).getValue());
                        initNavigation.updateMap(mMap);
                        linearLayout.addView(textBaseButton);
                        if (!IsNullOrEmpty.isEmpty(mEntity.get(i).getWidget().get(k).getUnit())) {
                            TextView textView = new TextView(activity);
                            textView.setText(mEntity.get(i).getWidget().get(k).getUnit());
                            textView.setSingleLine(true);
                            linearLayout.addView(textView);
                        }
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("KeywordSelect")) {
                        DefineKeyWordSelect keywordSelect = new DefineKeyWordSelect(activity, entity, editTextWidth, true, "", "", mMap, initNavigation, 0, true);
                        linearLayout.addView(keywordSelect);
                        mMapView.put(entity.getId(), keywordSelect);

                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("Button")) {
                        // A Button entry clears everything already added to this row, including
                        // the title, so the row holds only the action button.
                        linearLayout.removeAllViews();
                        ActionButton actionButton = new ActionButton(activity, i, k, mEntity, mMap);
                        linearLayout.addView(actionButton);
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("Calendar")) {
                        // Date picker, registered in mMapView so results can update it; its text
                        // size is fixed at 16.
                        DefineCalendarView defineCalendar = new DefineCalendarView(activity, entity, editTextWidth, true,mMap, null, initNavigation, "", "", 0, true, false,null);
                        defineCalendar.setTextSize(16);
                        linearLayout.addView(defineCalendar);
                        mMapView.put(entity.getId(), defineCalendar);
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("HourMinute")) {
                          // Hour and minute picker; an extra server lookup is attached only when
                          // the app_name resource equals one fixed name.
                          DefineTimeView hourMinuteSelect = new DefineTimeView(activity, entity, editTextWidth, true,mMap, initNavigation, "", "", 0, true,"HourMinute");
                            linearLayout.addView(hourMinuteSelect);
                            mMapView.put(entity.getId(), hourMinuteSelect);
                            if(getResources().getString(R.string.app_name).equals("示例地产")){
                                hourMinuteSelect.setInterface(new DefineTimeView.TestInterface() {
                                    @Override
                                    public void testInterface() {
                                        // Reads the picked hour from mMap under this widget id and
                                        // the "expect_date" value, which may be null when no such
                                        // field was set.
                                        String arriveHour = (String) mMap.get(entity.getId());
                                        String expect_date = (String) mMap.get("expect_date");
                                        // Starts from the common URL parameters, then adds the two
                                        // picked values.
                                        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
                                        params.put("expect_date",expect_date);
                                        params.put("arrive_hour",arriveHour);
                                        try {
                                            // Every key of the widget's uri_param JSON is added as
                                            // a request parameter; a parse failure only skips
                                            // these extra keys.
                                            JSONObject jsonObject = new JSONObject(entity.getUri_param());
                                            Iterator<String> it = jsonObject.keys();
                                            // 遍历jsonObject数据，添加到Map对象
                                            while (it.hasNext()) {
                                                String key = it.next();
                                                params.put(key, jsonObject.getString(key));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        NetworkFactory networkFactory = OkhttpFactory.getInstance();
                                        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
                                            @Override
                                            public void success(String result) {
                                                try {
                                                    // Expects a "data" object holding "invalid_date";
                                                    // the value is shown on baseButton and stored in
                                                    // mMap under "invalid_date".
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    JSONObject data = (JSONObject) jsonObject.get("data");
                                                    String invaildTime = data.getString("invalid_date");
                                                    baseButton.setText(invaildTime);
                                                    mMap.put("invalid_date",invaildTime);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void success(InputStream inputStream, long totalConent) {

                                            }
                                        };
                                        FailCallback failCallback = (e) -> {
                                            ToastUtils.showToast(e);
                                        };

                                        try {
                                            // Posts to baseUri plus a fixed path; when the network
                                            // layer reports networking disabled, the dialog is
                                            // dismissed and a tip toast shown.
                                            networkFactory.start(4098, baseUri + "/newHouse/getInvaildTime", params, successfulCallback, failCallback, InputActivity.this);
                                        } catch (DalmevioNetworkDisableException e) {
                                            dialog.dismiss();
                                            ToastUtils.showToast(getResources().getString(R.string.tip));
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("YearMonth")) {
                        // Year and month picker with the same conditional lookup as the HourMinute
                        // branch; the picked value is sent under "arrive_hour" as well.
                        DefineTimeView hourMinuteSelect = new DefineTimeView(activity, entity, editTextWidth, true,mMap, initNavigation, "", "", 0, true,"YearMonth");
                        linearLayout.addView(hourMinuteSelect);
                        mMapView.put(entity.getId(), hourMinuteSelect);
                        if(getResources().getString(R.string.app_name).equals("示例地产")){
                            hourMinuteSelect.setInterface(new DefineTimeView.TestInterface() {
                                @Override
                                public void testInterface() {
                                    String arriveHour = (String) mMap.get(entity.getId());
                                    String expect_date = (String) mMap.get("expect_date");
                                    HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
                                    params.put("expect_date",expect_date);
                                    params.put("arrive_hour",arriveHour);
                                    try {
                                        JSONObject jsonObject = new JSONObject(entity.getUri_param());
                                        Iterator<String> it = jsonObject.keys();
                                        // 遍历jsonObject数据，添加到Map对象
                                        while (it.hasNext()) {
                                            String key = it.next();
                                            params.put(key, jsonObject.getString(key));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    NetworkFactory networkFactory = OkhttpFactory.getInstance();
                                    SuccessfulCallback successfulCallback = new SuccessfulCallback() {
                                        @Override
                                        public void success(String result) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                JSONObject data = (JSONObject) jsonObject.get("data");
                                                String invaildTime = data.getString("invalid_date");
                                                baseButton.setText(invaildTime);
                                                mMap.put("invalid_date",invaildTime);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void success(InputStream inputStream, long totalConent) {

                                        }
                                    };
                                    FailCallback failCallback = (e) -> {
                                        ToastUtils.showToast(e);
                                    };

                                    try {
                                        networkFactory.start(4098, baseUri + "/newHouse/getInvaildTime", params, successfulCallback, failCallback, InputActivity.this);
                                    } catch (DalmevioNetworkDisableException e) {
                                        dialog.dismiss();
                                        ToastUtils.showToast(getResources().getString(R.string.tip));
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("DepartmentSelect")) {
                        DefineDepartmentSelectView defineDepartmentSelect = new DefineDepartmentSelectView(activity, entity, editTextWidth, true, "", "", mMap, initNavigation, 0, true);
                        linearLayout.addView(defineDepartmentSelect);
                        mMapView.put(entity.getId(), defineDepartmentSelect);
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("UserSelect")) {
                        DefineUserSelectView defineUserSelectView = new DefineUserSelectView(activity, entity, editTextWidth, true, "", "", mMap, initNavigation, 0, true);
                        linearLayout.addView(defineUserSelectView);
                        mMapView.put(entity.getId(), defineUserSelectView);
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("RegionSelect")) {
                        DefineRegionSelectView defineRegionSelectView = new DefineRegionSelectView(activity, entity, editTextWidth, true, "", "", mMap, initNavigation, 0, true);
                        linearLayout.addView(defineRegionSelectView);
                        mMapView.put(entity.getId(), defineRegionSelectView);
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("CommunitySelect")) {
                        // Community picker; clearing "room_code" after a community is chosen is
                        // handled in onActivityResult.
                        Log.e(TAG, " 区域1 ");
                        DefineCommunitySelectView defineCommunitySelectView = new DefineCommunitySelectView(activity, entity, editTextWidth, true, "", "", mMap, initNavigation, 0, true);
                        linearLayout.addView(defineCommunitySelectView);
                        mMapView.put(entity.getId(), defineCommunitySelectView);
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("cascader")) {
                        // Cascading picker; onActivityResult calls initViw on it with the returned
                        // JSON.
                        DefineCascader defineCascader = new DefineCascader(activity, entity, editTextWidth, true, "", "", mMap, initNavigation, 0, true);
                        linearLayout.addView(defineCascader);
                        mMapView.put(entity.getId(), defineCascader);
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("MapLocation")) {
                        // With is_auto the position is filled in automatically and is not
                        // tappable; otherwise a DefineMapLocation lets the user pick it.
                        if (mEntity.get(i).getWidget().get(k).is_auto()) {
                            DefineBaseButton defineBaseButton = new DefineBaseButton(activity, entity, editTextWidth, true, "", "", mMap, initNavigation, 0, false);
                            // When a global position is already known the button is filled and
                            // added at once.
                            if (Global.Longitude != null && Global.Latitude != null) {
                                defineBaseButton.setText(Global.Latitude + ":" + Global.Longitude);
                                defineBaseButton.setTextColor(getResources().getColor(R.color.main_color));
                                // The stored value is JSON with string fields, e.g. longitude
                                // 116.3 and latitude 39.9 give
                                // {"longitude":"116.3","latitude":"39.9"}, while the button shows
                                // "39.9:116.3".
                                mMap.put(mEntity.get(i).getWidget().get(k).getId(), "{\"longitude\":\"" + Global.Longitude + "\",\"latitude\":\"" + Global.Latitude + "\"}");
                                initNavigation.updateMap(mMap);
                                defineBaseButton.setClickable(false);
                                linearLayout.addView(defineBaseButton);
                            } else {
                                // The callback reads the widgetIndex field when the location
                                // arrives, so it uses whichever k was stored there last.
                                widgetIndex = k;
                                LocationUtils.getInstance(activity).setAddressCallback(new LocationUtils.AddressCallback() {
                                    @Override
                                    public void onGetAddress(Address address) {

                                    }

                                    @Override
                                    public void onGetLocation(double latitude, double longitude) {
                                        // Until this callback runs the auto location button is not
                                        // in the row at all.
                                        defineBaseButton.setText(latitude + ":" + longitude);
                                        mMap.put(data.get(widgetIndex).getId(), "{\"longitude\":\"" + longitude + "\",\"latitude\":\"" + latitude + "\"}");
                                        initNavigation.updateMap(mMap);
                                        defineBaseButton.setClickable(false);
                                        linearLayout.addView(defineBaseButton);
                                    }

                                    @Override
                                    public void onGetLocation(double latitude, double longitude, Location location) {

                                    }
                                });
                            }
                        } else {
                            DefineMapLocation defineMapLocation = new DefineMapLocation(activity, entity, editTextWidth, true, "", "", mMap, initNavigation, 0, true);
                            linearLayout.addView(defineMapLocation);
                            mMapView.put(entity.getId(), defineMapLocation);
                        }
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("Choose")) {
                        DefineChooseHouse defineChooseHouse = new DefineChooseHouse(activity, entity, editTextWidth, true, "", "", mMap, initNavigation, 0, true);
                        linearLayout.addView(defineChooseHouse);
                        mMapView.put(entity.getId(), defineChooseHouse);
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("Bound")) {
                        DefineBoundView defineBoundView = new DefineBoundView(activity, entity, editTextWidth, true, "", "", mMap, initNavigation, 0, true);
                        linearLayout.addView(defineBoundView);
                        mMapView.put(entity.getId(), defineBoundView);
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("UpImage") || mEntity.get(i).getWidget().get(k).getWidget().equals("UpVideo")) {

                        // Existing uploads arrive as a JSON array of strings; only values starting
                        // with "[" and ending with "]" and not equal to "[]" are parsed.
                        String mStrJson = mEntity.get(i).getWidget().get(k).getValue();//网络数据传过来的数据
                        List<InputImageEntity> mList = new ArrayList<>();
                        if (!IsNullOrEmpty.isEmpty(mStrJson) && !mStrJson.equals("[]") && mStrJson.startsWith("[") && mStrJson.endsWith("]")) {
                            List<String> object = JSON.parseArray(mStrJson, String.class);
                            if (object != null && object.size() > 0) {
                                for (int a = 0; a < object.size(); a++) {
                                    InputImageEntity inputImageEntity = new InputImageEntity();
                                    // Type 2 marks entries that came with the form, while files
                                    // picked in onActivityResult are added as type 1.
                                    inputImageEntity.setType(2);
                                    inputImageEntity.setValue(object.get(a));
                                    mList.add(inputImageEntity);
                                }
                            }
                        }
                        // The adapter gets this activity and the anchor view so it can open the
                        // photo or video choice window, plus the forbid_album flag and the image
                        // limit.
                        InputUpImageAdapter adapter = new InputUpImageAdapter(activity, mList, width, this, popAnchorView, mEntity.get(i).getWidget().get(k).isForbid_album(), entity.getId(), entity.getImage_num(), mEntity.get(i).getWidget().get(k).getWidget());
                        adapter.isVisible = true;
                        UpImageView upImageView = new UpImageView(activity, adapter, entity.getImage_num(), width, entity.getImage_width(), entity.getUri());
                        mMapView.put(entity.getId(), upImageView);
                        // Video and image widgets are tracked separately because getAllUrlMap
                        // reads a video key from one and an image JSON string from the other.
                        if (data.get(k).getWidget().equals("UpVideo")) {
                            upVidoId.add(entity.getId());
                        } else {
                            upimageId.add(entity.getId());
                        }
                        linearLayout.addView(upImageView.drawView());
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("FiveStar")) {
                        // Rating bar writes into mMap itself; it is not registered in mMapView.
                        DefineRatingBar defineRationBar = new DefineRatingBar(activity, entity, mMap, editTextWidth, 50);
                        linearLayout.addView(defineRationBar.initRatingBarView());
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("SinglePicker")) {
                        // Single picker, built without an entry in mMapView.
                        DefineSinglePicker defineSinglePicker = new DefineSinglePicker(activity, entity, editTextWidth, mMap, null, true, initNavigation, "", "", 0, true, false,null);
                        linearLayout.addView(defineSinglePicker);
                    } else if (mEntity.get(i).getWidget().get(k).getWidget().equals("UploadAudio")) {
                        // Audio picker; its id in mMapView lets getAllFileMap include recordings
                        // only for audio widgets on the current form.
                        DefineAudioSelect defineUploadAudioSelect = new DefineAudioSelect(activity, entity, editTextWidth, true, "", "", mMap, initNavigation, 0, true);
                        linearLayout.addView(defineUploadAudioSelect);
                        mMapView.put(entity.getId(), defineUploadAudioSelect);
                    }
                    // The gap text goes after every widget except the last; for k of 0 it keeps
                    // the default colour, later ones follow the widget's is_must flag.
                    if (!IsNullOrEmpty.isEmpty(mEntity.get(i).getGap())) {
                        if (k < data.size() - 1) {
                            TextView textView = new TextView(activity);
                            textView.setText(mEntity.get(i).getGap());
                            if (k > 0) {
                                if (mEntity.get(i).getWidget().get(k).is_must()) {
                                    textView.setTextColor(activity.getResources().getColor(R.color.font_text3));
                                } else {
                                    textView.setTextColor(activity.getResources().getColor(R.color.font_text));
                                }
                            }
                            linearLayout.addView(textView);
                        }
                    }
                }
            }

            containerView.addView(linearLayout);
            // A 1px separator follows every row except the last.
            if (i < mEntity.size() - 1) {
                TextView lineTxt = new TextView(activity);
                lineTxt.setWidth(width);
                lineTxt.setHeight(1);
                lineTxt.setBackgroundResource(R.color.lineColor);
                containerView.addView(lineTxt);
            }
            // When the form's last row does not start with a Button, a second separator is added
            // after every row, so the last row also gets one.
            if (!mEntity.get(mEntity.size() - 1).getWidget().get(0).getWidget().equals("Button")) {
                TextView lineTxt = new TextView(activity);
                lineTxt.setWidth(width);
                lineTxt.setHeight(1);
                lineTxt.setBackgroundResource(R.color.lineColor);
                containerView.addView(lineTxt);
            }
        }
    }

    /**
     * Widget index captured for the delayed location callback in initView.
     */
    private int widgetIndex;

    /**
     * Returns the key stored on the UpImageView after the video upload request; the id must belong
     * to an UpImageView or the cast fails.
     */
    public String getNetVidoUrl(String mUpImageId) {
        return ((UpImageView) mMapView.get(mUpImageId)).getmStrVidoUrl();
    }

    /**
     * Returns the adapter's JSON string for the already uploaded images of the given UpImageView.
     */
    public String getNetImageUrl(String mUpImageId) {
        return ((UpImageView) mMapView.get(mUpImageId)).getAdapter().getNetImageJsonString();
    }

    //返回视频的url参数key value  和图片的url参数key  value形式
    public Map<String, String> getAllUrlMap() {
        // Maps each image widget id to its remote image JSON and each video widget id to its
        // stored upload key; widgets of both kinds share one map.
        Map<String, String> map = new HashMap<>();
        if (upimageId != null && upimageId.size() > 0) {
            for (int i = 0; i < upimageId.size(); i++) {
                map.put(upimageId.get(i), getNetImageUrl(upimageId.get(i)));
            }
        }
        if (upVidoId != null && upVidoId.size() > 0) {
            for (int i = 0; i < upVidoId.size(); i++) {
                map.put(upVidoId.get(i), getNetVidoUrl(upVidoId.get(i)));
            }
        }
        return map;
    }

    //返回file的url参数key value  形式
    public Map<String, File[]> getAllFileMap() {
        // Maps each image widget id to freshly compressed copies of its local images; building
        // this map writes new files each time it is called.
        Map<String, File[]> map = new HashMap<>();
        if (upimageId != null && upimageId.size() > 0) {
            for (int i = 0; i < upimageId.size(); i++) {
                map.put(upimageId.get(i), getSingleFiles(upimageId.get(i)));
            }
        }
        // Recordings are included only when the view registered under that id is still an audio
        // picker, which leaves out ids from an earlier form.
        for (Map.Entry<String, File[]> audio : chosenAudio.entrySet()) {
            if (mMapView != null && mMapView.get(audio.getKey()) instanceof DefineAudioSelect) {
                map.put(audio.getKey(), audio.getValue());
            }
        }
        return map;
    }

    public File[] getSingleFiles(String mUpImageId) {
        // Looks up the UpImageView, then makes one compressed copy per local image; the array
        // length equals the number of local images.
        UpImageView imageView = (UpImageView) mMapView.get(mUpImageId);
        int width = imageView.getImageWidth();  //压缩图片大小
        File[] files = null;
        if (imageView != null) {
            // The adapter is asked for the local image list; each slot is filled below by index.
            files = new File[imageView.getAdapter().getLocalImages().size()]; //待上传的文件
            List<InputImageEntity> list = imageView.getAdapter().getLocalImages(); ////图片数据
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    File file = new File(list.get(i).getValue());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Compressed copies go into the Eall/upload folder on external storage, which
                    // is created when absent.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Eall/upload/";
                    File newFile = new File(path);
                    if (!newFile.exists()) {//如果文件夹不存在
                        newFile.mkdirs(); //创建文件夹
                    }
                    Random random = new Random();
                    random.nextInt();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                    Date date = new Date();
                    // Name is the time stamp plus a random int, e.g. "20240101120000-12345.jpg"
                    // style, so copies made within one second get different names.
                    String name = dateFormat.format(date) + random.nextInt() + ".jpg";
                    String strImagePath = path + name;//输出图片路径
                    // Compresses to the widget's image width; the returned file is what gets
                    // uploaded.
                    File f = FileUploadUtil.getimage(file.getAbsolutePath(), strImagePath, null, "", "", 1.0,width);
                    files[i] = f;
                }
            }
        }
        return files;
    }

    /**
     * Back key handling: with a loaded form and navigation, limit_back swallows the key, and a
     * back_action is run instead of closing; otherwise default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (entity != null) {
                if (navigationEntity != null) {
                    if (navigationEntity.isLimit_back()) {
                        return false; //禁止回退
                    } else {
                        // The back action runs through ActionUtil with the current mMap, so it
                        // sees the entered values.
                        if (navigationEntity.getBack_action() != null) {
                            new ActionUtil(this, navigationEntity.getBack_action(), llBack, null, mMap, null).ActionClick();
                            return false;
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the refresh receiver is handled in onPause
        // instead.
        if (myRevicer != null) {
            unregisterReceiver(myRevicer);
        }
        stopLocation();
    }

    private void drawText(Activity activity, List<TestViewEntity> mEntity, int i, LinearLayout linearLayout) {
        // Rows with an empty title get no title view; two and three letter titles are padded with
        // spaces to line up with longer ones.
        if (!IsNullOrEmpty.isEmpty(mEntity.get(i).getTitle())) {
            TextView textView = new TextView(activity);
            String strTitle = mEntity.get(i).getTitle();//两三个字的标题在中间补空格
            // For example "ABC" becomes "A  B  C" with two spaces, and "AB" becomes "A" plus eight
            // spaces plus "B".
            if (strTitle.length() == 3) {
                strTitle = strTitle.substring(0, 1) + "  " + strTitle.substring(1, 2) + "  " + strTitle.substring(2, 3);
            } else if (strTitle.length() == 2) {
                strTitle = strTitle.substring(0, 1) + "        " + strTitle.substring(1);
            }
            textView.setText(strTitle);
            // The title takes at least one sixth of the screen width, e.g. 180px on a 1080px
            // screen.
            textView.setMinimumWidth(width / 6);
            textView.setGravity(Gravity.TOP | Gravity.LEFT);
            // Title colour marks a required row, judged by the row's first widget only.
            if (mEntity.get(i).getWidget().get(0).is_must()) {
                textView.setTextColor(activity.getResources().getColor(R.color.font_text3));
            } else {
                textView.setTextColor(activity.getResources().getColor(R.color.font_text));
            }
            textView.setPadding(0, 0, 20, 0);
            // Rating rows are centred vertically; all other titled rows align to the top left.
            if (mEntity.get(i).getWidget().get(0).getWidget().equals("FiveStar")) {
                linearLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                linearLayout.setGravity(Gravity.TOP | Gravity.LEFT);
            }
            linearLayout.addView(textView);
        }
    }

    //选择楼层后清空房号
    @Override
    public void setValue(String mapId) {
        // A change of "floor" clears the "room_code" view and its value in mMap, since the chosen
        // room no longer applies.
        if(mapId.equals("floor")){
            if (mMapView.get("room_code") != null) {
                ((TextView) mMapView.get("room_code")).setText("");
                mMap.put("room_code",  "");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, " onResume ");
        // Registers the reload hook again because onStop clears it; the refresh receiver
        // registered here is unregistered in onPause.
        ActionUtil.setURICallBack(callBack);
        registerRefreshBoradcastReceiver();
        // A pending global back refresh reloads the form only when Back_Index is 0, and the flag
        // is then cleared.
        if (Global.Back_refresh) {
            if (Global.Back_Index == 0) {
                getTestViewData();
                Global.Back_refresh = false;
            }
        }
    }

    public void registerRefreshBoradcastReceiver() {
        // Listens for "refreshAction" only while this screen is between onResume and onPause.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refreshAction");
        //注册广播
        registerReceiver(refreshRevicer, myIntentFilter);
    }

    @Override
    protected void onPause() {
        Log.e(TAG, " onPause ");
        super.onPause();
        // Pairs with the registration in onResume.
        if (refreshRevicer != null) {
            unregisterReceiver(refreshRevicer);
        }
    }

    @Override
    protected void onStop() {
        Log.e(TAG, " onStop ");
        super.onStop();
        // Clears the ActionUtil hook so reload requests are not sent here while the screen is
        // stopped.
        ActionUtil.clearURICallBack();
    }

    /*
     * 获取表单页面的数据
     */
    private void getTestViewData() {
        // Shows the progress dialog, posts the URL parameters plus mapPost to actionUri, and on a
        // code of 0 parses the form, rebuilds navigation and then the views.
        dialog.show();
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                dialog.dismiss();
                if (result == null) {
                    return;
                }
                // CodeException.DealCode decides from the response whether to go on; when it
                // returns false nothing is rebuilt.
                if (CodeException.DealCode(InputActivity.this, result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // A non-zero code leaves the current form on screen unchanged.
                        if (obj.optInt("code") == 0) {
                            testEntity = JsonPaser.parseTestEntity(InputActivity.this, result);
                            entity = testEntity.getData();
                            navigationEntity = testEntity.getNavigation();
                            // Navigation is rebuilt before initView because the widgets are handed
                            // initNavigation and call updateMap on it.
                            setInitNavigation(InputActivity.this, llBack, tvTitle, tvRight, ivRight, navigationEntity, mMap, rlTopcontainer, tvLine);
                            try {
                                initView(InputActivity.this, llContainer, entity, width, llInput, mMap, mMapView);
                            } catch (JSONException e) {
                                NetTool.showExceptionDialog(InputActivity.this, e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(InputActivity.this, result);
                    }
                }
            }

            @Override
            public void success(InputStream inputStream, long totalConent) {
            }
        };
        FailCallback failCallback = (e) -> {
            NetTool.showExceptionDialog(this, e);
            dialog.dismiss();
        };
        // Extra parameters from mapPost overwrite common parameters of the same name.
        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        if (mapPost != null) {
            params.putAll(mapPost);
        }
        try {
            // Relative addresses get baseUri prepended and the full address is kept in actionUri,
            // so later reloads skip this step.
            if (!actionUri.startsWith("http")) {
                actionUri = baseUri + actionUri;
            }
            networkFactory.start(4098, actionUri, params, successfulCallback, failCallback, InputActivity.this);
        } catch (Exception e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    public void showBottomPopView() {
        // Shows the bottom popup for the entity held in Global.popEntity, anchored on llBottom.
        updatePopwindow(llBottom, Global.popEntity);
    }

    BroadcastReceiver refreshRevicer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A refresh clears the current rows before reloading and resets the global back
            // refresh flag.
            if (intent.getAction().equals("refreshAction")) {
                llContainer.removeAllViews();
                getTestViewData();
                Global.Back_refresh = false;
            }
        }
    };

    Handler handler;
    public void uploadAvatar() { //上传头像
        // Starts the avatar crop and upload for the entity in Global.actionEntity, anchored on
        // llBottom.
        UploadCropAvatar(llBottom, Global.actionEntity);
    }

    BroadcastReceiver myRevicer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions carry a display value, a JSON value and the widget id; the view text
            // changes only when the value is non-empty and a view is registered.
            if (action.equals("choosehouse")) {  //选择房源
                String value = intent.getStringExtra("value");
                String json = intent.getStringExtra("json");
                String key = intent.getStringExtra("id");
                if (mMapView != null) {
                    if (!IsNullOrEmpty.isEmpty(value) && mMapView.get(key) != null) {
                        ((TextView) mMapView.get(key)).setText(value);
                        ((TextView) mMapView.get(key)).setTextColor(getResources().getColor(R.color.main_color));
                    }
                }
                // The JSON is stored even when no view matched, and only this action also pushes
                // the map to InitNavigation.
                mMap.put(key, json);
                initNavigation.updateMap(mMap);
            } else if (action.equals("choosenewcustomers")) {   //选择新客户
                String value = intent.getStringExtra("value");
                String json = intent.getStringExtra("json");
                String key = intent.getStringExtra("id");
                if (mMapView != null) {
                    if (!IsNullOrEmpty.isEmpty(value) && mMapView.get(key) != null) {
                        ((TextView) mMapView.get(key)).setText(value);
                        ((TextView) mMapView.get(key)).setTextColor(getResources().getColor(R.color.main_color));
                    }
                }
                // New customer choices update mMap but not InitNavigation.
                mMap.put(key, json);
            }
        }
    };

    /**
     * Registered in onCreate for the two choice actions and unregistered in onDestroy.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("choosehouse");
        myIntentFilter.addAction("choosenewcustomers");
        //注册广播
        registerReceiver(myRevicer, myIntentFilter);
    }

    /**
     * Path of the last camera photo, refreshed from CameraUtil at the start of each result.
     */
    public String mImagePath;

    /**
     * Thumbnail of the last chosen or recorded video, passed to the image list with the video
     * entry.
     */
    private Bitmap bitmap;

    /**
     * Routes every returned result: camera image, recorded or picked video, album images, network
     * image, audio, or a generic picker result keyed by widget id; all lookups go through
     * mMapView.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mImagePath = CameraUtil.getImagePath();
        // Passed to updateView so the UpImageView treats the added entry as a video.
        boolean isVido = true;
        //拍照返回
        if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == RESULT_OK) {
            // A camera or single image result uses the path of the returned URI when present,
            // otherwise the path saved by CameraUtil.
            String imgePath = "";
            if (data != null && data.getData() != null) {
                Uri selectedImage = data.getData();
                imgePath = ImageUtils.getFilePathByFileUri(this, selectedImage);
            } else {
                imgePath = mImagePath;
            }
            InputImageEntity entity = new InputImageEntity();
            entity.setType(1);
            entity.setValue(imgePath);
            List<InputImageEntity> list = new ArrayList<>();
            list.add(entity);
            // The new local entry is added to the UpImageView named by Global.UpImageId; with no
            // id the image is dropped.
            if (!IsNullOrEmpty.isEmpty(Global.UpImageId)) {
                ((UpImageView) mMapView.get(Global.UpImageId)).updateView(list);
            }
        } else if (data != null) {
            // Every other branch needs result data; the request codes 0 and 1 are checked before
            // any result code, so those results always reach a video branch.
            if (requestCode == VIDEO_CAPTURE1) {//从相册视频的回调
                if (data == null) return;
                String path = null;
                Uri uri = data.getData();
                // Build.VERSION.SDK is a number string; from 19 up a URI to path helper for newer
                // providers is used.
                if (Integer.valueOf(Build.VERSION.SDK) >= 19) {
                    path = PictureUtils.getPath_above19(this, uri);
                } else {
                    path = PictureUtils.getFilePath_below19(this, uri);
                }
                File file = new File(path);
                // A picked video with no local file, such as one only stored online, stops here
                // with a toast and is not added.
                if (!file.exists()) {
                    ToastUtils.showToast("此视频可能是云端视频,本地没有对应的文件");
                    return;
                }
                String mStrVidoPath = file.getPath();
                Log.d("视频路径：", file.getPath());
                try {
                    FileInputStream fis = new FileInputStream(file);
                    Log.d("视频大小：", fis.available() / 1024 + "k");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // The first available frame of the video becomes its thumbnail.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(file.getAbsolutePath());
                bitmap = media.getFrameAtTime();

                InputImageEntity entity = new InputImageEntity();
                entity.setType(1);
                entity.setValue(mStrVidoPath);
                entity.setBitmap(bitmap);
                List<InputImageEntity> list = new ArrayList<>();
                list.add(entity);
                // The video is shown in the widget and its upload starts at once, using the
                // widget's uri to request an upload address.
                if (!IsNullOrEmpty.isEmpty(Global.UpImageId)) {
                    ((UpImageView) mMapView.get(Global.UpImageId)).updateView(list, isVido);
                    uploadVideo(((UpImageView) mMapView.get(Global.UpImageId)).getUri(), mStrVidoPath,Global.UpImageId);
                }

            } else if (requestCode == VIDEO_CAPTURE0) {//开启摄像机录制视频的回调
                // The recorder's URI is queried for the media row id and the "_data" file path; an
                // empty cursor adds nothing.
                Uri uri = data.getData();
                Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    int fileColumn = cursor.getInt(cursor.getColumnIndex("_id"));
                    String filePath = cursor.getString(cursor.getColumnIndex("_data"));
                    // A micro thumbnail from the media store is used for recorded videos instead
                    // of reading a frame.
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), fileColumn, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                    Log.d("路径：", "filepath==" + filePath);
                    File file = new File(filePath);
                    try {
                        FileInputStream fis = new FileInputStream(file);
                        Log.d("视频大小：", fis.available() / 1024 + "k");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    cursor.close();

                    InputImageEntity entity = new InputImageEntity();
                    entity.setType(1);
                    entity.setValue(filePath);
                    entity.setBitmap(bitmap);

                    List<InputImageEntity> list = new ArrayList<>();
                    list.add(entity);

                    // Same as for picked videos: show the entry, then start the upload from its
                    // file path.
                    if (!IsNullOrEmpty.isEmpty(Global.UpImageId)) {
                        ((UpImageView) mMapView.get(Global.UpImageId)).updateView(list, isVido);

                        uploadVideo(((UpImageView) mMapView.get(Global.UpImageId)).getUri(), filePath,Global.UpImageId);
                    }

                }
            } else if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == ALBUM) {
                // Album results carry a list of paths; each becomes a local entry and all are
                // added in one updateView call.
                ArrayList<String> paths = data.getStringArrayListExtra("selectedimages");
                if (paths != null && paths.size() > 0) {
                    List<InputImageEntity> list = new ArrayList<>();
                    for (int i = 0; i < paths.size(); i++) {
                        InputImageEntity entity = new InputImageEntity();
                        entity.setType(1);
                        entity.setValue(paths.get(i));
                        list.add(entity);
                    }
                    if (!IsNullOrEmpty.isEmpty(Global.UpImageId)) {
                        ((UpImageView) mMapView.get(Global.UpImageId)).updateView(list);
                    }
                }
            } else if (requestCode == Single_NetImageView.RequestCode && resultCode == Single_NetImageView.ResultCode) {
                // Network image picker result: the view shows the chosen value and mMap receives
                // its JSON.
                String value = data.getStringExtra("value");
                String id = data.getStringExtra("id");
                String json = data.getStringExtra("json");
                ((Single_NetImageView) mMapView.get(id)).setSingleView(value);
                mMap.put(id, json);
            } else if (resultCode == 222) {   //上传音频的回调
                // Result code 222 carries audio files; they go into the static audioMap and into
                // chosenAudio, which getAllFileMap reads.
                String value = data.getStringExtra("value");
                String id = data.getStringExtra("id");
                File[] json = (File[]) data.getSerializableExtra("file");
                ((TextView) mMapView.get(id)).setText(value);
                ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.main_color));
                audioMap.put(id, json);
                chosenAudio.put(id, json);
            } else {
                // Generic picker result: value, name, JSON and placeholder decide what the view
                // shows, and the JSON always replaces the stored value, even when it is null.
                String value = data.getStringExtra("value");
                String key = data.getStringExtra("id");
                String json = data.getStringExtra("json");
                String name = data.getStringExtra("name");
                String strPlaceHolder = data.getStringExtra("placeHolder");
                // An explicit empty value clears the view's text.
                if (value != null && value.equals("")) {
                    if (mMapView != null) {
                        ((TextView) mMapView.get(key)).setText(value);
                    }
                }
                // The rest needs an id and a non-empty value map; a value shows in the main
                // colour, else a name, else the JSON handles cascade or community views, else the
                // placeholder is shown greyed.
                if (!IsNullOrEmpty.isEmpty(key)) {
                    if (mMapView != null) {
                        if (!IsNullOrEmpty.isEmpty(value)) {
                            ((TextView) mMapView.get(key)).setText(value);
                            ((TextView) mMapView.get(key)).setTextColor(getResources().getColor(R.color.main_color));
                            // Choosing a community clears the room code view and its stored value,
                            // as a floor change does in setValue.
                            if (key.equals("communityJson")) {
                                if (mMapView.get("room_code") != null) {
                                    ((TextView) mMapView.get("room_code")).setText("");
                                    mMap.put("room_code", "");
                                }
                            }

                        } else if (!IsNullOrEmpty.isEmpty(name)) {
                            ((TextView) mMapView.get(key)).setText(name);
                            ((TextView) mMapView.get(key)).setTextColor(getResources().getColor(R.color.font_text));
                        } else if (!IsNullOrEmpty.isEmpty(json)) {
                            //级联选择
                            if (mMapView.get(key) instanceof DefineCascader) {
                                ((DefineCascader) mMapView.get(key)).initViw(json);
                                ((DefineCascader) mMapView.get(key)).setTextColor(getResources().getColor(R.color.font_text));
                            }
                            else if (mMapView.get(key) instanceof DefineCommunitySelectView) {
                                (((TextView) mMapView.get(key))).setText("");
                            }
                        } else {
                            ((TextView) mMapView.get(key)).setText(strPlaceHolder);
                            ((TextView) mMapView.get(key)).setTextColor(getResources().getColor(R.color.font_text2));
                        }
                        // Pushes the map to InitNavigation after every keyed generic result.
                        mMap.put(key, json);
                        initNavigation.updateMap(mMap);
                    }
                }
            }
        }
    }


    //上传视频
    public synchronized void uploadVideo(String uri, String file_name,String mStrViodId) {
        //还是先拿到上传的地址
        new Thread() {
            // Runs on a new thread; an empty path shows an error dialog, otherwise getUploadUrl
            // starts the two-step upload.
            @Override
            public void run() {
                super.run();
                if (IsNullOrEmpty.isEmpty(file_name)) {
                    NetTool.showExceptionDialog(InputActivity.this, "找不到视频路径");
                    return;
                } else {
                    getUploadUrl(uri, file_name,mStrViodId);
                }
            }
        }.start();
    }

    /**
     * Step one: posts token, file name and size to baseUri plus the widget uri, then reads the
     * upload address and form fields from the reply and starts step two.
     */
    private void getUploadUrl(String uri, String file_name,String mStrViodId) {
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                if (IsNullOrEmpty.isEmpty(result)) {
                    return;
                }
                // checkVersion is given every non-empty reply before it is parsed.
                checkVersion(result);
                String uri = null;
                Map param = new HashMap();
                // An empty object reply skips parsing, so step two starts with a null address and
                // no fields.
                if (!IsNullOrEmpty.isEmpty(result) && !result.equals("{}")) {
                    try {
                        JSONObject object = new JSONObject(result).optJSONObject("data");
                        uri = object.optString("uri");
                        JSONObject params = object.optJSONObject("param");
                        // A missing "param" object gives an empty iterator, so the loop adds
                        // nothing.
                        Iterator<String> it = params != null ? params.keys() : new JSONObject().keys();
                        // 遍历jsonObject数据，添加到Map对象
                        while (it.hasNext()) {
                            String key = it.next();
                            param.put(key, params.getString(key));
                        }

                        // The "key" field is stored on the UpImageView named by Global.UpImageId
                        // when the reply arrives; getNetVidoUrl later returns it.
                        if (params != null && !TextUtils.isEmpty(params.getString("key"))) {
                            ((UpImageView) mMapView.get(Global.UpImageId)).setmStrVidoUrl(params.getString("key"));
                        }else{
                            ((UpImageView) mMapView.get(Global.UpImageId)).setmStrVidoUrl("");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Calls the map overload, which posts the file itself.
                uploadVideo(uri, param, file_name);
            }

            @Override
            public void success(InputStream inputStream, long totalConent) {
                Log.d("MES", "conentLength=" + totalConent);
            }
        };
        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String result) {
                NetTool.showExceptionDialog(InputActivity.this, result);
            }
        };

        // A size lookup failure leaves the size at 0, which is still sent.
        long fileSize = 0;
        try {
            fileSize = FileUploadUtil.getFileSizes(file_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Step one parameters: the session token, the local path as file_name and the size as a
        // string.
        HashMap param = new HashMap<>();
        param.put("token", token);
        param.put("file_name", file_name);
        param.put("file_size", fileSize + "");
        try {
            // A disabled network only logs the exception, so no upload takes place and no message
            // is shown.
            networkFactory.start(4098, baseUri + uri, param, successfulCallback, failCallback,this);
        } catch (DalmevioNetworkDisableException e) {
            e.printStackTrace();
        }
    }

    //上传视频二
    private void uploadVideo(String url, Map<String, Object> param, String filePath) {
        // Step two: posts the file under the form field "file" together with the fields from step
        // one to the returned address.
        try {
            OkhttpFactory.getInstance().post_file(this, null, null, url, param, filePath,
                    new SuccessfulCallback() {
                        @Override
                        public void success(String result) throws JSONException {
                            if (IsNullOrEmpty.isEmpty(result)) {
                                return;
                            }
                            Log.d("结果:", result);
                            // A reply with a non-zero code shows the raw reply in an error dialog.
                            if (CodeException.DealCode(InputActivity.this, result)) {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 0) {
                                    Log.d("结果:", "success");
                                } else {
                                    Log.d("结果:", "fail");
                                    NetTool.showExceptionDialog(InputActivity.this, result);
                                }
                            }
                        }

                        @Override
                        public void success(InputStream inputStream, long totalConent) {

                        }
                    }, new FailCallback() {
                        // A failed upload clears the stored key, so getNetVidoUrl returns an empty
                        // string for it.
                        @Override
                        public void fail(String result) {
                            ((UpImageView) mMapView.get(Global.UpImageId)).setmStrVidoUrl("");
                            NetTool.showExceptionDialog(InputActivity.this, result);
                        }
                    }, "file");
        } catch (DalmevioNetworkDisableException e) {
            // A disabled network shows the tip toast instead of uploading.
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    //删除视频
    public void delImg(boolean isVido, boolean isVidoVale) {
        // Clears the stored video key only when both flags are true; the video entry itself is not
        // touched here.
        if (isVido && isVidoVale) {
            ((UpImageView) mMapView.get(Global.UpImageId)).setmStrVidoUrl("");
        }
    }
}
