package com.telveza.vrhouse.vrkanfang.network;

import com.telveza.vrhouse.vrkanfang.utils.ConfigReader;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 构建看房云的 Retrofit；服务器地址取系统属性 kanfang.base.url
 */
public class KFRetrofitHelper {

    private Retrofit retrofit;

    public KFRetrofitHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder().removeHeader("notoken");
                    //notoken 为 true 的请求不带用户 token
                    if (!"true".equals(request.header("notoken"))) {
                        builder.header("Authorization", "Bearer " + ConfigReader.getString(KFConstants.USER_TOKEN));
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("kanfang.base.url", "https://api.kanfang.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public <T> T getApiService(Class<T> service) {
        return retrofit.create(service);
    }
}
