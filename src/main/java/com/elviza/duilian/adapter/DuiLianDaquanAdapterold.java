/*
 * A RecyclerView adapter that binds each couplet bean to the item_duilian row, with prefixed
 * labels and buttons to save a favourite, open the detail screen and read the couplet aloud.
 * Favourites are LitePal DuiLianSave rows matched on shanglian and xialian, looked up only when
 * the save button is clicked. Every bind reloads the Auth credentials, replaces mainHandler and
 * reruns initTTs, so the synthesizer fields are shared across rows and reflect the latest bind.
 * speak works only after initTTs has assigned mSpeechSynthesizer.
 */
package com.elviza.duilian.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.tts.Auth;
import com.galtefen.basemoudle.tts.AutoCheck;
import com.galtefen.basemoudle.tts.IOfflineResourceConst;
import com.galtefen.basemoudle.tts.InitConfig;
import com.galtefen.basemoudle.tts.UiMessageListener;
import com.galtefen.basemoudle.util.ToastUtil;
import com.elviza.duilian.R;
import com.elviza.duilian.activity.DuiLianDetailActivity;
import com.elviza.duilian.bean.DuiLianBean;
import com.elviza.duilian.bean.DuiLianSave;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class DuiLianDaquanAdapterold extends BaseQuickAdapter<DuiLianBean, BaseViewHolder> {
    LinearLayout container;
    int from;

    public DuiLianDaquanAdapterold(List<DuiLianBean> datas, int from) {
        super(R.layout.item_duilian, datas);
        this.from = from;
    }

    /**
     * Runs for each bound row. The labels carry fixed prefixes, so the hengpi view still holds 横批：
     * text when the hengpi is empty, unless the visibility rules below hide it.
     */
    @Override
    protected void convert(BaseViewHolder helper, final DuiLianBean item) {
        helper.setText(R.id.tv_shanglian, "上联：" + item.getShanglian());
        helper.setText(R.id.tv_xialian, "下联：" + item.getXialian());
        helper.setText(R.id.tv_hengpi, "横批：" + item.getHengpi());
        // With no type, an empty hengpi makes its view invisible but keeps its space; with a type,
        // the view is removed from the layout instead.
        if (TextUtils.isEmpty(item.getType())) {
            helper.setVisible(R.id.tv_hengpi, !TextUtils.isEmpty(item.getHengpi()));
        } else {
            helper.setGone(R.id.tv_hengpi, !TextUtils.isEmpty(item.getHengpi()));
        }
        helper.setText(R.id.tv_leixing, item.getType());
        // The type label appears only when the bean has a type.
        helper.setGone(R.id.tv_leixing, !TextUtils.isEmpty(item.getType()));
        // Both views are cast to Button, so the layout must use Button or a subclass for these
        // ids.
        Button  ttsButton = helper.getView(R.id.tts);
        Button  haibaoButton = helper.getView(R.id.haibao);
        TextView savedl = helper.getView(R.id.savedl);
        savedl.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Queried at click time, so the duplicate check sees saves made since the row was
                // bound; matching ignores hengpi and type.
                List<DuiLianSave> saves = LitePal.where("shanglian = ?  and  xialian=?", item.getShanglian(), item.getXialian()).find(DuiLianSave.class);
                if(saves.size()>0){
                    ToastUtil.toastCenter(mContext,"您已收藏过此对联");
                    return;
                }

                DuiLianSave duiLianSave = new DuiLianSave();
                duiLianSave.setHengpi(item.getHengpi());
                duiLianSave.setShanglian(item.getShanglian());
                duiLianSave.setXialian(item.getXialian());
                duiLianSave.setType(item.getType());
                duiLianSave.save();
                ToastUtil.toastCenter(mContext,"对联收藏成功！");
            }
        } );

        haibaoButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DuiLianDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen gets the whole bean under the key duiLianBean.
                bundle.putSerializable("duiLianBean", item);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        } );



        // Re-read on every bind into the shared fields that initTTs hands to the synthesizer and
        // to AutoCheck.
        appId = Auth.getInstance(mContext).getAppId();
        appKey = Auth.getInstance(mContext).getAppKey();
        secretKey = Auth.getInstance(mContext).getSecretKey();
        sn = Auth.getInstance(mContext).getSn();

        // Spoken text is shanglian, xialian and hengpi joined by commas; e.g. A, B and an empty
        // hengpi give "A,B,".
        speak_result_Method(ttsButton, item.getShanglian() + "," + item.getXialian() + "," + item.getHengpi());

        initTTs();

    }

    // 设置语音朗读组方法
    private void speak_result_Method(Button button, final String text) {

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speak(text);
            }
        });

        // Bound to the Looper of the thread running convert; UiMessageListener receives it in
        // initTTs, and it adds nothing to the base handling.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }

        };
    }


    //    ================================语音合成
    private static final String TEMP_DIR = "/sdcard/baiduTTS";
    /**
     * Offline model paths, checked and passed on only when isMix is true.
     */
    private static final String TEXT_FILENAME = TEMP_DIR + "/" + "bd_etts_text.dat";
    private static final String MODEL_FILENAME =
            TEMP_DIR + "/" + "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";

    protected String appId;

    protected String appKey;

    protected String secretKey;

    protected String sn;

    protected Handler mainHandler;

    private String TEXT = "";

    protected SpeechSynthesizer mSpeechSynthesizer;

    private TtsMode ttsMode = TtsMode.ONLINE;


    /**
     * Sets context and listener, then credentials, then speaker, volume, speed, pitch and mix
     * mode, and calls initTts last. When isMix is true and a model file is unreadable, it stops
     * before touching mSpeechSynthesizer.
     */
    private void initTTs() {
        boolean isMix = ttsMode.equals(TtsMode.MIX)
                || ttsMode.equals(IOfflineResourceConst.DEFAULT_OFFLINE_TTS_MODE);
        LoggerProxy.printable(true); // 日志打印在logcat中
        if (isMix) {
            // 检查2个离线资源是否可读
            if (!checkOfflineResources()) {
                return;
            } else {
                Log.d(TAG, "离线资源存在并且可读, 目录：" + TEMP_DIR);
            }
        }
        final UiMessageListener listener = new UiMessageListener(mainHandler);
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(mContext);
        mSpeechSynthesizer.setSpeechSynthesizerListener(listener);

        // Failures here are only logged by checkResult; setup is not aborted.
        checkResult(mSpeechSynthesizer.setAppId(appId), "setAppId");
        checkResult(mSpeechSynthesizer.setApiKey(appKey, secretKey), "setApiKey");
        if (isMix) {
            // 文本模型文件路径 (离线引擎使用)
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            // 声学模型文件路径 (离线引擎使用)
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }
        // 发音人、音量、语速、语调
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "5");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        if (sn != null) {
            mSpeechSynthesizer.setParam(IOfflineResourceConst.PARAM_SN_NAME, sn);
        }

        Map<String, String> params = new HashMap<String, String>();
        if (isMix) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }

        // 检查配置
        InitConfig initConfig = new InitConfig(appId,
                appKey, secretKey, ttsMode, params, listener);
        // Runs AutoCheck on the same settings; only message code 100 is handled, under the
        // AutoCheck object's lock.
        AutoCheck.getInstance(mContext.getApplicationContext()).check(initConfig, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        autoCheck.obtainDebugMessage();
                    }
                }
            }

        });

        int result = mSpeechSynthesizer.initTts(ttsMode);
        checkResult(result, "initTts");

    }



    /**
     * Returns true only if both model files can be read, stopping at the first one that cannot.
     */
    private boolean checkOfflineResources() {
        String[] filenames = {TEXT_FILENAME, MODEL_FILENAME};
        for (String path : filenames) {
            File f = new File(path);
            if (!f.canRead()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null synthesizer or empty text makes this a no-op; otherwise the text is kept in TEXT and
     * sent to speak, with any non-zero code logged.
     */
    private void speak(String text) {
        Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>>  " + mSpeechSynthesizer);

        if (mSpeechSynthesizer == null) {
            return;
        }

        TEXT = text.toString();
        if (TextUtils.isEmpty(TEXT)) {
            Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>> a ");

            return;
        }
        Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>> b ");
        Log.d(TAG, TEXT);
        int result = mSpeechSynthesizer.speak(TEXT);
        checkResult(result, "speak");
    }

    /**
     * Logs non-zero codes with the calling method's name and never throws, so callers continue
     * regardless.
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            Log.d("MainActivity", "error code :" + result + " method:" + method);
        }
    }
}
