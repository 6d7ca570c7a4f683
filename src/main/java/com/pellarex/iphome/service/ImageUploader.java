/*
 * Uploads one local file to the server and turns the JSON reply into a callback status and URL.
 * uploadImage builds the multipart request around an UploadHandler. Each of that handler's
 * response overrides ends in deliver, which reaches the main thread through the shared
 * sMainHandler. A missing file skips the network and fails through the same handler. getFileName
 * stands apart and makes a unique remote name that a caller can pass as fileName.
 */
package com.pellarex.iphome.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pellarex.iphome.utils.HttpUtil;
import com.pellarex.iphome.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.UUID;

import cz.msebera.android.httpclient.Header;

/**
 * 图片上传: posts one local file as the multipart part "filename" to UPLOAD_URL and reports the
 * remote URL. Results always arrive on the UI thread; status 1 means success.
 */
public class ImageUploader {

    private static final String TAG = "ImageUploader";

    /**
     * Built from the configured server address, like the other ServiceProxy URLs.
     */
    public static final String UPLOAD_URL = ServiceProxy.SERVER_IP_SSL + "/upload";

    /**
     * These are the codes handed to the callback, distinct from the server's own status field,
     * where 0 marks an accepted reply.
     */
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_FAILED = 0;

    /**
     * Created lazily by getInstance; the class keeps all its state in static fields.
     */
    private static ImageUploader sInstance;

    /**
     * Tied to the main looper at class load, so a runnable posted to it from any thread runs on
     * the UI thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public interface ImageUploadCallback {
        /**
         * index is the handler's mIndex, which uploadImage always sets to 0; url is null whenever
         * status is 0.
         */
        void onResult(int index, int status, String url);
    }

    public static synchronized ImageUploader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageUploader();
        }
        return sInstance;
    }

    /**
     * A new unique name that keeps the extension of localPath, e.g. "3f2a….jpg".
     */
    public static String getFileName(String localPath) {
        String ext = "";
        if (localPath != null) {
            int dot = localPath.lastIndexOf('.');
            // Only a dot after the last slash that is not the final character counts:
            // "/a.b/photo.JPG" gives ".jpg", while "/a.b/photo" and "photo." give no extension.
            if (dot > localPath.lastIndexOf('/') && dot < localPath.length() - 1) {
                ext = localPath.substring(dot).toLowerCase(Locale.US);
            }
        }
        // The UUID minus its four dashes is 32 hex characters; a null path yields just those.
        return UUID.randomUUID().toString().replace("-", "") + ext;
    }

    /**
     * Returns at once; nothing is delivered if callback is null.
     */
    public void uploadImage(Context context, String localPath, String fileName, ImageUploadCallback callback) {
        // Made before the try so the missing-file branch can report through the same deliver path.
        final UploadHandler handler = new UploadHandler(0, callback, fileName);
        try {
            RequestParams params = new RequestParams();
            // The part is named "filename"; fileName is the name the server stores it under.
            params.put("filename", localPath == null ? null : new File(localPath), "application/octet-stream", fileName);
            // Lets the client send the body again if it retries the request.
            params.setHttpEntityIsRepeatable(true);
            params.setUseJsonStreamer(false);
            HttpUtil.post(context, UPLOAD_URL, params, null, handler);
        } catch (FileNotFoundException e) {
            LogUtils.e(TAG, "no file to upload: " + localPath);
            // Reported later, like a network result, so callers see the same order of events.
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.deliver(STATUS_FAILED, null);
                }
            });
        }
    }

    /**
     * Turns the server reply {"status":0,"result":{"url":…}} into callback.onResult(index, 1, url);
     * anything else gives onResult(index, 0, null).
     */
    public static class UploadHandler extends JsonHttpResponseHandler {

        private final int mIndex;
        private final ImageUploadCallback mCallback;
        private final String mFileName;

        public UploadHandler(int index, ImageUploadCallback callback, String fileName) {
            mIndex = index;
            mCallback = callback;
            mFileName = fileName;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            String url = null;
            // A missing status reads as -1 and fails; optString returns null for a missing url.
            if (response != null && response.optInt("status", -1) == 0) {
                JSONObject result = response.optJSONObject("result");
                url = result != null ? result.optString("url", null) : null;
            }
            // An empty url string also counts as a refusal.
            if (url != null && !url.isEmpty()) {
                deliver(STATUS_SUCCESS, url);
            } else {
                LogUtils.e(TAG, "upload " + mFileName + " refused: " + response);
                deliver(STATUS_FAILED, null);
            }
        }

        /**
         * A 2xx reply that is a JSON array or plain text is still reported as a failure.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
            deliver(STATUS_FAILED, null);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            deliver(STATUS_FAILED, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            onFailed(statusCode);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            onFailed(statusCode);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            onFailed(statusCode);
        }

        private void onFailed(int statusCode) {
            LogUtils.e(TAG, "upload " + mFileName + " failed: " + statusCode);
            deliver(STATUS_FAILED, null);
        }

        /**
         * Package-private so the missing-file branch can call it; a null callback drops the result
         * silently.
         */
        void deliver(final int status, final String url) {
            if (mCallback == null) {
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mCallback.onResult(mIndex, status, url);
            } else {
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onResult(mIndex, status, url);
                    }
                });
            }
        }
    }
}
