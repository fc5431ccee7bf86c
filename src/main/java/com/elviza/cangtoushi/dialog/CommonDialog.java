/*
 * A dialog built from common_dialog with a title, a message and two buttons, configured through
 * chained setters that each return the same instance. Both buttons forward their clicks to the one
 * OnClickBottomListener, and neither button dismisses the dialog by itself. setSingle hides the
 * negative button with GONE, so it takes no space.
 */
package com.elviza.cangtoushi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elviza.cangtoushi.R;

/**
 * 通用提示框：标题、内容、确定/取消按钮；setSingle(true) 时只留确定。
 */
public class CommonDialog extends Dialog {
    private TextView title, message;
    private Button positive, negtive;
    /**
     * May stay null. Each click handler checks for it, so clicks before a listener is set do
     * nothing.
     */
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
        setContentView(R.layout.common_dialog);
        title = findViewById(R.id.title);
        message = findViewById(R.id.message);
        positive = findViewById(R.id.positive);
        negtive = findViewById(R.id.negtive);
        // The handlers read the field at click time, so a listener set after construction still
        // receives clicks.
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) onClickBottomListener.onPositiveClick();
            }
        });
        negtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) onClickBottomListener.onNegtiveClick();
            }
        });
    }

    public CommonDialog setPositive(String text) {
        positive.setText(text);
        return this;
    }

    public CommonDialog setNegtive(String text) {
        negtive.setText(text);
        return this;
    }

    public CommonDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public CommonDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        // GONE rather than INVISIBLE, so the positive button can take the freed space. Passing
        // false brings the button back.
        negtive.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        onClickBottomListener = listener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
