// Stand-in for the Baidu speech SDK's TtsMode: online synthesis, or mixed with the offline models.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, MIX
}
