/*
 * Retrofit interface for the user, token, house task and log endpoints. Every call returns an
 * Observable of a BaseResponse envelope that RxUtil.handleResult can unwrap, and each notoken
 * header sends the boolean the caller passes.
 */
package com.telveza.vrhouse.vrkanfang.network;

import com.telveza.vrhouse.vrkanfang.network.bean.AccessBean;
import com.telveza.vrhouse.vrkanfang.network.bean.BalanceBean;
import com.telveza.vrhouse.vrkanfang.network.bean.HouseBean;
import com.telveza.vrhouse.vrkanfang.network.bean.HouseListBean;
import com.telveza.vrhouse.vrkanfang.network.bean.LogBean;
import com.telveza.vrhouse.vrkanfang.network.bean.UserInfoBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface KanFangApi {


    /**
     * 获取用户信息
     */
    @GET("v2/user/GetUserInfo")
    Observable<BaseResponse<UserInfoBean>> getUserInfo();


    /**
     * 获取用户余额
     */
    @GET("v2/user/GetUserBalance")
    Observable<BaseResponse<List<BalanceBean>>> getUserBalance();

    /**
     * The argument named accessToken is sent as the authKey query parameter, and authValue under
     * its own name.
     */
    @GET("v2/user/GetAccessToken")
    Observable<BaseResponse<AccessBean>> getAccessToken(@Header("notoken") boolean auth,
                                                        @Query("authKey") String accessToken,
                                                        @Query("authValue") String authValue);

    /**
     * The current token goes in the Authorization header, with no other parameters.
     */
    @GET("v2/user/RefreshToken")
    Observable<BaseResponse<AccessBean>> getRefreshToken(@Header("notoken") boolean auth, @Header("Authorization") String token);

    /**
     * Multipart request: authKey goes in the Authorization header, and the parts can be built with
     * KFHttp.generateRequestBody.
     */
    @Multipart
    @POST("v2/user/ThirdPartnerGetAccessToken")
    Observable<BaseResponse<AccessBean>> thirdPartnerGetAccessToken(@Header("notoken") boolean auth,
                                                                    @Header("Authorization") String authKey,
                                                                    @PartMap Map<String, RequestBody> params);


    /**
     * Paged list: page and pageSize are passed as query parameters and the payload is a list of
     * HouseListBean.
     */
    @GET("v2/HouseTask/GetHouseTaskList")
    Observable<BaseResponse<List<HouseListBean>>> getHouseTaskList(@Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * Fields are sent form-url-encoded from the given map, and the reply payload is a HouseBean.
     */
    @FormUrlEncoded
    @POST("v2/HouseTask/NewHouseTask")
    Observable<BaseResponse<HouseBean>> createHouseTask(@FieldMap Map<String, String> params);


    /**
     * Posts the given map as form-url-encoded fields to the log endpoint; the payload is a
     * LogBean.
     */
    @FormUrlEncoded
    @POST("v2/Log/LogNewHouseTaskParam")
    Observable<BaseResponse<LogBean>> uploadLog(@FieldMap Map<String, String> params);
}
