/*
 * Reuses the parent's intent handling but replaces the response handling. A successful WeChat
 * payment posts on RxBus under 10066, and every response closes the screen.
 */
package com.elviza.duilian.wxapi;

import com.galtefen.basemoudle.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付结束后由微信调起：支付成功时发 RxBus 10066；会员在页面恢复时查询订单后开通
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The posted value is the response's errCode as a string. On this path it is always
            // the success code.
            RxBus.getDefault().post(10066, String.valueOf(resp.errCode));
        }
        finish();
    }
}
