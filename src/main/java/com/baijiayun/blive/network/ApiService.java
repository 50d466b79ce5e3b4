package com.baijiayun.blive.network;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** The BLive HTTP API (base URL from {@link BLiveConstants#getHostUrl}) and the report endpoint. */
public interface ApiService {

    /** {"code":0,"msg":"","data":{...}}; code 0 is success. */
    class Response {
        @SerializedName("code")
        public int code = -1;
        @SerializedName("msg")
        public String msg;
        @SerializedName("data")
        public JsonElement data;

        public boolean isSuccess() {
            return code == 0;
        }

        public JsonElement getData() {
            return data;
        }
    }

    /** Body {"room_id","user_id","sig"}; data {"bt": token, "services": {"agents":[{"url"}], ...}}. */
    @POST("blive/getTokenBySign")
    Observable<Response> getTokenBySign(@Body RequestBody body);

    /** Body {"reports":[...]} (see ReportManager). */
    @POST("blive/sdk/reports")
    Observable<Response> getBLiveReportRes(@Body RequestBody body);
}
