// Stand-in for the closed network library class com.baijiahulian.common.networkv2.HttpException.
package com.baijiahulian.common.networkv2;

/** A failed HTTP exchange: the status code (-1 when no answer came) and what went wrong. */
public class HttpException extends Exception {

    public HttpException(int code, String message) {
        super("HTTP " + code + ": " + message);
    }
}
