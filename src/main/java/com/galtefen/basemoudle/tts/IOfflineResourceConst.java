/*
 * Offline synthesis constants: the engine mode offline resources need and the parameter key for
 * the serial number.
 */
package com.galtefen.basemoudle.tts;

import com.baidu.tts.client.TtsMode;

/**
 * 离线合成的常量：离线资源要用 MIX 模式；离线授权序列号的参数名
 */
public interface IOfflineResourceConst {

    TtsMode DEFAULT_OFFLINE_TTS_MODE = TtsMode.MIX;

    String PARAM_SN_NAME = "sn";
}
