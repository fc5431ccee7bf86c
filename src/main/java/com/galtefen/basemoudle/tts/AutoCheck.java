/*
 * Checks a speech-synthesis InitConfig and reports the result through a Handler. The credentials
 * must be present and a listener set, and in MIX mode every parameter value must be a readable
 * file. Problems are joined one per line into debugMessage, or "检查通过" when there are none. The
 * message is then sent with what 100 and this object as obj. The receiver reads the text with
 * obtainDebugMessage, which shares the instance lock with check.
 */
package com.galtefen.basemoudle.tts;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.tts.client.TtsMode;

import java.io.File;
import java.util.Map;

/**
 * 检查合成引擎的配置：鉴权信息是否填写、MIX 模式下离线资源是否可读、是否设置了回调。
 * 检查完向 handler 发送 what == 100、obj 为本对象的消息，结果由 obtainDebugMessage 读取
 */
public class AutoCheck {

    private static AutoCheck instance;

    private String debugMessage = "";

    private AutoCheck() {
    }

    public static synchronized AutoCheck getInstance(Context context) {
        if (instance == null) {
            instance = new AutoCheck();
        }
        return instance;
    }

    public synchronized void check(InitConfig config, Handler handler) {
        StringBuilder result = new StringBuilder();
        if (TextUtils.isEmpty(config.getAppId())) {
            result.append("appId 未填写\n");
        }
        // One message covers both keys, so it does not say which of the two is empty.
        if (TextUtils.isEmpty(config.getAppKey()) || TextUtils.isEmpty(config.getSecretKey())) {
            result.append("appKey 或 secretKey 未填写\n");
        }
        if (config.getListener() == null) {
            result.append("未设置 SpeechSynthesizerListener\n");
        }
        if (config.getTtsMode() == TtsMode.MIX) {
            // In MIX mode every parameter value is treated as a file path, so each value must name
            // a readable file.
            for (Map.Entry<String, String> param : config.getParams().entrySet()) {
                if (!new File(param.getValue()).canRead()) {
                    result.append("离线资源不可读：").append(param.getValue()).append('\n');
                }
            }
        }
        // The text is stored before the message is sent, so the handler finds it ready when it
        // calls obtainDebugMessage.
        debugMessage = result.length() == 0 ? "检查通过" : result.toString();
        // The message is queued, so the handler reads it later on its own looper thread, and a
        // later check can overwrite debugMessage before then.
        handler.sendMessage(handler.obtainMessage(100, this));
    }

    public synchronized String obtainDebugMessage() {
        return debugMessage;
    }
}
