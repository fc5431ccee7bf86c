/*
 * Shows a list of strings in a centered dialog and reports the one tapped. showDialog binds the
 * list to HengpiDialogAdapter. On a tap it passes title.get(position) to the listener and then
 * dismisses. When show runs, onCreate sets the window to 96 percent of the screen width.
 */
package com.elviza.duilian.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviza.duilian.R;
import com.elviza.duilian.adapter.HengpiDialogAdapter;

import java.util.List;

public class HengpiDialog extends Dialog {
    //当前上下文
    Activity mActivity;
    private HengpiDialog(Activity context) {
        super(context, R.style.dialog_no_anim);//设置一个特殊的style
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowParams();
    }

    /**
     * 初始化窗口
     */
    private void initWindowParams() {
        Window window = getWindow();
        int windowWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = window.getAttributes();

        // For example, a 720-pixel screen gives 720 * 0.96 = 691.2, which truncates to 691.
        lp.width = (int) (windowWidth * 0.96);
        window.setGravity(Gravity.CENTER); //设置dialog在Activity中的位置：居中
        window.setAttributes(lp);
    }

    /**
     * The click handler indexes title by adapter position and calls listener without a null check,
     * so listener must be non-null and title must match the rows shown.
     */
    public static void showDialog(Activity activity, final List<String> title, OnSelectListener listener) {
        final HengpiDialog dialog = new HengpiDialog(activity);
        View contentView = View.inflate(activity, R.layout.hengpi_dialog, null);
        dialog.setContentView(contentView);
        RecyclerView rc_view= contentView.findViewById(R.id.rc_view);
        HengpiDialogAdapter adapter=new HengpiDialogAdapter(title);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener gets the value before the dialog is dismissed.
                listener.select(title.get(position));
                dialog.dismiss();
            }
        });
        rc_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        dialog.show();
    }
    public interface OnSelectListener{
        void select(String title);
    }
}
