/*
 * Turns the synthesizer's start and finish callbacks into Handler messages whose text carries the
 * utterance id, so the receiver handles them on the handler's own thread.
 */
package com.galtefen.basemoudle.tts;

import android.os.Handler;

import com.baidu.tts.client.SpeechSynthesizerListener;

/**
 * 合成回调：把每段朗读的开始与结束作为消息发给界面的 handler（what 为 PRINT，obj 为说明文字）
 */
public class UiMessageListener implements SpeechSynthesizerListener {

    private static final int PRINT = 0;

    private final Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        sendMessage("播放开始：" + utteranceId);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        sendMessage("播放结束：" + utteranceId);
    }

    private void sendMessage(String message) {
        // With no handler the event is dropped without error.
        if (mainHandler != null) {
            mainHandler.sendMessage(mainHandler.obtainMessage(PRINT, message));
        }
    }
}
