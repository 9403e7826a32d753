/*
 * Sends a feedback submission and uploads its attached images to an OSS bucket. submitFeedback
 * stores the ';'-separated local image paths and a fresh name prefix, then builds a
 * FeedbackRequest whose imgUrl lists the bucket URLs those images will have. It then calls
 * requestFeedback, which starts an asynchronous upload of each image and posts the request on the
 * io scheduler, with results delivered on the ui scheduler. Object names come from objectName in
 * both places, so the URLs sent match the uploaded keys only while imageUrls and uploadNamePrefix
 * stay unchanged between the two calls. requestOssToken is a separate blocking HTTP call that
 * returns policy data or null; an OssCredentialProvider is built with this presenter.
 */
package com.dravara.gudong.ui.feedback;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.qb.gudong.R;
import com.dravara.common.utils.LogUtils;
import com.dravara.gudong.model3.FeedbackRequest;
import com.dravara.gudong.ui.base.BasePresenter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class FeedbackPresenter<V extends FeedbackViewContract>
    extends BasePresenter<V> implements FeedbackPresenterContract<V> {
    /**
     * The current submission's local file paths, joined by ';', as passed to submitFeedback. When
     * requestFeedback is called directly while this is still null or empty, no upload starts.
     */
    private String imageUrls;

    /**
     * Per-submission prefix for uploaded object names, set by submitFeedback with imageUrls.
     */
    private String uploadNamePrefix = "";

    public FeedbackPresenter(V mvpView) {
        super(mvpView);
    }
    
    /**
     * Appends ';' after every entry, so the result ends with a separator: [a, b] gives "a;b;". A
     * null or empty list gives "".
     */
    private String joinImageUrls(List<String> imgUrls) {
        if(imgUrls == null || imgUrls.size() == 0) return "";
        StringBuilder builder = new StringBuilder();
        for (String str : imgUrls) {
            builder.append(str);
            builder.append(";");
        }
        return builder.toString();
    }

    /**
     * The object name of the image at the index: the submission's prefix, the index and the file
     * name, e.g. "&lt;prefix&gt;0_x.jpg" for "/sd/x.jpg".
     */
    private String objectName(int index, String path) {
        // When the path has no '/', lastIndexOf returns -1 and +1 gives 0, so the whole path is
        // kept: "x.jpg" at index 1 gives prefix + "1_x.jpg".
        return uploadNamePrefix + index + "_" + path.substring(path.lastIndexOf("/") + 1);
    }

    private void uploadImages() {
        // split drops trailing empty strings, and submitFeedback splits the same string the same
        // way, so index i names the same image in both places.
        String[] items = imageUrls.split(";");
        OssCredentialProvider oss = new OssCredentialProvider(this);

        for (int i = 0; i < items.length; i++) {
            String img = items[i];
            // 上传到阿里云的文件名
            String uploadUrl = objectName(i, img);
            // A new client is built for each image from the application context. The endpoint
            // comes from the "app.api.url" system property, with a fixed default.
            OSSClient client = new OSSClient(getMvpView().getContext().getApplicationContext(), System.getProperty("app.api.url", "https://oss-cn-hangzhou.aliyuncs.com"), oss);
            PutObjectRequest put = new PutObjectRequest("feedback-bucket", "mango/imagetotal/" + uploadUrl, img);

            // asyncPutObject returns at once, and FeedbackUploadCallback only logs. The feedback
            // request therefore never waits for an upload, and a failed upload does not change its
            // outcome.
            client.asyncPutObject(put, new FeedbackUploadCallback(this));
        }
    }

    public String getSessionId() {
        return getDataManager().getSessionId();
    }

    @Override
    public void requestFeedback(FeedbackRequest feedbackRequest) {
        getMvpView().showLoading();
        if(!TextUtils.isEmpty(imageUrls)) uploadImages();
        getDisposables().add(getDataManager().requestFeedback(feedbackRequest)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseBean -> {
                             // Status 1 is success: loading is hidden and the response data goes
                             // to the view. For other statuses, onError is shown only when
                             // checkSessionExpired returns false.
                             if(baseBean.getStatus() == 1) {
                                 getMvpView().hideLoading();
                                 getMvpView().onRequestFeedback(baseBean.getData());
                             } else if (!checkSessionExpired(baseBean.getStatus())) {
                                 getMvpView().onError(baseBean.getMessage());
                             }
                        }, throwable -> getMvpView().onError(R.string.network_error_toast)));
    }

    @Override
    public String requestOssToken(String requestContent) {
        try {
            // Runs synchronously on the calling thread. The content is URL-encoded as UTF-8 into
            // the "content" query parameter of a base taken from "app.api.url" or its default.
            Response response = new OkHttpClient.Builder().build().newCall(new Request.Builder().url(System.getProperty("app.api.url", "https://api.example/mango/") + "aliyun/oss/getPolicy?content=" + URLEncoder.encode(requestContent, "UTF-8")).build()).execute();
            ResponseBody body = response.body();
            if(body != null) {
                String bodyStr = body.string();
                JSONObject json = new JSONObject(bodyStr);
                // Returns the "data" string field of the JSON body.
                return json.getString("data");
            }
        } catch (Exception e) {
            // Any failure, such as a network error, a non-JSON body or a missing "data" field, is
            // logged and ends in the null return below. A null body also returns null.
            LogUtils.e(e.getMessage());
        }
        return null;
    }

    /**
     * Stores images for uploadImages, then rewrites each path as a bucket URL, e.g. "/sd/x.jpg"
     * at index 0 gives ".../mango/imagetotal/&lt;prefix&gt;0_x.jpg;" with a per-submission prefix.
     */
    public void submitFeedback(int type, String feedback, String contactInfo, String images, String sessionId) {
        imageUrls = images;
        // A random UUID per submission gives distinct object keys even when two submissions attach
        // files with the same names.
        uploadNamePrefix = UUID.randomUUID().toString() + "_";
        FeedbackRequest feedbackRequest = new FeedbackRequest();
        feedbackRequest.feedbackType = type;
        feedbackRequest.content = feedback;
        feedbackRequest.contact = contactInfo;
        feedbackRequest.sessionId = sessionId;
        if(!TextUtils.isEmpty(images)) {
            String[] items = images.split(";");
            List<String> imgUrls = new ArrayList<>();
            // Under the "app.api.url" setting the uploads are served path style from that host.
            String base = System.getProperty("app.api.url");
            String prefix = base == null ? "http://feedback-bucket.oss.example/" : base + "feedback-bucket/";
            for (int i = 0; i < items.length; i++) {
                String img = items[i];
                imgUrls.add(prefix + "mango/imagetotal/" + objectName(i, img));
            }
            feedbackRequest.imgUrl = joinImageUrls(imgUrls);
        } else feedbackRequest.imgUrl = images;
        requestFeedback(feedbackRequest);
    }
}
