/*
 * Builds and shows a poster-editing dialog bound to one HaiBaoFragment: the poem text is shown,
 * and each edit is pushed to the fragment at once. Typing a caption mirrors it into a preview text
 * view and into the fragment; choosing a gallery or camera image, or one of five built-in
 * backgrounds, updates both the preview image and the fragment background. Since changes are
 * applied live, the OK and close buttons only dismiss.
 */
package com.elviza.cangtoushi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtefen.basemoudle.imageVideoPicker.ImageAndVideoSelectUtil;
import com.galtefen.basemoudle.imageVideoPicker.OnSelectedFinishListener;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.ShareUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.elviza.cangtoushi.CtsHaiBaoViewPagerActivity;
import com.elviza.cangtoushi.R;
import com.elviza.cangtoushi.fragment.HaiBaoFragment;

import java.util.List;

public class HaibaoDialog extends Dialog {
	Activity mActivity;

	/**
	 * Private, so dialogs are created only by showDialog, which also supplies the content view.
	 */
	private HaibaoDialog(Activity activity) {
		super(activity, R.style.dialog_no_anim);
		mActivity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindowParams();
	}

	private void initWindowParams() {
		Window window = getWindow();

		// The width is 96 percent of the screen, cast down: a 1080-pixel-wide screen gives 1036.8,
		// stored as 1036.
		int width = mActivity.getResources().getDisplayMetrics().widthPixels;
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (width * 0.96);//设置宽度
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
	}

	public static void showDialog(final CtsHaiBaoViewPagerActivity activity, final SpannableStringBuilder ssb, final HaiBaoFragment fragment) {
		final HaibaoDialog dialog = new HaibaoDialog(activity);

		View view = View.inflate(activity, R.layout.haibaodialog, null);
		Button close_btn = view.findViewById(R.id.close_btn);
		Button ok_btn = view.findViewById(R.id.ok_btn);
		final ImageView iv_bg = view.findViewById(R.id.iv_bg);
		TextView tv_content = view.findViewById(R.id.tv_content);

		final ImageView iv_bg3 = view.findViewById(R.id.iv_bg3);
		final ImageView iv_bg4 = view.findViewById(R.id.iv_bg4);
		final ImageView iv_bg5 = view.findViewById(R.id.iv_bg5);
		final ImageView iv_bg6 = view.findViewById(R.id.iv_bg6);
		final ImageView iv_bg7 = view.findViewById(R.id.iv_bg7);

		final EditText et_desc = view.findViewById(R.id.et_desc);

		final TextView tv_desc = view.findViewById(R.id.tv_desc);

		et_desc.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Updates both the preview and the fragment on each keystroke, so the poster
				// always matches the field without a confirm step.
				tv_desc.setText(s);
				fragment.setDescText(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		view.findViewById(R.id.rl_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//调用相册或相机
				activity.createImageSelect(new OnSelectedFinishListener() {
					@Override
					public void onSelected(List<LocalMedia> medias) {
						// Only the first picked item is used; its path sets both the fragment
						// background and the preview bitmap.
						String imagePath = ImageAndVideoSelectUtil.getImagePath(medias.get(0));
						LOG.e(">>>>>>>>>>>>>>>>>>>>>>  imagePath  " + imagePath);

						fragment.setBackground(imagePath);
						iv_bg.setImageBitmap(ShareUtil.getImageFromSDCard(imagePath));
					}
				});
			}
		});
		// Each preset thumbnail writes the same drawable to the preview image and the fragment,
		// keeping both in step.
		iv_bg3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_bg.setImageResource(R.drawable.ground3);
				fragment.setBackground(R.drawable.ground3);
			}
		});
		iv_bg4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_bg.setImageResource(R.drawable.ground4);
				fragment.setBackground(R.drawable.ground4);
			}
		});
		iv_bg5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_bg.setImageResource(R.drawable.ground5);
				fragment.setBackground(R.drawable.ground5);
			}
		});
		iv_bg6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_bg.setImageResource(R.drawable.ground6);
				fragment.setBackground(R.drawable.ground6);
			}
		});
		iv_bg7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_bg.setImageResource(R.drawable.ground7);
				fragment.setBackground(R.drawable.ground7);
			}
		});

		tv_content.setText(ssb);
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Does the same as the close button; nothing is committed here because every choice was
		// already sent to the fragment.
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The view must be set before show(), which triggers onCreate and so the width setup.
		dialog.setContentView(view);

		dialog.show();
	}
}
