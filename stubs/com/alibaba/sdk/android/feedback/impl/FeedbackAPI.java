/*
 * Stand-in for the feedback SDK (outside code no registry serves; its feedback service can't be
 * had): the feedback form is a text box and a send button, and a sent text goes to the log.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.concurrent.Callable;

public final class FeedbackAPI {

    public static Activity activity;
    private static Fragment fragment;

    private FeedbackAPI() {
    }

    public static Fragment getFeedbackFragment() {
        if (fragment == null) {
            fragment = new FormFragment();
        }
        return fragment;
    }

    /** The form is ready at once, so the host's callback runs now. */
    public static void setFeedbackFragment(Callable<?> onReady, Object unused) {
        // The second argument is ignored in this stub. In the SDK it is the callback that runs
        // when the form fails to load.
        try {
            onReady.call();
        } catch (Exception e) {
            Log.e("FeedbackAPI", "showing the form failed", e);
        }
    }

    public static void cleanFeedbackFragment() {
        fragment = null;
    }

    public static void cleanActivity() {
        activity = null;
    }

    public static class FormFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout form = new LinearLayout(getContext());
            form.setOrientation(LinearLayout.VERTICAL);
            final EditText text = new EditText(getContext());
            text.setHint("请输入反馈内容");
            text.setMinLines(5);
            Button send = new Button(getContext());
            send.setText("提交");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("FeedbackAPI", "feedback: " + text.getText());
                    text.setText("");
                    Toast.makeText(getContext(), "已提交", Toast.LENGTH_SHORT).show();
                }
            });
            form.addView(text);
            form.addView(send);
            return form;
        }
    }
}
