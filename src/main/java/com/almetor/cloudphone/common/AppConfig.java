/*
 * Keeps process-wide static state (the application context, package name and login account) and
 * drives a phone-number chooser that ends in a voice call. showPhoneChooser takes the number list
 * from the database-backed PreferenceStore. When that is empty, it sends an HTTP request whose
 * PhoneListCallback caches the list and calls back into showPhoneDialog. The dialog's listeners in
 * this package save the picked entry under SETTINGS_TEL_SHOW and call startVoipCall, store false
 * for SETTINGS_TEL_SMART, or refetch the list into the open dialog.
 */
package com.almetor.cloudphone.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.almetor.cloudphone.HttpRequest;
import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.dialog.ListDialog;
import com.almetor.cloudphone.common.util.CloudLog;
import com.almetor.cloudphone.common.util.SettingKey;
import com.almetor.cloudphone.core.LoginInfo;
import com.almetor.cloudphone.db.PreferenceStore;
import com.almetor.cloudphone.ui.voip.VoIPCallActivity;
import com.almetor.cloudphone.ui.voip.VoIPCallHelper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.HashMap;

public class AppConfig {

    public static Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
    public static String packageName;
    /**
     * Last list loaded by showPhoneChooser or PhoneListCallback; package-private so the callback
     * can set it.
     */
    static ArrayList phoneList;
    private static Context appContext = null;
    /**
     * Set by setAccount or lazily by getAccount; null until one of them succeeds.
     */
    private static LoginInfo account;
    private static Gson gson = new Gson();
    public static HashMap contactMap = new HashMap();
    public static ArrayList pendingList = new ArrayList();
    public static HashMap numberMap;

    static {
        // getPackageName and getPreferencesName use this value until init replaces it with the
        // context's real package name.
        packageName = "com.almetor.cloud";
        numberMap = new HashMap();
    }

    public static String getPackageName() {
        return packageName;
    }

    /**
     * Must run before getContext, getPreferences or getVersionCode return anything useful.
     */
    public static void init(Context context) {

        appContext = context;
        AppConfig.packageName = context.getPackageName();

        CloudLog.logDebug(CloudLog.getTag(AppConfig.class), "setup application context for package: " + AppConfig.packageName);
    }

    public static void startVoipCall(Context context, ECVoIPCallManager.CallType type, String name, String phone, boolean videoCallback) {

        Intent intent = new Intent(context, VoIPCallActivity.class);

        // VoIPCallHelper.voipEnabled is static, so it keeps the type of the latest call started
        // here: true only for VIDEO.
        if (type == ECVoIPCallManager.CallType.VIDEO) {
            VoIPCallHelper.voipEnabled = true;
        } else {
            VoIPCallHelper.voipEnabled = false;
        }

        intent.putExtra("com.almetor.cloud.VoIP_CALL_NAME", name);
        intent.putExtra("com.almetor.cloud.VoIP_CALL_NUMBER", phone);
        intent.putExtra("com.ccp.phone.call_type", type);
        intent.putExtra("com.almetor.cloud.VoIP_OUTGOING_CALL", true);

        // When videoCallback is false the extra is left out rather than set to false, so the
        // receiving activity sees it absent.
        if (videoCallback) {
            intent.putExtra("com.almetor.cloud.intent.ACTION_VIDEO_CALLBACK", true);
        }

        context.startActivity(intent);
    }

    public static void showPhoneChooser(final Context context, final String name, final String phone) {

        String preferencesString = PreferenceStore.getInstance(getContext()).getValue(R.integer.preferences_mobile_list);

        // An empty cache fetches the list over HTTP, and the callback caches it and shows the
        // dialog. Otherwise the cached string goes through gson.fromJson and the dialog shows at once.
        if (TextUtils.isEmpty(preferencesString))
            HttpRequest.send("http://phone-list.example/index.php?s=/Home/Phone/getPhone", context,
                    new PhoneListCallback(context, name, phone));
        else {
            // Gson maps the raw ArrayList.class to JSON-native values, so the cached text must be
            // an array of strings: PhoneSelectListener casts each picked entry to String.
            phoneList = gson.fromJson(preferencesString, ArrayList.class);
            showPhoneDialog(context, phoneList, name, phone);
        }

    }

    protected static void showPhoneDialog(final Context context, final ArrayList phoneList, final String name, final String phone) {
        ListDialog dialog = new ListDialog(context, phoneList, 1);

        dialog.setItemSelectListener(new PhoneSelectListener(phoneList, context, name, phone));

        dialog.setCallback(new PhoneItemListener(phoneList, context));

        // DisableSmartDialListener stores false and dismisses; RefreshPhoneListListener refetches,
        // and RefreshPhoneListCallback swaps the items on this same dialog.
        dialog.setButton(0, "取消", new DisableSmartDialListener());

        dialog.setButton(2, "换一批", new RefreshPhoneListListener(context));

        dialog.disableAutoDismiss();
        dialog.setTitle("选择号码");
        dialog.show();
    }

    public static void setAccount(LoginInfo account) {
        // Passing null makes the next getAccount reread the stored auto-registration number.
        AppConfig.account = account;
    }

    protected static void saveDefaultTel(String tel) {
        try {
            // Writes into the util PreferenceStore settings, not the database-backed store of the
            // same name imported above; InvalidClassException is only printed.
            com.almetor.cloudphone.common.util.PreferenceStore.put(SettingKey.SETTINGS_TEL_SHOW, tel, false);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
    }

    public static String getPreferencesName() {
        // After init for package x.y this gives x.y_preferences, the file name Android uses for
        // the default shared preferences.
        return packageName + "_preferences";
    }

    public static SharedPreferences getPreferences() {
        // Returns null before init rather than throwing, so callers must check.
        return appContext != null ? appContext.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE) : null;
    }

    public static Context getContext() {
        return appContext;
    }

    public static LoginInfo getAccount() {

        if (account != null) {
            return account;
        }

        String number = getAutoRegistNumber();


        if (!TextUtils.isEmpty(number)) {
            // The field keeps the LoginInfo built here while the caller gets what parse returns;
            // an empty or absent stored number leaves the field null and returns null.
            account = new LoginInfo("");
            return account.parse(number);
        }

        return null;

    }

    public static String getAccountId() {
        // Needs an account: getAccount returns null when none is cached or stored, and this call
        // then throws NullPointerException.
        return AppConfig.getAccount().getUserId();
    }

    public static int getVersionCode() {
        // 1 comes back when init has not run or the package lookup fails.
        int versionCode = 1;

        if (null != appContext) {
            try {
                versionCode = appContext.getPackageManager()
                        .getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return versionCode;
    }

    private static String getAutoRegistNumber() {
        // Reads the util PreferenceStore's SharedPreferences, falling back to the key's own
        // default, which must be a String for the cast.
        SharedPreferences prefs = com.almetor.cloudphone.common.util.PreferenceStore.getPreferences();
        SettingKey key = SettingKey.SETTINGS_REGIST_AUTO;
        return prefs.getString(key.getKey(), (String) key.getDefaultValue());
    }
}
