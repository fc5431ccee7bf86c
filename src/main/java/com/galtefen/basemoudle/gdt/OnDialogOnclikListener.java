/*
 * Button callbacks for a dialog; both methods do nothing until a subclass overrides them.
 */
package com.galtefen.basemoudle.gdt;

/**
 * 对话框按钮回调：confirm 为确认按钮，cancle 为取消按钮；只需覆写用到的一个
 */
public abstract class OnDialogOnclikListener {

    protected void confirm() {
    }

    protected void cancle() {
    }
}
