/*
 * Lists saved couplets, showing hengpi, shanglian and xialian, with buttons to copy the text, open
 * DuiLianDetailActivity and read the couplet aloud. convert fills the text and wires the copy and
 * detail clicks. It then reads TTS credentials from Auth, attaches the speak click and runs
 * initTTs on every bind. speak_result_Method must run before initTTs because the handler it
 * creates is handed to the UiMessageListener. speak does nothing until initTTs has obtained a
 * SpeechSynthesizer.
 */
package com.elviza.duilian.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.tts.Auth;
import com.galtefen.basemoudle.tts.AutoCheck;
import com.galtefen.basemoudle.tts.IOfflineResourceConst;
import com.galtefen.basemoudle.tts.InitConfig;
import com.galtefen.basemoudle.tts.UiMessageListener;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UiUtil;
import com.elviza.duilian.R;
import com.elviza.duilian.activity.DuiLianDetailActivity;
import com.elviza.duilian.bean.DuiLianBean;
import com.elviza.duilian.bean.DuiLianSave;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class DuiLianSaveAdapter extends BaseQuickAdapter<DuiLianSave, BaseViewHolder> {
    LinearLayout container;

    /**
     * The activity is kept because the copy confirmation dialog needs it as its host.
     */
    public DuiLianSaveAdapter(int layoutResId, List<DuiLianSave> data, FragmentActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    FragmentActivity activity;

    @Override
    protected void convert(BaseViewHolder helper, DuiLianSave item) {
        helper.setText(R.id.tv_shanglian, item.getShanglian());
        helper.setText(R.id.tv_xialian, item.getXialian());
        helper.setText(R.id.tv_hengpi, item.getHengpi());
        // The hengpi view is visible only when the hengpi text is non-empty.
        helper.setGone(R.id.tv_hengpi, !TextUtils.isEmpty(item.getHengpi()));

        View ttsView = helper.getView(R.id.tts);
        View haibaoView = helper.getView(R.id.haibao);
        LitePal.where("shanglian = ?  and  xialian=?", item.getShanglian(), item.getXialian()).find(DuiLianSave.class);
        // The favourite button is always hidden in this list.
        UiUtil.gone(helper.getView(R.id.shoucang));

        helper.getView(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying happens only after the user confirms in the warning dialog.
                UtilDialog.showWarningDialog(activity, "取消", "继续", "确定要复制该对联吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // Each part is added only when non-empty, in the order hengpi, shanglian,
                        // xialian. Example: with an empty hengpi the result is "上联：A\n下联：B", and
                        // the last line has no trailing newline.
                        String str = "";
                        if (!TextUtils.isEmpty(item.getHengpi())) {
                            str = str + "横批：" + item.getHengpi() + "\n";
                        }
                        if (!TextUtils.isEmpty(item.getShanglian())) {
                            str = str + "上联：" + item.getShanglian() + "\n";
                        }
                        if (!TextUtils.isEmpty(item.getXialian())) {
                            str = str + "下联：" + item.getXialian();
                        }
                        copyContentToClipboard(str);
                    }
                });
            }
        });
        haibaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with a new serializable DuiLianBean built from the three
                // texts.
                Intent intent = new Intent(mContext, DuiLianDetailActivity.class);
                Bundle bundle = new Bundle();
                DuiLianBean duiLianBean = new DuiLianBean(item.getHengpi(), item.getShanglian(), item.getXialian());
                bundle.putSerializable("duiLianBean", duiLianBean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // Credentials are fetched again on every bind and stored in the fields that initTTs reads.
        appId = Auth.getInstance(mContext).getAppId();
        appKey = Auth.getInstance(mContext).getAppKey();
        secretKey = Auth.getInstance(mContext).getSecretKey();
        sn = Auth.getInstance(mContext).getSn();
        // The spoken text is the three parts joined by commas, with hengpi last even when it is
        // empty, so "A,B," is spoken in that case.
        speak_result_Method(ttsView, item.getShanglian() + "," + item.getXialian() + "," + item.getHengpi());
        // Runs again for every row that is bound and configures the shared synthesizer instance
        // each time.
        initTTs();
    }

    /**
     * Places the text on the system clipboard as plain text, then shows a centred toast.
     */
    public void copyContentToClipboard(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.toastCenter(mContext, "已复制到剪切板");
    }

    /**
     * Binds the speak action to the given view and creates mainHandler. The handler only does
     * default handling, but it must exist before initTTs passes it to UiMessageListener.
     */
    private void speak_result_Method(View view, String text) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speak(text);
            }
        });
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    private void initTTs() {
        LoggerProxy.printable(true);// 日志打印在logcat中

        // 混合模式或离线模式需要离线资源文件
        boolean isMix = ttsMode.equals(TtsMode.MIX) || ttsMode.equals(IOfflineResourceConst.DEFAULT_OFFLINE_TTS_MODE);
        // When offline resources are needed but unreadable, the method returns before obtaining
        // the synthesizer, so on a first call mSpeechSynthesizer stays null and speak returns at
        // once.
        if (isMix) {
            if (!checkOfflineResources()) {
                return;
            }
            Log.d(TAG, "离线资源存在并且可读, 目录：" + TEMP_DIR);
        }

        // 此处可以改为 含有您业务逻辑的SpeechSynthesizerListener的实现类
        UiMessageListener listener = new UiMessageListener(mainHandler);

        // 1. 获取实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        // Context must be set on the singleton before the listener and keys are applied.
        mSpeechSynthesizer.setContext(mContext);

        // 2. 设置listener
        mSpeechSynthesizer.setSpeechSynthesizerListener(listener);

        // 3. 设置appId，appKey.secretKey
        int result = mSpeechSynthesizer.setAppId(appId);
        // A non-zero result is only logged, and setup carries on with the next step.
        checkResult(result, "setAppId");
        result = mSpeechSynthesizer.setApiKey(appKey, secretKey);
        checkResult(result, "setApiKey");

        // 声学模型文件路径 (离线引擎使用)
        if (isMix) {
            // The model file paths are set only in mix mode, since only that path checks the
            // files.
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }

        // 4. 以下setParam 参数选填。不填写则默认值生效
        // 设置在线发声音人
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 设置合成的音量
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "5");
        // 设置合成的语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        // 设置合成的语调
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
        // The remaining parameters use fixed values; speaker, volume, speed and pitch are all
        // passed as strings.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        // The serial is sent only when Auth supplied one.
        if (sn != null) {
            this.mSpeechSynthesizer.setParam(IOfflineResourceConst.PARAM_SN_NAME, sn);
        }

        // Model paths go into the InitConfig params only in mix mode; otherwise the map stays
        // empty.
        Map<String, String> params = new HashMap<>();
        if (isMix) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }

        // 设置初始化参数
        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);
        // 检查初始化环境
        AutoCheck autoCheck = AutoCheck.getInstance(mContext.getApplicationContext());
        // The check callback reacts only to message 100 and fetches the debug message while
        // holding the AutoCheck object's lock.
        autoCheck.check(initConfig, new Handler() {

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
        // initTts runs after all parameters are set, and its result is only logged.
        result = mSpeechSynthesizer.initTts(ttsMode);
        checkResult(result, "initTts");
    }

    /**
     * Errors are reported only through logcat and never raised, so callers continue regardless.
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            Log.d("MainActivity", "error code :" + result + " method:" + method);
        }
    }

    /**
     * Filled from Auth in convert before initTTs uses them.
     */
    protected String appId;
    protected String appKey;
    protected String secretKey;
    protected String sn;
    /**
     * Fixed to online mode, so isMix depends on how it compares with DEFAULT_OFFLINE_TTS_MODE.
     */
    private TtsMode ttsMode = TtsMode.ONLINE;
    protected SpeechSynthesizer mSpeechSynthesizer;
    protected Handler mainHandler;
    // 离线资源文件所在目录
    private static final String TEMP_DIR = "/sdcard/baiduTTS";

    /**
     * Both data file paths are built from TEMP_DIR; checkOfflineResources requires both to be
     * readable.
     */
    private static final String TEXT_FILENAME = TEMP_DIR + "/" + "bd_etts_text.dat";
    private static final String MODEL_FILENAME =
            TEMP_DIR + "/" + "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";

    /**
     * Keeps the most recent text passed to speak.
     */
    private String TEXT = "";

    /**
     * Returns false as soon as either file cannot be read, and true only when both can.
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
     * Returns quietly when no synthesizer exists yet or the text is empty; otherwise it speaks and
     * logs any error code.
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


}
