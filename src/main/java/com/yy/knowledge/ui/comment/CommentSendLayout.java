/*
 * Hosts a comment composer: a text box plus an extension panel where the user attaches either up
 * to three images or one video, taken from the album or parsed from a link, and then posts the
 * comment. Typing passes through a MaxLengthWatcher and enables the send button. Opening and
 * closing the panel is driven by the EmotionInputDetector built in setupInputPanel; its callbacks
 * choose the image or video sub-layout, animate the panel height and rebuild thumbnails from the
 * three selection lists. Images and videos exclude each other: picking one kind after the other
 * shows a confirm dialog that clears the first. On send, media is uploaded through dialogs, then a
 * PostCommentRequest built from sendParam goes out through WupClient, and the outcome is passed to
 * sendCallback. The refresh paths dereference inputPanel without a null check, so setupInputPanel
 * must run before any selection or reset is applied.
 */
package com.yy.knowledge.ui.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.common.utils.DisplayUtils;
import com.duowan.simpleuploader.entity.ImageUploadResult;
import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.utils.ThreadHelper.Action1;
import com.ixtebex.lang.utils.ThreadHelper.Action3;
import com.ixtebex.lang.wup.ResponseCode;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupResponse;
import com.tencent.mars.xlog.DLog;
import com.yancy.imageselector.ImageConfig;
import com.yy.knowledge.JS.Moment;
import com.yy.knowledge.JS.PostCommentRsp;
import com.yy.knowledge.JS.VideoBase;
import com.yy.knowledge.R;
import com.yy.knowledge.image.ImageBean;
import com.yy.knowledge.image.ImageViewerActivity;
import com.yy.knowledge.proto.PostCommentRequest;
import com.yy.knowledge.ui.login.LoginClient;
import com.yy.knowledge.ui.main.BaseActivity;
import com.yy.knowledge.ui.main.BindPhoneGuideDialog;
import com.yy.knowledge.upload.ChooseUploadHelper;
import com.yy.knowledge.upload.LinkParseResult;
import com.yy.knowledge.upload.ProcessLinkDialog;
import com.yy.knowledge.upload.SelectCallback;
import com.yy.knowledge.upload.UploadDialog;
import com.yy.knowledge.upload.UploadImgDialog;
import com.yy.knowledge.upload.UploadResultCallback;
import com.yy.knowledge.upload.VideoLinkInfo;
import com.yy.knowledge.upload.VideoUploadResult;
import com.yy.knowledge.utils.CollectionUtils;
import com.yy.knowledge.utils.ImageSelectorLoader;
import com.yy.knowledge.utils.MaxLengthWatcher;
import com.yy.knowledge.utils.NavigationUtils;
import com.yy.knowledge.utils.StringUtils;
import com.yy.knowledge.utils.TextHintUtils;
import com.yy.knowledge.view.BackKeyLayout;
import com.yy.knowledge.view.EmotionInputDetector;
import com.yy.knowledge.view.EmotionInputDetector.OnInputDetectorListener;
import com.yy.knowledge.view.LoadingOverlay;
import com.yy.knowledge.view.ToastUtils;
import com.yy.knowledge.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommentSendLayout
        extends BackKeyLayout
        implements TextWatcher, View.OnClickListener {

    /**
     * Log tag used for every DLog call in this view.
     */
    private static final String TAG = "OrzCommentSendLayout";
    /**
     * Fade-in duration in milliseconds for each image slot button, passed as the duration to
     * animateIn.
     */
    private static final long DURATION_IMAGE_BUTTON_APPEAR = 200;
    /**
     * Fade-in duration in milliseconds for the album and link video buttons, passed to
     * animateInFrom.
     */
    private static final long DURATION_VIDEO_BUTTON_APPEAR = 200;

    /**
     * Character cap handed to MaxLengthWatcher; the same number is formatted into the overflow
     * toast text.
     */
    private static final int MAX_INPUT_LIMIT = 400;

    /** 当前动画中 */
    private boolean animating;

    /**
     * The constructor's context; it is cast to Activity for the login screen and the phone-binding
     * dialog, so the host is expected to be an Activity.
     */
    private Context context;

    private TextView sendButton;
    private View inputRootLayout;
    private View topLine;
    /**
     * 评论输入框
     */
    private EditText inputEditText;
    /**
     * 输入字数限制
     */
    private MaxLengthWatcher textLimiter;
    /**
     * Only created when the context is an Activity; otherwise showSendingProgress and
     * hideSendingProgress fall back to the BaseActivity loading calls.
     */
    private LoadingOverlay loadingDialog;

    /**
     * Shown or hidden by updateSendGroupVisibility, depending on keyboard, panel, text and media
     * state.
     */
    private View sendBtnGroupLayout;

    /**
     * Its click handler is swapped by updatePicsButton between this view's onClick, which opens
     * the picker, and the detector's panel toggle.
     */
    private View choosePicsButton;
    /**
     * Normally bound as a detector toggle; while the panel shows the image sub-layout,
     * onPanelToggled replaces its click handler so a tap switches to videos in place.
     */
    private View chooseVideosButton;

    /**
     * Thumbnail buttons that show the first selected item and the item count; bindThumb hides them
     * while the extension panel is open.
     */
    private CommentSendSelectedThumbButton selectedPicsButton;
    private CommentSendSelectedThumbButton selectedVideosButton;

    // ---------- 表情面板布局 -------------
    private View extensionLayout;
    /**
     * Only one of these two sub-layouts is visible at a time; switchExtensionLayout picks between
     * them.
     */
    private View imageExtensionLayout;
    private View videoExtensionLayout;
    /**
     * Raw height from the inflated layout params, not a measured height; it is the numerator of
     * the panel's scale animation in onPanelToggled.
     */
    private int extensionLayoutHeight;
    /**
     * Arrow markers below the thumbnails; updateThumbArrows shows at most one of them, and only
     * while the panel is open.
     */
    private View picsArrowUp;
    private View videoArrowUp;

    /**
     * Three image slots. updateImageButtons and animateImageButtonsIn make one more slot visible
     * than the number of selected images, up to all three.
     */
    private SendCommentExtensionButton imageBtn1;
    private SendCommentExtensionButton imageBtn2;
    private SendCommentExtensionButton imageBtn3;
    /**
     * The album button also shows the chosen video's cover once a video is selected, by file or by
     * link.
     */
    private SendCommentExtensionVideoButton albumVideoBtn;
    private SendCommentExtensionVideoButton linkVideoBtn;
    /**
     * 已选择的图片列表
     */
    private final List<Uri> selectedImages = new ArrayList<>(3);
    /**
     * 选择的视频列表
     */
    private final List<Uri> selectedVideos = new ArrayList<>(1);

    /**
     * Videos parsed from a pasted link, each holding video data and the link text. findLinkVideo
     * matches them by cover URL.
     */
    private final List<VideoLinkInfo> linkVideos = new ArrayList<>(1);

    // --------------------- 评论字段 --------------------
    private CommentInfo sendParam;
    /**
     * Receives the request parameters, the response body and the result code after each send
     * attempt; the code is -100 with a null body when the transport itself fails.
     */
    private Action3<CommentInfo, PostCommentRsp, Integer> sendCallback;
    /**
     * Null until setupInputPanel runs.
     */
    private EmotionInputDetector inputPanel;
    /**
     * Notified of back presses, panel visibility changes and dismissal. There is no duplicate
     * check, so a listener added twice is called twice.
     */
    private final List<PanelListener> listeners = new ArrayList<>();

    /**
     * Holds the operator controls. Its visibility is gated by commentOperatorVisible in
     * setCommentOperatorVisible.
     */
    private ViewGroup commentContainer;
    private boolean commentOperatorVisible;

    /**
     * When true, a back press hides this whole view and reports it as consumed.
     */
    private boolean hideOnBackPressed = false;

    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance.
     */
    public CommentSendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * Listeners are kept in insertion order and notified in that order.
     */
    public void addPanelListener(PanelListener listener) {
        listeners.add(listener);
    }

    /**
     * Must be set before sending; doSendComment shows a toast and sends nothing while it is null.
     */
    public void setParam(CommentInfo param) {
        this.sendParam = param;
    }

    /**
     * Stores the callback invoked after each post attempt, on success and on failure alike.
     */
    public void setOnSendCallback3(Action3<CommentInfo, PostCommentRsp, Integer> callback) {
        this.sendCallback = callback;
    }

    public EditText getInputEt() {
        return inputEditText;
    }

    /**
     * Returns the trimmed text; the result is null only when the EditText has no Editable.
     */
    public String getInputText() {
        return inputEditText.getText() != null ? inputEditText.getText().toString().trim() : null;
    }

    private int getExtensionLayoutParamRawHeight() {
        return extensionLayoutHeight;
    }

    public void setHideOnBackPressed(boolean hide) {
        hideOnBackPressed = hide;
    }

    /**
     * Waits 200 ms so the view can settle, then appends the images and opens the panel with the
     * pictures button as trigger, which selects image mode.
     */
    public void addImagesDelayed(final List<Uri> uris) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setImageUris(uris, true);
                inputPanel.showPanel(choosePicsButton);
            }
        }, 200);
    }

    /**
     * A null or empty list clears the selection; a non-empty list is appended to the current
     * selection rather than replacing it. With refreshNow false, the caller must refresh later, as
     * reset does.
     */
    public void setImageUris(List<Uri> uris, boolean refreshNow) {
        if (CollectionUtils.isCollectionEmpty(uris)) {
            selectedImages.clear();
        } else {
            selectedImages.addAll(uris);
        }

        if (refreshNow) {
            refreshExtensionLayout(false);
        }
    }

    /**
     * Same pattern as addImagesDelayed, but with the videos button as trigger so the panel opens
     * in video mode.
     */
    public void addVideosDelayed(final List<Uri> uris) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVideoUris(uris, true);
                inputPanel.showPanel(chooseVideosButton);
            }
        }, 200);
    }

    /**
     * Unlike setImageUris, this always replaces the list; null or empty input leaves it empty.
     */
    public void setVideoUris(List<Uri> uris, boolean refreshNow) {
        selectedVideos.clear();
        if (!CollectionUtils.isCollectionEmpty(uris)) {
            selectedVideos.addAll(uris);
        }

        if (refreshNow) {
            refreshExtensionLayout(true);
        }
    }

    /**
     * Replaces the link videos. A refresh here always redraws the video sub-layout.
     */
    private void setLinkVideos(List<VideoLinkInfo> videos, boolean refreshNow) {
        linkVideos.clear();
        if (!CollectionUtils.isCollectionEmpty(videos)) {
            linkVideos.addAll(videos);
        }

        if (refreshNow) {
            refreshExtensionLayout(true);
        }
    }

    // -------------------- 基础代码 --------------------

    public CommentSendLayout(Context context) {
        // Chains to the three-argument constructor with no attributes and a zero style.
        this(context, null);
    }

    public CommentSendLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Inflates the layout into this view and wires every child. Nothing here touches inputPanel,
     * so it is safe to run before setupInputPanel.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.kv_comment_send_layout, this);
        // Root Layout
        inputRootLayout = findViewById(R.id.input_rl_s);

        // send Button
        sendButton = (TextView) findViewById(R.id.send_iv);

        // input
        topLine = findViewById(R.id.line_v);
        inputEditText = (EditText) findViewById(R.id.input_et);
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        // The cursor stays hidden until the keyboard appears; onKeyboardStateChanged and
        // onPanelHidden toggle it.
        inputEditText.setCursorVisible(false);
        inputEditText.setOnEditorActionListener(editorActionListener);
        // This view registers itself as the watcher before textLimiter exists, which is why each
        // TextWatcher method null-checks textLimiter.
        inputEditText.addTextChangedListener(this);
        TextHintUtils.setStyledHint(inputEditText, inputEditText.getHint().toString());
        // Starts disabled; afterTextChanged and updateSendEnabled enable it once text or media
        // exist.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);
        textLimiter = new MaxLengthWatcher(MAX_INPUT_LIMIT, inputEditText);
        // Whenever MaxLengthWatcher reports input past 400 characters, a toast shows the limit.
        textLimiter.setOnOverflowListener(new MaxLengthWatcher.OverLimitListener() {
            @Override
            public void onOverflow() {
                ToastUtils.showDefault(String.format(Locale.CHINA, "输入已经超过%d个字符", MAX_INPUT_LIMIT));
            }
        });

        // A non-Activity context leaves loadingDialog null and selects the BaseActivity fallback
        // for progress display.
        if (context instanceof Activity) {
            loadingDialog = new LoadingOverlay((Activity) context);
        }

        // 发送按钮组视图
        sendBtnGroupLayout = findViewById(R.id.send_btn_group_layout);
        choosePicsButton = findViewById(R.id.btn_choose_pics);
        choosePicsButton.setOnClickListener(this);
        chooseVideosButton = findViewById(R.id.btn_choose_videos);
        chooseVideosButton.setOnClickListener(this);

        // 已选中的图片按钮
        selectedPicsButton = (CommentSendSelectedThumbButton) findViewById(R.id.choose_pics_selected);
        // 已选中的视频按钮
        selectedVideosButton = (CommentSendSelectedThumbButton) findViewById(R.id.choose_videos_selected);

        // 表情面板布局
        extensionLayout = findViewById(R.id.extension_layout);

        imageExtensionLayout = findViewById(R.id.image_extension_layout);
        videoExtensionLayout = findViewById(R.id.video_extension_layout);
        // Read before any animation changes the height, so this keeps the layout's declared value.
        extensionLayoutHeight = extensionLayout.getLayoutParams().height;

        picsArrowUp = findViewById(R.id.files_selected_layout_image_arrow_up);
        videoArrowUp = findViewById(R.id.files_selected_layout_video_arrow_up);

        // 图片按钮
        imageBtn1 = (SendCommentExtensionButton) findViewById(R.id.image_selected_btn1);
        imageBtn2 = (SendCommentExtensionButton) findViewById(R.id.image_selected_btn2);
        imageBtn3 = (SendCommentExtensionButton) findViewById(R.id.image_selected_btn3);

        // 视频按钮
        albumVideoBtn = (SendCommentExtensionVideoButton) findViewById(R.id.video_selected_btn_album);
        linkVideoBtn = (SendCommentExtensionVideoButton) findViewById(R.id.video_selected_btn_link);

        commentContainer = (ViewGroup) findViewById(R.id.comment_container);

        // Each image slot opens the picker on add, previews on tap and deselects on remove; the
        // two video buttons get their own handlers below.
        setupImageButton(imageBtn1);
        setupImageButton(imageBtn2);
        setupImageButton(imageBtn3);
        setupAlbumButton(albumVideoBtn);
        setupLinkButton(linkVideoBtn);

        // Every extension button starts INVISIBLE, keeping its space, so later fade-ins do not
        // shift the layout.
        hideExtensionButtons();

        // Adds a minimum height on older platforms only.
        applyMinHeight(getContext(), inputRootLayout);
    }

    /**
     * Stores whether the operator container is allowed at all, then applies it.
     * setCommentOperatorVisible later honours this flag.
     */
    public void setShowCommentOperatorContaner(boolean show) {
        this.commentOperatorVisible = show;
        setCommentOperatorVisible(show);
    }

    public ViewGroup getCommentOperatorCon() {
        return commentContainer;
    }

    /**
     * When the container is not allowed, it stays GONE whatever visible is; when allowed, visible
     * maps to VISIBLE or GONE.
     */
    public void setCommentOperatorVisible(boolean visible) {
        if (this.commentOperatorVisible) {
            commentContainer.setVisibility(visible ? VISIBLE : GONE);
        } else {
            commentContainer.setVisibility(GONE);
        }
    }

    /**
     * On API 18 and below, the given view gets a minimum height of 55dp; on newer versions nothing
     * changes.
     */
    public void applyMinHeight(Context context, View view) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            int minHeight = DisplayUtils.dipToPx(context, 55.0F);
            view.setMinimumHeight(minHeight);
        }
    }

    public void setTopLineVisibility(int visibility) {
        topLine.setVisibility(visibility);
    }


    /**
     * Handles the pictures button, when updatePicsButton has pointed it here, and the send button.
     * Every click is ignored while a panel animation is running.
     */
    @Override
    public void onClick(View v) {
        if (animating) {
            return;
        }
        switch (v.getId()) {
        case R.id.btn_choose_pics:
            // 弹出图片选择器
            chooseImages();
            break;
        case R.id.send_iv:
            // Logged-out users are sent to login and users needing phone binding get the guide
            // dialog; only users passing both checks reach onSendClick.
            if (LoginClient.getInstance().isLoggedIn()) {
                if(LoginClient.getInstance().needsPhoneBinding()){
                    BindPhoneGuideDialog dialog = new BindPhoneGuideDialog(context);
                    dialog.show();
                }else {
                    onSendClick();
                }
            } else {
                NavigationUtils.openLogin((Activity)context,"source",(Intent) null);
            }
            break;
        default:
            break;
        }
    }

    /**
     * The three TextWatcher callbacks forward to MaxLengthWatcher so it can enforce the cap on
     * each edit.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textLimiter != null) {
            textLimiter.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textLimiter != null) {
            textLimiter.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textLimiter != null) {
            textLimiter.afterTextChanged(s);
        }
        // Runs after the limiter, so the send button reflects the text as it stands after any
        // trimming to the limit.
        updateSendEnabled();
    }

    /**
     * The result is true if the detector consumed the back press or if hideOnBackPressed hid this
     * view. Listeners are notified in every case, whether or not it was consumed.
     */
    @Override
    protected boolean onBackPressed() {

        boolean result = false;
        if (inputPanel != null) {
            result = inputPanel.handleBackPress();
        }

        if (hideOnBackPressed) {
            setVisibility(GONE);
            result = true;
        }

        notifyListeners(listeners, new Action1<PanelListener>() {
            @Override
            public void accept(PanelListener listener) {
                listener.onBackPressed();
            }
        });

        return result;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Makes this view visible if needed, then opens the keyboard unless it is already showing;
     * isPanelShowing checks the keyboard, not the extension panel.
     */
    public void showPanel() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        if (inputPanel != null && !isPanelShowing()) {
            inputPanel.showKeyboard();
        }
    }

    /**
     * Closes the keyboard only when the detector reports it showing; the extension panel is left
     * as is.
     */
    public void hidePanel() {
        if (inputPanel != null && isPanelShowing()) {
            inputPanel.hideKeyboard();
        }
    }

    /**
     * False whenever the detector has not been created yet.
     */
    private boolean isPanelShowing() {
        return inputPanel != null && inputPanel.isKeyboardShowing();
    }

    /**
     * Shows "sending" progress, either in the overlay or through BaseActivity. Both branches skip
     * the call when the Activity is finishing, so no window is shown over a closing screen.
     */
    private void showSendingProgress() {
        if (loadingDialog != null) {
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                loadingDialog.show("评论发送中...");
            }
        } else {
            if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
                ((BaseActivity) context).showLoading();
            }
        }
    }

    /**
     * Mirrors showSendingProgress so the same mechanism that showed progress hides it.
     */
    private void hideSendingProgress() {
        if (loadingDialog != null) {
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                loadingDialog.hide();
            }
        } else {
            if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
                ((BaseActivity) context).hideLoading();
            }
        }
    }

    public void setEditViewHint(String hint){
        inputEditText.setHint(hint);
    }

    /**
     * Setting empty text runs afterTextChanged, which re-evaluates whether sending is allowed.
     */
    public void clearInput() {
        inputEditText.setText("");
    }

    /**
     * Lets the keyboard's send action post the comment. Returning false leaves the IME free to
     * apply its default handling too.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                onSendClick();
            }
            return false;
        }
    };

    /**
     * When videos are selected, confirmClearVideosThen shows the dialog and returns false, and the
     * picker opens only after confirmation; with no videos it returns true and the picker opens at
     * once.
     */
    private void chooseImages() {
        if (confirmClearVideosThen(new Runnable() {
            @Override
            public void run() {
                pickImages((Activity) getContext());
            }
        })) {
            pickImages((Activity) getContext());
        }
    }

    /**
     * Builds the detector that coordinates the keyboard, the extension panel and the content area.
     * The two thumbnail buttons and the videos button toggle the panel; the pictures button is
     * bound later by updatePicsButton.
     */
    public void setupInputPanel(@NonNull final Activity activity,
                                @NonNull final View contentArea,
                                final OnInputDetectorListener userListener) {
        inputPanel = EmotionInputDetector.create(activity)
                .setPanelView(extensionLayout)
                .setContentArea(contentArea)
                .setEditText(getInputEt())
                .bindToggleClick(selectedPicsButton)
                .bindToggleClick(selectedVideosButton)
                .bindToggleClick(chooseVideosButton)
                .setListener(new OnInputDetectorListener() {
                    @Override
                    public boolean shouldConsumeTouch() {
                        if (!LoginClient.getInstance().isLoggedIn()) {
                            NavigationUtils.openLogin((Activity)context,"source",(Intent) null);
                            return true;
                        } else if (LoginClient.getInstance().needsPhoneBinding()) {
                            BindPhoneGuideDialog dialog = new BindPhoneGuideDialog(context);
                            dialog.show();
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean shouldConsumeClick(final View view) {
                        if (animating) {
                            return true;
                        }

                        // 普通模式下点击视频按钮
                        if (view.getId() == chooseVideosButton.getId()) {

                            // If images are selected, the toggle is blocked and the clear-images
                            // dialog is shown instead; the panel change then happens in the
                            // Runnable after the user confirms.
                            if (confirmClearImagesThen(new Runnable() {
                                @Override
                                public void run() {
                                    // If the panel is already open in image mode, it is redrawn in
                                    // video mode in place; otherwise it is opened with the videos
                                    // button as trigger.
                                    if (inputPanel.isPanelShown()) {
                                        refreshExtensionLayout(true);
                                    } else {
                                        inputPanel.showPanel(view);
                                    }
                                }
                            })) {
                                return false;
                            }
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onPanelOpened(View visibleId) {
                        boolean selectVideos = visibleId.getId() == chooseVideosButton.getId()
                                || visibleId.getId() == selectedVideosButton.getId();

                        refreshExtensionLayout(selectVideos);

                        if (userListener != null) {
                            userListener.onPanelOpened(visibleId);
                        }
                    }

                    @Override
                    public void onPanelSwitched(View visibleId, boolean panel) {
                        onPanelToggled(visibleId, panel, contentArea);

                        if (userListener != null) {
                            userListener.onPanelSwitched(visibleId, panel);
                        }
                    }

                    @Override
                    public void onKeyboardStateChanged(final boolean visible) {
                        inputEditText.setCursorVisible(visible);
                        resetLayoutForPanel(visible);
                        if (userListener != null) {
                            userListener.onKeyboardStateChanged(visible);
                        }

                        notifyListeners(listeners, new Action1<PanelListener>() {
                            @Override
                            public void accept(PanelListener listener) {
                                listener.onPanelVisibilityChanged(visible);
                            }
                        });
                    }

                    @Override
                    public void onPanelHidden() {
                        updateSendGroupVisibility(false);
                        inputEditText.setCursorVisible(false);

                        if (userListener != null) {
                            userListener.onPanelHidden();
                        }

                        notifyListeners(listeners, new Action1<PanelListener>() {
                            @Override
                            public void accept(PanelListener listener) {
                                listener.onPanelVisibilityChanged(false);
                            }
                        });
                    }
                })
                .applyAdjustResize();
    }

    /**
     * Runs action on each listener in order. An empty list or a null action does nothing.
     */
    private <T> void notifyListeners(List<T> all, Action1<T> action) {
        if (!CollectionUtils.isCollectionEmpty(all)) {
            for (T listener : all) {
                if (action != null) {
                    action.accept(listener);
                }
            }
        }
    }

    /**
     * When panel is true, the extension panel is showing: the sub-layout is chosen and the panel
     * height is animated. When false, the panel buttons are hidden and the thumbnails rebuilt.
     */
    private void onPanelToggled(View visibleId, boolean panel, @NonNull final View contentArea) {

        if (panel) {
            final boolean videosMode = visibleId.getId() == chooseVideosButton.getId()
                    || visibleId.getId() == selectedVideosButton.getId();

            if (!videosMode) {
                // In image mode, the videos button gets a direct handler, so a tap switches to the
                // video sub-layout inside the open panel instead of closing it. After the switch,
                // the detector toggle binding is restored.
                chooseVideosButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (animating) {
                            return;
                        }

                        if (confirmClearImagesThen(new Runnable() {
                            @Override
                            public void run() {
                                refreshExtensionLayout(true);
                                inputPanel.bindToggleClick(chooseVideosButton);
                            }
                        })) {
                            refreshExtensionLayout(true);
                            inputPanel.bindToggleClick(chooseVideosButton);
                        }
                    }
                });
            }

            // updateSelected true makes the update methods leave button visibility to the start
            // animation below.
            updateThumbArrows(videosMode);
            switchExtensionLayout(videosMode, true);

            // Read before onAnimationStart sets the content height to 0. The animation runs from 1
            // to the scale, so the panel starts at the content's height and ends at its own raw
            // height. Example: content 600, panel 300 gives a scale of 0.5, so the panel goes from
            // 600 to 300.
            final float contentAreaTargetHeight = contentArea.getLayoutParams().height;
            final float scaleY = getExtensionLayoutParamRawHeight() / contentAreaTargetHeight;
            DLog.d(TAG, "onEmotionLayoutShowChanged scaleY :" + scaleY);
            final ValueAnimator animator = ValueAnimator.ofFloat(1, scaleY);
            animator.setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                    ((LinearLayout.LayoutParams) contentArea.getLayoutParams()).weight = 1;
                    contentArea.getLayoutParams().height = 0;

                    // With a video already chosen, only the album button, showing the cover,
                    // slides in while the thumbnail fades out. With none chosen, the album and
                    // link buttons slide in, staggered at 100 and 150 ms. The target offset here
                    // is 0, not the 15dp that image slots use.
                    if (videosMode) {
                        if (hasVideos()) {
                            // 已经选择有视频
                            animateInFrom(albumVideoBtn, DURATION_VIDEO_BUTTON_APPEAR, 100, 0);
                            animateHideVideos(300);
                        } else {
                            // 换成了视频
                            animateInFrom(albumVideoBtn, DURATION_VIDEO_BUTTON_APPEAR, 100, 0);
                            animateInFrom(linkVideoBtn, DURATION_VIDEO_BUTTON_APPEAR, 150, 0);
                        }
                    } else {
                        // Only when images exist: the selected thumbnail fades out and the slots
                        // spread in. With no images, no slot is animated here.
                        if (hasImages()) {
                            // 已经选择有图片
                            animateHideImages(300);
                            // 普通的图片按钮发散
                            animateImageButtonsIn();
                        }
                    }

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Also runs on cancel, so the click guard is always released.
                    animating = false;
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    DLog.d(TAG, "onAnimationUpdate: " + animation.getAnimatedValue());
                    final float value = (float) animation.getAnimatedValue();
                    extensionLayout.getLayoutParams().height = ((int) (value * contentAreaTargetHeight));
                    extensionLayout.requestLayout();
                }
            });

            // animating becomes true only at start, after this 100 ms delay, so clicks during the
            // delay are still accepted.
            animator.setStartDelay(100);
            animator.start();
        } else {
            // Panel closed: the panel buttons are hidden again, bindThumb can show the thumbnails
            // since the panel is no longer open, and the videos button goes back to being a plain
            // detector toggle.
            hideExtensionButtons();
            updateThumbArrows(false);
            refreshImageThumbs();
            refreshVideoThumbs();
            updateSendEnabled();
            inputPanel.bindToggleClick(chooseVideosButton);
        }
    }

    /**
     * Fades in one slot more than the selected count, at 100, 150 and 200 ms delays. Example: 1
     * image shows slots 1 and 2. Counts above 3 animate nothing.
     */
    private void animateImageButtonsIn() {
        // 普通的图片按钮发散
        switch (selectedImages.size()) {
            case 0: {
                animateIn(imageBtn1, DURATION_IMAGE_BUTTON_APPEAR, 100);
                break;
            }
            case 1: {
                animateIn(imageBtn1, DURATION_IMAGE_BUTTON_APPEAR, 100);
                animateIn(imageBtn2, DURATION_IMAGE_BUTTON_APPEAR, 150);
                break;
            }
            case 2:
            case 3: {
                animateIn(imageBtn1, DURATION_IMAGE_BUTTON_APPEAR, 100);
                animateIn(imageBtn2, DURATION_IMAGE_BUTTON_APPEAR, 150);
                animateIn(imageBtn3, DURATION_IMAGE_BUTTON_APPEAR, 200);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Acts only when the keyboard appears: it shows the send group, clears the arrows, rebuilds
     * the thumbnails and rebinds the pictures button. A hiding keyboard is handled by
     * onPanelHidden instead.
     */
    private void resetLayoutForPanel(boolean keyboardShowing) {
        if (keyboardShowing) {
            updateSendGroupVisibility(true);
            updateThumbArrows(false);
            refreshImageThumbs();
            refreshVideoThumbs();
            updatePicsButton();
        }
    }

    /**
     * The fading thumbnail ends GONE, which closes its gap in the layout. To make that smooth, the
     * videos button first slides left by the thumbnail's width, and its translation is reset at
     * the end once layout has moved it. The width is read from layout params, so a non-positive
     * value, such as wrap_content, skips the slide.
     */
    private void animateHideImages(long duration) {
        fadeOutView(selectedPicsButton, duration);

        // 删除图片后，视频按钮往回移
        final float width = selectedPicsButton.getLayoutParams().width;
        if (width > 0) {
            chooseVideosButton
                    .animate()
                    .setDuration(duration)
                    .translationXBy(-width)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            chooseVideosButton.setTranslationX(0);
                        }
                    });
        }
    }

    private void animateHideVideos(long duration) {
        fadeOutView(selectedVideosButton, duration);
    }

    /**
     * Shrinks toward the left edge while fading. At the end, the view is set GONE and alpha and
     * scale are restored, so the next time it is shown it appears at full size.
     */
    private void fadeOutView(final View view, long duration) {
        view.setPivotX(0);
        view.animate()
                .alpha(0)
                .scaleX(0)
                .scaleY(0)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(GONE);
                        view.setAlpha(1);
                        view.setScaleX(1);
                        view.setScaleY(1);
                    }
                });
    }

    /**
     * Resting vertical offset of 15dp for image slot buttons, in pixels.
     */
    private float getExtensionBtnMarginTop() {
        return DisplayUtils.dipToPx(getContext(), 15);
    }

    private void animateIn(View view, long duration, long startDelay) {
        animateInFrom(view, duration, startDelay, getExtensionBtnMarginTop());
    }

    /**
     * Places the view 57dp above its slot, fully transparent, makes it visible, then animates it
     * down to targetY while fading in after the given delay.
     */
    private void animateInFrom(View view, long duration, long delay, float targetY) {
        view.setTranslationY(-(float) DisplayUtils.dipToPx(getContext(), 57));
        view.setAlpha(0);
        view.setVisibility(VISIBLE);
        view.animate()
                .setDuration(duration)
                .translationY(targetY)
                .alpha(1)
                .setStartDelay(delay);
    }

    /**
     * True when there is no Editable or when the trimmed text is not blank. Example: "  " gives
     * false and "a " gives true.
     */
    private boolean hasInputText() {
        return inputEditText.getText() == null
                || !StringUtils.isBlank(inputEditText.getText().toString().trim());
    }

    private boolean hasImages() {
        return !CollectionUtils.isCollectionEmpty(selectedImages);
    }

    /**
     * Either an album video or a link video counts.
     */
    private boolean hasVideos() {
        return !CollectionUtils.isCollectionEmpty(selectedVideos)
                || !CollectionUtils.isCollectionEmpty(linkVideos);
    }

    // -------------------- Extension Layout --------------------
    // 变更选择的图片/视频之后，刷新视图
    private void refreshExtensionLayout(boolean videosMode) {
        // Redraws everything after the selection changes. The send group is re-evaluated from live
        // state, then the sub-layout, arrows, thumbnails, send button and pictures-button binding
        // are updated for the given mode.
        updateSendGroupVisibility(false);
        switchExtensionLayout(videosMode, false);

        updateThumbArrows(videosMode);

        refreshImageThumbs();
        refreshVideoThumbs();
        updateSendEnabled();
        // 有图片按钮更新状态
        updatePicsButton();
    }

    /**
     * While the panel is open or images are selected, the pictures button toggles the panel
     * through the detector; otherwise it opens the picker through this view's onClick.
     */
    private void updatePicsButton() {

        if (inputPanel.isPanelShown() || hasImages()) {
            inputPanel.bindToggleClick(choosePicsButton);
        } else {
            choosePicsButton.setOnClickListener(this);
        }
    }

    /**
     * Shows the send group when any reason applies: the caller says a panel is showing, the
     * keyboard or extension panel is open, there is text, or any media is selected. Otherwise it
     * is GONE.
     */
    private void updateSendGroupVisibility(boolean panelShowing) {
        boolean showSendGroup = panelShowing
                || inputPanel.isKeyboardShowing()
                || inputPanel.isPanelShown()
                || hasInputText()
                || hasVideos()
                || hasImages();

        if (!showSendGroup) {
            sendBtnGroupLayout.setVisibility(GONE);
        } else {
            sendBtnGroupLayout.setVisibility(VISIBLE);
        }
    }

    private void refreshImageThumbs() {
        bindThumbs(selectedPicsButton, selectedImages);
    }

    /**
     * Album videos take priority; a link video shows its cover URL with a count of 1; with
     * neither, the thumbnail is hidden.
     */
    private void refreshVideoThumbs() {
        if (!CollectionUtils.isCollectionEmpty(selectedVideos)) {
            bindThumbs(selectedVideosButton, selectedVideos);
        } else if (!CollectionUtils.isCollectionEmpty(linkVideos)){
            bindThumb(selectedVideosButton, Uri.parse(linkVideos.get(0).video.sCoverUrl), 1);
        } else {
            bindThumb(selectedVideosButton, null, 0);
        }
    }

    /**
     * An empty list hides the button; otherwise the first URI and the total count are shown.
     */
    private void bindThumbs(CommentSendSelectedThumbButton button, List<Uri> uris) {

        if (CollectionUtils.isCollectionEmpty(uris)) {
            bindThumb(button, null, 0);
        } else {
            bindThumb(button, uris.get(0), uris.size());
        }
    }

    /**
     * While the extension panel is open, thumbnails are always hidden, since the panel itself
     * shows the media. A null URI or a negative size also hides the button.
     */
    private void bindThumb(final CommentSendSelectedThumbButton button, Uri uri, int size) {
        if (inputPanel.isPanelShown()) {
            button.setVisibility(GONE);
        } else if (uri == null || size < 0) {
            button.setVisibility(GONE);
        } else {
            // 显示预览图
            button.setSelectedThumb(uri, size);
            button.setVisibility(VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the panel layout stable for the later fade-ins.
     */
    private void hideExtensionButtons() {
        albumVideoBtn.setVisibility(INVISIBLE);
        linkVideoBtn.setVisibility(INVISIBLE);
        imageBtn1.setVisibility(INVISIBLE);
        imageBtn2.setVisibility(INVISIBLE);
        imageBtn3.setVisibility(INVISIBLE);
    }

    /**
     * Shows exactly one sub-layout and forwards updateSelected, which tells the button updaters
     * whether an animation controls visibility.
     */
    private void switchExtensionLayout(boolean video, boolean updateSelected) {
        imageExtensionLayout.setVisibility(video ? GONE : VISIBLE);
        videoExtensionLayout.setVisibility(video ? VISIBLE : GONE);

        if (video) {
            updateVideoButtons(updateSelected);
        } else {
            updateImageButtons(updateSelected);
        }
    }

    /**
     * Visibility is set directly only when no animation is running it and the panel is open; all
     * three slots first get the 15dp resting offset. Example: 2 or 3 images make all three slots
     * visible. Images are always bound to slots at the end.
     */
    private void updateImageButtons(boolean updateSelected) {
        if (!updateSelected && inputPanel.isPanelShown()) {
            imageBtn1.setTranslationY(getExtensionBtnMarginTop());
            imageBtn2.setTranslationY(getExtensionBtnMarginTop());
            imageBtn3.setTranslationY(getExtensionBtnMarginTop());
            switch (selectedImages.size()) {
                case 0: {
                    imageBtn1.setVisibility(VISIBLE);
                    imageBtn2.setVisibility(INVISIBLE);
                    imageBtn3.setVisibility(INVISIBLE);
                    break;
                }
                case 1: {
                    imageBtn1.setVisibility(VISIBLE);
                    imageBtn2.setVisibility(VISIBLE);
                    imageBtn3.setVisibility(INVISIBLE);
                    break;
                }
                case 2:
                case 3: {
                    imageBtn1.setVisibility(VISIBLE);
                    imageBtn2.setVisibility(VISIBLE);
                    imageBtn3.setVisibility(VISIBLE);
                    break;
                }
                default:
                    break;
            }
        }

        refreshImageButtonUris();
    }

    /**
     * All three slots are cleared first, so a removed image does not remain on a later slot. Then
     * up to the first three images are assigned in order.
     */
    private void refreshImageButtonUris() {
        imageBtn1.setImageUri(null);
        imageBtn2.setImageUri(null);
        imageBtn3.setImageUri(null);

        final int size = selectedImages.size();
        if (hasImages()) {

            for (int i = 0; i < size; i++) {
                final Uri image = selectedImages.get(i);
                switch (i) {
                    case 0:
                        imageBtn1.setImageUri(image);
                        break;
                    case 1:
                        imageBtn2.setImageUri(image);
                        break;
                    case 2:
                        imageBtn3.setImageUri(image);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * With a video, the link button is narrowed to weight 0.57 and made INVISIBLE, and the album
     * button shows the album video's URI or else the link cover. Without one, weight 1 is restored
     * and both buttons are cleared. Visibility is set only when updateSelected is false.
     */
    private void updateVideoButtons(boolean updateSelected) {
        if (hasVideos()) {
            // 加号的位置缩小
            ((LinearLayout.LayoutParams) linkVideoBtn.getLayoutParams()).weight = 0.57f;
            linkVideoBtn.setVisibility(INVISIBLE);
            // 图标换成自己的
            if (!CollectionUtils.isCollectionEmpty(selectedVideos)) {
                albumVideoBtn.setImageUri(selectedVideos.get(0));
            } else if (!CollectionUtils.isCollectionEmpty(linkVideos)){
                albumVideoBtn.setImageUri(Uri.parse(linkVideos.get(0).video.sCoverUrl));
            }
            if (!updateSelected) {
                albumVideoBtn.setVisibility(VISIBLE);
            }
        } else {
            // 加号的位置恢复原来
            ((LinearLayout.LayoutParams) linkVideoBtn.getLayoutParams()).weight = 1f;
            albumVideoBtn.setImageUri(null);
            linkVideoBtn.setImageUri(null);
            if (!updateSelected) {
                albumVideoBtn.setVisibility(VISIBLE);
                linkVideoBtn.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The album button opens the single-video picker; tapping a chosen video previews it, and
     * removing it deselects it.
     */
    private void setupAlbumButton(SendCommentExtensionVideoButton button) {
        button.setAddButtonContent(R.drawable.kv_send_comment_extension_video_album_icon,
                "从相册选择视频");

        button.setOnExtensionButtonClickListener(new SendCommentExtensionButton.ExtensionButtonListener() {
            @Override
            public void onAddClick() {
                pickAlbumVideo((Activity) getContext());
            }

            @Override
            public void onSelectedImageClick(Uri uri) {
                playVideo(uri);
            }

            @Override
            public void onImageRemoved(Uri uri) {
                removeMedia(uri);
            }
        });
    }

    /**
     * The link button opens the link-parsing dialog. Preview and removal behave as for the album
     * button, since playVideo and removeMedia accept both URI kinds.
     */
    private void setupLinkButton(SendCommentExtensionVideoButton button) {
        button.setAddButtonContent(R.drawable.kv_send_comment_extension_video_link_icon,
                "视频链接");

        button.setOnExtensionButtonClickListener(new SendCommentExtensionButton.ExtensionButtonListener() {
            @Override
            public void onAddClick() {
                showVideoLinkDialog();
            }

            @Override
            public void onSelectedImageClick(Uri uri) {
                playVideo(uri);
            }

            @Override
            public void onImageRemoved(Uri uri) {
                removeMedia(uri);
            }
        });
    }

    /**
     * Image slots open the picker on add, open the viewer on tap and drop the image on remove.
     */
    private void setupImageButton(SendCommentExtensionButton button) {
        button.setOnExtensionButtonClickListener(new SendCommentExtensionButton.ExtensionButtonListener() {
            @Override
            public void onAddClick() {
                pickImages((Activity) getContext());
            }

            @Override
            public void onSelectedImageClick(Uri uri) {
                previewImage(uri);
            }

            @Override
            public void onImageRemoved(Uri uri) {
                removeMedia(uri);
            }
        });
    }

    /**
     * Opens the viewer over all selected images, starting at the one tapped. If the URI matches
     * more than one entry, the last match wins; with no match, it starts at index 0.
     */
    private void previewImage(Uri uri) {
        ArrayList<ImageBean> images = new ArrayList<>();
        int selected = 0;
        int index = 0;
        for (Uri selectedImage : selectedImages) {
            ImageBean imageBean = new ImageBean();
            imageBean.setPath(selectedImage.getPath());
            images.add(imageBean);

            if (uri.equals(selectedImage)) {
                selected = index;
            }
            index++;
        }

        if (!CollectionUtils.isCollectionEmpty(images)) {
            ImageViewerActivity.LaunchOption option = new ImageViewerActivity.LaunchOption();
            option.showBackButton = false;
            option.indicatorMode = 2;
            NavigationUtils.openImageViewer(getContext(), images, selected, option);
        }
    }

    /**
     * Any of text, images or videos enables sending.
     */
    private void updateSendEnabled() {
        sendButton.setEnabled(
                hasInputText() || hasImages() || hasVideos()
        );
    }

    /**
     * The URI is searched in images, then album videos, then link videos. Only the matching kind's
     * sub-layout and thumbnail are redrawn, and the send button is re-evaluated even if nothing
     * matched.
     */
    private void removeMedia(Uri uri) {

        if (selectedImages.contains(uri)) {
            selectedImages.remove(uri);
            switchExtensionLayout(false, false);
            refreshImageThumbs();
        } else if (selectedVideos.contains(uri)) {
            selectedVideos.remove(uri);
            switchExtensionLayout(true, false);
            refreshVideoThumbs();
        } else if (removeLinkVideo(uri)){
            switchExtensionLayout(true, false);
            refreshVideoThumbs();
        }

        updateSendEnabled();
    }

    /**
     * Returns true only when a link video with this cover URL was found and removed.
     */
    private boolean removeLinkVideo(Uri uri) {
        VideoLinkInfo targetVideo = findLinkVideo(uri);
        if (targetVideo != null) {
            linkVideos.remove(targetVideo);
            return true;
        }

        return false;
    }

    /**
     * Compares the URI string to each cover URL without regard to case and returns the first
     * match, or null.
     */
    private VideoLinkInfo findLinkVideo(Uri uri) {
        VideoLinkInfo videoLinkInfo = null;
        final String uriString = uri.toString();
        for (VideoLinkInfo item : linkVideos) {
            if (item.video.sCoverUrl.equalsIgnoreCase(uriString)) {
                videoLinkInfo = item;
                break;
            }
        }

        return videoLinkInfo;
    }

    /**
     * Both arrows are cleared first, then the one for the current mode is shown, but only while
     * the panel is open.
     */
    private void updateThumbArrows(boolean videosMode) {
        picsArrowUp.setVisibility(GONE);
        videoArrowUp.setVisibility(GONE);

        if (videosMode && inputPanel.isPanelShown()) {
            videoArrowUp.setVisibility(VISIBLE);
        } else if (inputPanel.isPanelShown()) {
            picsArrowUp.setVisibility(VISIBLE);
        }
    }

    /**
     * Opens the media selector in single-select mode with a limit of one item.
     */
    private void pickAlbumVideo(Activity activity) {
        com.yancy.imageselector.ImageSelector.open(activity, new ImageConfig.Builder(new ImageSelectorLoader())
                .titleBgColor(0xfff8f8f8)
                .titleTextColor(0xff666666)
                .enablePreview()
                .mutiSelectMaxSize(1)
                .singleSelect()
                .mediaType(2)
                .build());
    }

    /**
     * The picker's limit is what still fits in three. Example: one image already chosen allows two
     * more.
     */
    private void pickImages(Activity activity) {
        com.yancy.imageselector.ImageSelector.open(activity, new ImageConfig.Builder(new ImageSelectorLoader())
                .titleBgColor(0xfff8f8f8)
                .titleTextColor(0xff666666)
                .enablePreview()
                .mutiSelect()
                .mutiSelectMaxSize(3 - selectedImages.size())
                .build());
    }

    /**
     * On success, the link list is replaced by one entry holding the parsed video and the entered
     * text, which is later sent as the external URL, and the panel redraws in video mode. On
     * failure, only an error is logged.
     */
    private void showVideoLinkDialog() {
        final ProcessLinkDialog dialog = new ProcessLinkDialog(getContext());
        dialog.setResultCallback(new UploadResultCallback<LinkParseResult>() {
            @Override
            public void onUploadResult(LinkParseResult result, String text, boolean success) {
                if (success) {
                    List<VideoLinkInfo> videoLinkInfos = new ArrayList<>();
                    videoLinkInfos.add(new VideoLinkInfo(result.video, text));
                    setLinkVideos(videoLinkInfos, true);
                } else {
                    DLog.e(TAG, "procLinkCallback error: " + result.errorMsg);
                }
            }
        });
        dialog.show();
    }

    /**
     * Maps each content URI to a file path for the upload dialogs. Returns null, not an empty
     * list, when there are no URIs.
     */
    private List<String> resolveFilePaths(List<Uri> images) {
        List<String> paths = null;
        if (!CollectionUtils.isCollectionEmpty(images)) {
            paths = new ArrayList<>(images.size());

            for (Uri image : images) {
                paths.add(com.facebook.common.util.UriUtil.getRealPathFromUri(getContext().getContentResolver(), image));
            }
        }
        return paths;
    }

    /**
     * Returns true when no video blocks the action, so the caller proceeds itself. Otherwise it
     * returns false and runs action only if the user picks button 0. Album videos are cleared when
     * present; otherwise link videos are.
     */
    private boolean confirmClearVideosThen(final Runnable action) {
        if (hasVideos()) {
            showMixedMediaDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        if (!CollectionUtils.isCollectionEmpty(selectedVideos)) {
                            setVideoUris(null, true);
                        } else {
                            setLinkVideos(null, true);
                        }

                        if (action != null) {
                            action.run();
                        }
                    }
                }
            });
            return false;
        }

        return true;
    }

    /**
     * Same contract as confirmClearVideosThen: true means no images block the action, false means
     * the dialog decides.
     */
    private boolean confirmClearImagesThen(final Runnable action) {
        if (hasImages()) {
            showMixedMediaDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        setImageUris(null, true);
                        if (action != null) {
                            action.run();
                        }
                    }
                }
            });
            return false;
        }

        return true;
    }

    /**
     * Shared dialog telling the user that images and videos cannot be combined. The listener gets
     * the chosen button index.
     */
    private void showMixedMediaDialog(DialogInterface.OnClickListener listener) {
        ConfirmDialog commonDialog = new ConfirmDialog((Activity) getContext());
        commonDialog
                .setMessage("图片和视频不可同时发哦，\n继续选择会清除之前已选中的内容哦~")
                .setPositiveText("确认")
                .setNegativeText("取消")
                .setOnClickListener(listener).show();
    }

    /**
     * Images win over videos, and videos over plain text; the selection rules keep both kinds from
     * being chosen at once.
     */
    private void onSendClick() {
        if (hasImages()) {
            sendImages();
        } else if (hasVideos()) {
            sendVideos();
        } else {
            sendTextOnly();
        }
    }

    /**
     * An empty SendMediaInfo means text only. doSendComment still rejects it when the text is
     * blank.
     */
    private void sendTextOnly() {
        sendMedia(new SendMediaInfo());
    }

    /**
     * The keyboard is closed before the upload dialog shows. An empty or null URL list means
     * upload failed, and nothing is posted.
     */
    private void sendImages() {
        if (hasImages()) {
            hidePanel();
            uploadImages(new Action1<ArrayList<String>>() {
                @Override
                public void accept(ArrayList<String> urls) {
                    if (CollectionUtils.isCollectionEmpty(urls)) {
                        ToastUtils.showDefault("上传图片失败！");
                    } else {
                        SendMediaInfo sendMediaInfo = new SendMediaInfo();
                        sendMediaInfo.items = urls;
                        sendMedia(sendMediaInfo);
                    }
                }
            });
        }
    }

    /**
     * Album videos are uploaded first and the first result is sent. A link video needs no upload,
     * so its parsed data is sent directly with the link as the external URL.
     */
    private void sendVideos() {
        if (hasVideos()) {
            hidePanel();
            if (!CollectionUtils.isCollectionEmpty(selectedVideos)) {
                uploadVideos(new Action1<ArrayList<VideoBase>>() {
                    @Override
                    public void accept(ArrayList<VideoBase> videos) {
                        if (CollectionUtils.isCollectionEmpty(videos)) {
                            ToastUtils.showDefault("上传视频失败！");
                        } else {
                            SendMediaInfo sendMediaInfo = new SendMediaInfo();
                            sendMediaInfo.video = videos.get(0);
                            sendMedia(sendMediaInfo);
                        }
                    }
                });
            } else if(!CollectionUtils.isCollectionEmpty(linkVideos)){
                SendMediaInfo sendMediaInfo = new SendMediaInfo();
                VideoLinkInfo videoLinkInfo = linkVideos.get(0);
                sendMediaInfo.video = videoLinkInfo.video;
                doSendComment(sendMediaInfo, videoLinkInfo.linkUrl);
            }
        }
    }

    /**
     * Text, images and uploaded videos carry no external link.
     */
    private void sendMedia(@NonNull SendMediaInfo sendMediaInfo) {
        doSendComment(sendMediaInfo, null);
    }

    /**
     * Rejects a missing sendParam and a comment with no text, images or video. Otherwise it writes
     * the trimmed text into sendParam, builds the request from its fields plus the media, and
     * posts it.
     */
    private void doSendComment(@NonNull SendMediaInfo sendMediaInfo,
                               @Nullable String linkUrl) {
        if (sendParam == null) {
            ToastUtils.showDefault("发送失败，参数为空！");
        } else if (!hasInputText()
                && CollectionUtils.isCollectionEmpty(sendMediaInfo.items)
                && sendMediaInfo.video == null) {
            ToastUtils.showDefault("评论内容不能为空!");
        } else {
            showSendingProgress();
            sendParam.text = getInputText();
            PostCommentRequest request = new PostCommentRequest(
                    sendParam.uid,
                    sendParam.type,
                    sendParam.count,
                    sendParam.time,
                    sendParam.text,
                    sendMediaInfo.items,
                    sendMediaInfo.video,
                    sendParam.startTime,
                    sendParam.endTime,
                    sendParam.sequence,
                    sendParam.flag
            );
            // The external URL is set only for a non-blank link, so ordinary comments leave the
            // field untouched.
            if (!StringUtils.isBlank(linkUrl)) {
                request.externalUrl = linkUrl;
            }
            WupClient.create(hashCode(), request).request(new ResultCallback() {
                @Override
                public void onResult(WupResponse response) {
                    hideSendingProgress();
                    DLog.i(TAG, "sendComment result content:%s momId:%d response:%d code:%d",
                            sendParam.text,
                            sendParam.uid,
                            response.getCode().code,
                            response.getCodeFor(PostCommentRequest.class)
                    );
                    // There are two levels of result: the transport code must be SUCCESS, and then
                    // the per-request code must be 0 for the comment to count as posted.
                    if (response.getCode() == ResponseCode.SUCCESS) {
                        int code = response.getCodeFor(PostCommentRequest.class);
                        PostCommentRsp rsp = (PostCommentRsp) response.getDataFor(PostCommentRequest.class);
                        if (code == 0) {
                            if (sendCallback != null) {
                                ThreadHelper.wrapCallback(
                                        sendCallback,
                                        sendParam,
                                        rsp,
                                        code
                                );
                            }
                            // Input is cleared only on success, so a failed post keeps the text
                            // and media for a retry.
                            resetAfterSend();
                            ToastUtils.showSuccess("发送成功！");
                        } else {
                            if (sendCallback != null) {
                                ThreadHelper.wrapCallback(
                                        sendCallback,
                                        sendParam,
                                        rsp,
                                        code
                                );
                            }
                            if (rsp != null && !StringUtils.isBlank(rsp.sMsg)) {
                                ToastUtils.showError("[" + rsp.sMsg + "]");
                            } else {
                                ToastUtils.showError("发送失败！");
                            }
                        }
                    } else {
                        // A transport failure has no response body, so the callback gets null and
                        // the fixed code -100.
                        if (sendCallback != null) {
                            ThreadHelper.wrapCallback(
                                    sendCallback,
                                    sendParam,
                                    null,
                                    -100
                            );
                        }
                        if (response.getCode() == ResponseCode.ERR_NET_NULL) {
                            ToastUtils.showError("没有网络，检查网络重试");
                        } else {
                            ToastUtils.showError("发送失败！");
                        }
                    }
                }
            });
        }
    }

    /**
     * Collects upload URLs in the SparseArray's index order and drops blank ones. If all are
     * blank, the list is empty and sendImages shows the failure toast. A failed upload passes
     * null.
     */
    private void uploadImages(final Action1<ArrayList<String>> action) {
        UploadImgDialog imgDialog = new UploadImgDialog(getContext());
        imgDialog.setFilePaths(
                (ArrayList<String>) resolveFilePaths(selectedImages)
        );

        imgDialog.setListener(new SelectCallback<SparseArray<ImageUploadResult>>() {
            @Override
            public void onSelected(SparseArray<ImageUploadResult> results, boolean success) {
                if (success) {
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < results.size(); i++) {
                        ImageUploadResult res = results.valueAt(i);
                        if (!StringUtils.isBlank(res.getUrl())) {
                            urls.add(res.getUrl());
                        }
                    }
                    if (action != null) {
                        action.accept(urls);
                    }
                } else if (action != null) {
                    action.accept(null);
                }
            }
        });
        imgDialog.show();
    }

    /**
     * Converts each upload result into VideoBase in index order; a failed upload passes null to
     * the action.
     */
    private void uploadVideos(final Action1<ArrayList<VideoBase>> action) {
        UploadDialog uploadDialog = new UploadDialog(getContext());
        uploadDialog.setFilePaths(
                (ArrayList<String>) resolveFilePaths(selectedVideos)
        );

        uploadDialog.setCallback(new SelectCallback<SparseArray<VideoUploadResult>>() {
            @Override
            public void onSelected(SparseArray<VideoUploadResult> results, boolean success) {
                if (success) {
                    ArrayList<VideoBase> videos = new ArrayList<>();
                    for (int i = 0; i < results.size(); i++) {
                        videos.add(ChooseUploadHelper.toVideoBase(results.valueAt(i)));
                    }
                    if (action != null) {
                        action.accept(videos);
                    }
                } else if (action != null) {
                    action.accept(null);
                }
            }
        });
        uploadDialog.show();
    }

    private void resetAfterSend() {
        reset();
    }

    /**
     * Closes both the keyboard and the extension panel, then tells listeners. It needs inputPanel
     * to exist.
     */
    public void dismissPanel() {
        inputPanel.hideKeyboard();
        inputPanel.hidePanel(false);
        notifyListeners(listeners, new Action1<PanelListener>() {
            @Override
            public void accept(PanelListener listener) {
                listener.onHide();
            }
        });
    }

    /**
     * The lists are cleared without refreshing and then redrawn once in image mode, avoiding three
     * separate redraws.
     */
    public void reset() {
        clearInput();
        setImageUris(null, false);
        setVideoUris(null, false);
        setLinkVideos(null, false);
        refreshExtensionLayout(false);
    }

    /**
     * A network URI is treated as a link video's cover and resolved to its parsed video. A local
     * content or file URI is played from its real path. Anything else only logs a warning.
     */
    private void playVideo(Uri uri) {

        VideoBase video = null;
        if (com.facebook.common.util.UriUtil.isNetworkUri(uri)) {
            VideoLinkInfo videoLinkInfo = findLinkVideo(uri);
            if (videoLinkInfo != null) {
                video = videoLinkInfo.video;
            }
        } else if (com.facebook.common.util.UriUtil.isLocalContentUri(uri)
                || com.facebook.common.util.UriUtil.isLocalFileUri(uri)) {
            // 优先本地视频播放
            video = new VideoBase();
            video.sSourceUrl = com.facebook.common.util.UriUtil.getRealPathFromUri(getContext().getContentResolver(), uri);
        }

        if (video == null) {
            DLog.w(TAG, "toPlayVideo videoBase is null uri:%s", uri.toString());
        } else {
            Moment moment = new Moment();
            moment.tVideo = video;
            NavigationUtils.openVideoPreview(getContext(), moment);
        }
    }

    /**
     * Callbacks for hosts that react to this composer's back presses, visibility changes and
     * dismissal.
     */
    public interface PanelListener {

        void onBackPressed();

        void onPanelVisibilityChanged(boolean shown);

        void onHide();
    }
}
