/*
 * Receives a reply body as text; empty means no usable reply.
 */
package app.web.net;

public interface ResponseCallback {
    void onResponse(String data);
}
