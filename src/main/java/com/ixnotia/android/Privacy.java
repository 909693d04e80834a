/*
 * Shows a non-cancelable, centered consent dialog whose body text has clickable phrases.
 * showDialog builds an AlertDialog and replaces its window content with the privacy layout. It
 * wires the cancel and agree buttons to the Listener's onDisagree and onAgree. It then makes each
 * phrase from actions that appears in the privacy_content text clickable, reporting taps through
 * onClickAction. If listener is null, the buttons only close the dialog and phrase taps do
 * nothing.
 */
package com.ixnotia.android;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huoyu.spidersolitaireclassic.vivo.R;

public class Privacy {

    /**
     * Callbacks run from view clicks; after onAgree or onDisagree the dialog is cancelled at once,
     * so a callback need not close it.
     */
    public interface Listener {
        void onClickAction(String action);
        void onAgree();
        void onDisagree();
    }

    public static void showDialog(Context context, final Listener listener, final String[] actions) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Back presses and outside touches cannot close it, so only the two buttons end the
        // dialog.
        dialog.setCancelable(false);
        // show() comes first because showing builds the alert's own content; setting the custom
        // layout afterwards replaces that content instead of being overwritten by it.
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.privacy);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Assigning flags replaces the window's existing flags with dim-behind alone; with
            // dimAmount 0.5 the screen behind is half darkened.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);

            TextView tvContent = window.findViewById(R.id.tv_1);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDisagree();
                    }
                    dialog.cancel();
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAgree();
                    }
                    dialog.cancel();
                }
            });

            tvContent.setText(R.string.privacy_content);

            // The cast holds while the resource text is plain; the builder gets a copy of that
            // text to carry the spans.
            String content = (String) tvContent.getText();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content);
            for (int i = 0; i < actions.length; i++) {
                final String action = actions[i];
                // Only the first occurrence of each phrase is linked, and a phrase not found in
                // the text is skipped; for example, an action of length 6 starting at index 10
                // gets a span over 10 to 16.
                int start = content.indexOf(action);
                if (start != -1) {
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (listener != null) {
                                listener.onClickAction(action);
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint paint) {
                            super.updateDrawState(paint);
                            paint.setColor(Color.BLUE);
                            paint.setUnderlineText(false);
                        }
                    }, start, start + action.length(), 0);
                }
            }
            // LinkMovementMethod routes taps on the ClickableSpan ranges to their onClick; without
            // it the blue phrases would not respond.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }
}
