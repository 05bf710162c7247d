package com.telveza.vrhouse.vrkanfang;

import android.text.TextUtils;

import com.telveza.vrhouse.vrkanfang.callback.KFCallback;
import com.telveza.vrhouse.vrkanfang.network.KFConstants;
import com.telveza.vrhouse.vrkanfang.network.KFException;
import com.telveza.vrhouse.vrkanfang.network.KFHttp;
import com.telveza.vrhouse.vrkanfang.network.RxUtil;
import com.telveza.vrhouse.vrkanfang.network.bean.BalanceBean;
import com.telveza.vrhouse.vrkanfang.network.bean.HouseListBean;
import com.telveza.vrhouse.vrkanfang.network.bean.UserInfoBean;
import com.telveza.vrhouse.vrkanfang.outmodel.KFProperty;
import com.telveza.vrhouse.vrkanfang.outmodel.KFService;
import com.telveza.vrhouse.vrkanfang.outmodel.KFUser;
import com.telveza.vrhouse.vrkanfang.outmodel.ResultModel;
import com.telveza.vrhouse.vrkanfang.stateenum.HttpStateEnum;
import com.telveza.vrhouse.vrkanfang.utils.ConfigReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 看房云接口：登录、用户信息、余额、房源列表
 */
public class NetWorkHelper {

    NetWorkHelper() {
    }

    /**
     * 登录：获取 token，再取用户信息，成功时 value 为 KFUser
     */
    public void login(String userName, String password, KFCallback callback) {
        KFHttp.addSubscrebe(KFHttp.mApi.getAccessToken(true, userName, password)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(accessBean -> {
                    ConfigReader.saveString(KFConstants.USER_TOKEN, accessBean.getAccessToken());
                    ConfigReader.saveString(KFConstants.USER_LONG_TOKEN, accessBean.getRefreshToken());
                    ConfigReader.saveString(KFConstants.USER_NAME, userName);
                    getUserInfo(model -> {
                        if (model.success) {
                            model.code = HttpStateEnum.LOGIN_SUCCESS;
                        }
                        callback.onResult(model);
                    });
                }, e -> failure(e, callback)));
    }

    /**
     * 用户信息，value 为 KFUser
     */
    public void getUserInfo(KFCallback callback) {
        KFHttp.addSubscrebe(KFHttp.mApi.getUserInfo()
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(bean -> success(HttpStateEnum.GET_USER_INFO_SUCCESS, toKFUser(bean), callback),
                        e -> failure(e, callback)));
    }

    /**
     * 各服务的余额，value 为 List&lt;KFService&gt;
     */
    public void getUserBalance(KFCallback callback) {
        KFHttp.addSubscrebe(KFHttp.mApi.getUserBalance()
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(list -> {
                    List<KFService> services = new ArrayList<>();
                    for (BalanceBean balanceBean : list) {
                        BalanceBean.ProductBean product = balanceBean.getProduct();
                        if (product == null || product.isDisabled()) {
                            continue;
                        }
                        saveProduct(product.getId(), product.getBucket(), product.getSettlementUnit());
                        KFService service = new KFService();
                        service.id = product.getId();
                        service.name = product.getName();
                        service.settlementUnit = product.getSettlementUnit();
                        service.remainCount = balanceBean.getRemainCount();
                        //余额接口返回的服务都单独计费
                        service.selfTake = true;
                        services.add(service);
                    }
                    success(HttpStateEnum.GET_USER_BALANCE_SUCCESS, services, callback);
                }, e -> failure(e, callback)));
    }

    /**
     * 云端房源列表，value 为 List&lt;KFProperty&gt;
     */
    public void getPropertyList(int page, int pageSize, KFCallback callback) {
        KFHttp.addSubscrebe(KFHttp.mApi.getHouseTaskList(page, pageSize)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.handleResult())
                .subscribe(list -> {
                    List<KFProperty> properties = new ArrayList<>();
                    for (HouseListBean bean : list) {
                        KFProperty property = new KFProperty();
                        property.propertyId = bean.getHouseId();
                        property.customerPropertyId = bean.getCustomerHouseId();
                        property.propertyName = bean.getHouseName();
                        property.propertyState = bean.getTaskState();
                        property.createPropertyDate = bean.getCreateTime();
                        property.floorNum = bean.getFloors();
                        property.roomNum = bean.getRooms();
                        property.pointNum = bean.getPoints();
                        property.failReason = bean.getComments();
                        if (!TextUtils.isEmpty(bean.getDomain())) {
                            property.coverImagePath = bean.getDomain() + "/" + bean.getHouseId() + "/CoverImage/Cover.jpg";
                        }
                        property.floors = new ArrayList<>();
                        properties.add(property);
                    }
                    success(HttpStateEnum.GET_PROPERTY_LIST_SUCCESS, properties, callback);
                }, e -> failure(e, callback)));
    }

    private KFUser toKFUser(UserInfoBean bean) {
        KFUser user = new KFUser();
        user.userName = bean.getUserName();
        user.phone = bean.getPhone();
        user.email = bean.getEmail();
        user.region = bean.getRegion();
        if (bean.getGroup() != null) {
            user.groupType = bean.getGroup().getGroupType();
            user.groupName = bean.getGroup().getGroupName();
        }
        user.services = new ArrayList<>();
        if (bean.getServices() != null) {
            for (UserInfoBean.ServicesBean servicesBean : bean.getServices()) {
                saveProduct(servicesBean.getId(), servicesBean.getBucket(), servicesBean.getSettlementUnit());
                KFService service = new KFService();
                service.id = servicesBean.getId();
                service.name = servicesBean.getName();
                service.settlementUnit = servicesBean.getSettlementUnit();
                service.selfTake = true;
                user.services.add(service);
            }
        }
        return user;
    }

    //OssUploader 和 PropertyHelper 读取的服务配置：加密的 OSS 配置和计费单位
    private void saveProduct(String productId, String bucket, int settlementUnit) {
        if (!TextUtils.isEmpty(bucket)) {
            ConfigReader.saveString(productId, bucket);
        }
        ConfigReader.saveInt(productId + "settlementUnit", settlementUnit);
    }

    private void success(int code, Object value, KFCallback callback) {
        ResultModel model = new ResultModel();
        model.success = true;
        model.code = code;
        model.value = value;
        callback.onResult(model);
    }

    private void failure(Throwable e, KFCallback callback) {
        ResultModel model = new ResultModel();
        model.success = false;
        if (e instanceof KFException) {
            model.code = ((KFException) e).getErrorCode();
            model.msg = ((KFException) e).getErrorMsg();
        } else {
            model.code = HttpStateEnum.UNKNOWN_ERROR;
            model.msg = e == null ? "" : e.getMessage();
        }
        callback.onResult(model);
    }
}
