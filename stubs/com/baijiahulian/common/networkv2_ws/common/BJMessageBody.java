// Stand-in for the closed live-class platform common library (com.baijiahulian.common network clients): called
// members only. BJWebSocketClient is a real WebSocket client over OkHttp.
package com.baijiahulian.common.networkv2_ws.common;

/** A queued outgoing message and how many more times sending it may be retried. */
public class BJMessageBody {
    private final String content;
    public int retryCount;

    public BJMessageBody(String content, int retryCount) {
        this.content = content;
        this.retryCount = retryCount;
    }

    public String getContent() {
        return content;
    }
}
