// Stand-in for ItheimaHttp: GET requests through Retrofit against the base URL given to init.
// send runs the request on the calling thread and has called the listener before it returns.
package com.itheima.retrofitutils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.itheima.retrofitutils.listener.HttpResponseListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public final class ItheimaHttp {
    private static Service service;

    private ItheimaHttp() {
    }

    interface Service {
        @GET
        Call<ResponseBody> get(@Url String url, @QueryMap Map<String, String> query);
    }

    /**
     * baseUrl must end with '/'.
     */
    public static void init(Context context, String baseUrl) {
        service = new Retrofit.Builder().baseUrl(baseUrl).build().create(Service.class);
    }

    /**
     * The path is taken relative to the base URL; a leading '/' is dropped so that it does not
     * replace the base URL's own path.
     */
    public static Request newGetRequest(String path) {
        return new Request(path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Sends the GET with the request's params as query parameters. A 2xx body is decoded by Gson
     * into the listener's type argument and passed to onResponse; an IO error, a non-2xx status or
     * an undecodable body goes to onFailure.
     */
    public static <T> void send(Request request, HttpResponseListener<T> listener) {
        Map<String, String> query = new LinkedHashMap<>();
        for (Map.Entry<String, Object> param : request.params.entrySet()) {
            query.put(param.getKey(), String.valueOf(param.getValue()));
        }
        Type type = ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Call<ResponseBody> call = service.get(request.path, query);
        T result;
        try {
            Response<ResponseBody> response = call.execute();
            if (!response.isSuccessful()) {
                listener.onFailure(call, new HttpException(response));
                return;
            }
            try (ResponseBody body = response.body()) {
                result = body == null ? null : new Gson().<T>fromJson(body.charStream(), type);
            }
        } catch (IOException | JsonParseException e) {
            listener.onFailure(call, e);
            return;
        }
        listener.onResponse(result);
    }
}
