/*
 * Sends GET and POST requests through one static OkHttpClient with 60-second connect, write and
 * read timeouts, adding the token as an api_key header. Both methods only queue the call, and the
 * result goes to the given Callback on OkHttp's thread. Any exception while building the request
 * is logged through Logger and swallowed, so the callback never hears of it.
 */
package com.talvelia.nj.commmon.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.talvelia.nj.sport_motion.Logger;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class NetWorkUtils {

    private static OkHttpClient client=new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60,TimeUnit.SECONDS)
            .readTimeout(60,TimeUnit.SECONDS).build();
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     *功能描述：GET请求
     * url :接口地址  params :上传参数
     */
    public static  void getRequest(String url, Map<String,String> params, String token, Callback callback){
        try {
            StringBuffer sb = new StringBuffer(url);
            // The "?" is always added, so with null or empty params the URL ends in a bare "?".
            sb.append("?");
              if (params != null && !params.isEmpty()) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Only values are URL-encoded, keys are not; for {q: "a b"} the loop
                        // yields "q=a+b&" and the trailing "&" is then removed. A null value
                        // throws here and is caught below.
                        sb.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8")).append("&");
                    }
                    sb.deleteCharAt(sb.length() - 1);
              }
                    Request request = new Request.Builder()
                            .url(sb.toString())
                            .addHeader("api_key", token)
                            .build();

                    // This setting lives on the shared dispatcher, so every call resets it for all
                    // requests made with this client.
                    client.dispatcher().setMaxRequestsPerHost(100);
                    Call call = client.newCall(request);
                    call.enqueue(callback);



        } catch (Exception e) {
            Logger.info("接口访问失败："+url+" "+"接口访问失败"+" "+"参数：" + String.valueOf(params)+" "+"错误信息"+e.toString());
            e.printStackTrace();
        }

    }


    public static void postRequest(String url, Map<String,String> params,Object RequestJsonbean, String type, String token, Callback callback){
        try {
            Request request;
           // Any type other than "json", null included, takes the form branch. In the json branch
           // params are only logged, and RequestJsonbean is serialized with Gson.
           if ("json".equals(type)){
               Gson gson = new Gson();
               String json= gson.toJson(RequestJsonbean);
               RequestBody body= RequestBody.create(JSON,json);
               Log.d("-----json----", "postRequest: -------"+json);
               request = new Request.Builder()
                           .url(url)

                           .addHeader("api_key",token)
                            .post(body)
                           .build();
               Logger.info("postRequest："+url+" "+"接口参数："+String.valueOf(params)+" "+"json格式传参");
           }else {
               // Here RequestJsonbean is ignored, and null or empty params give an empty form
               // body.
               FormBody.Builder formBody = new FormBody.Builder();
               if (params != null && !params.isEmpty()) {
                   for (Map.Entry<String,String> entry: params.entrySet()
                        ) { formBody.add( entry.getKey(), entry.getValue());
                     Logger.info("postRequest："+url+" "+"接口参数："+" entry.getKey()"+entry.getKey()+" entry.getValue()"+entry.getValue()+" "+"from表单格式传参");
                   }
               }
               request = new Request.Builder()
                       .url(url)
                       .addHeader("api_key",token)
                       .post(formBody.build())
                       .build();

               // Each entry was already logged in the loop above; this line logs the whole map
               // again.
               Logger.info("postRequest："+url+" "+"接口参数："+String.valueOf(params)+" "+"from表单格式传参");

           }
            client.dispatcher().setMaxRequestsPerHost(100);
            Call call = client.newCall(request);
            call.enqueue(callback);
       } catch (Exception e) {
            Logger.info("接口访问失败："+url+" "+"接口访问失败"+" "+"参数：" + String.valueOf(params)+" "+"错误信息"+e.toString());
            e.printStackTrace();
        }



    }


}
