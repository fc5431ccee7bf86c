// Stand-in for the Baidu speech SDK's LoggerProxy: whether the SDK logs to logcat (the stand-in logs nothing).
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {

    public static void printable(boolean printable) {
    }
}
