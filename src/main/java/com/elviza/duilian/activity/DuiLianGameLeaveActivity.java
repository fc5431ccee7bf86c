/*
 * Lists the couplet game levels parsed from duilian.json into a static list, which the adapter
 * shows under a title chosen by the type extra. onCreate parses the file before it builds the
 * adapter, and onResume refreshes the adapter's passed state for that type each time the screen
 * comes back.
 */
package com.elviza.duilian.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.galtefen.basemoudle.util.Titlebar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elviza.duilian.R;
import com.elviza.duilian.adapter.DuiLianGameLeaveAdapter;
import com.elviza.duilian.bean.DuiLianGameBean;

import java.util.ArrayList;
import java.util.List;

public class DuiLianGameLeaveActivity extends FragmentActivity {
    public static final String CAI_PASS_SHANG_LIAN = "CAI_PASS_SHANG_LIAN";
    public static final String PIPEI_PASS_SHANG_LIAN = "PIPEI_PASS_SHANG_LIAN";
    /**
     * Static, so every instance shares it; initSimpleData reassigns it on each onCreate, before
     * the adapter is built with it.
     */
    public static List<DuiLianGameBean> duiLianBeanList = new ArrayList<>();
    RecyclerView rc_view;
    DuiLianGameLeaveAdapter adapter;

    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Titlebar.initTitleBar(this);
        setContentView(R.layout.activity_duilian_game_leave);

        initSimpleData();

        rc_view = findViewById(R.id.rc_view);
        tv_title = findViewById(R.id.tv_title);

        type = getIntent().getIntExtra("type", 0);
        adapter = new DuiLianGameLeaveAdapter(duiLianBeanList, type);
        rc_view.setAdapter(adapter);

        // type 0 shows the pairing title; any other value shows the guessing title.
        tv_title.setText(type == 0 ? "对联配对" : "对连疯狂猜");

    }

    int type;

    private void initSimpleData() {
        Gson gson = new Gson();
        duiLianBeanList = gson.fromJson(SimulateNetAPI.getOriginalFundData(this, "duilian.json"), new TypeToken<List<DuiLianGameBean>>() {
        }.getType());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is set in onCreate, which runs before the first onResume; the refresh also runs
        // whenever the user returns from a level.
        if (adapter != null) {
            adapter.setPassShangLian(type);
            adapter.notifyDataSetChanged();
        }
    }
}
