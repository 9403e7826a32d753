/*
 * Collects user feedback: free text, a phone number or email, a type chosen by radio buttons and
 * up to three images picked from the gallery. The submit click checks the text and contact.
 * submitFeedbackForm then joins the image paths and hands everything to the presenter, whose
 * result comes back through onRequestFeedback. A keyboard height watcher is observed only between
 * onResume and onPause. It drives onKeyboardHeightChanged, which scrolls the content up while the
 * contact field has focus and back down afterwards.
 */
package com.dravara.gudong.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.qb.gudong.R;
import com.dravara.common.keyboard.KeyboardHeightObserver;
import com.dravara.common.keyboard.KeyboardHeightWatcher;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.common.utils.UriUtils;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.gudong.model2.PathParam;
import com.dravara.gudong.ui.base.BaseReportActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FeedbackActivity extends BaseReportActivity implements FeedbackViewContract,
        KeyboardHeightObserver {
    private final int defaultFeedbackType = 1;
    private static Pattern EMAIL_PATTERN = Pattern.compile(
            "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    /**
     * Eleven characters: a prefix of 13x, 15 plus any character but 4, 18x, 17x or 147, then eight
     * digits. '13812345678' passes and '15412345678' does not.
     */
    private static Pattern PHONE_PATTERN = Pattern.compile(
            "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-9])|(147))\\d{8}$");
    @BindView(R.id.content_container)
    RelativeLayout mContentLayout;
    @BindView(R.id.edt_feedback_content)
    EditText mContentEdt;
    @BindView(R.id.feedback_contact)
    EditText mContactEdt;
    @BindView(R.id.img_list)
    RecyclerView mImagesRv;
    @BindView(R.id.iv_add_feedback_img)
    ImageView mAddImg;
    /**
     * Picked images. imageAdapter counts its rows from this list, and FeedbackImageAdapter removes
     * entries from it directly.
     */
    List<PathParam> imageList = new ArrayList<>();

    private List<String> paths = new ArrayList<>();
    private FeedbackPresenter presenter;
    CommonAdapter<PathParam> imageAdapter;
    private String sessionId;
    private KeyboardHeightWatcher keyboardHeightWatcher;
    /**
     * Pixels the content scrolls when the keyboard opens under the contact field; set to 90dp in
     * initViews.
     */
    private int scrollDistance;
    /**
     * True while that scroll is in effect, so each upward scroll is undone only once.
     */
    private boolean scrolledForKeyboard;

    // 1: advice, 2: consultation, 3: complaint
    private int feedbackType = defaultFeedbackType;

    /**
     * Appends ';' after every path, including the last: [a.jpg, b.jpg] gives 'a.jpg;b.jpg;'. A
     * null or empty list gives an empty string.
     */
    private String joinPaths(List<String> paths) {
        if (paths == null || paths.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String path : paths) {
            builder.append(path).append(";");
        }
        return builder.toString();
    }

    private void submitFeedbackForm(String content, String contact) {
        // paths is rebuilt from imageList on each submit, so repeated submits do not pile up old
        // entries.
        paths.clear();
        for (int i = 0; i < imageList.size(); i++) {
            String path = imageList.get(i).getPath();
            paths.add(path);
        }

        // Without a network, nothing is sent and the form keeps its contents.
        if (isNetworkConnected()) {
            presenter.submitFeedback(feedbackType, content, contact, joinPaths(paths), sessionId);
        } else {
            toast("网络未连接^..^");
        }
    }

    private static boolean isEmailValid(String email) {
        if (TextUtils.isEmpty(email))
            return false;
        return EMAIL_PATTERN.matcher(email).matches();
    }

    private static boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone))
            return false;
        return PHONE_PATTERN.matcher(phone).matches();
    }

    private void pickImage() {
        // Request code 1 is what onActivityResult checks to recognise the gallery result.
        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, 1);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleView.setText(R.string.feedback);
    }

    @Override
    public void finish() {
        //收起软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the keyboard here also covers the success path in onRequestFeedback, which calls
        // finish.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void initViews() {
        // Views are bound before the presenter and adapter touch them. The session id is read once
        // and sent with every submit.
        setUnBinder(ButterKnife.bind(this));
        presenter = new FeedbackPresenter<>(this);
        sessionId = presenter.getSessionId();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mImagesRv.setLayoutManager(linearLayoutManager);
        imageAdapter = new FeedbackImageAdapter(this, context, R.layout.item_feedback_img, imageList);
        mImagesRv.setAdapter(imageAdapter);
        keyboardHeightWatcher = new KeyboardHeightWatcher(this);
        // Starting the watcher is posted to the content layout's queue, so it runs on a later
        // main-thread pass rather than during initViews.
        mContentLayout.post(() -> keyboardHeightWatcher.start());
        scrollDistance = ScreenUtils.dp2px(90f);
    }

    @Override
    public String getPageName() {
        return getString(R.string.feedback_page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image row becomes visible whenever a result returns, even a cancelled one, before
        // the checks below.
        mImagesRv.setVisibility(View.VISIBLE);
        if (data == null)
            return;
        Uri uri = data.getData();
        if (uri == null)
            return;
        if (1 == requestCode && resultCode == RESULT_OK) {
            // 获取图片路径的方法调用
            String path = UriUtils.getPathByUri(context, uri);
            LogUtils.d("uri path:" + path);
            imageList.add(new PathParam(path));
            // Three images is the limit: the add button is hidden, and the delete handler in
            // FeedbackImageAdapter shows it again.
            if (imageList.size() == 3)
                mAddImg.setVisibility(View.GONE);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.iv_add_feedback_img, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_feedback_img:
                pickImage();
                break;
            case R.id.tv_submit:
                // Checks run in order and stop at the first failure: empty content, empty contact,
                // then a contact that is neither a phone number nor an email.
                String content = mContentEdt.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.makeToast(R.string.plz_input_feedback_content).show();
                    return;
                }
                String contact = mContactEdt.getText().toString();
                if (TextUtils.isEmpty(contact)) {
                    ToastUtils.makeToast(R.string.feedback_mobile_hint).show();
                    return;
                }
                if (!isPhoneValid(contact) && !isEmailValid(contact)) {
                    ToastUtils.makeToast("请输入正确的手机号或邮箱").show();
                    return;
                }
                submitFeedbackForm(content, contact);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens. The manual
        // scroll for the contact field is added on top of that.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keyboardHeightWatcher.close();
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // A height above 0 means the keyboard is shown. When the contact field has focus, the
        // content scrolls up once. Moving focus back to the content field scrolls it down again.
        // With 90dp = 270px on a 3x screen, the offset goes 0, 270, 0.
        if (height > 0) {
            if (!scrolledForKeyboard && mContactEdt.isFocused()) {
                scrolledForKeyboard = true;
                mContentLayout.scrollBy(0, scrollDistance);
            }
            if (scrolledForKeyboard && mContentEdt.isFocused()) {
                scrolledForKeyboard = false;
                mContentLayout.scrollBy(0, -scrollDistance);
            }
        } else if (scrolledForKeyboard) {
            // The keyboard has closed, so any upward scroll still in effect is undone.
            scrolledForKeyboard = false;
            mContentLayout.scrollBy(0, -scrollDistance);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the observer stops height callbacks while paused; onResume sets it again.
        keyboardHeightWatcher.setKeyboardHeightObserver(null);
    }

    @OnCheckedChanged({R.id.rb_advise, R.id.rb_consult, R.id.rb_complaint})
    public void onRadioButtonChecked(RadioButton radioButton, boolean isChecked) {
        // A check change fires for the radio button losing the check as well as the one gaining
        // it. Only the button gaining it sets feedbackType.
        if (!isChecked) return;

        switch (radioButton.getId()) {
            case R.id.rb_advise:
                feedbackType = 1;
                break;
            case R.id.rb_consult:
                feedbackType = 2;
                break;
            case R.id.rb_complaint:
                feedbackType = 3;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFeedback(int responseType) {
        // 1 means success: a toast is shown and the screen closes. Any other value shows a failure
        // toast and keeps the form for another try.
        if (responseType == 1) {
            ToastUtils.makeToast(R.string.feedback_success).show();
            finish();
        } else
            ToastUtils.makeToast(R.string.feedback_failed).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        keyboardHeightWatcher.setKeyboardHeightObserver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch down that reaches the activity, because no child view consumed it, hides the
        // keyboard for the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (event.getAction() == MotionEvent.ACTION_DOWN && v != null && v.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }


}
