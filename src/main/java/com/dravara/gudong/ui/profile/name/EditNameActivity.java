/*
 * Edits the user's nickname. A UserInfo arrives through startUp and fills the field, disallowed
 * characters are stripped as the user types, and a length counter is shown. The toolbar menu
 * action checks that the text is non-empty and at least three characters long, writes it into the
 * UserInfo and asks the presenter to save it. The presenter reports back through
 * onRequestSaveNickName, which records whether the save worked. On finish, a successful save sends
 * the field's text back as the "NICKNAME" extra with RESULT_OK.
 */
package com.dravara.gudong.ui.profile.name;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qb.gudong.R;
import com.dravara.common.utils.StringUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.gudong.model2.UserInfo;
import com.dravara.gudong.ui.base.BaseReportActivity;

import java.lang.ref.WeakReference;

public class EditNameActivity extends BaseReportActivity implements EditNameView {

    private EditNamePresenterImpl<EditNameActivity> presenter;

    private UserInfo userInfo;

    @BindView(R.id.ed_userinfo_name)
    EditText mNameEt;

    @BindView(R.id.size_tv)
    TextView mSizeTv;

    /**
     * Set only by the save callback; finish reads it to decide whether to return a result.
     */
    private boolean nameSaved = false;

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    private void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The UserInfo travels as the "extra_nick_name" extra and is read back as Serializable in
     * initViews; the caller gets the outcome in onActivityResult under reqCode.
     */
    public static void startUp(Activity context, int reqCode, UserInfo name) {
        Intent intent = new Intent(context, EditNameActivity.class);
        intent.putExtra("extra_nick_name", name);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_edit_nick_name;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        presenter = new EditNamePresenterImpl<>(this);
        titleView.setText(getString(R.string.edit_nick_name));

        // Every branch returns true, so the menu click counts as handled whether or not a save was
        // sent.
        toolbar.setOnMenuItemClickListener(item -> {
            if (mNameEt == null) {
                return true;
            }
            String nick = mNameEt.getText().toString();
            if (TextUtils.isEmpty(nick)) {
                ToastUtils.makeToast("请输入昵称").show();
                return true;
            }
            // The length counts characters, so "ab" (2) is rejected and "abc" (3) passes.
            if (nick.length() < 3) {
                ToastUtils.makeToast("昵称不能少于3个字符").show();
                return true;
            }

            // Without a UserInfo from the intent there is nothing to send, so the click does
            // nothing.
            if (userInfo != null) {
                userInfo.setNickname(nick);
                presenter.requestSaveUserInfo(userInfo);
            }
            return true;
        });
    }

    @Override
    public void finish() {
        if (nameSaved) {
            // The text sent back is whatever the field holds when the screen finishes.
            String name = mNameEt.getText().toString();
            if (!TextUtils.isEmpty(name)) {
                Intent intent = new Intent();
                intent.putExtra("NICKNAME", name);
                setResult(RESULT_OK, intent);
            }
        }

        // Hides the keyboard while a focused view still exists, before the window goes away.
        hideKeyboard(this);
        super.finish();
    }

    @Override
    protected void initViews() {
        setUnBinder(ButterKnife.bind(this));

        EditText editText = findViewById(R.id.ed_userinfo_name);
        editText.addTextChangedListener(new NameTextWatcher(this));


        Intent intent = getIntent();
        // Can be null if the caller passed nothing; the field then stays empty and the menu click
        // sends no save.
        userInfo = (UserInfo) intent.getSerializableExtra("extra_nick_name");

        String nickName = userInfo == null ? null : userInfo.getNickname();
        if (TextUtils.isEmpty(nickName)) {
            return;
        }
        mNameEt.setText(nickName);
        // Puts the cursor after the filled-in name so typing appends to it.
        mNameEt.setSelection(nickName.length());
    }

    @Override
    public String getPageName() {
        return getString(R.string.edit_nickname_page);
    }

    @Override
    public void retryLoad() {
        hideLoading();
        showContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editname, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestSaveNickName(boolean saved) {
        // A later failed save sets the flag back to false, so finish returns a name only if the
        // latest save succeeded.
        this.nameSaved = saved;
        ToastUtils.makeToast(nameSaved ? "昵称修改成功" : "昵称修改失败").show();
    }

    /**
     * Holds the activity through a weak reference so this listener does not keep a finished
     * activity alive.
     */
    private static class NameTextWatcher implements TextWatcher {

        private WeakReference<EditNameActivity> activityRef;
        // keeps only letters, digits and CJK characters
        private final String filterPattern = "[^a-zA-Z0-9\u4e00-\u9fa5]";

        public NameTextWatcher(EditNameActivity profileNameActivity) {
            activityRef = new WeakReference<>(profileNameActivity);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            if (activityRef.get().mNameEt == null) {
                return;
            }
            Editable editable = activityRef.get().mNameEt.getText();
            if (editable == null) {
                return;
            }
            String regEx = filterPattern;
            String content = editable.toString();
            String rel = StringUtils.stringFilter(content, regEx);
            // setText fires this watcher again; the comparison stops that second call from
            // rewriting once filtering leaves the text unchanged.
            if (!content.equals(rel)) {
                activityRef.get().mNameEt.setText(rel);
                activityRef.get().mNameEt.setSelection(rel.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // The counter shows the current length over 12; for example, five characters show
            // "5/12".
            activityRef.get().mSizeTv.setText(activityRef.get().mNameEt.getText().length() + "/12");
            // Both branches refresh the options menu, so it is rebuilt after every edit.
            if (activityRef.get().mNameEt.getText().length() >= 3) {
                activityRef.get().invalidateOptionsMenu();
            }
            if (activityRef.get().mNameEt.getText().length() < 3) {
                activityRef.get().invalidateOptionsMenu();
            }
        }
    }
}
