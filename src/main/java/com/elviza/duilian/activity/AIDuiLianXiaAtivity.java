/*
 * Reuses the parent activity but sets side to 1 before the parent's setup runs, renames the
 * step-two button to 生成上联 and hides the button that leads to the lower line.
 */
package com.elviza.duilian.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 智能生成上联：用户写下联，选一条生成的上联（请选择上联）；其余与 AIDuiLianAtivity 相同。
 */
public class AIDuiLianXiaAtivity extends AIDuiLianAtivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, because the parent's setup runs inside that call and
        // reads side there.
        side = 1;
        super.onCreate(savedInstanceState);
        // These views exist only after super.onCreate has inflated and bound them, so these lines
        // must come after it.
        btn_step2.setText("生成上联");
        btn_to_xialian.setVisibility(View.GONE);
    }
}
