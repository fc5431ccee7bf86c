/*
 * Shows each generated acrostic poem as a list row: the item text is cut at Chinese commas and
 * full stops into lines, re-punctuated, and one character per line from the user's input is
 * coloured red. Each row also gets copy, share, read-aloud and poster buttons. Every bind reads
 * the speech credentials, rewires the read-aloud button and re-runs the speech engine setup on the
 * shared SpeechSynthesizer instance. Read-aloud depends on that setup having stored
 * mSpeechSynthesizer; if offline resources are required and missing, setup returns early and
 * speak() does nothing.
 */
package com.elviza.cangtoushi.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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
import com.elviza.cangtoushi.CtsHaiBaoViewPagerActivity;
import com.elviza.cangtoushi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PoetryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
	/**
	 * The user's input; its characters are the ones searched for and highlighted in each poem.
	 */
	String content;
	ArrayList<String> data;

	public PoetryAdapter(int layoutResId, List<String> data, String content) {
		super(layoutResId, data);
		this.content = content;
		// Kept as an ArrayList because the poster click passes it through a Bundle with
		// putStringArrayList; the cast fails if a caller passes another List type.
		this.data = (ArrayList<String>) data;
	}

	@Override
	protected void convert(BaseViewHolder helper, String item) {
		//拆分成小块
		List<StringBuffer> lines = new ArrayList<>();
		// Splitting on "。" and then "，" removes all original punctuation, so every clause becomes
		// one line; String.split drops trailing empty pieces, but empty pieces between two marks
		// stay as lines.
		String[] split1 = item.split("。");
		for (String s : split1) {
			String[] split = s.split("，");
			for (int i = 0; i < split.length; i++) {
				lines.add(new StringBuffer().append(split[i]));
			}
		}
		for (int i = 0; i < lines.size(); i++) {
			// Lines alternate: even indexes end with "，\n" and odd indexes with "。\n", pairing
			// clauses into couplets.
			if (i % 2 == 0) {
				lines.get(i).append("，\n");
			} else {
				lines.get(i).append("。\n");
			}
		}
		//判断奇偶
		if (lines.size() % 2 == 1 && lines.size() > 2) {
			StringBuffer s = lines.get(lines.size() - 2);
			StringBuffer s2 = lines.get(lines.size() - 1);
			// For an odd count the last line would end in a comma, so the last two endings are
			// swapped at the char before "\n". With three clauses a, b, c: "a，\n b。\n c，\n"
			// becomes "a，\n b，\n c。\n", so the poem still ends with a full stop.
			s.replace(s.length() - 2, s.length() - 1, "，");
			s2.replace(s2.length() - 2, s2.length() - 1, "。");
		}

		List<SpannableStringBuilder> spannedLines = new ArrayList<>();
		//循环遍历 lines按行高亮
		List<Character> usedChars = new ArrayList<>();
		// Each line gets at most one red character: temp caps it at one per line, and usedChars
		// stops a character already coloured in an earlier line from being coloured again.
		for (int i = 0; i < lines.size(); i++) {
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(lines.get(i));
			char[] chars = content.toCharArray();
			List<Character> temp = new ArrayList<>();
			for (int j = 0; j < chars.length; j++) {
				// Pattern.quote makes each input character match literally, even if it is a regex
				// metacharacter.
				Pattern pattern = Pattern.compile(Pattern.quote(String.valueOf(chars[j])));
				Matcher matcher = pattern.matcher(spannableStringBuilder);
				// Only the first match can be coloured, because temp is no longer empty after it.
				// Example: input "春风", lines "春风得意" then "风起": line one colours 春, line two skips
				// 春 as absent and colours 风.
				while (matcher.find()) {
					if (temp.size() < 1) {
						//如果usedChars中不包含该字符
						if (!usedChars.contains(chars[j])) {
							int start = matcher.start();
							int end = matcher.end();
							spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

							temp.add(chars[j]);
							usedChars.add(chars[j]);
						}
					}
				}
			}
			spannedLines.add(spannableStringBuilder);
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		for (SpannableStringBuilder str : spannedLines) {
			// Joining the spanned lines keeps their red spans, so the copied text carries the
			// styling while the share below sends only ssb.toString().
			ssb.append(str);
		}
		helper.setText(R.id.item, ssb);
		helper.getView(R.id.copy_result).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData mClipData = ClipData.newPlainText("Label", ssb);
				cm.setPrimaryClip(mClipData);
				ToastUtil.toastCenter(mContext, "复制成功");
			}
		});
		helper.getView(R.id.share_result).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent textIntent = new Intent(Intent.ACTION_SEND);
				textIntent.putExtra(Intent.EXTRA_TEXT, ssb.toString());
				textIntent.setType("text/plain");
				mContext.startActivity(Intent.createChooser(textIntent, "藏头诗"));
			}
		});

		/*
		 * @param appId
		 * 应用的APPID
		 * @param appKey
		 * 应用的APPKEY
		 * @param secretKey
		 * 应用签名的密钥
		 * @param sn
		 * 序列号
		 */
		appId = Auth.getInstance(mContext).getAppId();
		appKey = Auth.getInstance(mContext).getAppKey();
		secretKey = Auth.getInstance(mContext).getSecretKey();
		sn = Auth.getInstance(mContext).getSn();
		editor = mContext.getSharedPreferences("speak", Context.MODE_PRIVATE).edit();
		pref = mContext.getSharedPreferences("speak", Context.MODE_PRIVATE);

		speak_result = helper.getView(R.id.speak_result);
		container = helper.getView(R.id.container);

		// The button listener is set before initTTs so that mainHandler exists when the
		// UiMessageListener is built from it.
		speak_result_Method(item);
		initTTs();

		helper.getAdapterPosition();

		haibao = helper.getView(R.id.haibao);
		haibao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, CtsHaiBaoViewPagerActivity.class);
				Bundle bundle = new Bundle();
				// The whole list, the input and this row's position are sent so the poster pager
				// can open at the clicked poem; the position is read at click time, not at bind
				// time.
				bundle.putStringArrayList("data", PoetryAdapter.this.data);
				bundle.putString("content", content);
				bundle.putInt("position", helper.getAdapterPosition());

				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}

	Button speak_result, haibao;
	LinearLayout container;

	/**
	 * 朗读事件
	 */
	private void speak_result_Method(final String item) {
		speak_result.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speak(item);
			}
		});
		mainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * 初始化引擎，需要的参数均在InitConfig类里
	 */
	private void initTTs() {
		// When isMix is true and either model file is unreadable, the method returns before
		// mSpeechSynthesizer is assigned, so its value from an earlier call, or null, stays.
		LoggerProxy.printable(true);
		// 离线或离在线融合模式需要离线资源
		boolean isMix = ttsMode.equals(TtsMode.MIX) || ttsMode.equals(IOfflineResourceConst.DEFAULT_OFFLINE_TTS_MODE);
		if (isMix) {
			// 检测离线资源是否存在并且可读
			if (!checkOfflineResources()) {
				return;
			} else {
				Log.d(TAG, "离线资源存在并且可读, 目录：" + TEMP_DIR);
			}
		}

		// UiMessageListener 对handler发送消息
		UiMessageListener listener = new UiMessageListener(mainHandler);

		mSpeechSynthesizer = SpeechSynthesizer.getInstance();
		mSpeechSynthesizer.setContext(mContext);
		mSpeechSynthesizer.setSpeechSynthesizerListener(listener);
		// 语音开发者平台上注册应用得到的App ID
		checkResult(mSpeechSynthesizer.setAppId(appId), "setAppId");
		// 语音开发者平台注册应用得到的apikey和secretkey
		checkResult(mSpeechSynthesizer.setApiKey(appKey, secretKey), "setApiKey");
		// Model file paths are passed to the engine only in the mixed or offline mode; the online
		// mode needs the credentials alone.
		if (isMix) {
			// 文本模型文件路径 (离线引擎使用)
			mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
			// 声学模型文件路径 (离线引擎使用)
			mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
		}

		// 发音人（在线引擎）
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
		// 设置合成的音量
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "5");
		// 设置合成的语速
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
		// 设置合成的语调
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
		// 设置Mix模式的合成策略
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);

		if (sn != null) {
			mSpeechSynthesizer.setParam(IOfflineResourceConst.PARAM_SN_NAME, sn); // 离线资源序列号
		}

		Map<String, String> map = new HashMap<>();
		if (isMix) {
			map.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
			map.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
		}

		InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, map, listener);
		// The handler passed here acts only on message code 100, whose obj is the AutoCheck; it
		// requests the debug message while holding that object's lock.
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

		// Called after every parameter is set; a non-zero result is only logged by checkResult.
		int result = mSpeechSynthesizer.initTts(ttsMode);
		checkResult(result, "initTts");
	}

	/**
	 * 检查 TEXT_FILENAME, MODEL_FILENAME 这两个文件是否可读
	 */
	private boolean checkOfflineResources() {
		// Returns false at the first unreadable path, so both model files must exist and be
		// readable.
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
	 * 合成并朗读
	 */
	private void speak(String item) {
		Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>>  " + mSpeechSynthesizer);
		// Null until initTTs completes at least once; until then a click does nothing.
		if (mSpeechSynthesizer == null) {
			return;
		}
		TEXT = item.toString();
		if (TextUtils.isEmpty(TEXT)) {
			Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>> a ");
			return;
		}
		Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>> b ");
		Log.d(TAG, TEXT);

		// The text is the raw item with its original punctuation, not the re-broken highlighted
		// lines.
		int result = mSpeechSynthesizer.speak(TEXT);
		checkResult(result, "speak");
	}

	private void checkResult(int result, String method) {
		// Zero means success; any other code is only logged with the method name and never stops
		// execution.
		if (result != 0) {
			Log.d("MainActivity", "error code :" + result + " method:" + method);
		}
	}

	protected String appId;

	protected String appKey;

	protected String secretKey;

	protected String sn;

	protected Handler mainHandler;

	SharedPreferences.Editor editor;
	SharedPreferences pref;

	/**
	 * Fixed external storage folder; TEXT_FILENAME and MODEL_FILENAME below are built from it.
	 */
	private static final String TEMP_DIR = "/sdcard/baiduTTS";
	/**
	 * 离线资源文件
	 */
	private static final String TEXT_FILENAME = TEMP_DIR + "/"
			+ "bd_etts_text.dat"; // 文本模型文件路径 (离线引擎使用)
	private static final String MODEL_FILENAME =
			TEMP_DIR + "/"
					+ "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";

	private String TEXT = "";

	protected SpeechSynthesizer mSpeechSynthesizer;

	/**
	 * 合成模式，TtsMode.ONLINE 纯在线
	 */
	private TtsMode ttsMode = TtsMode.ONLINE;
}
