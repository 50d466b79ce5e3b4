/*
 * Builds one shared ApiService through Retrofit and hands it out lazily: getApiService creates the
 * manager on first use through the nested holder, and the constructor builds the OkHttp client
 * before Retrofit because Retrofit is given that client. The base URL is taken from deployType
 * only at construction, and destroy drops both cached references so the next call rebuilds
 * everything.
 */
package com.baijiayun.blive.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static final int TIME_OUT = 10;
    /**
     * Read only when an instance is built, so a new value changes the base URL only after
     * destroy() and a later getApiService() call.
     */
    public static int deployType = 0;
    private static RetrofitManager retrofitManager;
    private ApiService apiService;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    /**
     * Both the outer cache and the holder's instance must be cleared; if only the outer one were
     * nulled, getRetrofitManager would hand back the old instance with the old base URL.
     */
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
        // The interceptor is attached but set to NONE, so no request or response bodies are
        // logged.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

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
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    private RetrofitManager() {
        initOkHttpClient();
        // Order matters: initRetrofit passes okHttpClient to the builder, so the client has to
        // exist first.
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
