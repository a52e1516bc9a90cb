/*
 * Full-screen dialog where the user types or pastes a video link, which the server resolves into
 * video metadata. The OK button is enabled only while the text passes the URL check. Tapping it
 * sends the request, switches to a looping loading animation and fades out the input, tip and OK
 * button, after which the cancel button widens to fill the row. When the response arrives the
 * dialog dismisses itself, shows a toast on failure and reports the outcome to the optional
 * UploadResultCallback; a success is also posted on the EventBus. Cancel dismisses the dialog and
 * cancels the pending request.
 */
package com.yy.knowledge.upload;

import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.common.utils.DisplayUtils;
import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupRequest;
import com.ixtebex.lang.wup.WupResponse;
import com.yy.knowledge.JS.CrackResourceRsp;
import com.yy.knowledge.R;
import com.yy.knowledge.event.VideoStateEvent;
import com.yy.knowledge.proto.CrackResourceRequest;
import com.yy.knowledge.utils.ClipboardUtils;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.UrlStringUtils;
import com.yy.knowledge.view.InputHelper;
import com.yy.knowledge.view.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ProcessLinkDialog extends Dialog implements View.OnClickListener, View.OnTouchListener  {

    private final static String TAG = ProcessLinkDialog.class.getSimpleName();

    private RelativeLayout dialogLayout;
    private Button okButton;
    private Button cancelButton;
    private TextView tipText;
    private TextView ingText;
    private EditText urlEdit;
    private ImageView animImage;
    /**
     * Returned from onTouch and checked before cancelling; it starts true and is not reassigned in
     * this class.
     */
    private boolean interceptTouch = true;
    private int screenHeight;
    private int screenWidth;
    private int contentWidth;
    /**
     * Most recently enqueued server request, kept so that cancelRequest can cancel it.
     */
    private WupRequest request;
    /**
     * Set only when the constructor's context is an Activity; it is used for the InputHelper and
     * for opening the web view.
     */
    private Activity activity;
    private InputHelper inputHelper;

    /**
     * Optional receiver of the parse outcome; every branch in parseLink checks it for null before
     * reporting.
     */
    private UploadResultCallback resultCallback;

    public ProcessLinkDialog(Context context) {
        super(context, R.style.normal_dialog);

        setContentView(R.layout.kv_dialog_proclink_layout);
        dialogLayout = (RelativeLayout) findViewById(R.id.dialog_comment_rl);
        okButton = (Button) findViewById(R.id.ok_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        animImage = (ImageView) findViewById(R.id.proc_link_anim_iv);
        tipText = (TextView) findViewById(R.id.proc_link_tip_tv);
        ingText = (TextView)findViewById(R.id.proc_link_ing_tv);
        urlEdit = (EditText) findViewById(R.id.proc_link_edit_et);

        // It stays disabled until inputWatcher sees text that passes the URL check.
        okButton.setEnabled(false);

        okButton.setOnClickListener(this);
        tipText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        final Window dialog = getWindow();
        // Touches that reach the window's root view go to onTouch, which consumes them while
        // interceptTouch is true.
        dialog.getDecorView().setOnTouchListener(this);

        final WindowManager.LayoutParams layoutParams = dialog.getAttributes();
        // The window fills the screen; the visible card's width is set separately below.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        // The card is the screen width minus a 30dp margin on each side, and each button gets half
        // of what remains after 55dp. For example, at 1080px wide with 3px per dp: 1080 - 180 =
        // 900, and each button is (900 - 165) / 2 = 367 after integer division.
        contentWidth = screenWidth
                - DisplayUtils.dipToPx(context, 30.0f) * 2;
        dialogLayout.getLayoutParams().width = contentWidth;

        ((LinearLayout.LayoutParams)cancelButton.getLayoutParams()).width
            = ((contentWidth - DisplayUtils.dipToPx(getContext(), 55)) / 2);
        ((LinearLayout.LayoutParams)okButton.getLayoutParams()).width
                = ((contentWidth - DisplayUtils.dipToPx(getContext(), 55)) / 2);

        // Input watching is wired only for an Activity context, so with any other context the OK
        // button is never enabled by typing.
        if (context instanceof Activity) {
            activity = (Activity) context;
            this.inputHelper = new InputHelper(this.activity);
            this.inputHelper.setEditText(this.urlEdit);
            this.inputHelper.setIconDrawable((Drawable)null);
            this.inputHelper.setInputListener(this.inputWatcher);
        }

        // If the clipboard already holds a valid URL it is prefilled, with the cursor placed at
        // its end.
        String url = ClipboardUtils.getText(getContext());
        if (UrlStringUtils.isValidUrl(url)) {
            urlEdit.setText(url);
            urlEdit.setSelection(url.length());
        }
    }

    /**
     * Keeps okButton in step with the text: it is enabled only when the text is non-blank and
     * passes isValidUrl, so both empty and malformed input disable it.
     */
    InputHelper.InputListener inputWatcher = new InputHelper.InputListener() {
        @Override
        public void afterTextChanged(Editable paramEditable) {
            if (paramEditable == null || StringUtils.isBlank(paramEditable.toString())) {
                okButton.setEnabled(false);
            } else {
                if (UrlStringUtils.isValidUrl(paramEditable.toString())) {
                    okButton.setEnabled(true);
                } else {
                    okButton.setEnabled(false);
                }
            }
        }

        @Override
        public void onTextInput(String paramString) {

        }
    };

    public void setResultCallback(UploadResultCallback cb) {
        resultCallback = cb;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so it does not reach the dialog's own touch handling.
        return interceptTouch;
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            if (interceptTouch) {
                // The dialog is dismissed first; cancelRequest then stops any request that is
                // still pending.
                dismiss();
                cancelRequest();
            }
        } else if (view == tipText) {
            // Opens a fixed help page in the in-app web view.
            NavigationUtils.openWebView(activity, "http://outlink.example/JsOutLink", "");
        } else if(view == okButton) {
            // Re-checks the text and shows a toast on failure, so a failed check leaves the form
            // unchanged.
            if (!validateUrl()) {
                return;
            }
            // The request goes out before the visual changes. The input fades over 300ms, while
            // the tip and OK button fade over 200ms.
            parseLink();
            playLoadingAnimation();
            animateAlpha(urlEdit, 1.0f, 0.0f, 300, View.INVISIBLE);
            animateAlpha(tipText, 1.0f, 0.0f, 200, View.GONE);
            animateAlpha(okButton, 1.0f, 0.0f, 200, View.INVISIBLE);
        }
    }

    /**
     * Plays a five-frame intro (5 x 100ms = 500ms), then after 500ms swaps in the six-frame step
     * animation, which loops until the dialog goes away.
     */
    private void playLoadingAnimation() {
        final AnimationDrawable ad = new AnimationDrawable();
        ad.addFrame(getContext().getResources().getDrawable(R.drawable.kv_anim_proclink_0), 100);
        ad.addFrame(getContext().getResources().getDrawable(R.drawable.kv_anim_proclink_1), 100);
        ad.addFrame(getContext().getResources().getDrawable(R.drawable.kv_anim_proclink_2), 100);
        ad.addFrame(getContext().getResources().getDrawable(R.drawable.kv_anim_proclink_3), 100);
        ad.addFrame(getContext().getResources().getDrawable(R.drawable.kv_anim_proclink_4), 100);
        animImage.setImageDrawable(ad);
        ad.start();

        final AnimationDrawable stepDrawable = new AnimationDrawable();
        stepDrawable.addFrame(getContext().getResources().getDrawable(R.drawable.kv_anim_proclink_stp2_0), 100);
        stepDrawable.addFrame(getContext().getResources().getDrawable(R.drawable.kv_anim_proclink_stp2_1), 100);
        stepDrawable.addFrame(getContext().getResources().getDrawable(R.drawable.kv_anim_proclink_stp2_2), 100);
        stepDrawable.addFrame(getContext().getResources().getDrawable(R.drawable.kv_anim_proclink_stp2_3), 100);
        stepDrawable.addFrame(getContext().getResources().getDrawable(R.drawable.kv_anim_proclink_stp2_4), 100);
        stepDrawable.addFrame(getContext().getResources().getDrawable(R.drawable.kv_anim_proclink_stp2_5), 100);

        // False makes the step animation loop (6 x 100ms per cycle) for as long as the request
        // runs.
        stepDrawable.setOneShot(false);
        // is run is true, can't start new
        ThreadHelper.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops whatever animation the image currently shows before starting the step
                // animation in its place.
                AnimationDrawable bg = (AnimationDrawable) animImage.getDrawable();
                if (bg != null && bg.isRunning()) {
                    bg.stop();
                }
                // The intro's last frame becomes the background beneath the step frames.
                animImage.setBackgroundResource(R.drawable.kv_anim_proclink_4);
                animImage.setImageDrawable(stepDrawable);
                stepDrawable.start();
            }
        }, 500);
    }

    /**
     * Animates a view's width from start to end over 200ms by driving an int from 1 to 100 and
     * using value/100 as the fraction. For example, start 367 and end 690 at value 50 gives 367 +
     * 0.5 * 323 = 528. The first frame is already 1% of the way.
     */
    private void animateWidth(final View view, final int start, final int end) {
        Log.d(TAG, "current start|end: " + start + "|" + end);
        final ValueAnimator anim =
                ValueAnimator.ofInt(1, 100);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator evaluator = new IntEvaluator();
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                Log.d(TAG, "current value: " + value);
                // Writes the new width into the layout params; requestLayout is what makes the
                // change visible.
                view.getLayoutParams().width =
                        evaluator.evaluate((float)value/100, start, end);
                Log.d(TAG, "current width: " + view.getLayoutParams().width);
                view.requestLayout();
            }
        });
        anim.setDuration(200).start();
    }

    /**
     * Fades a view's alpha linearly and, on the frame where alpha reaches zero, applies the given
     * visibility. Fading okButton also widens cancelButton, and fading tipText reveals ingText.
     */
    private void animateAlpha(final View view, float start, float end, int duration, final int visibility) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", start, end)).setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                float alpha = (float)anim.getAnimatedValue("alpha");
                // Linear interpolation from 1.0 to 0.0 ends on exactly 0.0, so this block runs on
                // the final frame.
                if (alpha == 0.0f) {
                    view.setVisibility(visibility);
                    if (view == okButton) {
                        okButton.setVisibility(View.GONE);
                        // The cancel button grows from its half-row width to the card width minus
                        // 70dp. For example, with a 900px card at 3px per dp it grows from 367 to
                        // 900 - 135 - 75 = 690.
                        animateWidth(cancelButton,
                                (contentWidth - DisplayUtils.dipToPx(getContext(), 55)) / 2,
                                contentWidth - DisplayUtils.dipToPx(getContext(), 45) - DisplayUtils.dipToPx(getContext(), 25)
                        );
                    } else if (view == tipText) {
                        ingText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * Returns false after a toast when the text is blank ("url cannot be empty") or fails the URL
     * check ("url is invalid").
     */
    private boolean validateUrl() {
        if (isUrlEmpty()){
            ToastUtils.showDefault("url不能为空！");
            return false;
        }
        if (!UrlStringUtils.isValidUrl(urlEdit.getText().toString())){
            ToastUtils.showDefault("url不合法！");
            return false;
        }
        return true;
    }

    /**
     * Null and whitespace-only text both count as empty.
     */
    private boolean isUrlEmpty() {
        return urlEdit.getText() == null || StringUtils.isBlank(urlEdit.getText().toString());
    }

    /**
     * Sends the entered URL as a CrackResourceRequest and turns the response into a
     * LinkParseResult. The url and cr captured here are what the callback reports back and uses to
     * look up this item's result.
     */
    private void parseLink() {
        final String url = urlEdit.getText().toString();
        final CrackResourceRequest cr = new CrackResourceRequest(url);
        request(new ResultCallback() {
                @Override
                public void onResult(WupResponse response) {
                    // The dialog closes on every outcome before the result is examined.
                    dismiss();
                    LinkParseResult result = new LinkParseResult();
                    if (response.getCode() == ResponseCode.SUCCESS) {
                        // An overall SUCCESS can still carry a non-zero code for this request
                        // item; only 0 counts as a parsed link.
                        int ret = response.getCodeFor(cr.getClass());
                        CrackResourceRsp rsp = (CrackResourceRsp) response.getDataFor(cr.getClass());
                        if (ret == 0) {
                            // Only a response that includes a video base is announced and reported
                            // as a success.
                            if (rsp != null && rsp.tVideoBase != null) {
                                Log.i(TAG, "processLink() sSourceUrl|" + rsp.tVideoBase.sSourceUrl);
                                // The parsed video is posted to every EventBus subscriber,
                                // independently of resultCallback.
                                EventBus.getDefault().post(new VideoStateEvent(true, rsp.tVideoBase));

                                if (resultCallback != null) {
                                    result.video = rsp.tVideoBase;
                                    result.success = true;
                                    resultCallback.onUploadResult(result, url, true);
                                }
                            }
                        } else {
                            String error;
                            // The server's message is appended in brackets when present, otherwise
                            // the plain "parse failed" text is used; the same string goes to the
                            // toast and to the result.
                            if (rsp != null && !StringUtils.isBlank(rsp.sMsg)) {
                                error = "解析失败[" + rsp.sMsg + "]";
                            } else {
                                error = "解析失败";
                            }
                            ToastUtils.showError(error);

                            if (resultCallback != null) {
                                result.errorMsg = error;
                                result.success = false;
                                resultCallback.onUploadResult(result, url, false);
                            }
                        }
                    } else if (response.getCode() == ResponseCode.ERR_NET_NULL) {
                        // ERR_NET_NULL is reported as "no network"; every other non-success code
                        // falls through to the generic failure below.
                        ToastUtils.showError("没有网络");

                        if (resultCallback != null) {
                            result.errorMsg = "没有网络";
                            result.success = false;
                            resultCallback.onUploadResult(result, url, false);
                        }
                    } else {
                        ToastUtils.showError("解析失败");

                        if (resultCallback != null) {
                            result.errorMsg = "解析失败";
                            result.success = false;
                            resultCallback.onUploadResult(result, url, false);
                        }
                    }
                }
            }, cr
        );
    }

    /**
     * Builds a request from the given items, keyed by this dialog's hash code, and enqueues it
     * network-only, bypassing any cache. The response is forwarded to callback when it is
     * non-null.
     */
    public void request(final ResultCallback callback, WupDataItem... items) {
        // Each call replaces the stored request, so cancelRequest only affects the latest one.
        this.request = WupClient.create(this.hashCode(), items);
        this.request.enqueuePolicy(CachePolicy.ONLY_NET, new ResultCallback() {
            @Override
            public void onResult(WupResponse response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }

    /**
     * Does nothing when no request was made or it is already cancelled.
     */
    private void cancelRequest() {
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
    }
}
