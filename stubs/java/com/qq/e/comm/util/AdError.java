// Stand-in for the GDT ads SDK's AdError: why no ad was given.
package com.qq.e.comm.util;

public class AdError {

    /** What the stand-in answers to every request but the rewarded video's. */
    public static final AdError NO_AD = new AdError(5004, "没有匹配的广告");

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
