/*
 * Wraps one removeAddressRequestItem with plain accessors; getRemoveAddressRequest returns null
 * until the setter has stored one.
 */
package com.example.zonghenggongkao.Bean;

public class removeAddressRequest {

    private removeAddressRequestItem removeAddressRequest;

    public removeAddressRequestItem getRemoveAddressRequest() {
        return removeAddressRequest;
    }

    public void setRemoveAddressRequest(removeAddressRequestItem removeAddressRequest) {
        this.removeAddressRequest = removeAddressRequest;
    }
}
