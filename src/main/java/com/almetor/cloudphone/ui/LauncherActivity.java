/*
 * Entry activity: on create it shows a splash layout and posts a runnable on the UI thread after a
 * delay. On each resume it sends the user to the intro screen or the login screen, or keeps the
 * session and starts the SDK connection. After the splash, initMainView swaps in the tabbed layout
 * and initTabs links one fragment page to the tab strip. One broadcast receiver serves both the
 * logout action and the SDK connect action. The back key is intercepted, and the app exits only on
 * a second press.
 */
package com.almetor.cloudphone.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.almetor.cloudphone.AppManager;
import com.almetor.cloudphone.R;
import com.almetor.cloudphone.core.LoginInfo;
import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.common.ContactChangeWatcher;
import com.almetor.cloudphone.common.dialog.GenericDialog;
import com.almetor.cloudphone.common.dialog.LoadingDialog;
import com.almetor.cloudphone.common.util.AppPreferences;
import com.almetor.cloudphone.common.util.BackPressHelper;
import com.almetor.cloudphone.common.util.PreferenceStore;
import com.almetor.cloudphone.common.util.SettingKey;
import com.almetor.cloudphone.common.view.NoScrollViewPager;
import com.almetor.cloudphone.ui.account.LoginActivity;
import com.almetor.cloudphone.ui.intro.SecondLayoutIntro;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.io.InvalidClassException;

/**
 * 程序入口,负责初始化启动主界面<br/>
 */
public class LauncherActivity extends ECFragmentActivity {
    /**
     * 首页 Splash Delay
     */
    private static final int SPLASH_DELAY_MILLIS = 3000;

    /**
     * 第一次启动应用的Key
     */
    private String firstStartupKey;

    /**
     * 监听广播
     */
    private LauncherBroadcastReceiver actionReceiver;

    /**
     * Static handle to the most recently created launcher, assigned in onCreate; this class never
     * clears it.
     */
    public static LauncherActivity instance = null;

    // 双击返回键退出
    private BackPressHelper backPressHelper = null;

    /**
     * Guards showSplash so the splash layout and its delayed runnable are set up only once per
     * instance.
     */
    boolean splashShown = false;
    public View mainView;
    SmartTabLayout tabLayout;

    private NoScrollViewPager viewPager;

    FragmentPagerItemAdapter pagerAdapter;

    /** loading对话框 **/
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so code reached during the superclass creation already sees
        // this instance.
        instance = this;
        super.onCreate(savedInstanceState);

        // 把自己加入AppManager的堆栈中
        AppManager.getInstance().addActivity(this);
        if (backPressHelper == null) {
            backPressHelper = new BackPressHelper();
        }
        // Only the splash is shown here; the main tabs are built later, not in onCreate.
        showSplash();
        // 屏幕方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 监听被踢的广播
        String[] actions = new String[] { "com.almetor.logout" };
        // Registers the shared receiver for the logout action; onResume registers the same
        // receiver object again for the connect action.
        registerActionReceiver(actions);
        // 注册联系人变化监听
        ContactChangeWatcher.getInstance().register();
    }

    // 启动画面
    private void showSplash() {
        if (splashShown) {
            return;
        }
        splashShown = true;
        setContentView(R.layout.splash_activity);
        Intent intent = getIntent();

        // Resets the smart tel setting to false on every splash; a type mismatch in the store is
        // only printed.
        try {
            PreferenceStore.put(SettingKey.SETTINGS_TEL_SMART, false, false);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }

        // -1 is the fallback when there is no intent or no extra, and it selects the normal delay.
        int from = -1;
        if (intent != null) {
            from = intent.getIntExtra("launcher_from", -1);
        }
        // A launcher_from value of 1 posts the runnable with zero delay; any other value,
        // including -1, waits SPLASH_DELAY_MILLIS, which is 3000 ms.
        if (from == 1) {
            // 无等待界面
            ECHandlerHelper.postDelayedRunnOnUI(splashRunnable, 0);
        } else {
            ECHandlerHelper.postDelayedRunnOnUI(splashRunnable, SPLASH_DELAY_MILLIS);
        }
    }

    /**
     * Built by a field initializer during construction, so it is non-null by the time showSplash
     * posts it.
     */
    private Runnable splashRunnable = new SplashRunnable(this);

    /**
     * Inflates main_tab with no parent and makes it the content view, replacing the splash;
     * viewPager and tabLayout are looked up in that new content, so this must run before initTabs,
     * which uses both.
     */
    final void initMainView() {

        LayoutInflater inflater = getLayoutInflater();
    	mainView = inflater.inflate(R.layout.main_tab, null);
        setContentView(mainView);

        viewPager = (NoScrollViewPager) this.findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) this.findViewById(R.id.viewpagertab);
        initTabs();
    }

    /**
     * Dismisses and drops the loading dialog only when one is showing, so repeated calls do
     * nothing.
     */
    final void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * BackPressHelper decides whether this press counts as the second one; if so, AppManager exits
     * the whole app, otherwise a hint toast is shown and the press is recorded for the next check.
     */
    private void handleBackPress() {
        if (backPressHelper.isSecondPress()) {
            AppManager.getInstance().exitApp();
        } else {
            Toast.makeText(this, "再按一次退出\u201C" + getString(R.string.app_name) +
                    "\u201D\uFF01", Toast.LENGTH_SHORT).show();
            backPressHelper.recordPress();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        // Back is handled on every action other than ACTION_UP and reported as consumed by
        // returning true; the matching UP event and all other keys go through the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            handleBackPress();
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /** 远程登录，弹出提示 **/
    public void showRemoteLoginDialog(String title) {
        // Skips the dialog when the activity is finishing, since its window may already be going
        // away.
        if (isFinishing()) {
            return;
        }
        GenericDialog dialog = GenericDialog.createSingleButton(LauncherActivity.this, title, getString(R.string.dialog_btn_confim),
                new LauncherDialogClickListener(this));
        dialog.setTitle("异地登陆");
        // Outside touches and the back key are both disabled, so the single confirm button,
        // handled by LauncherDialogClickListener, is the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Each call builds a fresh filter from the given actions and registers the one shared receiver
     * with it, creating the receiver on first use; a null array registers nothing.
     */
    protected final void registerActionReceiver(String[] actions) {
        if (actions != null) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            if (actionReceiver == null) {
                actionReceiver = new LauncherBroadcastReceiver(this);
            }
            this.registerReceiver(actionReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregisters the shared receiver after the superclass teardown.
        unregisterReceiver(actionReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume takes one of three routes. If the app was never started, it shows the intro.
        // If it was started but no login is saved, it shows the login screen. Otherwise the
        // session continues here. The first two routes finish this activity.
        if (hasStartedBefore()) {
            String loginInfo = getSavedLoginInfo();

            if (TextUtils.isEmpty(loginInfo)) {
                // 如果没有登录信息,跳转到登陆界面
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                // 注册连接状态监听通知
                String[] actions = new String[]{"com.almetor.Intent_Action_SDK_CONNECT"};
                registerActionReceiver(actions);
                // The saved login string becomes the user id of the account kept in AppConfig.
                AppConfig.setAccount(new LoginInfo("").setUserId(loginInfo));
                
                // The SDK is initialised only when it is not already connected and the user was
                // not kicked off, so a kicked-off session does not reconnect on resume.
                if (SDKCoreHelper.getConnectState() != ECDevice.ECConnectState.CONNECT_SUCCESS && !SDKCoreHelper.isKickedOff()) {
                	if (!TextUtils.isEmpty(getSavedLoginInfo())) { // 曾经登陆成功过
                		SDKCoreHelper.init(this);
                	}
                }
                	
            }
        } else {
            // 跳转欢迎页
            Intent guideIntent = new Intent(this, SecondLayoutIntro.class);
            startActivity(guideIntent);
            finish();
        }
    }

    /**
     * Reads the auto-register key as a string, falling back to that key's default value; an empty
     * result means no login is saved.
     */
    private String getSavedLoginInfo() {
        SharedPreferences sharedPreferences = PreferenceStore.getPreferences();
        SettingKey regAuto = SettingKey.SETTINGS_REGIST_AUTO;
        return sharedPreferences.getString(regAuto.getKey(),
                (String) regAuto.getDefaultValue());
    }

    /**
     * 是否启动过（引导页已看过）
     */
    private boolean hasStartedBefore() {
        // The key includes current_api_version, so a different version string makes the flag read
        // false and the intro shows again; for example, version text 2 gives first_startup_of_2.
        firstStartupKey = "first_startup_of_"
                + this.getString(R.string.current_api_version);
        return AppPreferences.getAppPreferences().getBoolean(firstStartupKey, false);
    }

    protected void initTabs() {
    	
    	LayoutInflater inflater = LayoutInflater.from(this);
    	
        // icons is matched to pages by position, so its length must follow the number of added
        // pages; here both hold one entry.
        int[] icons = new int[]{R.drawable.ic_recommended};
        FragmentPagerItems pages = FragmentPagerItems.with(LauncherActivity.this)
                .add(R.string.recommended, TelFragment.class)
                .create();
        
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        // The offscreen limit equals the page count, so every page stays alive while the pager is
        // in use.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(pagerAdapter);
     
        // Custom tab views come from TabIconFactory using the icons array; the pager must have its
        // adapter before setViewPager builds the tabs.
        tabLayout.setCustomTabView(new TabIconFactory(this, inflater, icons));
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabClickListener(new TabClickListener(this));

    }
    
    public void updateTabIcon() {
    	// Page 0 is cast to TelFragment, matching the single page added in initTabs, which must
    	// have run first so that pagerAdapter and tabLayout exist.
    	TelFragment fragment = (TelFragment) pagerAdapter.getPage(0);
    	// The tab icon uses the selected drawable while the fragment's keypad is visible and the
    	// other drawable while it is hidden.
    	if (fragment.isKeypadVisible()) {
    		tabLayout.getTabAt(0).findViewById(R.id.iv_icon).setBackgroundResource(R.drawable.ic_recommended_selected);
    	} else {
    		tabLayout.getTabAt(0).findViewById(R.id.iv_icon).setBackgroundResource(R.drawable.ic_recommended_select);
    	}
    }

    public void restartApp() {
        // The SDK is uninitialised and a fresh launcher is started with CLEAR_TOP before the
        // current process is killed, so the start request goes out before the process ends.
        ECDevice.unInitial();
        Intent intent = new Intent(this, LauncherActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
