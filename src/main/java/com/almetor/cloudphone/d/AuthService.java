/*
 * Sends login and logout requests through HttpRequest.request, each wrapping the caller's listener
 * in a callback that forwards success or the failure tip.
 */
package com.almetor.cloudphone.d;

import android.content.Context;

import com.google.gson.Gson;
import com.almetor.cloudphone.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class AuthService {
    private static Gson gson = null;

    public static void logout(Context context, LogoutListener listener) {
        // Logout sends a null parameter map.
        HttpRequest.request("https://service.example/index.php?s=/Home/User/logout", null, context, new LogoutCallback(listener));
    }

    public static void login(Context context, String mobile, String password, LoginListener listener) {
        // Login sends exactly two form keys, mobile and password, passed as given.
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("password", password);
        HttpRequest.request("https://service.example/index.php?s=/Home/User/login", param, context, new LoginCallback(listener));
    }
}
