/*
 * Stand-in for the ECSDK VoIP cloud SDK, which can't be had: the sign-in parameters handed to
 * ECDevice.login. The setters fill one map, which getInitParams hands out.
 */
package com.yuntongxun.ecsdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ECInitParams {

    public enum LoginMode {AUTO, FORCE_LOGIN}

    public enum LoginAuthType {NORMAL_AUTH, PASSWORD_AUTH}

    private final Map<String, Object> params = new HashMap<String, Object>();

    private ECInitParams() {
    }

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public void reset() {
        params.clear();
    }

    public void setUserid(String userId) {
        params.put("userid", userId);
    }

    public void setAppKey(String appKey) {
        params.put("appkey", appKey);
    }

    public void setToken(String token) {
        params.put("token", token);
    }

    public void setPwd(String pwd) {
        params.put("pwd", pwd);
    }

    public void setMode(LoginMode mode) {
        params.put("mode", mode);
    }

    public void setAuthType(LoginAuthType authType) {
        params.put("authType", authType);
    }

    public Map<String, Object> getInitParams() {
        return params;
    }

    String getUserid() {
        return (String) params.get("userid");
    }

    /** User id, app key and token are needed; a password too for password sign-in. */
    public boolean validate() {
        if (isEmpty("userid") || isEmpty("appkey") || isEmpty("token")) {
            return false;
        }
        return params.get("authType") != LoginAuthType.PASSWORD_AUTH || !isEmpty("pwd");
    }

    private boolean isEmpty(String key) {
        Object value = params.get(key);
        return !(value instanceof String) || TextUtils.isEmpty((String) value);
    }
}
