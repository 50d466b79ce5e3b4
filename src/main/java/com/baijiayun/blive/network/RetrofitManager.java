package com.baijiayun.blive.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.adapter.rxjava2.g;
import retrofit2.converter.gson.a_2;
import retrofit2.m;

public class RetrofitManager {

    private static final int TIME_OUT = 10;
    public static int deployType = 0;
    private static RetrofitManager retrofitManager;
    private ApiService apiService;
    private m retrofit;
    private OkHttpClient okHttpClient;

    public static void destroy() {
        if (retrofitManager != null) {
            SingletonHolder.destroy();
            retrofitManager = null;
        }
    }

    public static ApiService getApiService() {
        if (retrofitManager == null) {
            retrofitManager = getRetrofitManager();
        }
        return retrofitManager.apiService;
    }

    public static RetrofitManager getRetrofitManager() {
        return SingletonHolder.SingletonHolder();
    }


    private void initOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        okHttpClient = builder
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
    }

    private void initRetrofit() {
        String url = BLiveConstants.getHostUrl(deployType);
        retrofit = new m.b_2()
                .c(url)
                .b(a_2.f())
                .a(g.d())
                .j(okHttpClient)
                .f();
        apiService = retrofit.g(ApiService.class);
    }

    private RetrofitManager() {
        initOkHttpClient();
        initRetrofit();
    }

    private static class SingletonHolder {

        private static RetrofitManager INSTANCE;

        private
        static RetrofitManager SingletonHolder() {
            if (INSTANCE == null) {
                INSTANCE = new RetrofitManager();
            }
            return INSTANCE;
        }

        private
        static void destroy() {
            INSTANCE = null;
        }

    }
}
