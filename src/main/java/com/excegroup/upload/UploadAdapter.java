/*
 * Uploads one Bitmap per addUploadTask call. The bitmap is compressed to JPEG, sent as the raw
 * POST body to the image server with the token and name as query parameters, and enqueued on
 * OkGo's OkHttp client. The HTTP callback, on a background thread, decides the result, and finish
 * posts it to the main thread so the listener always runs there. destroy clears the listener and
 * cancels calls tagged with this adapter. Results already posted are then dropped in finish.
 */
package com.excegroup.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;
import com.nornerel.utils.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传：把 Bitmap 压成 JPEG，以原始字节 POST 到图片服务器 /upload/image?token=..&name=..，
 * 服务器返回 data.imgId。结果在主线程通过 UploadFinishedListener 回调，errorCode 为 0 表示成功
 * （1：网络或 HTTP 失败，2：服务器拒绝）。destroy 后取消未完成的上传，不再回调。
 */
public class UploadAdapter {
    private static final String TAG = "UploadAdapter";
    private static final MediaType JPEG = MediaType.parse("image/jpeg");
    private static final int ERROR_NETWORK = 1;
    private static final int ERROR_SERVER = 2;

    public interface UploadFinishedListener {
        void onUploadFinished(int tag, int errorCode, String imgId);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to null by destroy; finish checks it when the post runs, not when it is queued.
     */
    private UploadFinishedListener mListener;

    public UploadAdapter(Context context, UploadFinishedListener listener) {
        mListener = listener;
    }

    /**
     * tag is an opaque caller number passed back unchanged so the caller can match results to
     * tasks. Several uploads may run at once.
     */
    public void addUploadTask(final int tag, String name, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality 80; the whole image is kept in memory as the request body.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        HttpUrl url = HttpUrl.parse(ConfigUtils.SERVER_IMAGE + "/upload/image").newBuilder()
                .addQueryParameter("token", CacheUtils.getToken())
                .addQueryParameter("name", name)
                .build();
        // Tagging the request with this adapter is what lets destroy cancel it through cancelTag.
        Request request = new Request.Builder().url(url).tag(this)
                .post(RequestBody.create(JPEG, out.toByteArray())).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "upload " + tag + " failed: " + e);
                finish(tag, ERROR_NETWORK, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any non-2xx status is reported as a network error, not as a server refusal.
                    if (!response.isSuccessful()) {
                        finish(tag, ERROR_NETWORK, null);
                        return;
                    }
                    JSONObject object = new JSONObject(response.body().string());
                    JSONObject data = object.optJSONObject("data");
                    // Success needs code "000" and a non-empty data.imgId; a missing data object
                    // gives "" and so counts as refused.
                    String imgId = data == null ? "" : data.optString("imgId");
                    if ("000".equals(object.optString("code")) && !imgId.isEmpty()) {
                        finish(tag, 0, imgId);
                    } else {
                        finish(tag, ERROR_SERVER, null);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "upload " + tag + " unreadable answer: " + e);
                    finish(tag, ERROR_SERVER, null);
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early return for a failed status.
                    response.close();
                }
            }
        });
    }

    /**
     * Called from OkHttp's background thread; posting to the main Looper lets the listener touch
     * views.
     */
    private void finish(final int tag, final int errorCode, final String imgId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onUploadFinished(tag, errorCode, imgId);
                }
            }
        });
    }

    public void destroy() {
        mListener = null;
        OkGo.getInstance().cancelTag(this);
    }
}
