package com.elviza.duilian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elviza.duilian.R;

/**
 * 智能生成上联：用户写下联，选一条生成的上联（请选择上联）。
 * 与 AIDuiLianAtivity 相同，只是生成这一步两栏对调。
 */
public class AIDuiLianXiaAtivity extends AIDuiLianAtivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        side = 1;
        btn_step2.setText("生成上联");
        btn_to_xialian.setVisibility(View.GONE);
        swap();
    }

    // 生成这一步读 et_shanglian、写 et_xialian：对调后读下联、写上联
    private void swap() {
        EditText t = et_shanglian;
        et_shanglian = et_xialian;
        et_xialian = t;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_step2) {
            super.onClick(v);
        } else { // 保存、预览按原来的上下联
            swap();
            super.onClick(v);
            swap();
        }
    }
}
