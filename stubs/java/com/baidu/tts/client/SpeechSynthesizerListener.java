// Stand-in for the Baidu speech SDK's SpeechSynthesizerListener: start and end of each speak.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSpeechStart(String utteranceId);

    void onSpeechFinish(String utteranceId);
}
