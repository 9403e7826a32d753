/*
 * Shows a summary screen with one row for system messages and one for reward messages, each with a
 * time, a text and an unread marker. loadData creates the presenter once, reads the session id and
 * requests both summaries in one call. The result either shows the empty-data layout or shows the
 * content with each row shown or hidden. Tapping a row opens MessageDetailActivity with that row's
 * title string, which is what tells the detail screen which list to load.
 */
package com.dravara.gudong.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.gudong.R;
import com.dravara.gudong.model2.Notifications;
import com.dravara.gudong.model2.NotificationItem;
import com.dravara.gudong.ui.base.BaseReportActivity;

/**
 * The activity to display message notifications
 *
 */

public class MsgNotificationActivity extends BaseReportActivity implements MsgNotificationView {

    @BindView(R.id.sys_msg_layout)
    RelativeLayout systemMsgLayout;
    @BindView(R.id.sys_msg_prompt)
    ImageView systemMsgPrompt;
    @BindView(R.id.sys_msg_time)
    TextView systemMsgTime;
    @BindView(R.id.sys_msg_desc)
    TextView systemMsgDesc;
    @BindView(R.id.reward_msg_layout)
    RelativeLayout rewardMsgLayout;
    @BindView(R.id.reward_msg_prompt)
    ImageView rewardMsgPrompt;
    @BindView(R.id.reward_msg_time)
    TextView rewardMsgTime;
    @BindView(R.id.reward_msg_desc)
    TextView rewardMsgDesc;

    /**
     * Built lazily in loadData, so it exists only after the first load.
     */
    private MsgNotificationPresenterImpl<MsgNotificationActivity> presenter;
    private String sessionId;

    @Override
    protected int getEmptyDataLayoutId() {
        return R.layout.layout_empty_msgnotification;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_notifications;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleView.setText(getString(R.string.notifications));
    }

    @Override
    protected void initViews() {
        setUnBinder(ButterKnife.bind(this));
    }

    @Override
    public String getPageName() {
        return getString(R.string.msg_notification_page);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Guarded so that repeated loadData calls reuse one presenter.
        if (null == presenter) {
            presenter = new MsgNotificationPresenterImpl<>(this);
        }

        sessionId= presenter.getSessionId();
        loadNotifications();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Runs on every restart, for example after the user comes back from a detail page.
        retryLoad();
    }

    @OnClick({R.id.reward_msg_layout, R.id.sys_msg_layout})
    public void onClick(View view) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        // -1 marks that no row matched; any other view id leaves it unchanged, and no activity is
        // started.
        int titleId = -1;

        switch (view.getId()) {
            case R.id.reward_msg_layout:
                titleId = R.string.reward_message;
                break;
            case R.id.sys_msg_layout:
                titleId = R.string.system_message;
                break;
            default:
                break;
        }

        if (-1 != titleId) {
            // The detail screen compares this exact string against the same resources to pick its
            // list, so both sides must use the same resource ids.
            intent.putExtra(MessageDetailActivity.INTENT_TITLE, getString(titleId));
            context.startActivity(intent);
        }
    }

    @Override
    public void onRequestMsgNotifications(Notifications notifications) {
        // When both summaries are null the empty layout is shown; otherwise each row is filled or
        // hidden on its own.
        if (null == notifications.getSystemNotification()
                && null == notifications.getRewardNotification()) {
            showEmptyDataView();
        } else {
            showContent();
            NotificationItem smNotificationItem = notifications.getSystemNotification();
            if(smNotificationItem != null) {
                systemMsgLayout.setVisibility(View.VISIBLE);
                // The unread marker shows only for a count above zero; 0 or a negative count hides
                // it.
                if(smNotificationItem.getNum() > 0){
                    systemMsgPrompt.setVisibility(View.VISIBLE);
                }else{
                    systemMsgPrompt.setVisibility(View.GONE);
                }

                systemMsgTime.setText(smNotificationItem.getTime());
                systemMsgDesc.setText(smNotificationItem.getContent());
            } else {
                systemMsgLayout.setVisibility(View.GONE);
            }

            NotificationItem rewardNotificationItem = notifications.getRewardNotification();
            if(rewardNotificationItem != null) {
                rewardMsgLayout.setVisibility(View.VISIBLE);
                if(rewardNotificationItem.getNum() > 0){
                    rewardMsgPrompt.setVisibility(View.VISIBLE);
                }else{
                    rewardMsgPrompt.setVisibility(View.GONE);
                }

                rewardMsgTime.setText(rewardNotificationItem.getTime());
                rewardMsgDesc.setText(rewardNotificationItem.getContent());
            } else {
                rewardMsgLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Relies on loadData having set presenter and sessionId first.
     */
    private void loadNotifications() {
        presenter.requestMsgNotifications(sessionId);
    }

    /**
     * Updates only the reward row, using the same rules as onRequestMsgNotifications, without
     * switching between the empty and content views.
     */
    @Override
    public void onRequestRewardMessagePre(NotificationItem notification) {
        if(notification != null){
            rewardMsgLayout.setVisibility(View.VISIBLE);
            if(notification.getNum() > 0){
                rewardMsgPrompt.setVisibility(View.VISIBLE);
            }else{
                rewardMsgPrompt.setVisibility(View.GONE);
            }

            rewardMsgTime.setText(notification.getTime());
            rewardMsgDesc.setText(notification.getContent());
        }else{
            rewardMsgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the reward version, but for the system row.
     */
    @Override
    public void onRequestSystemMessagePre(NotificationItem notification) {
        if(notification != null){
            systemMsgLayout.setVisibility(View.VISIBLE);
            if(notification.getNum() > 0){
                systemMsgPrompt.setVisibility(View.VISIBLE);
            }else{
                systemMsgPrompt.setVisibility(View.GONE);
            }

            systemMsgTime.setText(notification.getTime());
            systemMsgDesc.setText(notification.getContent());

        }else{
            systemMsgLayout.setVisibility(View.GONE);
        }
    }
}
