/*
 * Builds the view for one list row from a server-supplied template description, and reacts to
 * messages about actions started from that row. The constructor reads the screen width, sets
 * image-loading options and creates a Handler. initItemView then walks the templates of a
 * MyListDataEntity, turning each into a vertical column of images, circular initials, tagged or
 * plain text and buttons, with content taken from a per-row value map. Link and button clicks pass
 * the unit's ActionEntity to ActionUtil along with the shared Handler. handleMessage reacts to
 * messages 200, 202, 206 and 212 by showing toasts, opening a detail dialog, finishing the
 * activity, opening login or running a further action through the same Handler.
 */
package com.dalmevio.testcontrol.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.LoginActivity;
import com.dalmevio.testcontrol.entity.ActionEntity;
import com.dalmevio.testcontrol.entity.DetailDataEntity;
import com.dalmevio.testcontrol.entity.MyListDataEntity;
import com.dalmevio.testcontrol.entity.RowsEntity;
import com.dalmevio.testcontrol.entity.TempleEntity;
import com.dalmevio.testcontrol.entity.UnitsEntity;
import com.dalmevio.testcontrol.util.ActionUtil;
import com.dalmevio.testcontrol.util.DisplayUtil;
import com.dalmevio.testcontrol.util.IsNullOrEmpty;
import com.dalmevio.testcontrol.util.JsonPaser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表item样式 根据模板循环遍历构造出来
 */

public class ItemView {

    /**
     * Host activity; used to create every child view, to show toasts, and to start or finish
     * screens from handleMessage.
     */
    private Activity activity;
    /**
     * Row values keyed by template ids; initItemView works from its own mapData parameter, which
     * shadows this field inside that method.
     */
    private Map<String,Object> mapData;
    /**
     * Template description for the row; initItemView likewise uses its own entity parameter rather
     * than this field.
     */
    private MyListDataEntity entity;
    private String IP;
    /**
     * Screen width in pixels, read once in the constructor; it sets the width of single-column
     * text rows, the space left for text in multi-column rows and the width of each button.
     */
    private int width=0;
    /**
     * Passed to every ActionUtil built here, including those built inside its own handleMessage.
     */
    private Handler handler;
    /**
     * Shared image-loader settings: the R.drawable.no image is shown for an empty URI or a failed
     * load, and loaded images are cached in memory and on disk.
     */
    private DisplayImageOptions imageLoaderOptions;
    /**
     * Stores the inputs, captures the screen width and builds the Handler; nothing is drawn until
     * initItemView is called.
     */
    public ItemView(final Activity activity, final Map<String, Object> mapData,final MyListDataEntity entity,String IP) {
        this.activity=activity;
        this.mapData=mapData;
        this.entity=entity;
        this.IP=IP;
        //获取屏幕宽度
        WindowManager wm = activity.getWindowManager();
        // getDefaultDisplay().getWidth() gives the display width in pixels at this moment, so a
        // later rotation does not change the value used for layout.
        width = wm.getDefaultDisplay().getWidth();
        //图片为空或加载失败时显示默认图片
        imageLoaderOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no).cacheInMemory(true).cacheOnDisc(true).build();
        //用于获取事件后处理
        handler= new Handler(){
            // The no-argument Handler constructor binds it to the looper of the thread that builds
            // this ItemView, so handleMessage runs on that thread.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dispatches on msg.what; any value other than 200, 202, 206 and 212 is ignored.
                switch (msg.what){
                    //网路链接出现问题
                    case 200:
                        // Message 200 only shows the httpdefault string; msg.obj is not read.
                        Toast.makeText(activity,activity.getResources().getString(R.string.httpdefault),Toast.LENGTH_SHORT).show();
                        break;
                    //点击动作返回的结果做处理
                    case 202:
                        //判断code码
                        String contents= (String) msg.obj;
                        // For 202, msg.obj must be a String holding a JSON object; malformed JSON
                        // is caught below and only logged.
                        try {
                            JSONObject jsonObject=new JSONObject(contents);
                            // code 0 is the success branch: data.desc, when present, is shown for
                            // 1500 ms, then data.action is parsed and run.
                            if(jsonObject.optInt("code")==0) {
                                //获取提示信息
                                String desc = jsonObject.optJSONObject("data").optString("desc");
                                if (!IsNullOrEmpty.isEmpty(desc)) {
                                    XToast.makeText(activity, desc, 1500).show();
                                }

                                //获取action 进行动作判断
                                ActionEntity actionEntity=new ActionEntity();
                                //将json中的action内容取出 并得到有效的actionEntity
                                actionEntity=JsonPaser.parseAction( jsonObject.optJSONObject("data").optJSONObject("action"));
                                // This ActionUtil receives the same handler as the row's own
                                // clicks; the view, map and remaining arguments are null because
                                // no row unit started it.
                                new ActionUtil(activity,actionEntity,null,handler,null,null,null).ActionClick();
                            }else if (jsonObject.optInt("code")==-1){
                                // code -1 closes the current activity first, then shows the
                                // top-level desc, not data.desc, if there is one.
                                activity.finish();
                                if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))){
                                    XToast.makeText(activity,jsonObject.optString("desc"),1500).show();
                                }
                            } else if (jsonObject.optInt("code")==-999){
                                //返回-999跳转至登录界面
                                Intent intent=new Intent(activity,LoginActivity.class);
                                // code -999 opens LoginActivity without finishing the current
                                // activity, and shows a fixed forced-logout toast.
                                activity.startActivity(intent);
                                Toast.makeText(activity,"您被强制退出，请重新登录",Toast.LENGTH_SHORT).show();
                            }else {
                                // Any other code shows the top-level desc as given, even when it
                                // is empty.
                                XToast.makeText(activity,jsonObject.optString("desc"),1500).show();
                            }
                        } catch (JSONException e) {
                            // A JSON parse error is only logged; no toast or navigation follows.
                            e.printStackTrace();
                        }
                        break;
                    //点击详情获取网络数据后处理
                    case 206:
                        //获取返回的data数据
                        String content= (String) msg.obj;
                        // The empty list is replaced at once by the parser result; a null or empty
                        // result shows nothing.
                        List<DetailDataEntity> list_entity=new ArrayList<DetailDataEntity>();
                        //解析数据并得到实体类list
                        list_entity= JsonPaser.parseNewDetailData(activity, content);
                        //显示弹窗所有信息
                        if (list_entity!=null&&list_entity.size()>0){
                            // ModalView is called on a no-argument ActionUtil, which needs only
                            // the activity and the parsed detail list.
                            ActionUtil actionUtil=new ActionUtil();
                            //显示弹窗
                            actionUtil.ModalView(activity,list_entity);
                        }
                        break;
                    //确认单据返回信息
                    case 212:
                        //判断code码
                        String content_confirm= (String) msg.obj;
                        // Message 212 is handled exactly like 202: the same code checks, the same
                        // toasts and the same chaining of data.action through this handler.
                        try {
                            JSONObject jsonObject=new JSONObject(content_confirm);
                            if(jsonObject.optInt("code")==0) {
                                //获取提示信息
                                String desc = jsonObject.optJSONObject("data").optString("desc");
                                if (!IsNullOrEmpty.isEmpty(desc)) {
                                    XToast.makeText(activity, desc, 1500).show();
                                }
                                //获取action 进行动作判断
                                ActionEntity actionEntity=new ActionEntity();
                                //将json中的action内容取出 并得到有效的actionEntity
                                actionEntity=JsonPaser.parseAction( jsonObject.optJSONObject("data").optJSONObject("action"));
                                new ActionUtil(activity,actionEntity,null,handler,null,null,null).ActionClick();
                            }else if (jsonObject.optInt("code")==-1){
                                activity.finish();
                                if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc"))){
                                    XToast.makeText(activity,jsonObject.optString("desc"),1500).show();
                                }
                            } else if (jsonObject.optInt("code")==-999){
                                //返回-999跳转至登录界面
                                Intent intent=new Intent(activity,LoginActivity.class);
                                activity.startActivity(intent);
                                Toast.makeText(activity,"您被强制退出，请重新登录",Toast.LENGTH_SHORT).show();
                            }else {
                                XToast.makeText(activity,jsonObject.optString("desc"),1500).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

    }
    /**
     * 遍历信息 所有样式由自己构造 因为界面返回确定子信息太多  但解析是通过递归方式解析出来 并不确定长度
     * 但由于此处界面信息大小等事先定义好 所以构造局部信息只需要确定长度和循环即可
     * @param mapData 列表参数实体类
     * @param entity 列表解析实体类
     * @return 构造好的item布局
     */
    public View initItemView(final Map<String,Object> mapData,final MyListDataEntity entity){
        // Root row: a horizontal LinearLayout with one child column per template, in template
        // order.
        final LinearLayout layout_item=new LinearLayout(activity);//大布局
        layout_item.setOrientation(LinearLayout.HORIZONTAL);
        layout_item.removeAllViews();
        layout_item.setPadding(5,5,0,5);
        layout_item.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        layout_item.setBackgroundResource(R.color.white);
        //定义系统返回信息默认宽度
        int sum_width=0;
        //宽度和
        for (int g=0;g<entity.getTemple().size();g++){
            //模板宽度和即指非图片之外的宽度和（占边），防止文本过长挤占空间或按钮占空间
            sum_width=sum_width+entity.getTemple().get(g).getWidth();
        }
        // Example for the width sum above: templates of width 60, 0 and 80 give sum_width 140; an
        // empty template list gives 0 and the method returns a blank white row.
        for (int g = 0; g < entity.getTemple().size(); g++) {
            // Each template becomes one vertical column with 10px side padding; every view built
            // for that template is stacked inside it.
            LinearLayout layout_part=new LinearLayout(activity);//同一级别模板相同布局 遍历将布局全部添加
            layout_part.setOrientation(LinearLayout.VERTICAL);
            layout_part.removeAllViews();
            layout_part.setPadding(10,5,10,5);
            layout_part.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            // getType() must be non-null; a type other than "image" or "text" still adds an empty
            // column.
            if (entity.getTemple().get(g).getType().equals("image")){
                //type为image时图片地址取自id对应的值 值可能为null
                if (entity.getTemple().get(g).isCircular()){
                    //显示圆形图片
                    String uri=""+mapData.get(entity.getTemple().get(g).getId());
                    // Concatenating with "" turns whatever the map holds under the id into a
                    // String, including a missing entry, which becomes the text "null".
                    CircleImageView circleImageView =new CircleImageView(activity);
                    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Template width and height are in dp and converted to pixels, replacing the
                    // MATCH_PARENT and WRAP_CONTENT values passed to the constructor.
                    lp.width= DisplayUtil.dip2px(activity,entity.getTemple().get(g).getWidth());
                    lp.height=DisplayUtil.dip2px(activity,entity.getTemple().get(g).getHeight());
                    lp.gravity=Gravity.CENTER;//居中显示
                    circleImageView.setLayoutParams(lp);
                    circleImageView.setScaleType(ImageView.ScaleType.FIT_XY);//图片显示样式
                    // displayImage loads asynchronously; imageLoaderOptions decides what appears
                    // for an empty URI or a failed load.
                    ImageLoader.getInstance().displayImage(uri, circleImageView, imageLoaderOptions);
                    layout_part.addView(circleImageView);
                }else if (entity.getTemple().get(g).isRound_text()){
                    //显示取首字的圆形文字头像
                    //增加一个layout布局让圆中文字居中
                    LinearLayout layout_image=new LinearLayout(activity);
                    // A fixed-size wrapper, template width by height in dp, centres the circle
                    // within the column.
                    LinearLayout.LayoutParams lp_image=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                    lp_image.width = DisplayUtil.dip2px(activity, entity.getTemple().get(g).getWidth());
                    lp_image.height = DisplayUtil.dip2px(activity, entity.getTemple().get(g).getHeight());
                    layout_image.setLayoutParams(lp_image);
                    layout_image.setGravity(Gravity.CENTER);
                    layout_image.removeAllViews();
                    //构造textview实体类 后边根据显示中字样式设置字体粗细和颜色等信息
                    CircleTextView textCircleView =new CircleTextView(activity);
                    LinearLayout.LayoutParams lp_text=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                    // The circle view is sized to twice the radius, e.g. radius 20 gives a 40dp
                    // square, independent of the wrapper size.
                    lp_text.width=DisplayUtil.dip2px(activity,entity.getTemple().get(g).getRadius()*2);
                    lp_text.height=DisplayUtil.dip2px(activity,entity.getTemple().get(g).getRadius()*2);
                    textCircleView.setLayoutParams(lp_text);
                    String value=""+mapData.get(entity.getTemple().get(g).getId());
                    // Only the first character of the value is shown, e.g. "Order" shows "O"; an
                    // empty string is passed through unchanged because substring(0,1) would throw
                    // on it.
                    textCircleView.setText(value.isEmpty() ? value : value.substring(0,1));
                    //设置字体粗细
                    if (entity.getTemple().get(g).isFont_blod()){
                        TextPaint tp = textCircleView.getPaint();
                        tp.setFakeBoldText(true);
                    }
                    //输入字体大小及其他参数实体类
                    textCircleView.setCircleTextSize(DisplayUtil.dip2px(activity,entity.getTemple().get(g).getFont_size()));
                    // back_ground must be a colour string that Color.parseColor accepts, such as
                    // "#RRGGBB"; anything else throws IllegalArgumentException.
                    textCircleView.setCircleColor(Color.parseColor(entity.getTemple().get(g).getBack_ground()));
                    // Radius is converted to pixels here; the text colour is always white,
                    // whatever the template says.
                    textCircleView.setCircleRadius(DisplayUtil.dip2px(activity,entity.getTemple().get(g).getRadius()));
                    textCircleView.setCircleTextColor(Color.WHITE);
                    layout_image.addView(textCircleView);
                    layout_part.addView(layout_image);
                }else{
                    //显示普通图片
                    String uri=""+mapData.get(entity.getTemple().get(g).getId());
                    // Plain images use the same sizing, centring and loading as the circular case,
                    // only with an ordinary ImageView.
                    ImageView imageView=new ImageView(activity);
                    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.width= DisplayUtil.dip2px(activity,entity.getTemple().get(g).getWidth());
                    lp.height=DisplayUtil.dip2px(activity,entity.getTemple().get(g).getHeight());
                    lp.gravity=Gravity.CENTER;//居中显示
                    imageView.setLayoutParams(lp);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);//图片显示样式
                    ImageLoader.getInstance().displayImage(uri, imageView, imageLoaderOptions);
                    layout_part.addView(imageView);
                }

            }else if (entity.getTemple().get(g).getType().equals("text")){
                //1、rows是类型type为text的信息 先构造一个布局方式(横向均匀)根据text的信息长度添加类似TextView的内容
                List<RowsEntity> rowsEntities=entity.getTemple().get(g).getRows();
                // Each row of a text template becomes one horizontal line in the column, in row
                // order.
                for (int i=0;i<rowsEntities.size();i++){
                    LinearLayout layout_units=new LinearLayout(activity);
                    layout_units.setGravity(Gravity.LEFT);
                    layout_units.setOrientation(LinearLayout.HORIZONTAL);
                    layout_units.removeAllViews();
                    // With more than one template, a line gets the screen width minus sum_width,
                    // worked in dp: a 360dp screen and sum_width 140 leave 220dp. A single
                    // template gets the full screen width in pixels.
                    if(entity.getTemple().size()>1) {
                        LinearLayout.LayoutParams lp;
                        lp = new LinearLayout.LayoutParams( ViewGroup.
                                LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        int dpWidth=DisplayUtil.px2dip(activity,width);
                        lp.width=DisplayUtil.dip2px(activity,dpWidth - sum_width);
                        layout_units.setLayoutParams(lp);
                        //模板中存在多列时 根据剩余宽度动态计算布局文本应该有的宽度
                    }else{
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( ViewGroup.
                                LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.width=width;
                        layout_units.setLayoutParams(lp);
                    }
                    //2、rows中type为text类型的  units为其中可以单独设置
                    if (rowsEntities.get(i).getType().equals("text")){
                        //3、units根据长度构造textview
                        final List<UnitsEntity> unitsEntity=rowsEntities.get(i).getUnits();
                        // Units are laid out left to right, and each unit is followed by a 20px
                        // spacer, including the last one and units that end up hidden.
                        for (int j=0;j<unitsEntity.size();j++) {
                            // Tag units become an ItemTagView sized to the measured text width and
                            // one font-size height; other units become a TextView.
                            if(unitsEntity.get(j).is_tag()){
                                //标签样式的文本
                                ItemTagView tagView=new ItemTagView(activity);
                                tagView.setLineColor(Color.parseColor(unitsEntity.get(j).getFont_color()));
                                tagView.setTextSize(rowsEntities.get(i).getFont_size());
                                LinearLayout.LayoutParams lp_tag=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                                // Fixed text from the template wins; only an empty text falls back
                                // to the map value under the unit id.
                                if (unitsEntity.get(j).getText().length()>0){
                                    tagView.setText(unitsEntity.get(j).getText());
                                    //获取文本宽度
                                    float tWidth= DisplayUtil.getTextWidth(activity,unitsEntity.get(j).getText(),rowsEntities.get(i).getFont_size());
                                    // The cast drops the fraction of the measured width, e.g. 83.7
                                    // becomes 83.
                                    lp_tag.width= (int) tWidth;
                                    lp_tag.height=DisplayUtil.dip2px(activity,rowsEntities.get(i).getFont_size());
                                    tagView.setLayoutParams(lp_tag);
                                }else {
                                    String text=""+mapData.get(unitsEntity.get(j).getId());
                                    // An empty value hides the tag with GONE, so it takes no
                                    // space; its spacer is still added after it.
                                    if (IsNullOrEmpty.isEmpty(text)){
                                        //当内容为空时不显示键值对并将所占位置空出来
                                        tagView.setVisibility(View.GONE);
                                    }else {
                                        tagView.setText(text);
                                        //获取文本宽度
                                        float tWidth = DisplayUtil.getTextWidth(activity,text,rowsEntities.get(i).getFont_size());
                                        lp_tag.width = (int) tWidth;
                                        lp_tag.height = DisplayUtil.dip2px(activity, rowsEntities.get(i).getFont_size());
                                        tagView.setLayoutParams(lp_tag);
                                    }
                                }
                                layout_units.addView(tagView);
                            }else {
                                final TextView textView = new TextView(activity);
                                //5、根据情况构造颜色背景 是否加粗 是否居左居中居右
                                textView.setTextSize(rowsEntities.get(i).getFont_size());//设置字体大小
                                textView.setTextColor(Color.parseColor(unitsEntity.get(j).getFont_color()));//设置字体颜色
                                if (unitsEntity.get(j).isFont_bold()) {//设置字体粗细
                                    TextPaint tp = textView.getPaint();
                                    tp.setFakeBoldText(true);
                                }
                                //4、如果能解析出is_link则构造类似a标签
                                if (unitsEntity.get(j).isLink()) {
                                    textView.setTextColor(activity.getResources().getColor(R.color.main_color));
                                    textView.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG);
                                    if (unitsEntity.get(j).getAction()!=null) {
                                        // The loop index is copied to a final local so the
                                        // anonymous listener can capture it.
                                        final int finalJ = j;
                                        // On click, ActionUtil gets the unit's action, this text
                                        // view, the shared handler and the row map.
                                        textView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //通过Action判断跳转到何处
                                                ActionUtil actionUtil = new ActionUtil(activity, unitsEntity.get(finalJ).getAction(), textView,handler,mapData,null,null);
                                                actionUtil.ActionClick();
                                            }
                                        });
                                    }
                                }
                                // Right-aligned units fill the line, with content gravity right
                                // and 50px right padding. The exception is the last column when
                                // there are more than two templates: there the content is
                                // left-aligned.
                                if (unitsEntity.get(j).getAlign().equals("right")) {
                                    if (entity.getTemple().size() > 2 && g == entity.getTemple().size() - 1) {//模板数大于2时 最后一列文本居左显示
                                        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lps.gravity = Gravity.RIGHT;
                                        textView.setLayoutParams(lps);
                                        textView.setGravity(Gravity.LEFT);
                                        textView.setPadding(0, 0, 50, 0);
                                    } else {
                                        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lps.gravity = Gravity.RIGHT;
                                        textView.setLayoutParams(lps);
                                        textView.setGravity(Gravity.RIGHT);
                                        textView.setPadding(0, 0, 50, 0);
                                    }
                                } else if (unitsEntity.get(j).getAlign().equals("center")) {
                                    // Centred units fill the line and centre their text; any other
                                    // align value keeps the default wrap-content, left-aligned
                                    // layout. getAlign() must be non-null.
                                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lps.gravity = Gravity.CENTER_HORIZONTAL;
                                    textView.setLayoutParams(lps);
                                    textView.setGravity(Gravity.CENTER);
                                }
                                //3、units根据长度构造textview
                                String text;
                                // Text is chosen as in the tag case: template text first,
                                // otherwise the map value, with the view hidden when that value is
                                // empty.
                                if (unitsEntity.get(j).getText().length() > 0) {
                                    text=unitsEntity.get(j).getText();
                                    textView.setText(text);
                                } else {
                                    text=""+mapData.get(unitsEntity.get(j).getId());
                                    if (IsNullOrEmpty.isEmpty(text)){
                                        //当内容为空时不显示键值对并将所占位置空出来
                                        textView.setVisibility(View.GONE);
                                    }else {
                                        textView.setText(text);
                                    }

                                }

                                //判断字段长度是否超出展示范围
                                //先找个变量记录l即最多的文字宽度 dislpay下获取px像素值转为dp
                                float textWidth = DisplayUtil.getTextWidth(activity, text,unitsEntity.get(j).getFont_size());
                                // Overflow check: the text width, measured with the unit's
                                // font_size, is compared with the space left after sum_width.
                                // Example: a 360dp screen and sum_width 140 give a 220dp limit; a
                                // wider text is narrowed to 200dp, the limit minus 20.
                                int dpWidths=DisplayUtil.px2dip(activity,width);
                                if (textWidth > DisplayUtil.dip2px(activity, dpWidths- sum_width)) {
                                    // With limit_wrap, the long text stays on one line and ends in
                                    // an ellipsis; without it, the same narrower width applies but
                                    // the text may wrap onto more lines.
                                    if (entity.getTemple().get(g).isLimit_wrap()) {
                                        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lps.width = DisplayUtil.dip2px(activity, dpWidths- sum_width - 20);
                                        textView.setLayoutParams(lps);
                                        //防止文本过长应换行时候  控制单行显示 不换行  后边跟点
                                        textView.setSingleLine(true);
                                        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                                    } else {
                                        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lps.width = DisplayUtil.dip2px(activity, dpWidths- sum_width - 20);
                                        textView.setLayoutParams(lps);
                                    }
                                }
                                layout_units.addView(textView);
                            }
                            // The 20px spacer separates neighbouring units and is added after tags
                            // and texts alike.
                            TextView tv_placeholder=new TextView(activity);
                            tv_placeholder.setWidth(20);
                            //占位 隔开相邻的文字
                            layout_units.addView(tv_placeholder);
                        }
                    }else if (rowsEntities.get(i).getType().equals("button")){
                        // Button rows centre their buttons; each button is width/(count+1) pixels
                        // wide, so two buttons on a 1080px screen get 360px each.
                        final List<UnitsEntity> unitsEntity=rowsEntities.get(i).getUnits();
                        for (int j=0;j<unitsEntity.size();j++) {
                            layout_units.setGravity(Gravity.CENTER);
                            final Button button=new Button(activity);
                            button.setText(unitsEntity.get(j).getText());//按钮内文字
                            button.setTextColor(Color.parseColor(unitsEntity.get(j).getFont_color()));//设置字体颜色
                            // When the unit names an enabled key, the map value under that key
                            // sets the background: a string form containing "true" gives the
                            // main-colour border, and anything else, including a missing entry
                            // read as "null", gives the gray one. Without a key, the button always
                            // gets the main-colour border.
                            if (unitsEntity.get(j).getEnabled()!=null) {
                                if (String.valueOf(mapData.get(unitsEntity.get(j).getEnabled())).contains("true")){
                                    button.setBackgroundResource(R.drawable.bg_border_maincolor);
                                }else {
                                    button.setBackgroundResource(R.drawable.bg_border_gray);
                                }
                            }else {
                                button.setBackgroundResource(R.drawable.bg_border_maincolor);
                            }

                            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            lps.gravity=Gravity.CENTER;
                            // 20px margins on every side; setWidth below fixes the width in
                            // pixels, while the height stays wrap-content.
                            lps.setMargins(20,20,20,20);
                            button.setLayoutParams(lps);
                            int s = unitsEntity.size() + 1;
                            button.setWidth(width / s);
                            button.setGravity(Gravity.CENTER);
                            layout_units.addView(button);
                            // finalJ1 and finalJ both hold the same index j and are used
                            // interchangeably in the listener.
                            final int finalJ1 = j;
                            final int finalJ = j;
                            // setFocusable(false) keeps the button out of focus traversal while it
                            // still handles clicks.
                            button.setFocusable(false);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The enabled value is read again at click time from the same
                                    // map, so a change to the map after building alters click
                                    // behaviour but not the background chosen earlier. A disabled
                                    // click makes the button unclickable and runs nothing; a
                                    // button with no enabled key runs its action only if it has
                                    // one.
                                    if (unitsEntity.get(finalJ1).getEnabled()!=null) {
                                        Object obj=mapData.get(unitsEntity.get(finalJ1).getEnabled());
                                        if (String.valueOf(obj).contains("true")){
                                            //通过Action判断跳转到何处
                                            ActionEntity actionEntity=unitsEntity.get(finalJ).getAction();
                                            ActionUtil actionUtil =new ActionUtil(activity,actionEntity ,button,handler,mapData,null,null);
                                            actionUtil.ActionClick();
                                        }else {
                                            button.setClickable(false);
                                        }
                                    }else if (unitsEntity.get(finalJ).getAction()!=null) {
                                        //通过Action判断跳转到何处
                                        ActionUtil actionUtil =new ActionUtil(activity,unitsEntity.get(finalJ).getAction() ,button,handler,mapData,null,null);
                                        actionUtil.ActionClick();
                                    }
                                }
                            });

                        }
                    }
                    // The line is added to the column whatever its row type, so a row type other
                    // than text or button leaves an empty line.
                    layout_part.addView(layout_units);
                }

            }
            // Columns are appended in template order, so the first template is leftmost.
            layout_item.addView(layout_part);
        }
        // Each call builds a fresh view tree and returns it without a parent.
        return layout_item;
    }
}
