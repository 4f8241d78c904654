/*
 * Holds one shared Gson built when the class loads: on API 23 and above it skips final, transient
 * and static fields, below that it uses Gson's defaults. fromJson just delegates to it.
 */
package com.almetor.cloudphone.common.util;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public class GsonHolder {

    public static Gson gson ;
    static {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gson =new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .create();
        }else {
            gson = new Gson();
        }
    }
    public Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
