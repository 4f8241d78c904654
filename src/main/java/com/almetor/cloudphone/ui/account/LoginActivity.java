/*
 * Login screen: it validates the entered phone and password, shows a loading dialog and calls
 * AuthService.login with a LoginCallback, then waits for the SDK connect broadcast in onReceive. A
 * broadcast with a connected state and code 200 saves the account and opens LauncherActivity.
 * Other codes close the dialog, and code 100 leaves it up. The register and forgot-password links
 * open RegisterActivity with the instance__type__ flag set to true or false. Touching either input
 * field posts a delayed scroll to the bottom of the scroll view through the handler.
 */
package com.almetor.cloudphone.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.almetor.cloudphone.AppManager;
import com.almetor.cloudphone.R;
import com.almetor.cloudphone.d.AuthService;
import com.almetor.cloudphone.core.LoginInfo;
import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.common.dialog.LoadingDialog;
import com.almetor.cloudphone.common.util.DialTextWatcher;
import com.almetor.cloudphone.common.util.KeypadListener;
import com.almetor.cloudphone.common.util.SettingKey;
import com.almetor.cloudphone.common.util.ToastUtil;
import com.almetor.cloudphone.db.PreferenceStore;
import com.almetor.cloudphone.ui.ECSuperActivity;
import com.almetor.cloudphone.ui.LauncherActivity;
import com.almetor.cloudphone.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

import java.io.InvalidClassException;

/**
 * 用户登陆页面
 */
public class LoginActivity extends ECSuperActivity implements Handler.Callback , View.OnClickListener {

    /**
     * EditText 控件,登陆用户名
     */
    private EditText userNameEdit ;

    /**
     * EditText 控件 登陆用户密码
     */
    private EditText passwordEdit ;

    ImageView clearPhoneButton ;
    	
    /**
     *  登陆Button
     */
    private Button loginButton ;
    
    /**
     * 用户注册
     */
    private TextView registerText ;
    
    /**
     * 忘记密码
     */
    private TextView forgetPwdText ;


    /**
     * Package-private so ScrollRunnable can scroll it.
     */
    ScrollView scrollView ;
	
	/**
	 * 当前登录界面等待提升
	 */
    private LoadingDialog loadingDialog ;

    /**
     * Attached to the user name field; bindListeners sets phoneChangeListener on it before adding
     * it.
     */
    private DialTextWatcher phoneWatcher = new DialTextWatcher() ;
    
    /**
     * Saved with the LoginInfo in saveAccount; not reassigned in this class.
     */
    ECInitParams.LoginAuthType authType = ECInitParams.LoginAuthType.NORMAL_AUTH ; 
    
    private View.OnTouchListener touchListener = new ScrollTouchListener(this);

	/**
	 * Created during activity construction, so posted work runs on the main thread; its
	 * handleMessage is empty, and it is used here only for postDelayed.
	 */
	Handler handler = new LoginHandler(this) ;
    
    private KeypadListener phoneChangeListener = new LoginInputVisibilityWatcher(this) ;
    
    /**
     * 保存当前登陆账号
     * @throws InvalidClassException
     */
    private void saveAccount() throws InvalidClassException {
    	// Trimmed the same way as the user name sent in onClick, so the stored account matches the
    	// login request while the field is unchanged.
    	String usr = userNameEdit.getText().toString().trim();
    	LoginInfo loginInfo = new LoginInfo(usr) ;
    	
    	loginInfo.setAuthType(authType);
    	// 保存app最后一次登录的账号和用户信息
    	AppConfig.setAccount(loginInfo);
    	
        // 把最后一次登录相关用户数据写入preference
    	com.almetor.cloudphone.common.util.PreferenceStore.put(SettingKey.SETTINGS_REGIST_AUTO, loginInfo.toString(), true);
    	// The util PreferenceStore above is named in full because the imported PreferenceStore is
    	// this db one.
    	PreferenceStore.getInstance(this).setValue(R.integer.preferences_logined_user, usr);
	}
    /**
     * 初始化控件
     */
    private void initViews() {
    	scrollView = (ScrollView) findViewById(R.id.sl_center);
    	userNameEdit = (EditText)findViewById(R.id.login_textbox_username);
        passwordEdit = (EditText)findViewById(R.id.login_textbox_password);
        loginButton = (Button)findViewById(R.id.login_confirm_button);
        clearPhoneButton = (ImageView) findViewById(R.id.login_phone_clear);
        registerText = (TextView) findViewById(R.id.login_click_to_register);
        forgetPwdText = (TextView) findViewById(R.id.login_forget_pwd);
    }


    private void bindListeners() {
        // The keypad listener is set before the watcher is attached, so the first text change
        // already reaches it.
        phoneWatcher.setKeypadListener(phoneChangeListener);
        userNameEdit.addTextChangedListener(phoneWatcher);
    	loginButton.setOnClickListener(this);
    	clearPhoneButton.setOnClickListener(this);
    	registerText.setOnClickListener(this);
    	forgetPwdText.setOnClickListener(this);
    	// Both fields share one touch listener that schedules scrollToBottom.
    	userNameEdit.setOnTouchListener(touchListener);
    	passwordEdit.setOnTouchListener(touchListener);
    }
    
    final void scrollToBottom() {
    	// Runs 300 ms later on the handler; ScrollRunnable then scrolls by the scroll view's own
    	// height.
    	handler.postDelayed(new ScrollRunnable(this), 300L) ;
    }
    
    @Override
    protected boolean isLoginRequired() {
    	return false ;
    }
    /**
     * 销毁等待提示框
     */
    final void dismissLoadingDialog() {
    	// The field is nulled after dismissing, so a repeat call does nothing.
    	if(loadingDialog != null && loadingDialog.isShowing()) {
    		loadingDialog.dismiss();
    		loadingDialog = null ;
    	}
    }
    
    /**
     * Unlike the ConfirmPasswordActivity version, no CLEAR_TOP flag is added; this screen is
     * finished after starting the launcher.
     */
    private void goToLauncher() {
        try {
			 Intent intent = new Intent(this, LauncherActivity.class);
			intent.putExtra("launcher_from", 1);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		// Defaults to -1 when the broadcast has no error extra.
		int errorCode = intent.getIntExtra("error", -1);

		if (!"com.almetor.Intent_Action_SDK_CONNECT".equals(intent.getAction())) {
			return;
		}

		// LoadingDialog 登录结果提示
		// 登录失败提示
		// 关闭LoadingDialog 结果回调

		if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS
				&& errorCode == 200) {
			// Success needs both the connected SDK state and code 200; the account is saved first,
			// and goToLauncher finishes this screen without closing the loading dialog here.
			try {
				saveAccount();
			} catch (InvalidClassException e) {
				e.printStackTrace();
			}
			goToLauncher();
			return;
		}

		if (intent.hasExtra("error")) {
			// Code 100 returns without closing the loading dialog.
			if (100 == errorCode) {
				return;
			}

			if (errorCode == -1) {
				ToastUtil.show("" + errorCode+"]");
			} else {
				dismissLoadingDialog();
			
				ToastUtil.show("" + errorCode
						+ "]");
			}
		}
		// Every other case, including a broadcast with no error extra, ends with the dialog
		// closed.
		dismissLoadingDialog();

	}
    
	@Override
	public boolean handleMessage(Message msg) {
			// Returning false leaves every message unhandled by this callback.
			return false;
	}
	

	@Override
	protected int getLayoutId() {
		// onCreate calls no setContentView, so this layout supplies the views found in initViews.
		return R.layout.activity_login;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Any result for request code 42 opens the launcher, whatever resultCode is.
		 if(requestCode == 42) {
			 goToLauncher();
		 }
	}

	@Override
	public void onClick(View v) {
		// Built before the switch and used only by the register and forgot-password cases.
		Intent intent = new Intent(LoginActivity.this, RegisterActivity.class) ;
		switch (v.getId()) {
		case R.id.login_confirm_button:
			hideSoftKeyboard();
			String username = userNameEdit.getText().toString().trim();
			// The user name is trimmed, so an entry of only spaces is rejected here.
			if(username == null || username.length() < 1) {
				ToastUtil.show(R.string.login_user_name_input_error);
				userNameEdit.requestFocus();
				break;
			}
			
			// The password is not trimmed, so spaces count toward its length.
			String pwd = passwordEdit.getText().toString();
			if(pwd == null || pwd.length() < 1) {
				ToastUtil.show(R.string.login_user_pwd_input_error);
				passwordEdit.requestFocus();
				break;
			}

			// Shown before the request so onReceive can close it when the SDK result arrives.
			loadingDialog = new LoadingDialog(this, R.string.login_posting) ;
			loadingDialog.show();
			
			AuthService.login(this, username, pwd, new LoginCallback(this,username));
			break;
		case R.id.login_phone_clear:
			userNameEdit.setText(null);
			break ;
		case R.id.login_click_to_register:
			// true opens RegisterActivity in registration mode; false below opens it for password
			// reset.
			intent.putExtra("instance__type__", true) ;
			startActivity(intent);
			break;
		case R.id.login_forget_pwd:
			intent.putExtra("instance__type__", false) ;
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with AppManager before the views are set up.
		AppManager.getInstance().addActivity(this);
		initViews();
		// initViews must run first because bindListeners attaches listeners to the fields it
		// finds.
		bindListeners();
		setupSystemBar();
		// Only SDK connect broadcasts are requested; onReceive also ignores any other action.
		registerActionReceiver(new String[]{"com.almetor.Intent_Action_SDK_CONNECT"});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		try {
			// Exceptions are swallowed, so pausing when the receiver is not registered does not
			// crash.
			unregisterReceiver(actionReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean isBackEnabled() {
		return false;
	}
	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onNetworkReady() {
	}
	
}
