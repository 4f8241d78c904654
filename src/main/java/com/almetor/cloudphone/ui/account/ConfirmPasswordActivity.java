/*
 * Second step of registration or password reset: the user enters and confirms a password, which is
 * posted to the server with AuthCallback handling the reply. In register mode a successful reply
 * starts the SDK login. The result then arrives as an SDK connect broadcast in onReceive, which
 * saves the account and offers a dialog leading to LauncherActivity. The mode flag and phone
 * number come from the launch intent and must be read in onCreate before the title bar and views
 * are set up. Helper listener classes in this package read its package-private fields.
 */
package com.almetor.cloudphone.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.core.LoginInfo;
import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.common.dialog.GenericDialog;
import com.almetor.cloudphone.common.dialog.LoadingDialog;
import com.almetor.cloudphone.common.util.SettingKey;
import com.almetor.cloudphone.common.util.TitleBar;
import com.almetor.cloudphone.common.util.ToastUtil;
import com.almetor.cloudphone.db.PreferenceStore;
import com.almetor.cloudphone.ui.ECSuperActivity;
import com.almetor.cloudphone.ui.LauncherActivity;
import com.almetor.cloudphone.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

import java.io.InvalidClassException;
import java.util.HashMap;
import java.util.Map;

/**
 * 确认认证用户密码
 */
public class ConfirmPasswordActivity extends ECSuperActivity {

	
	/**
	 * Package-private, like confirmEdit and nextButton, so NextStepClickListener can read both
	 * entries and compare them.
	 */
	EditText passwordEdit ;
	
	EditText confirmEdit ;
	
	Button nextButton ;
	
	String phone ;
	
	/**
	 * True for registration, false for password reset; set from the instance__type__ extra.
	 */
	boolean isRegister  ;
	
	/**
	 * 当前登录界面等待提升
	 */
	private LoadingDialog loadingDialog ;
	
	/**
	 * Stored with the LoginInfo in saveAccount; not reassigned in this class.
	 */
	ECInitParams.LoginAuthType authType = ECInitParams.LoginAuthType.NORMAL_AUTH ;
	
	private View.OnClickListener nextClickListener = new NextStepClickListener(this) ;
	
	/**
	 * 用户提交密码
	 * @param password
	 */
	void submitPassword(String password) {
		// Kept in a field so AuthCallback and onReceive can close it through dismissLoadingDialog.
		loadingDialog = new LoadingDialog(this, isRegister?"正在注册，请稍等":"") ;
		loadingDialog.show();
		Map<String, String> maps = new HashMap<String, String>();
		// The same value goes in both fields because NextStepClickListener has already checked
		// that the two entries match.
		maps.put("password", password);
		maps.put("repassword", password);
		// The request target differs between registration and reset, chosen by isRegister.
		String url = "https://api.service.example/index.php?s=/Home/User/" + (isRegister ? "register2" : "forget_pwd2");
		postRequest(url, maps, this,new AuthCallback(this));
	}
	
	
	 private void initTitleBar() {
	    	new TitleBar(this).setTitle(isRegister ? "" : "")
	    	.setBackIcon(R.drawable.icon_back)
	    	.setBackListener(new BackClickListener(this));
	    }
	    
    private void initViews() {
    	passwordEdit = (EditText) findViewById(R.id.register_reget_pwd_pwd);
    	confirmEdit = (EditText) findViewById(R.id.register_reget_pwd_confirm);
    	nextButton = (Button) findViewById(R.id.register_reget_pwd_next_step_button);
    	nextButton.setOnClickListener(nextClickListener);
    }
	
	/**
	 * Called only after a successful SDK connect; it records the account in AppConfig and in two
	 * separate preference stores.
	 */
	private void saveAccount() throws InvalidClassException {
		String usr = phone;
		LoginInfo loginInfo = new LoginInfo(usr) ;
		
		loginInfo.setAuthType(authType);
		// 保存app最后一次登录的账号和用户信息
		AppConfig.setAccount(loginInfo);
		
        // 把最后一次登录相关用户数据写入preference
		com.almetor.cloudphone.common.util.PreferenceStore.put(SettingKey.SETTINGS_REGIST_AUTO, loginInfo.toString(), true);
		// Unlike the previous line, which names the util PreferenceStore in full, this uses the
		// imported db PreferenceStore to remember the last logged-in user.
		PreferenceStore.getInstance(this).setValue(R.integer.preferences_logined_user, usr);
		
	}
	
	
	final void goToLauncher() {
		 try {
			 Intent intent = new Intent(this, LauncherActivity.class);
			// CLEAR_TOP removes activities above an existing LauncherActivity instead of stacking
			// a new one; launcher_from is passed as 1.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("launcher_from", 1);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void dismissLoadingDialog() {
		// The field is nulled after dismissing, so a repeat call, or a call before any dialog
		// exists, does nothing.
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null ;
		}
	}
	
	@Override
	protected void onReceive(Context context, Intent intent) {
		// Defaults to -1 when the broadcast carries no error extra.
		int errorCode = intent.getIntExtra("error", -1);

		if (!"com.almetor.Intent_Action_SDK_CONNECT".equals(intent.getAction())) {
			return;
		}

		// LoadingDialog 登录结果提示
		// 登录失败提示
		// 关闭LoadingDialog 结果回调

		if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS
				&& errorCode == 200) {
			// Success needs both the connected SDK state and code 200; the account is saved before
			// the dialog, so it is already stored when the user moves on.
			try {
				saveAccount();
			} catch (InvalidClassException e) {
				e.printStackTrace();
			}
		dismissLoadingDialog();

			// The dialog cannot be cancelled, so the user can only leave through its button, which
			// calls goToLauncher.
			GenericDialog dialog = GenericDialog.createSingleButton(ConfirmPasswordActivity.this,
					"", getString(R.string.dialog_btn_confim),
					new LauncherDialogListener(this));
			dialog.setTitle("");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
			return;
		}

		if (intent.hasExtra("error")) {
			// Code 100 returns at once and keeps the loading dialog visible; every other code ends
			// with the dialog closed.
			if (100 == errorCode) {
				return;
			}

			// An error extra of -1 skips the inner dismiss, but the dismiss after this block still
			// closes the dialog.
			if (errorCode == -1) {
				ToastUtil.show("" + errorCode+"]");
			} else {
				dismissLoadingDialog();
			
				ToastUtil.show("" + errorCode
						+ "]");
			}
		}
		// Reached for any broadcast that is neither a success nor code 100, including one with no
		// error extra.
		dismissLoadingDialog();
		

	}

	@Override
	protected int getLayoutId() {
		// onCreate calls no setContentView, so this layout supplies the views that initViews looks
		// up.
		return R.layout.activity_confirm_pwd;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras() ;
		// getExtras must not be null here; a missing flag reads as false, which means reset mode.
		isRegister = b.getBoolean("instance__type__") ;
		phone = b.getString("phone_no");
		setupSystemBar();
		initTitleBar();
		initViews();
		// Only SDK connect broadcasts are requested, and onReceive also ignores any other action.
		registerActionReceiver(new String[]{"com.almetor.Intent_Action_SDK_CONNECT"});
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
