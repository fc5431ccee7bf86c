/*
 * Provides two list dialogs for picking a line. showDialog takes XialianBean rows that mix headers
 * with data. showDialog1 takes plain strings and picks its title from side. Both inflate the same
 * layout and attach an adapter to its RecyclerView. On a tap they pass the chosen text to the
 * listener and dismiss; showDialog ignores header rows. onCreate widens the window to 96 percent
 * of the screen width when show runs.
 */
package com.elviza.duilian.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviza.duilian.R;
import com.elviza.duilian.adapter.SelectXiaLianAdapter;
import com.elviza.duilian.adapter.SelectXiaLianAdapter1;
import com.elviza.duilian.bean.XialianBean;

import java.util.List;

public class XialianDialog extends Dialog {
    //当前上下文
    Activity mActivity;
    private XialianDialog(Activity context) {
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

        // The int cast truncates; for example, 1440 * 0.96 = 1382.4 becomes 1382.
        lp.width = (int) (windowWidth * 0.96);
        window.setGravity(Gravity.CENTER); //设置dialog在Activity中的位置：居中
        window.setAttributes(lp);
    }

    public static void showDialog(Activity activity, final List<XialianBean> options, OnSelectListener listener) {
        final XialianDialog dialog = new XialianDialog(activity);
        View contentView = View.inflate(activity, R.layout.activity_xialian_select_list, null);
        dialog.setContentView(contentView);
        RecyclerView rc_view= contentView.findViewById(R.id.rc_view);
        // The click handler looks rows up in options by adapter position, so options must keep the
        // same order as the adapter's rows.
        SelectXiaLianAdapter adapter=new SelectXiaLianAdapter(options);
        rc_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row kind comes from XialianBean.getItemType, so a row with an empty xialian
                // counts as a header.
                XialianBean bean=options.get(position);
                // Tapping a header row does nothing and leaves the dialog open.
                if(bean.getItemType()==XialianBean.DATA){
                    listener.select(bean.getXialian());
                    dialog.dismiss();
                }
            }
        });
        adapter.notifyDataSetChanged();
        dialog.show();
    }

    /**
     * side 0 titles the list as a lower-line choice, and any other value as an upper-line
     * choice. Only the title text differs.
     */
    public static void showDialog1(Activity activity, final List<String> options, int side, OnSelectListener listener) {
        final XialianDialog dialog = new XialianDialog(activity);
        View contentView = View.inflate(activity, R.layout.activity_xialian_select_list, null);
        dialog.setContentView(contentView);
        RecyclerView rc_view= contentView.findViewById(R.id.rc_view);
        // Only showDialog1 sets this title; showDialog leaves the layout's own title text
        // unchanged.
        final TextView tv_title= contentView.findViewById(R.id.tv_title);
        if(side==0){
            tv_title.setText("请选择下联");
        }else{
            tv_title.setText("请选择上联");
        }
        // Unlike showDialog, every row here can be selected, since no header check runs before the
        // listener is called.
        SelectXiaLianAdapter1 adapter=new SelectXiaLianAdapter1(options);
        rc_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the string at the tapped position straight from options.
                listener.select(options.get(position));
                dialog.dismiss();

            }
        });
        adapter.notifyDataSetChanged();
        dialog.show();
    }


    /**
     * Used by both showDialog and showDialog1; select receives the chosen text.
     */
    public interface OnSelectListener{
        void select(String title);
    }
}
