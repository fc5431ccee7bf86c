/*
 * A RecyclerView adapter that binds each couplet bean to the item_duilian_new row and wires up its
 * favourite, copy, poster and read-aloud buttons. Favourites are LitePal DuiLianSave rows matched
 * on shanglian and xialian. A successful save rebinds the row so its status text is queried again.
 * Copy asks for confirmation in a dialog hosted by the activity before writing to the system
 * clipboard, and the poster button opens DuiLianDetailActivity with the bean. Every bind also
 * reloads the Auth credentials, replaces mainHandler and runs initTTs, so the synthesizer fields
 * are shared by all rows and hold whatever the latest bind set up.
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
import android.widget.TextView;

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

public class DuiLianDaquanAdapter extends BaseQuickAdapter<DuiLianBean, BaseViewHolder> {
    LinearLayout container;
    /**
     * Row mode from the caller; only the value 9 makes the type label visible in convert.
     */
    int from;
    /**
     * Hosts the copy-confirmation dialog.
     */
    FragmentActivity  activity;

    public DuiLianDaquanAdapter(List<DuiLianBean> datas, int from, FragmentActivity  activity) {
        super(R.layout.item_duilian_new, datas);
        this.activity=activity;
        this.from = from;
    }

    /**
     * Runs for each bound row, and every call repeats a synchronous LitePal query and the whole
     * TTS setup below, so a rebind costs as much as a first bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, final DuiLianBean item) {
        helper.setText(R.id.tv_shanglian, item.getShanglian());
        helper.setText(R.id.tv_xialian, item.getXialian());
        helper.setText(R.id.tv_hengpi, item.getHengpi());
        if (from == 9) {// 仅 from == 9 时显示分类
            UiUtil.visible(helper.getView(R.id.tv_type));
            helper.setText(R.id.tv_type, item.getType());
        } else {
            UiUtil.gone(helper.getView(R.id.tv_type));
        }
        // setGone shows the view only when the flag is true, so an empty or null hengpi removes
        // the row from the layout rather than leaving a blank line.
        helper.setGone(R.id.tv_hengpi, !TextUtils.isEmpty(item.getHengpi()));
        View  ttsButton = helper.getView(R.id.tts);
        View  haibaoButton = helper.getView(R.id.haibao);


        // Looked up at bind time and captured by the click listener, so the duplicate check uses
        // this snapshot; matching ignores hengpi and type, so two couplets that differ only there
        // count as one favourite.
        final List<DuiLianSave> saves = LitePal.where("shanglian = ?  and  xialian=?", item.getShanglian(), item.getXialian()).find(DuiLianSave.class);
        View ivSave = helper.getView(R.id.shoucang);
        TextView     shoucangStatus = helper.getView(R.id.shoucang_status);
        shoucangStatus.setText(saves.size()>0?"已收藏":"未收藏");
        ivSave.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // A non-empty snapshot means a row with the same shanglian and xialian already
                // existed when this row was bound.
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
                // Rebinding reruns the query above, which switches the label to 已收藏 and gives the
                // new listener a non-empty snapshot, blocking a second save.
                notifyItemChanged(helper.getAdapterPosition());
            }
        } );


       helper.getView(R.id.copy).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(activity, "取消", "继续", "确定要复制该对联吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // Parts are appended in the order hengpi, shanglian, xialian, and any
                        // empty part is skipped; e.g. empty hengpi, shanglian A and xialian B give
                        // "上联：A\n下联：B".
                        String content = "";
                        if (!TextUtils.isEmpty(item.getHengpi())) {
                            content  += "横批：" + item.getHengpi() + "\n";
                        }
                        if (!TextUtils.isEmpty(item.getShanglian())) {
                            content  += "上联：" + item.getShanglian() + "\n";
                        }
                        if (!TextUtils.isEmpty(item.getXialian())) {
                            content += "下联：" + item.getXialian();
                        }
                        copyContentToClipboard(content);
                    }
                });

            }
        } );

        haibaoButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The detail screen receives the whole bean under the key duiLianBean, and any
                // reader of the extras must use that same key.
                Intent intent = new Intent(mContext, DuiLianDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("duiLianBean", item);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        } );





        // Credentials are re-read on every bind into the shared fields that initTTs passes to the
        // synthesizer and to AutoCheck.
        appId = Auth.getInstance(mContext).getAppId();
        appKey = Auth.getInstance(mContext).getAppKey();
        secretKey = Auth.getInstance(mContext).getSecretKey();
        sn = Auth.getInstance(mContext).getSn();

        // The spoken text joins shanglian, xialian and hengpi with commas in that order; e.g. A, B
        // and an empty hengpi give "A,B,".
        speak_result_Method(ttsButton, item.getShanglian() + "," + item.getXialian() + "," + item.getHengpi());

        initTTs();

    }






    /**
     * Replaces the current primary clip with a plain-text clip and confirms with a toast.
     */
    public void copyContentToClipboard(String str){
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", str));
        ToastUtil.toastCenter(mContext,"已复制到剪切板");

    }

    // 设置语音朗读组方法
    private void speak_result_Method(View button, final String text) {

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speak(text);
            }
        });

        // The no-argument constructor ties this handler to the binding thread's Looper; initTTs
        // hands it to UiMessageListener, and it does nothing beyond the base handling.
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
     * Offline model paths, read only when isMix is true.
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

    /**
     * Fixed engine mode; it decides isMix in initTTs and is passed to both InitConfig and initTts.
     */
    private TtsMode ttsMode = TtsMode.ONLINE;


    /**
     * Configures the synthesizer in a fixed order: context and listener, then credentials, then
     * voice parameters, with initTts last so the engine starts with every parameter in place. In
     * mix mode it returns early if either offline file is unreadable, leaving mSpeechSynthesizer
     * as it was before the call.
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

        // checkResult only logs non-zero codes, so setup goes on after a failed setAppId or
        // setApiKey.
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
        // The SN parameter is passed only when Auth returned one.
        if (sn != null) {
            mSpeechSynthesizer.setParam(IOfflineResourceConst.PARAM_SN_NAME, sn);
        }

        // The model paths go into InitConfig only in mix mode, matching the setParam calls above.
        Map<String, String> params = new HashMap<String, String>();
        if (isMix) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }

        // 检查配置
        InitConfig initConfig = new InitConfig(appId,
                appKey, secretKey, ttsMode, params, listener);
        // AutoCheck validates the same configuration; its handler reacts only to message code 100
        // and holds the AutoCheck object's lock while reading the debug message.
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
     * Both files must be readable; the loop returns false at the first path that is missing or
     * unreadable.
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
     * Does nothing until initTTs has assigned mSpeechSynthesizer, or when the text is empty;
     * otherwise it stores the text in TEXT, starts synthesis and logs a non-zero return code.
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
     * Zero means success; any other code is logged with the method name, and the caller carries on
     * either way.
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            Log.d("MainActivity", "error code :" + result + " method:" + method);
        }
    }
}
