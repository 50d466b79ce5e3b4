// Stand-in for the closed live-class platform common library (com.baijiahulian.common network clients): called
// members only. BJWebSocketClient is a real WebSocket client over OkHttp.
package com.baijiahulian.common.networkv2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** An HTTP/WebSocket client configuration: certificate checking and the WebSocket ping interval. */
public class BJNetworkClient {
    private final OkHttpClient okHttpClient;

    private BJNetworkClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static class Builder {
        private boolean unCheckCertificate;
        private int pingIntervalSeconds;

        /** true would accept any server certificate; the stand-in always checks certificates. */
        public Builder setUnCheckCertificate(boolean unCheck) {
            this.unCheckCertificate = unCheck;
            return this;
        }

        public Builder pingIntervalAtSeconds(int seconds) {
            this.pingIntervalSeconds = seconds;
            return this;
        }

        public BJNetworkClient build() {
            return new BJNetworkClient(new OkHttpClient.Builder()
                    .pingInterval(pingIntervalSeconds, TimeUnit.SECONDS)
                    .build());
        }
    }
}
