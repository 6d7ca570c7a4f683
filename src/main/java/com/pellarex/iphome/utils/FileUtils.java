/*
 * Uploads a local file to the image upload URL as a multipart form field named filename, reporting
 * through the caller's ImageUploader callback wrapped in an UploadHandler.
 */
package com.pellarex.iphome.utils;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.pellarex.iphome.service.ImageUploader;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 处理文件相关的操作
 */
public class FileUtils {

    /**
     * 上传文件到服务器
     * @param context
     * @param imagePath
     * @param imageName
     * @param imageUploadCallback
     */
    public static void uploadFile(Context context, String imagePath, String imageName, ImageUploader.ImageUploadCallback imageUploadCallback) {
        final ImageUploader.UploadHandler uploadHandler =
                new ImageUploader.UploadHandler(0, imageUploadCallback, null);
        try {
            File imageFile = new File(imagePath);
            RequestParams params = new RequestParams();
            // Throws FileNotFoundException when the path does not exist; the catch below only
            // prints it, so the callback is never called in that case.
            params.put("filename", imageFile, "application/octet-stream", imageName);
            // A repeatable entity lets the body be sent again if the client retries.
            params.setHttpEntityIsRepeatable(true);
            params.setUseJsonStreamer(false);
            // Goes through the HttpUtil post overload that always adds the token header, with a
            // null content type.
            HttpUtil.post(context, ImageUploader.UPLOAD_URL, params, null, uploadHandler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

}
