/*
 * Holds one shared KanFangApi created in a static initializer and turns plain string maps into
 * multipart bodies. It also keeps one shared CompositeSubscription, so callers can cancel all
 * registered requests together.
 */
package com.telveza.vrhouse.vrkanfang.network;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class KFHttp {

    public static KanFangApi mApi;

    static {
        KFRetrofitHelper helper = new KFRetrofitHelper();
        mApi = helper.getApiService(KanFangApi.class);
    }

    public static Map<String, RequestBody> generateRequestBody(Map<String, String> params1) {
        Map<String, RequestBody> requestBodys = new HashMap<>();
        for (String key : params1.keySet()) {
            requestBodys.put(key, RequestBody.create(MediaType.parse("multipart/form-data"),
                    params1.get(key)));
        }
        return requestBodys;
    }

    ///////////////订阅管理
    private static CompositeSubscription mCompositeSubscription;

    public static void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            // an unsubscribed composite would cancel every later addition at once
            mCompositeSubscription = null;
        }
    }

    /**
     * Creates the composite lazily, including after unSubscribe has cleared it, so later
     * subscriptions go into a fresh one.
     */
    public static void addSubscrebe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

}
