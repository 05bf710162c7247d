/*
 * Shows a date-picking button and writes the chosen date into the shared form map under the widget
 * id. The first constructor builds a fresh year-month-day TimePickerPopup on every click:
 * confirming stores the formatted date, and cancelling stores an empty string and restores the
 * name or placeholder text. The second constructor creates one CalendarPopupWindow on the first
 * click, reuses it, anchors it below the button, and uses the static PopConfig.popName as an
 * open/close flag. After every stored value, the map is pushed to initNavigation, any widget
 * action is fired with the id and value as JSON, and callBack refreshes unless the widget is a
 * picture.
 */
package com.dalmevio.mse.definewidget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.popup.PopConfig;
import com.dalmevio.mse.popup.calendar.CalendarPopupWindow;
import com.dalmevio.mse.popup.singlePicker.SinglePickerSendValueListener;
import com.dalmevio.mse.popup.time.TimePickerListener;
import com.dalmevio.mse.popup.time.TimePickerPopup;
import com.dalmevio.mse.service.SelectCallBack;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.InitNavigation;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 时间选择插件
 */
@SuppressLint("ViewConstructor")
public class DefineCalendarView extends DefineBaseButton {


    /**
     * Created on the first click in the second constructor and reused afterwards, so its listener
     * keeps the map, callback and entity from that constructor.
     */
    private CalendarPopupWindow popupView2;
    private Activity context;
    /**
     * Only the first constructor assigns this field, so widgets built by the second constructor
     * leave it false and still get arrow icons.
     */
    private boolean isPopup;
    /**
     * Replaced on every click, so no picker state carries over from one opening to the next.
     */
    private TimePickerPopup popup;
    /**
     * Second copy of the form values, written only when isPopup is true and the map is not null.
     */
    private Map<String, String> moreMap;

    /**
     * 时间选择插件
     *
     * @param widgetEntity  可以修改信息的一个组件
     * @param widgetPadding 组件的padding
     * @param initNavigation 用于整合表单信息
     */
    public DefineCalendarView(Activity context, final WidgetEntity widgetEntity, int widgetPadding,
                              final boolean isPic, final Map<String, String> map, final SelectCallBack callBack,
                              final InitNavigation initNavigation, String base_uri, String uri,
                              int width, boolean isSwipEnabled, boolean isPopup, Map<String, String> moreMap) {
        super(context, widgetEntity, widgetPadding, isPic, base_uri, uri, map, initNavigation, width, isSwipEnabled);
        this.context = context;
        this.isPopup = isPopup;
        this.moreMap = moreMap;
        if (isPic) {
            setIcon(getResources().getDrawable(R.drawable.calendar));
        }
        // A preset value is stored before any click, so the form reports it even if the user never
        // opens the picker.
        String value = widgetEntity.getValue();
        if (!IsNullOrEmpty.isEmpty(value)) {
            map.put(widgetEntity.getId(), value);
            if (initNavigation != null) {
                initNavigation.updateMap(map);
            }
        }
        setOnClickListener(view -> {
            setSelectDraw();
            // These bounds only limit the picker's range through setDateRange; they are rebuilt
            // from the current time on each click.
            Calendar startDate = Calendar.getInstance();
            startDate.set(1990, 1, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2100, 12, 31);
            popup = new TimePickerPopup(context)
                    .setMode(TimePickerPopup.Mode.YMD)//弹出日期格式
                    .setDateRange(startDate, endDate)//设置日期范围
                    .setTimePickerListener(new TimePickerListener() {
                        @SuppressLint("SimpleDateFormat")
                        @Override
                        public void onTimeConfirm(Date date, View v) {
                            // Formats the date as zero-padded year, month and day joined by
                            // hyphens, and the same string is stored and shown.
                            String time = new SimpleDateFormat("yyyy-MM-dd")
                                    .format(date);
                            DefineCalendarView.this.setText(time);
                            DefineCalendarView.this.setTextColor(getResources().getColor(R.color.main_color));
                            // 记录数据
                            if (isPopup && moreMap != null) {
                                moreMap.put(widgetEntity.getId(), time);
                            }
                            map.put(widgetEntity.getId(), time);
                            if (initNavigation != null) {
                                initNavigation.updateMap(map);
                            }

                            if (widgetEntity.getAction() != null) {
                                setJsAction(widgetEntity.getAction(), widgetEntity.getId(), time);
                            }
                            //不是图片组件时才刷新
                            if (!isPic) {
                                callBack.onSelectedRefresh();
                            }
                            setUnSelectDraw();
                        }

                        @Override
                        public void onTimeCancel() {
                        /*清除字符串，恢复初始状态；区分提示语和文字*/
                            if (!IsNullOrEmpty.isEmpty(widgetEntity.getName())) {
                                DefineCalendarView.this.setText(widgetEntity.getName());
                                DefineCalendarView.this.setTextColor(getResources().getColor(R.color.font_text));
                            }
                            if (!IsNullOrEmpty.isEmpty(widgetEntity.getPlaceholder())) {
                                DefineCalendarView.this.setText(widgetEntity.getPlaceholder());
                                DefineCalendarView.this.setTextColor(getResources().getColor(R.color.font_text2));
                            }
                            // With neither name nor placeholder, the text is blanked so the old
                            // date does not stay visible.
                            if (IsNullOrEmpty.isEmpty(widgetEntity.getName()) && IsNullOrEmpty.isEmpty(widgetEntity.getPlaceholder())) {
                                DefineCalendarView.this.setText("");
                            }
                        // 记录数据
                            if (isPopup && moreMap != null) {
                                moreMap.put(widgetEntity.getId(), "");
                            }
                            // The key is kept with an empty value instead of being removed, so the
                            // form still sends the field as cleared.
                            map.put(widgetEntity.getId(), "");
                            if (initNavigation != null) {
                                initNavigation.updateMap(map);
                            }
                            if (widgetEntity.getAction() != null) {
                                setJsAction(widgetEntity.getAction(), widgetEntity.getId(), "");
                            }

                            if (!isPic) {
                                callBack.onSelectedRefresh();
                            }
                            setUnSelectDraw();
                        }

                        @Override
                        public void onTimeChanged(Date date) {
                        }

                        @Override
                        public void onBeforeDismiss() {
                             // Resets the arrow however the picker closes, including dismissals
                             // that fire neither confirm nor cancel.
                             setUnSelectDraw();
                        }
                    });
            new XPopup.Builder(context).asCustom(popup).show();
        });
    }

    /**
     * 日历控件
     *
     * @param widgetPadding 控件padding
     */
    public DefineCalendarView(Activity context,    final WidgetEntity widgetEntity, int widgetPadding,
                              final boolean isPic, final Map<String, String> map, final SelectCallBack callBack,
                              final InitNavigation initNavigation, String base_uri, String uri,
                              int width, boolean isSwipEnabled, boolean isTwoFlag, boolean isThreeFlag) {
        // This constructor leaves isPopup false and moreMap null, so only the main map is updated
        // here.
        super(context, widgetEntity, widgetPadding, isPic, base_uri, uri, map, initNavigation, width, isSwipEnabled);
        this.context = context;

        if (isPic) {
            setIcon(getResources().getDrawable(R.drawable.calendar));
        }
        String value = widgetEntity.getValue();
        if (!IsNullOrEmpty.isEmpty(value)) {
            map.put(widgetEntity.getId(), value);
            if (initNavigation != null) {
                initNavigation.updateMap(map);
            }
        }

        setOnClickListener(view -> {
            //如果日历是打开状态则关闭，否则打开
            if (popupView2 == null) {
                // The listener receives the text chosen in the calendar and follows the same
                // store, notify, action and refresh steps as the confirm path.
                popupView2 = new CalendarPopupWindow(context, new SinglePickerSendValueListener() {
                    @Override
                    public void send(String rightValue) {
                        DefineCalendarView.this.setText(rightValue);

                        DefineCalendarView.this.setTextColor(getResources().getColor(R.color.main_color));
                        // 记录数据
                        map.put(widgetEntity.getId(), rightValue);
                        if (initNavigation != null) {
                            initNavigation.updateMap(map);
                        }
                        if (widgetEntity.getAction() != null) {
                            setJsAction(widgetEntity.getAction(), widgetEntity.getId(), rightValue);
                        }
                        if (!isPic) {
                            callBack.onSelectedRefresh();
                        }
                        setUnSelectDraw();
                    }
                });
            }
            // A click while the calendar is already showing does nothing here.
            if (!popupView2.isShow()) {
                // A click arriving while popName still reads "calendar" only clears the flag and
                // does not open the popup, so the next click opens it again; onDismiss also clears
                // it.
                if (PopConfig.popName.equals("calendar")) {
                    PopConfig.popName = "";
                } else {
                    setSelectDraw();
                    PopConfig.popName = "calendar";
                    // Click-through lets touches outside the anchored popup reach the views
                    // underneath.
                    new XPopup.Builder(context)
                            .atView(view)
                            .popupPosition(PopupPosition.Bottom)
                            .isClickThrough(true)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onCreated(BasePopupView popupView) {

                                }

                                @Override
                                public void beforeShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void beforeDismiss(BasePopupView popupView) {
                                    // The arrow is turned back down before dismissal, matching
                                    // setSelectDraw when the popup opened.
                                    setUnSelectDraw();
                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // Clears the shared flag so the next click is treated as an
                                    // open request.
                                    PopConfig.popName = "";
                                }

                                @Override
                                public boolean onBackPressed(BasePopupView popupView) {
                                    // Returning false leaves back-key handling to the popup's
                                    // default behaviour.
                                    return false;
                                }

                                @Override
                                public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                                }

                                @Override
                                public void onClickOutside(BasePopupView popupView) {

                                }

                                @Override
                                public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                                }
                            }).asCustom(popupView2)
                            .show();
                }
            }
        });
    }

    /**
     * 设置固定的js方法的参数
     */
    private void setJsAction(ActionEntity action,String widgetId,String widgetValue){
        // Builds {"widget_id":…, "widget_value":…} and overwrites the action's uri_param on each
        // call, so the shared ActionEntity always carries the latest selection.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("widget_id",widgetId);
        jsonObject.addProperty("widget_value",widgetValue);
        action.setUri_param(jsonObject.toString());
        // Runs the action against the hosting activity as soon as its parameters are set.
        ActionUtil actionUtil = new ActionUtil(context,action);
        actionUtil.ActionClick();
    }

    /**
     * 恢复箭头方向向下
     */
    private void setUnSelectDraw(){
        // The arrow is skipped for popup widgets and when the host's exact class name is
        // DetailActivity or InputActivity; a subclass with a different name still gets arrows.
        if (!isPopup&&!context.getClass().getName().equals("com.dalmevio.mse.activity.DetailActivity")&&!context.getClass().getName().equals("com.dalmevio.mse.activity.InputActivity")){
            Drawable downgrey = getResources().getDrawable(R.drawable.ic_down_arrow);
            // setCompoundDrawables uses the drawable's bounds as given, so a 50×50 pixel box is
            // set before attaching it.
            downgrey.setBounds(0, 0, 50, 50);
            setCompoundDrawables(null, null, downgrey, null);// 设置右边图标显示
            setCompoundDrawablePadding(0);
        }

    }

    /**
     * 选中置为向上
     */
    private void setSelectDraw(){
        // Uses the same exclusions as setUnSelectDraw so the up and down arrows are always shown
        // or hidden together.
        if (!isPopup&&!context.getClass().getName().equals("com.dalmevio.mse.activity.DetailActivity")&&!context.getClass().getName().equals("com.dalmevio.mse.activity.InputActivity")){
            Drawable downgrey = getResources().getDrawable(R.drawable.ic_up_arrow);
            downgrey.setBounds(0, 0, 50, 50);
            setCompoundDrawables(null, null, downgrey, null);// 设置右边图标显示
            setCompoundDrawablePadding(0);
        }

    }

}
