/*
 * Dialog that downloads privacy policy text from a URL and shows it as bold black HTML. onCreate
 * sizes the window, reads the URL with DGAdUtils.getMetaData under PrivacyPolicy_URL, and enqueues
 * an OkHttp request. The callback runs off the UI thread and posts its results back through
 * DGAdUtils.runOnUIThread. On failure a toast is shown and the dialog closes two seconds later.
 * showPrivacyPolicy builds a new dialog on each call, so the text is fetched again every time.
 */
package com.ixnotia.android;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnotia.admediation.common.DGAdDips;
import com.ixnotia.admediation.common.DGAdUtils;
import com.huoyu.spidersolitaireclassic.vivo.R;
import com.tinypiece.android.common.support.UISupport;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SpreadPrivacyPolicy extends Dialog {

    private TextView tvContent;
    protected Context context;

    protected static final String PrivacyPolicy_URL_META_DATA_KEY = "PrivacyPolicy_URL";

    /**
     * context is kept for the URL lookup made in onCreate.
     */
    public SpreadPrivacyPolicy(Context context) {
        super(context, R.style.spread_dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spread_privacy_policy);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // A zero dim amount with a transparent background leaves the screen behind unchanged.
        getWindow().setDimAmount(0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width is 90% of the screen width in pixels, truncated twice: a 360 dip screen at
        // density 3 gives 1080 pixels and a width of 972. The screen is measured through
        // DGAdUtils.getActivity(), not this dialog's context.
        layoutParams.width = (int)((int)DGAdDips.dipsToFloatPixels(DGAdDips.screenWidthAsIntDips(DGAdUtils.getActivity()), DGAdUtils.getActivity())*0.9);
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        Button closeButton = findViewById(R.id.pp_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleText = findViewById(R.id.pp_title_textview);
        titleText.setText(R.string.privacy_policy);


        tvContent = findViewById(R.id.tv_content);
        tvContent.setSelected(true);

        String url = DGAdUtils.getMetaData(context, PrivacyPolicy_URL_META_DATA_KEY);

        // A new client for each dialog; enqueue runs the call in the background, so onCreate
        // returns before any text arrives.
        OkHttpClient client=new OkHttpClient();
        Request request=new Request.Builder()
                .url(url)
                .build();

        Callback callback = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                DGAdUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DGAdUtils.getContext(), "网络异常，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
                // The second post waits 2000 ms so the toast can be read before the dialog closes.
                DGAdUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 2000L);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    // The whole body is read into memory, decoded as UTF-8 and wrapped in bold
                    // black font tags; Html.fromHtml then renders it, so tags in the fetched text
                    // take effect too.
                    final byte[] bytesContent = response.body().bytes();
                    final String stringContent = "<b><font color=\"#000000\">" + new String(bytesContent, StandardCharsets.UTF_8) + "</font></b>";
                    DGAdUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            tvContent.setText(Html.fromHtml(stringContent));
                        }
                    });
                } catch (Exception e) {
                    // Any error while reading or decoding the body takes the failure path, showing
                    // the toast and closing the dialog.
                    onFailure(call, new IOException(e));
                }
            }
        };

        client.newCall(request).enqueue(callback);
    }

    @Override
    public void onBackPressed() {
        UISupport.getInstance().hideSystemUI();
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        // Every close path, including back and hidePP, calls hideSystemUI before the dialog goes.
        UISupport.getInstance().hideSystemUI();
        super.dismiss();
    }

    public void showPP() {
        show();
    }

    public void hidePP() {
        UISupport.getInstance().hideSystemUI();
        // hide() only makes the window invisible, so the dialog and its fetched text remain for a
        // later showPP.
        hide();
    }

    public static void showPrivacyPolicy(Context activity) {
        SpreadPrivacyPolicy policy = new SpreadPrivacyPolicy(activity);
        policy.showPP();
    }
}
