package com.almetor.cloudphone.common.util;

import android.os.Build;

import java.lang.reflect.Type;

public class GsonHolder {

    public static com.a.a.k gson ;
    static {
        // The configured builder path runs only on API 23 (M) and above. Older versions use the
        // default constructor.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gson =new com.a.a.r()
                    .a(16, 128, 8)
                    .a();
        }else {
            gson = new com.a.a.k();
        }
    }
    public Object fromJson(String json, Type type) {
        return gson.a(json, type);
    }
}
