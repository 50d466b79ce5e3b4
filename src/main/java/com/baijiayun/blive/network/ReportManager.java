/*
 * Sends analytics reports as JSON POSTs through a Retrofit service built from the URL given to
 * initReport. A single shared instance holds the session fields (room, user, callId, device id,
 * network type), which wrapData copies into every report along with a fresh eid and an increasing
 * seq. initReport must run before anything is sent; until it creates the service, reportRetrofit
 * logs and drops each call. The connectivity receiver that initReport registers recomputes the
 * network type and sends a networkChange report on each change. destory cancels pending sends,
 * unregisters the receiver and discards the instance.
 */
package com.baijiayun.blive.network;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baijiayun.blive.context.BLive;
import com.baijiayun.blive.context.BLiveDef;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.baijiayun.blive.bean.BLiveActions.API_LEVEL;
import static com.baijiayun.blive.bean.BLiveActions.ERROR_CODE;
import static com.baijiayun.blive.bean.BLiveActions.NETWORK_CHANGE;
import static com.baijiayun.blive.bean.BLiveActions.NET_2G;
import static com.baijiayun.blive.bean.BLiveActions.NET_3G;
import static com.baijiayun.blive.bean.BLiveActions.NET_4G;
import static com.baijiayun.blive.bean.BLiveActions.NET_UNKNOWN;
import static com.baijiayun.blive.bean.BLiveActions.SERVER_ACTION;

/**
 * 上报管理类
 */

public class ReportManager {
    private final String TAG = "ReportAction";
    /**
     * Timeout in seconds, applied by initOkHttp to connect, read and write alike.
     */
    private final int TIME_OUT = 10;
    private final int SOURCE = 11; //android
    private final String PLATFORM = "Android";
    /**
     * Read once at construction from BLive.getSDKVersion and sent as each report's version.
     */
    private final String VERSION = BLive.getSDKVersion();
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    private ApiService reportBLiveService;
    private final Gson gson;
    private final Random random;
    private static ReportManager instance;
    private Context context;
    private NetChangeBroadcastReceiver netChangeBroadcastReceiver;
    /**
     * Session fields start empty and are sent that way until initReport, setCallId or getIMEI
     * fills them.
     */
    private String deviceIMEI = "";
    private String room = "";
    private String callId = "";
    private String userId = "";
    private String userNumber = "";
    private String eid = "";   //每次上报生成的唯一id
    /**
     * Post-incremented in wrapData, so the first report of an instance carries 0.
     */
    private int seq = 0;       //请求序列
    private String reportUrl = "";
    /**
     * Starts as NET_UNKNOWN and is overwritten by setNetworkType; it keeps its last value when no
     * active network is found.
     */
    public String networkType = NET_UNKNOWN;
    /**
     * Holds only the most recent delay timer; every timer is also added to compositeDisposable,
     * which destory disposes.
     */
    private Disposable disposable;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * logLevel and roleType together decide, in reportRetrofit, whether a report above level 2 is
     * dropped.
     */
    private int logLevel;
    private int roleType;

    public ReportManager() {
        gson= new Gson();
        random = new Random();
    }

    /**
     * Synchronized, and it rechecks instance, so concurrent first calls to getInstance create one
     * object even though getInstance's own check takes no lock.
     */
    private static synchronized void createReportManager() {
        if (instance == null) {
            instance = new ReportManager();
        }
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            createReportManager();
        }
        return instance;
    }

    /**
     * Cancels pending timers and requests, unregisters the receiver and clears the instance. The
     * next getInstance returns a new, uninitialised object that needs initReport again. If
     * initReport never ran, no receiver exists and context is not touched.
     */
    public static void destory() {
        if (instance!= null){
            if (instance.disposable!= null){
               instance.disposable.dispose();
            }
            instance.compositeDisposable.dispose();
            instance.unregisterNetChangeReceiver();
            instance = null;
        }
    }

    /**
     * Builds the client that initRetrofit passes to Retrofit, so it must run first; BASIC logging
     * records only request and response lines.
     */
    private void initOkHttp() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor);
        okHttpClient = builder.build();
    }
    /**
     * Uses reportUrl as the base URL, so reportUrl must be set first; Retrofit throws
     * IllegalArgumentException for a base URL that is invalid or does not end in a slash.
     */
    private void initRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(reportUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient);
        retrofit = builder.build();
        reportBLiveService = retrofit.create(ApiService.class);
    }

    /**
     * Fills deviceIMEI, which wrapData sends as deviceId. Below Lollipop it calls getImei
     * directly. Otherwise it calls getImei by reflection and, on any exception, falls back to the
     * ANDROID_ID setting.
     */
    private void getIMEI(Context context){
           @SuppressLint("MissingPermission") TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            deviceIMEI = telephonyManager.getImei();
        }else {
            try {
                Method method = telephonyManager.getClass().getMethod("getImei");
                deviceIMEI = (String)method.invoke(telephonyManager);
            } catch (Exception e) {
                Log.e(TAG, "telephonyManager throw: "+ e.getMessage());
                deviceIMEI = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
    }

    /**
     * An empty type makes it ask ConnectivityManager for the active network's type name; otherwise
     * the given label is used. Either way it then sends a networkChange report with empty options
     * at API_LEVEL, which is 2, so it is never delayed or filtered.
     */
    private void setNetworkType(String type){
        if (type.isEmpty()){
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                networkType = networkInfo.getTypeName();
            }
        }else {
            networkType = type;
        }
        JsonObject param = new JsonObject();
        reportRetrofit(SERVER_ACTION, NETWORK_CHANGE, System.currentTimeMillis(),1,
                0, 0, "", ERROR_CODE, param, API_LEVEL);
    }
     //包装数据
    private JsonObject wrapData(String type, String action, long ts, int success,  long sendTs, long receiveTs,
                                String comment, int errorCode, JsonObject param){
        // Returns an object whose reports array holds exactly one report built from the arguments
        // and the session fields. Each call draws a new random eid and takes the next seq, so two
        // calls yield seq 0 then 1.
        JsonObject  jsonObject = new JsonObject();
        try {
            JsonObject report = new JsonObject();
            JsonArray reports = new JsonArray();
            report.addProperty("type", type);
            report.addProperty("source",SOURCE);
            report.addProperty("room",room);
            report.addProperty("callId",callId);
            report.addProperty("userId",userId);
            report.addProperty("ts",ts);
            report.addProperty("action",action);
            report.addProperty("sendTs", sendTs);
            report.addProperty("receiveTs",receiveTs);
            report.addProperty("success", success);
            this.eid = UUID.randomUUID().toString();
            report.addProperty("eid",this.eid);
            report.addProperty("userNum",userNumber);
            report.addProperty("seq",seq++);
            report.addProperty("platform",PLATFORM);
            report.addProperty("deviceId",deviceIMEI);
            report.addProperty("version",VERSION);
            report.addProperty("network",networkType);
            report.addProperty("comment",comment);
            report.addProperty("errorCode",errorCode);
            // Gson stores a null param as JSON null, so the options key is always present.
            report.add("options",param);
            reports.add(report);
            jsonObject.add("reports",reports);
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     *  启动上报,初始化上报信息
     * @param room  房间号
     */
    public void initReport(String room, String appId,String userId, String userNumber, int roleType,
                           String reportUrl, int logLevel, Context context){

        // room and userId must be non-null because isEmpty is called on them. An empty room
        // becomes the current day as yyyyMMdd, and an empty userId becomes the current time to the
        // second.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat secFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        if (room.isEmpty()){
            room = dayFormat.format(date);
        }
        if (userId.isEmpty()){
            userId = secFormat.format(date);
        }

        // The stored room joins room and appId with '@'; room 1001 and appId 7 give 1001@7.
        this.room = room + "@" +appId;
        this.userId = userId;
        this.roleType = roleType;
        this.reportUrl = reportUrl;
        this.logLevel = logLevel;
        this.userNumber = userNumber;

        // The field is set before registering because registerNetChangeReceiver,
        // unregisterNetChangeReceiver and setNetworkType read it. The service is built here, and
        // reportRetrofit drops every call while it is null.
        this.context = context;
        initOkHttp();
        initRetrofit();
        getIMEI(context); //调用完才能上报
        this.registerNetChangeReceiver();//调用完才能上报,同时也会上报
    }

    /**
     * 设置 callId，空值忽略
     */
    public void setCallId(String id){
        // id must be non-null; an empty id keeps the previous callId.
        if (!id.isEmpty()){
           this.callId = id;
        }
    }

    /**
     * 注册网络状态广播
     */
    protected void registerNetChangeReceiver() {
        // The null check keeps at most one registration at a time.
        if (netChangeBroadcastReceiver == null){
            netChangeBroadcastReceiver = new NetChangeBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(netChangeBroadcastReceiver, filter);
        }
    }

    /**
     * 取消广播注册
     */
    protected void unregisterNetChangeReceiver() {
        // Unregisters through the stored context; clearing the field lets a later
        // registerNetChangeReceiver register again.
        if (netChangeBroadcastReceiver!= null){
            context.unregisterReceiver(netChangeBroadcastReceiver);
            netChangeBroadcastReceiver = null;
        }
    }

    /**
     * Maps the active network to a label. Listed mobile subtypes become 2G, 3G or 4G (LTE only),
     * and any other subtype becomes NET_UNKNOWN. Ethernet, Wi-Fi and WiMAX use the platform type
     * name, and any other type is NET_UNKNOWN. With no active network it sends nothing.
     */
    class NetChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                                setNetworkType(NET_2G);
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                setNetworkType(NET_3G);
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                setNetworkType(NET_4G);
                                break;
                            default:
                                setNetworkType(NET_UNKNOWN);
                        }
                        break;
                    case ConnectivityManager.TYPE_ETHERNET:
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_WIMAX:
                        setNetworkType(networkInfo.getTypeName());
                        break;
                    default:
                        setNetworkType(NET_UNKNOWN);
                }
            }
        }
    }

    /**
     * Wraps the report, then sends it as a JSON POST through getBLiveReportRes; until initReport
     * has built the service it only logs.
     */
    public void reportRetrofit(String type, String action, long ts, int success,  long sendTs, long receiveTs,
                               String comment, int errorCode, JsonObject param,int level ) {

        if (null == reportBLiveService) {
            Log.e(TAG, "reportRetrofit: not initial");
            return;
        }
        JsonObject jsonObject = wrapData(type, action, ts, success, sendTs, receiveTs, comment, errorCode, param);
        // The body is built before the level check, so seq and eid advance even for reports that
        // are then dropped.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(jsonObject));
        //上报处理
        int delayMs = 0;
        if (level > 2){   //等级大于2时随机延迟上报，日志等级为2的观众不上报
               if (logLevel == 2 && roleType == BLiveDef.BLiveRoleType.BLiveRoleAudience.getType()){
                   return;
               }
               // A level 3 report from a non-audience role waits 0 to 99 ms; level 2 reports go
               // out at once for any role.
               delayMs = random.nextInt(100);
        }

        // The timer tick is handled on the main thread, which starts the POST on the io scheduler.
        // Its response is ignored, and a failure is only logged, with no retry.
        disposable = Observable.timer(delayMs,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
                    compositeDisposable.add(reportBLiveService.getBLiveReportRes(requestBody).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(responseModel -> {
                            }, throwable -> {
                                Log.e(TAG, "report throw error: " + throwable.getMessage());
                            }));
                 });
        // Adding the timer lets destory cancel a report still waiting on its delay; each POST is
        // added on its own when it starts.
        compositeDisposable.add(disposable);
    }
}
