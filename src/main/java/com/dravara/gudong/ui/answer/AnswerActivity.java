/*
 * Runs an eight-question, two-choice quiz. initViews loads the question and option string arrays,
 * and the 1-based questionIndex selects the row that showQuestion displays. Tapping an option
 * calls showOptionResult, which locks both options, marks the chosen and correct answers against a
 * fixed per-question key, and enables the next button. The next button advances questionIndex,
 * resets the option UI and shows the following question. On the eighth question it instead asks
 * AnswerPresenterImpl to upload, and the reply arrives in onRequestSendAnswerQuestion, which shows
 * a result dialog whose confirm button finishes the activity.
 */
package com.dravara.gudong.ui.answer;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.qb.gudong.R;
import com.dravara.common.utils.ClickUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.gudong.ui.base.BaseReportActivity;

/**
 * 答题页面
 */
public class AnswerActivity extends BaseReportActivity implements AnswerView {

    @BindView(R.id.iv_answer_back)
    ImageView mBackIv;
    @BindView(R.id.tv_question_index)
    TextView mQuestionIndexTv;
    @BindView(R.id.tv_question)
    TextView mQuestionTv;
    @BindView(R.id.tv_answer_1)
    TextView mFirstOptionTv;
    @BindView(R.id.tv_answer_2)
    TextView mSecondOptionTv;
    @BindView(R.id.tv_next_question)
    TextView mNextTv;
    @BindView(R.id.iv_first_hint)
    ImageView mFirstOptionHintImg;
    @BindView(R.id.iv_second_hint)
    ImageView mSecondOptionHintImg;

    // 题目数量：8
    private String[] questions;
    // 对应题目中的第一个选项：8
    private String[] firstOptions;
    // 对应题目中的第二个选项：8
    private String[] secondOptions;
    // 当前题目序号，初始值为1
    private int questionIndex = 1;
    // 用来存放问题的选项控件：2
    private TextView[] optionViews = new TextView[2];
    // 选项未选则时的背景
    private Drawable normalBackground;
    // 选项被选择时的背景
    private Drawable selectedBackground;
    // 结果提示对话框
    private AlertDialog resultDialog;

    /**
     * Created in initViews with this activity as its view; upload results come back through the
     * AnswerView callback onRequestSendAnswerQuestion.
     */
    private AnswerPresenterImpl<AnswerActivity> presenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void initViews() {

        // Binding must happen before any of the m* view fields are read below; the returned
        // Unbinder is handed to the base class through setUnBinder.
        setUnBinder(ButterKnife.bind(this));
        presenter = new AnswerPresenterImpl<>(this);

        // The three arrays are read in parallel at questionIndex - 1. Each needs at least eight
        // entries to match the hard-coded 8 used throughout the click handling.
        questions = getResources().getStringArray(R.array.questions);
        firstOptions = getResources().getStringArray(R.array.first_options);
        secondOptions = getResources().getStringArray(R.array.second_options);

        // Offsets the back button's top margin by the status bar height so it sits below the
        // status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBackIv.getLayoutParams();
        params.setMargins(0, ScreenUtils.getStatusBarHeight(context), 0, 0);

        optionViews[0] = mFirstOptionTv;
        optionViews[1] = mSecondOptionTv;

        normalBackground = getResources().getDrawable(R.drawable.shape_grey_bg);
        selectedBackground = getResources().getDrawable(R.drawable.shape_green_bg);

        // Next stays disabled until an option is picked, and resetOptions disables it again for
        // each new question.
        mNextTv.setEnabled(false);

        showQuestionIndex();
        showQuestion();
    }

    @Override
    public String getPageName() {
        return getString(R.string.answer_page);
    }

    @Override
    public void retryLoad() {
        hideLoading();
        showContent();
    }

    /**
     * All four clickable views route here through the debouncing listeners installed by
     * AnswerActivity_ViewBinding.
     */
    @OnClick({R.id.iv_answer_back, R.id.tv_answer_1, R.id.tv_answer_2, R.id.tv_next_question})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_answer_back:
                finish();
                break;

            case R.id.tv_answer_1:
                showOptionResult(0);
                mNextTv.setEnabled(true);
                // Below question 8 the next button gets the orange outline style. On question 8 it
                // becomes a filled orange finish button and the counter text turns orange. The
                // second-option case repeats this logic; only the option index differs.
                if (questionIndex < 8) {
                    mNextTv.setBackground(getResources().getDrawable(R.drawable.shape_outline_orange));
                    mNextTv.setTextColor(getResources().getColor(R.color.color_FF8700));
                } else {
                    mNextTv.setText(R.string.finish);
                    mQuestionIndexTv.setTextColor(getResources().getColor(R.color.color_FF8700));
                    mNextTv.setTextColor(getResources().getColor(android.R.color.white));
                    mNextTv.setBackground(getResources().getDrawable(R.drawable.shape_orange_bg));
                }
                break;

            case R.id.tv_answer_2:
                showOptionResult(1);
                mNextTv.setEnabled(true);
                if (questionIndex < 8) {
                    mNextTv.setBackground(getResources().getDrawable(R.drawable.shape_outline_orange));
                    mNextTv.setTextColor(getResources().getColor(R.color.color_FF8700));
                } else {
                    mNextTv.setText(R.string.finish);
                    mQuestionIndexTv.setTextColor(getResources().getColor(R.color.color_FF8700));
                    mNextTv.setTextColor(getResources().getColor(android.R.color.white));
                    mNextTv.setBackground(getResources().getDrawable(R.drawable.shape_orange_bg));
                }
                break;

            case R.id.tv_next_question:

                // 点击了完成
                if (questionIndex == 8) {

                    if (ClickUtils.isFastClick()) {
                        return;
                    }

                    presenter.requestSendAnswerQuestion();

                    return;
                }

                reporter.reportClickEvent("点击下一题", "", "");

                // Example: from question 7 the index becomes 8, so the button text switches to
                // finish and the counter is set directly to "8 / 8", wholly orange, instead of
                // going through showQuestionIndex. resetOptions then restores the grey, disabled
                // button colours but leaves the finish text in place.
                questionIndex++;
                if (questionIndex == 8) {
                    mNextTv.setText(R.string.finish);
                    mQuestionIndexTv.setText("8 / 8");
                    mQuestionIndexTv.setTextColor(getResources().getColor(R.color.color_FF8700));
                } else {
                    showQuestionIndex();
                }
                resetOptions();
                showQuestion();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true).init();
    }

    @Override
    public void onRequestSendAnswerQuestion(Integer data) {
        // A value of 1 shows the result dialog; any other value shows the get_answer_points_failed
        // toast and the page stays open.
        if (1 == data) {
            showResultDialog();
        } else {
            ToastUtils.makeToast(R.string.get_answer_points_failed).show();
        }
    }

    /*
     * 显示选项的结果
     * */
    private void showOptionResult(int optionIndex) {

        // Both options are disabled after a single choice, so an answer cannot be changed. The
        // chosen option gets the selected background and white text, and the other gets grey text.
        for (int index = 0; index < 2; index++) {

            optionViews[index].setBackground(optionIndex == index ? selectedBackground : normalBackground);
            optionViews[index].setTextColor(optionIndex == index ? getResources().getColor(android.R.color.white) :
                    getResources().getColor(R.color.color_666666));
            optionViews[index].setEnabled(false);
        }

        // The answer key marks option one right for questions 1, 2, 3, 4 and 7, and option two
        // right for 5, 6 and 8. A wrong pick turns the chosen option red, puts a wrong icon beside
        // it and a right icon beside the other option. Example: picking option two on question 3
        // takes the else branch, so the first hint shows right and the second shows wrong.
        switch (optionIndex) {
            case 0:
                mFirstOptionHintImg.setVisibility(View.VISIBLE);
                if (questionIndex == 1 || questionIndex == 2 || questionIndex == 3
                        || questionIndex == 4 || questionIndex == 7) {
                    mFirstOptionHintImg.setImageResource(R.mipmap.ic_answer_right);
                    mSecondOptionHintImg.setVisibility(View.GONE);
                } else {
                    optionViews[optionIndex].setBackground(getResources().getDrawable(R.drawable.shape_red_bg));
                    mFirstOptionHintImg.setImageResource(R.mipmap.ic_answer_wrong);
                    mSecondOptionHintImg.setVisibility(View.VISIBLE);
                    mSecondOptionHintImg.setImageResource(R.mipmap.ic_answer_right);
                }
                break;

            case 1:
                mSecondOptionHintImg.setVisibility(View.VISIBLE);
                if (questionIndex == 5 || questionIndex == 6 || questionIndex == 8) {
                    mSecondOptionHintImg.setImageResource(R.mipmap.ic_answer_right);
                    mFirstOptionHintImg.setVisibility(View.GONE);
                } else {
                    optionViews[optionIndex].setBackground(getResources().getDrawable(R.drawable.shape_red_bg));
                    mFirstOptionHintImg.setVisibility(View.VISIBLE);
                    mFirstOptionHintImg.setImageResource(R.mipmap.ic_answer_right);
                    mSecondOptionHintImg.setImageResource(R.mipmap.ic_answer_wrong);
                }
                break;
        }
    }

    /*
     * 重置选项的UI
     * */
    private void resetOptions() {

        // Undoes showOptionResult and the next-button styling so a fresh question starts
        // unanswered: options re-enabled, both hint icons hidden, and next disabled in grey.
        for (int index = 0; index < 2; index++) {
            optionViews[index].setEnabled(true);
            optionViews[index].setBackground(normalBackground);
            optionViews[index].setTextColor(getResources().getColor(R.color.color_666666));
        }

        mFirstOptionHintImg.setVisibility(View.GONE);
        mSecondOptionHintImg.setVisibility(View.GONE);
        mNextTv.setEnabled(false);
        mNextTv.setTextColor(getResources().getColor(R.color.color_AAAAAA));
        mNextTv.setBackground(getResources().getDrawable(R.drawable.shape_answer_next));
    }

    /*
     * 显示当第几题
     * */
    private void showQuestionIndex() {

        // Formats questionIndex into the question_index string and colours only its first
        // character orange (span 0 to 1).
        String questionText = String.format(getString(R.string.question_index), questionIndex);

        SpannableString spannableString = new SpannableString(questionText);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF8700)),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mQuestionIndexTv.setText(spannableString);
    }

    /*
     * 显示题目和对应的选项内容
     * */
    private void showQuestion() {
        // questionIndex is 1-based, hence the - 1; question 1 reads row 0 of each array.
        mQuestionTv.setText(questions[questionIndex - 1]);
        mFirstOptionTv.setText(firstOptions[questionIndex - 1]);
        mSecondOptionTv.setText(secondOptions[questionIndex - 1]);
    }

    private void showResultDialog() {

        // The dialog object is reused across calls, but a fresh layout is inflated and set on it
        // each time.
        if (resultDialog == null)
            resultDialog = new AlertDialog.Builder(context).create();

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_answer, null);

        TextView confirmTv = dialogView.findViewById(R.id.tv_confirm);

        // Confirm both dismisses the dialog and finishes the activity, ending the quiz page.
        confirmTv.setOnClickListener(view -> {
            resultDialog.dismiss();
            finish();
        });

        resultDialog.setView(dialogView);
        resultDialog.show();

        // Window changes are applied after show() and only when a window exists. The background is
        // cleared so the layout's own drawing shows, and the size is fixed at 300 by 272 dp,
        // converted to pixels by ScreenUtils.dp2px.
        if (null != resultDialog.getWindow()) {
            resultDialog.getWindow().setBackgroundDrawable(null);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(resultDialog.getWindow().getAttributes());
            params.width = ScreenUtils.dp2px(300.0F);
            params.height = ScreenUtils.dp2px(272.0F);
            resultDialog.getWindow().setAttributes(params);
        }
    }
}
