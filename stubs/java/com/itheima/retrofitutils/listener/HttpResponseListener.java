// Stand-in for ItheimaHttp's HttpResponseListener: receives the decoded body (of the type given
// as this class's type argument) or the failure.
package com.itheima.retrofitutils.listener;

import okhttp3.ResponseBody;

import retrofit2.Call;

public abstract class HttpResponseListener<T> {
    public abstract void onResponse(T t);

    public abstract void onFailure(Call<ResponseBody> call, Throwable e);
}
