/*
 * Copies three string entries of a payment result map into read-only fields. A key absent from the
 * map leaves its field null.
 */
package com.example.zonghenggongkao.Utils.pay;

import java.util.Map;

/** The result map of Alipay's PayTask.payV2. resultStatus "9000" means paid. */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    /**
     * rawResult must not be null, since get is called on it directly.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
