/*
 * Logs a user in over HTTP and, on a success code, saves the login state to shared preferences.
 * The static user field is shared by every call: login resets it, the response listener replaces
 * it with the parsed reply, and the final check reads it.
 */
package com.talvelia.nj.commmon.service;

import com.blankj.utilcode.util.SPUtils;
import com.itheima.retrofitutils.ItheimaHttp;
import com.itheima.retrofitutils.Request;
import com.itheima.retrofitutils.listener.HttpResponseListener;
import com.talvelia.nj.commmon.bean.User;
import com.talvelia.nj.commmon.utils.MySp;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class UserService {
    private static User user= User.getInstance();
    public static boolean login(String name, String psd) {

        Request newGetRequest = ItheimaHttp.newGetRequest("/login");

        newGetRequest.putParams("userName",name)
                    .putParams("password",psd);
        // A failed request leaves no reply, so a previous login's reply must not be read as this one's.
        user=User.getInstance();
        ItheimaHttp.send(newGetRequest, new HttpResponseListener<User>() {




            @Override
            public void onResponse(User user1) {
                System.out.println("登录");
                System.out.println(user1);
                user=user1;
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                // A failure only prints, so user keeps the instance set before send, and that
                // instance's code decides the result.
                System.out.println("error ---- "+"登录");
            }
        });
        // Only the code "1" counts as success; the account is saved under both USERID and PHONE,
        // and the password is saved exactly as passed in.
        if ("1".equals(user.getCode())){
            //设置登录
            SPUtils.getInstance().put(MySp.ISLOGIN,true);
            SPUtils.getInstance().put(MySp.USERID,user.getUserInfo().getAccount());
            SPUtils.getInstance().put(MySp.PHONE,user.getUserInfo().getAccount());
            SPUtils.getInstance().put(MySp.PASSWORD,psd);
            System.out.println("登录成功------"+user.getUserInfo().getAccount());
            return true;
        }
        return false;
    }
}
