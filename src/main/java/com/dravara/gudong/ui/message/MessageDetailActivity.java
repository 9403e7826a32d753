/*
 * Shows one paged message list, either system or reward, chosen by the title string passed in the
 * launching intent. That title drives the toolbar text, which presenter request is sent, and the
 * row avatar. loadData requests the first page and the scroll listener asks for later ones. Each
 * response is converted into NotificationItem rows and appended to messages, which the adapter
 * reads directly. totalPages, pageTitle, sessionId and presenter are package-visible so that the
 * adapter and the scroll listener can read them.
 */
package com.dravara.gudong.ui.message;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qb.gudong.R;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.common.widget.rv.SpaceItemDecoration;
import com.dravara.gudong.model2.PagedResponse;
import com.dravara.gudong.model2.NotificationItem;
import com.dravara.gudong.ui.base.BaseReportActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail Message List Activity
 *
 */

public class MessageDetailActivity extends BaseReportActivity implements MessageDetailView{
    public static final String INTENT_TITLE = "title";

    @BindView(R.id.rv_message)
    RecyclerView mMessageRv;

    MessageDetailPresenterImpl<MessageDetailActivity> presenter;

    private CommonAdapter<NotificationItem> adapter;
    /**
     * Shared with MessageAdapter, which counts rows from it; responses only append, so pages
     * accumulate in the order they arrive.
     */
    List<NotificationItem> messages = new ArrayList<>();
    /**
     * Page count from the latest response; it stays 0 until a response arrives, and that blocks
     * load-more requests for page 1 and up.
     */
    int totalPages;
    String pageTitle;
    String sessionId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Without a title, the toolbar keeps whatever text the base class set.
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }
    }

    @Override
    protected void initViews() {
        setUnBinder(ButterKnife.bind(this));
        presenter = new MessageDetailPresenterImpl<>(this);

        adapter = new MessageAdapter(this, context, R.layout.item_message, messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(0, ScreenUtils.dp2px(15.0F));

        mMessageRv.addItemDecoration(itemDecoration);
        mMessageRv.setLayoutManager(layoutManager);
        mMessageRv.setAdapter(adapter);
        mMessageRv.addOnScrollListener(new MessageScrollListener(this, layoutManager));
    }

    @Override
    public String getPageName() {
        return getString(R.string.message_detail_page);
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadMessages();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so that pageTitle is set before any base-class setup that
        // reads it, as initToolbar does.
        pageTitle = getIntent().getStringExtra(INTENT_TITLE);
        super.onCreate(savedInstanceState);
    }

    private void loadMessages() {
        sessionId = presenter.getSessionId();

        // With an empty session id, or a title that matches neither string, no request is sent and
        // the list stays empty. Pages start at 1 with 4 items each, the same size the scroll
        // listener uses.
        if (!TextUtils.isEmpty(sessionId)) {
            if (getString(R.string.system_message).equals(pageTitle)) {
                presenter.requestSystemMessages(1, 4, sessionId);
            } else if(getString(R.string.reward_message).equals(pageTitle)) {
                presenter.requestRewardMessages(1, 4, sessionId);
            }
        }
    }

    @Override
    public void onRequestRewardMessages(PagedResponse<PagedResponse.InboxMessage> response) {
        totalPages = response.getPages();
        // A null or empty data list adds nothing, but totalPages is still updated and the adapter
        // still refreshed.
        if(response.getData() != null && response.getData().size() > 0){
            for(PagedResponse.InboxMessage message : response.getData()){
                NotificationItem content = new NotificationItem();
                content.setTime(message.getTime());
                content.setContent(message.getMsg());

                messages.add(content);
            }
        }

        // This is a full refresh rather than a range insert, so every visible row is rebound.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSystemMessages(PagedResponse<PagedResponse.ChatMessage> response) {
        totalPages = response.getPages();
        if(response.getData() != null && response.getData().size() > 0){
            for(PagedResponse.ChatMessage message : response.getData()){
                NotificationItem content = new NotificationItem();
                content.setTime(message.getTime());
                content.setContent(message.getMessageContent());

                LogUtils.v("message content:" + message.getMessageContent());

                messages.add(content);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
