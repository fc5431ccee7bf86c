/*
 * Shows a swipeable set of poster pages, one per poem string passed in the intent's "data" list,
 * with one character of each clause taken from the intent's "content" string colored red. onCreate
 * reads the extras, turns each poem into one styled text through delString, wraps each text in a
 * HaiBaoFragment and hands the fragments to a ViewPager. The field position is shared state: page
 * swipes and the previous/next buttons both update it, and the setting, share and save actions all
 * act on mFragments.get(position). The lists list, spannableStringBuilderList and mFragments stay
 * index-aligned, so the page at index i shows poem i.
 */
package com.elviza.cangtoushi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.imageVideoPicker.ImageAndVideoSelectUtil;
import com.galtefen.basemoudle.imageVideoPicker.OnSelectedFinishListener;
import com.galtefen.basemoudle.util.ShareUtil;
import com.galtefen.basemoudle.util.ToastUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;
import com.elviza.cangtoushi.dialog.HaibaoDialog;
import com.elviza.duilian.activity.*;
import com.elviza.cangtoushi.fragment.HaiBaoFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CtsHaiBaoViewPagerActivity extends AppCompatActivity {

    ViewPager mViewPager;
    TextView tv_position;
    View iv_last;
    View iv_next;
    View iv_setting;
    View share_wechat;
    View share_circle;
    View share_qq;
    ImageView download;
    ImageAndVideoSelectUtil imageAndVideoSelectUtil;
    private ArrayList<HaiBaoFragment> mFragments;
    List<String> list;
    String content;
    int position;
    @Override
    public void onResume() {
        super.onResume();
        /**
         * 友盟统计SDK
         */
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_haibao);
        mViewPager = findViewById(R.id.viewpager);
        tv_position = findViewById(R.id.tv_position);
        iv_last = findViewById(R.id.iv_last);
        iv_next = findViewById(R.id.iv_next);
        iv_setting = findViewById(R.id.iv_setting);
        share_wechat = findViewById(R.id.share_wechat);
        share_circle = findViewById(R.id.share_circle);
        share_qq = findViewById(R.id.share_qq);
        // Must be created before the delString loop below, because delString appends one entry per
        // poem to this list and initFragment later reads it.
        spannableStringBuilderList = new ArrayList<>();
        download = findViewById(R.id.download);
        // Runs first because the loop below iterates list, and delString reads content.
        getContent();
        for (String string : list
        ) {
            Log.e("123", string);
            delString(string);
        }

        initFragment();
        initViewPager();
        // The counter is 1-based: a start position of 2 with five poems shows "3/5".
        tv_position.setText((position + 1) + "/" + list.size());
        // Jumps to the start page 100 ms later, once the adapter set in initViewPager is in place;
        // false makes it a jump with no scroll animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(position, false);
            }
        }, 100);
        initOnclick();

    }



    /**
     * Only builds the picker helper and keeps it in a field, so that onActivityResult can forward
     * results to it; the listener passed in gets the selected media.
     */
    public void createImageSelect(OnSelectedFinishListener listener) {
        imageAndVideoSelectUtil = new ImageAndVideoSelectUtil(this, 1, new OnSelectedFinishListener() {
            @Override
            public void onSelected(List<LocalMedia> mediaList) {
                listener.onSelected(mediaList);
            }
        });

    }

    private void initOnclick() {

        iv_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page the index is not decremented, so position never goes below 0.
                if (position == 0) {
                    mViewPager.setCurrentItem(position, false);
                    ToastUtil.toastCenter(CtsHaiBaoViewPagerActivity.this, "已经是第一个了");
                    return;
                }
                position--;
                mViewPager.setCurrentItem(position, false);
            }
        });
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the first-page check at the upper bound list.size() - 1, which relies on
                // list and mFragments having the same length.
                if (position == list.size() - 1) {
                    mViewPager.setCurrentItem(position, false);
                    ToastUtil.toastCenter(CtsHaiBaoViewPagerActivity.this, "已经是最后一个了");
                    return;
                }
                position++;
                mViewPager.setCurrentItem(position, false);
            }
        });

        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets both the styled text and the fragment of the current page,
                // looked up by the shared index.
                HaibaoDialog.showDialog(CtsHaiBaoViewPagerActivity.this, spannableStringBuilderList.get(position), mFragments.get(position));
            }
        });
        share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(CtsHaiBaoViewPagerActivity.this, "取消", "继续", "确定将海报分享至微信吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // position is read when the user confirms, not when the button is tapped.
                        // The last argument (0, 1 or 2 in the three share handlers) selects the
                        // target that the matching confirmation text names.
                        ShareUtil.shareImage(CtsHaiBaoViewPagerActivity.this, mFragments.get(position).getContentView(), 0);
                    }
                });
            }
        });
        share_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(CtsHaiBaoViewPagerActivity.this, "取消", "继续", "确定将海报分享至朋友圈吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        ShareUtil.shareImage(CtsHaiBaoViewPagerActivity.this, mFragments.get(position).getContentView(), 1);
                    }
                });
            }
        });
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(CtsHaiBaoViewPagerActivity.this, "取消", "继续", "确定将海报分享至QQ吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        ShareUtil.shareImage(CtsHaiBaoViewPagerActivity.this, mFragments.get(position).getContentView(), 2);
                    }
                });
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UtilDialog.showWarningDialog(CtsHaiBaoViewPagerActivity.this, "取消", "继续", "确定将海报保存到本地相册吗？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // Renders the current fragment's content view to a bitmap, saves it to the
                        // album, then shows the toast.
                        Bitmap bitmap = SuperViewUtil.captureBitmap(mFragments.get(position).getContentView());
                        StorageUtil.savePicture(CtsHaiBaoViewPagerActivity.this, bitmap);
                        ToastUtil.shortShow(CtsHaiBaoViewPagerActivity.this, "图片已保存至相册");

                    }
                });

            }
        });

    }

    private void getContent() {
        Intent intent = getIntent();
        // Reads the extras "data", "content" and "position"; position defaults to 0 when absent.
        list = intent.getStringArrayListExtra("data");
        content = intent.getStringExtra("content");
        position = intent.getIntExtra("position",0);
    }

    private List<SpannableStringBuilder> spannableStringBuilderList ;
    /**
     * Splits a poem on "。" and then on "，" into clauses, then adds the punctuation back,
     * alternating "，" and "。" with a line break after each. For example, "春眠不觉晓，处处闻啼鸟。" gives the
     * clauses "春眠不觉晓，\n" and "处处闻啼鸟。\n".
     */
    private  void delString(String str){
        List<StringBuffer> stringBufferList = new ArrayList<>();
        String[] tempList=str.split("。");
        for (String temp:tempList
        ) {
            String[] temps=temp.split("，");
            for (int i = 0; i < temps.length; i++) {
                stringBufferList.add(new StringBuffer(temps[i]));
            }

        }
        for (int i =0;i<stringBufferList.size();i++){
            if (i%2==0){
                stringBufferList.get(i).append("，\n");
            }else {
                stringBufferList.get(i).append("。\n");
            }
        }
        // With an odd clause count above 2, the last clause would end in "，". Each buffer ends in
        // punctuation plus "\n", so replacing the range length-2 to length-1 swaps only the
        // punctuation. With 3 clauses ending ，。， the result is ，，。, so the poem still ends with
        // "。". A single clause keeps its "，".
        if (stringBufferList.size()%2==1){
            if (stringBufferList.size()>2) {
                StringBuffer stringBuffer = stringBufferList.get(stringBufferList.size() - 2);
                StringBuffer stringBuffer1 = stringBufferList.get(stringBufferList.size() - 1);
                stringBuffer.replace(stringBuffer.length()-2,stringBuffer.length()-1,"，");
                stringBuffer1.replace(stringBuffer1.length()-2,stringBuffer1.length()-1,"。");
            }
        }



        List<SpannableStringBuilder>resList = new ArrayList<>();
        // charList collects the content characters already colored in earlier clauses, so each
        // character is highlighted in only one clause.
        List<Character> charList = new ArrayList<>();
        for (int j = 0; j <stringBufferList.size(); j++) {
            SpannableStringBuilder spannableStringBuilder= new SpannableStringBuilder(stringBufferList.get(j));

            char contents[] = content.toCharArray();
            List<Character> charList1 = new ArrayList<>();
            for (int i =0;i<contents.length;i++){
                // Pattern.quote makes the character match literally, even if it is a regex symbol
                // such as "." or "*".
                Pattern keywords =Pattern.compile(Pattern.quote(String.valueOf(contents[i])));
                Matcher matcher = keywords.matcher(spannableStringBuilder);
                while (matcher.find()){
                    // charList1 allows only one highlight per clause: the first content character,
                    // in content order, that occurs in the clause, and only at its first
                    // occurrence. With content "春处", clause 0 gets "春" at index 0. In clause 1,
                    // "处处" matches twice, but only index 0 is colored.
                    if (charList1.size()<1&&!charList.contains(contents[i])) {
                        int indexStart = matcher.start(); //首次出现关键字的位置
                        int indexEnd = matcher.end(); //关键字结束的位置
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                        charList1.add(contents[i]);
                        charList.add(contents[i]);
                    }
                }


            }
            resList.add(spannableStringBuilder);
        }
        // Joins the clause builders, keeping their spans, into one text per poem. It is appended
        // so that its index matches the poem's index in list.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (SpannableStringBuilder res :resList
        ) {
            spannableStringBuilder.append(res);
        }
        spannableStringBuilderList.add(spannableStringBuilder);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * One fragment per styled text, in the same order, so mFragments.get(i) shows poem i.
     */
    private void initFragment() {
        mFragments=new ArrayList<>();
        for (SpannableStringBuilder s :spannableStringBuilderList) {
            mFragments.add(HaiBaoFragment.newInstance(s));
        }
    }

    private void initViewPager() {
        //设置条目滑动数
        mViewPager.setOffscreenPageLimit(mFragments.size()-1);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            // After a restore the pager shows the restored fragments, not getItem's: keep those.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Replacing the entry matters because the click handlers read
                // mFragments.get(position) to capture or edit the page actually shown.
                HaiBaoFragment fragment = (HaiBaoFragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                return fragment;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared index in step with swipes, so the buttons and actions target
                // the visible page, and refreshes the counter.
                CtsHaiBaoViewPagerActivity.this.position = position;
                tv_position.setText((position + 1) + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once createImageSelect has created the helper.
        if (imageAndVideoSelectUtil != null) {
            imageAndVideoSelectUtil.onActivityResult(requestCode, resultCode, data);
        }

    }

}
