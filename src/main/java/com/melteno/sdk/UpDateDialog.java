/*
 * Bottom-anchored update prompt that shows a version string and reports a tap on its commit
 * button, by that button's text, to an OnItemClickListener. getInstance keeps one dialog and
 * replaces it when called with a different context. Because cancel() does nothing, back presses
 * and outside touches leave the dialog open. It closes only through dismiss, which the cancel
 * button calls.
 */
package com.melteno.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huoyu.spidersolitaireclassic.vivo.R;

public class UpDateDialog extends Dialog implements View.OnClickListener {

    public OnItemClickListener mOnItemClickListener;
    public View mDialogView;
    private TextView tvVersion;

    private static UpDateDialog mInstance;

    /**
     * Returns the instance bound to this context; a call with another context replaces it.
     */
    public static synchronized UpDateDialog getInstance(Context context) {
        // Dialog wraps the given context in a themed wrapper, so the wrapper's base context is
        // compared with the argument; a different context creates a new dialog and drops the old
        // reference without dismissing it.
        if (mInstance == null || ((ContextWrapper) mInstance.getContext()).getBaseContext() != context) {
            mInstance = new UpDateDialog(context);
        }
        return mInstance;
    }


    public UpDateDialog(@NonNull Context context) {
        this(context, 0);
    }

    public UpDateDialog(@NonNull Context context, int theme) {
        super(context, R.style.alert_dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        mDialogView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //设置提示窗口的背景色
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        /**
         * 设置这个参数，就可以解除背景变暗
         */
        getWindow().setDimAmount(0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width, content height, pinned to the bottom center of the screen.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(layoutParams);

        mDialogView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mDialogView.findViewById(R.id.tv_commit).setOnClickListener(this);

        tvVersion = mDialogView.findViewById(R.id.tv_update_version);
        // Replaces the listener set on tv_cancel above, so cancel taps dismiss the dialog and
        // never reach mOnItemClickListener; only tv_commit reports through onClick.
        mDialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
    }

    @Override
    public void cancel() {
        //取消操作被忽略
    }


    /**
     * 显示版本号
     *
     * @param versionCode
     */
    public void setVersion(String versionCode) {
        try {
            // The text is set 200 ms later on the Handler of the calling thread's Looper, as "版本",
            // three spaces, then versionCode. Creating a Handler on a thread without a Looper
            // throws, and the catch swallows that.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvVersion.setText("版本" + "   " + versionCode);
                }
            }, 200);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        //自定义的单击事件
        if (mOnItemClickListener != null) {
            // The listener receives the clicked view's displayed text, not its id, so renaming the
            // button text changes what callers get.
            mOnItemClickListener.onClick(((TextView) v).getText().toString());
        }

    }

    /**
     * 设置条目的点击事件
     *
     * @param onItemClickListener
     * @return
     */
    public UpDateDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public interface OnItemClickListener {
        void onClick(String name);
    }

}
