/*
 * Runs a couplet-guessing puzzle. It loads couplet records from a bundled JSON asset and shows the
 * first and second lines of the record at the index passed in the intent. It also shows the first
 * two characters of the record's third text, and the player completes the rest by tapping shuffled
 * character tiles, each accepted only if it is the next character in order. On completion the
 * first line is added to a persisted set, and the player can move on to the following record or
 * leave the screen.
 */
package com.elviza.duilian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.galtefen.basemoudle.util.Titlebar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elviza.duilian.R;
import com.elviza.duilian.adapter.DuiLianCaiWordAdapter;
import com.elviza.duilian.bean.DuiLianGameBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class DuiLianCaiActivity extends FragmentActivity {

    View rl_tixing;
    RecyclerView rc_view;
    TextView tv_hengpi, shanglian, xialian;
    int position;
    String answer = "";
    DuiLianCaiWordAdapter adapter;
    /**
     * Static and shared by every instance; initSimpleData replaces it in each onCreate, so it must
     * run before setPage reads from it.
     */
    public static List<DuiLianGameBean> duiLianBeanList = new ArrayList<DuiLianGameBean>();
    DuiLianGameBean nowDuiLian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Titlebar.initTitleBar(this);
        setContentView(R.layout.activity_duilian_cai);
        rc_view = findViewById(R.id.rc_view);
        tv_hengpi = findViewById(R.id.tv_hengpi);
        shanglian = findViewById(R.id.shanglian);
        xialian = findViewById(R.id.xialian);
        rl_tixing = findViewById(R.id.rl_tixing);
        // Index into duiLianBeanList of the record shown first; it defaults to 0 when the intent
        // carries no value.
        position = getIntent().getIntExtra("position", 0);
        rl_tixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint has two steps: the first dialog only urges the player to keep thinking,
                // and confirming it opens a second dialog showing the record's full third text.
                UtilDialog.showWarningDialog(DuiLianCaiActivity.this
                        , "关闭", "显示答案", "建议多想想，记忆更深刻!", false, new OnDialogOnclikListener() {
                            @Override
                            public void confirm() {
                                UtilDialog.showWarningDialog(DuiLianCaiActivity.this
                                        , "关闭", "确定", nowDuiLian.getThird(), false, new OnDialogOnclikListener() {
                                            @Override
                                            public void confirm() {

                                            }
                                        });
                            }
                        });
            }
        });
        initSimpleData();
        setPage(position);
    }

    /**
     * Builds a fresh adapter and tap listener for each record; the lambda's position is this
     * parameter, so the next button always moves on from the record being shown.
     */
    final void setPage(int position) {
        this.position = position;
        nowDuiLian = duiLianBeanList.get(position);
        shanglian.setText(nowDuiLian.getFirst());
        xialian.setText(nowDuiLian.getSecond());
        // The third text is split: its first two characters are shown as given, and the rest is
        // the answer the tiles must spell, e.g. a four-character text leaves a two-character
        // answer.
        tv_hengpi.setText(nowDuiLian.getThird().substring(0, 2));
        answer = nowDuiLian.getThird().substring(2);
        adapter = new DuiLianCaiWordAdapter(getAnswerList(answer));
        rc_view.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            String data = (String) adapter1.getData().get(position1);
            // only the next expected character is appended
            String nowData = tv_hengpi.getText().toString();
            int length = nowData.length();
            // This local answer is the whole third text, not the field, because it is compared
            // against the full displayed text, prefix included.
            String answer = nowDuiLian.getThird();
            if (answer.length() > length) {
                if (String.valueOf(answer.charAt(length)).equals(data)) {
                    tv_hengpi.setText(nowData + data);
                }
            }
            // Success fires only on the tap that fills the last slot: for a four-character text, a
            // correct tap at length 3 makes the text 4 long, so 3 < 4 and the lengths match; later
            // taps start at length 4 and fail the first test.
            if (length < answer.length() && answer.length() == tv_hengpi.getText().toString().length()) {
                Set<String> setString = SPUtil.getSetString("CAI_PASS_SHANG_LIAN");
                setString.add(nowDuiLian.getFirst());
                SPUtil.saveSetString("CAI_PASS_SHANG_LIAN", setString);
                UtilDialog.showWarningDialog(DuiLianCaiActivity.this
                        , "取消", "下一题", "恭喜您，答对了!", false, new OnDialogOnclikListener() {
                            @Override
                            public void confirm() {
                                if (position + 1 < duiLianBeanList.size()) setPage(position + 1); else finish();
                            }

                            @Override
                            protected void cancle() {

                            }
                        });

            }

        });

    }

    //一句话出现的字随机
    private List<String> getAnswerList(String answer) {
        List<String> stringList = new ArrayList<>();
        // pad the answer with random characters from the couplet up to 12
        String randomString = getRandomString(12 - answer.length());
        String letters = randomString + answer;
        for (int l = 0; l < letters.length(); l++) {
            String answerItem = String.valueOf(letters.charAt(l));
            stringList.add(answerItem);
        }
        // Tiles are matched by their text and stay in the list after a tap, so a filler equal to a
        // needed character works in its place.
        Collections.shuffle(stringList);
        return stringList;
    }

    private String getRandomString(int length) {
        // Fillers are drawn with replacement from the first and second lines together, so they may
        // repeat or equal answer characters.
        String duilian = nowDuiLian.getFirst()+nowDuiLian.getSecond();
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(duilian.length());
            sb.append(duilian.charAt(number));
        }
        return sb.toString();
    }

    private void initSimpleData() {
        // Reads the bundled asset named duilian.json as text and parses it with Gson into the
        // record list.
        String original = SimulateNetAPI.getOriginalFundData(this, "duilian.json");
        duiLianBeanList = new Gson().fromJson(original, new TypeToken<List<DuiLianGameBean>>() {
        }.getType());
    }
}
