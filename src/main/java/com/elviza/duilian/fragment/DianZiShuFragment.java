/*
 * Shows five tappable entries, and each one asks for confirmation before it opens LoadPdfActivity.
 * The activity gets an integer "from" extra of 0 to 4, which says which entry was tapped. bindView
 * must run before onLazyLoad, because onLazyLoad attaches the listeners to the fields that
 * bindView fills. A single Intent is built once in onLazyLoad and shared by all five listeners.
 */
package com.elviza.duilian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtefen.basemoudle.base.BaseFragment;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.elviza.duilian.R;
import com.elviza.duilian.activity.LoadPdfActivity;

public class DianZiShuFragment extends BaseFragment {

    /**
     * Each of these views is filled by bindView and given its click listener in onLazyLoad.
     */
    View shiyong;
    View hangye;
    View xiqing;
    View fengjing;
    View qiaomiao;

    @Override
    protected void bindView(View view) {
        shiyong = view.findViewById(R.id.shiyong);
        hangye = view.findViewById(R.id.hangye);
        xiqing = view.findViewById(R.id.xiqing);
        fengjing = view.findViewById(R.id.fengjing);
        qiaomiao = view.findViewById(R.id.qiaomiao);

    }

    /**
     * Nothing is read from the arguments, because this fragment takes no parameters.
     */
    @Override
    public void initParmers(Bundle arguments) {

    }

    @Override
    protected void onLazyLoad() {
        // All five listeners reuse this one Intent. Each confirm overwrites the "from" extra under
        // the same key, so the activity receives the number of the entry that was last confirmed.
        Intent intent = new Intent(getContext(), LoadPdfActivity.class);
        shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog has cancel and continue buttons. Only confirm starts the activity, so
                // cancelling leaves the Intent untouched.
                UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "是否继续？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // The value 0 marks shiyong. The numbers 0 to 4 follow the order of the
                        // views in bindView.
                        intent.putExtra("from",0);
                        startActivity(intent);
                    }
                });
            }
        });
        hangye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "是否继续？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // The value 1 marks hangye.
                        intent.putExtra("from",1);
                        startActivity(intent);
                    }
                });
            }
        });
        xiqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "是否继续？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // The value 2 marks xiqing.
                        intent.putExtra("from",2);
                        startActivity(intent);
                    }
                });
            }
        });
        fengjing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "是否继续？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // The value 3 marks fengjing.
                        intent.putExtra("from",3);
                        startActivity(intent);
                    }
                });
            }
        });
        qiaomiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showWarningDialog(getActivity(), "取消", "继续", "是否继续？", new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        // The value 4 marks qiaomiao, the last of the five entries.
                        intent.putExtra("from",4);
                        startActivity(intent);
                    }
                });
            }
        });
    }
    

    /**
     * This layout must contain all five ids that bindView looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dianzishu;
    }
}
