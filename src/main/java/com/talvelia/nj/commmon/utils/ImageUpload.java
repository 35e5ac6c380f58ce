/*
 * Uploads an image or video file as a multipart form POST with an api_key header, using one shared
 * OkHttpClient. Both methods build the same form, with the file under a random name plus desc and
 * sourceTableName. They differ only in media type, extension, endpoint and log tag. The request
 * runs asynchronously, so the server's answer reaches only the supplied Callback.
 */
package com.talvelia.nj.commmon.utils;

import android.util.Log;

import com.talvelia.nj.R;

import java.io.File;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ImageUpload {

    public static final MediaType MEDIA_TYPE_PNG =
            MediaType.parse("image/png");
    public static final MediaType MEDIA_TYPE_VIDEO =
            MediaType.parse("video/mp4");

    public static OkHttpClient client = new OkHttpClient();

    public static String uploadImage(String desc, String sourceTableName, String token, File file, Callback callback) throws Exception {
        String res = "ok";
        // A random UUID without hyphens, 32 hex characters, becomes the stored file name, so
        // repeated uploads of one file get distinct names.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", uuid + ".png", fileBody)
                .addFormDataPart("desc", desc)
                .addFormDataPart("sourceTableName", sourceTableName).build();
        // The endpoint is two string resources joined with no separator, so any slash must be part
        // of one of them.
        String u = UIHelper.getString(R.string.uploadUrl) + UIHelper.getString(R.string.imgupload);

        Request request = new Request.Builder()
                .url(u)
                .post(requestBody)
                .addHeader("api_key", token).build();
        // Only newCall and enqueue are guarded; errors while building the body or the request
        // propagate through throws Exception.
        try {
            Call call = client.newCall(request);
            call.enqueue(callback);
        } catch (Exception e) {
            Log.d("图片上传", "uploadImage: 失败" + e);
            res = "err";
        }
        // "ok" means the call was queued, not that the upload succeeded; "err" means queuing
        // threw.
        return res;
    }


    public static String uploadVideo(String desc, String sourceTableName, String token, File file, Callback callback) throws Exception {
        String res = "ok";
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_VIDEO, file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", uuid + ".mp4", fileBody)
                .addFormDataPart("desc", desc)
                .addFormDataPart("sourceTableName", sourceTableName).build();
        String u = UIHelper.getString(R.string.uploadUrl) + UIHelper.getString(R.string.videoUpload);

        Request request = new Request.Builder()
                .url(u)
                .post(requestBody)
                .addHeader("api_key", token).build();
        try {
            Call call = client.newCall(request);
            call.enqueue(callback);
        } catch (Exception e) {
            Log.d("视频上传", "uploadVideo: 失败" + e);
            res = "err";
        }
        return res;
    }


}
