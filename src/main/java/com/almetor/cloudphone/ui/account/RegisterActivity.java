/*
 * First step of registration or password reset: the user enters a phone number, requests an SMS
 * code and submits the number with the code. The instance__type__ launch extra picks the mode. The
 * mode decides the title, whether the license agreement is shown and required, and which request
 * and callback class are used. Views share one RegisterClickListener and a phone text watcher, and
 * the replies go to RegisterCallback, PhoneRegisterCallback or RegisterResultCallback, each given
 * this activity. A Timer started by startCountdown runs CountdownTimerTask once a second and is
 * cancelled in onDestroy.
 */
package com.almetor.cloudphone.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.base.BaseActivity;
import com.almetor.cloudphone.common.util.DeviceUtil;
import com.almetor.cloudphone.common.util.DialTextWatcher;
import com.almetor.cloudphone.common.util.KeypadListener;
import com.almetor.cloudphone.common.util.TitleBar;
import com.almetor.cloudphone.common.util.ToastUtil;
import com.almetor.cloudphone.common.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Pattern;

/**
 * 注册主页
 */
public class RegisterActivity extends BaseActivity {

	/**
	 * EditText 控件 注册用户手机号
	 */
	EditText phoneEdit;

	EditText verifyEdit;

	/**
	 * CheckBox 控件 同意服务协议
	 */
	CheckBox licenseCheck;

	/**
	 * TextView 控件,注册协议商议申请
	 */
	TextView licenseApplyText;

	/**
	 * 服务协议
	 */
	TextView licenseText;

	ImageView clearPhoneButton;

	/**
	 * 获取验证码Button
	 */
	Button getCodeButton;

	private TextView messageText;
	/**
	 * 注册同意服务条款LinearLayout
	 */
	private LinearLayout licenseContainer;

	/**
	 * 注册Button
	 */
	Button nextButton;

	/**
	 * 验证码倒计时
	 */
	Timer countdownTimer;

	/**
	 * 用户输入手机号码
	 */
	String phone;

	String verifyCode;

	/**
	 * 验证码倒计时开始时间(ms)
	 */
	long countdownStartMillis = -1;

	/**
	 * 当前登录界面等待提升
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Overwritten in onCreate from the instance__type__ extra before the title bar and views read
	 * it.
	 */
	boolean isRegister = true;

	private DialTextWatcher phoneWatcher = new DialTextWatcher();

	private KeypadListener phoneChangeListener = new RegisterInputVisibilityWatcher(
			this);
	private View.OnClickListener clickListener = new RegisterClickListener(this);

	/**
	 * Created with the field initializers, before onCreate runs.
	 */
	Runnable countdownTask = new CertificateCountdownTask(this);

	/**
	 * 用户提交验证码 验证码的处理回调
	 *
	 * @param phoneNumber
	 * @param verifyCode
	 */
	final void submitVerifyCode(String phoneNumber, String verifyCode,
                                boolean isRegister) {
		// An empty or missing code stops here, before any dialog or request.
		if (verifyCode == null || verifyCode.length() <= 0) {
			ToastUtil.show(R.string.register_input_certificate_code);
			return;
		}

		// The license check applies only to registration, the mode in which its container is
		// visible.
		if (isRegister && !licenseCheck.isChecked()) {
			ToastUtil.show(R.string.register_license_warning);
			return;
		}
		Map<String, String> maps = new HashMap<String, String>();
		if (isRegister) {
			// Each branch shows the loading dialog just before posting, so rejected input never
			// leaves a dialog open.
			loadingDialog = new LoadingDialog(this, "");
			loadingDialog.show();
			// Registration sends the device IMEI and model along with the phone and code; the code
			// goes under verify here but under verify_code for reset.
			maps.put("mobile", phoneNumber);
			maps.put("imei", DeviceUtil.getImei(this));
			maps.put("mobile_model", DeviceUtil.getMobileModel(this));
			maps.put("mobile_type", "android");
			maps.put("reg_terrace", "2");
			maps.put("reg_id", "123");
			maps.put("verify", verifyCode);
			String url = "https://api.service.example/index.php?s=/Home/User/register";

			postRequest(url, maps, this, new PhoneRegisterCallback(this,isRegister,phoneNumber));
		} else {
			loadingDialog = new LoadingDialog(this, "");
			loadingDialog.show();
			maps.put("mobile", phoneNumber);
			maps.put("verify_code", verifyCode);
			String url = "https://api.service.example/index.php?s=/Home/User/forget_pwd";
			// The reset reply goes to RegisterResultCallback with the mode and phone number passed
			// along.
			postRequest(url, maps, this,new RegisterResultCallback(this,isRegister,phoneNumber));
		}
	}
	
	/**
	 * 获取短信验证码
	 *
	 * @param phoneNumber
	 */
	private void sendVerifyCode(String phoneNumber, boolean isRegister) {
		// Replaces any earlier dialog in the field; RegisterCallback receives this activity and
		// can close the dialog with dismissLoadingDialog.
		loadingDialog = new LoadingDialog(this, "正在发送验证码，请稍候");
		loadingDialog.show();
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("mobile", phoneNumber);
		// type is reg for registration and forget_pwd for reset.
		maps.put("type", isRegister ? "reg" : "forget_pwd");
		String url = "https://api.service.example/index.php?s=/Home/User/sendVerify";
		postRequest(url, maps, this, new RegisterCallback(this));
	}
	
	/**
	 * 设置标题栏
	 */
	private void initTitleBar() {
		new TitleBar(this).setTitle(isRegister ? "" : "")
				.setBackIcon(R.drawable.icon_back)
				.setBackListener(new FinishOnClickListener(this));
	}

	/**
	 * 初始化View，并将监听事件加入布局view
	 */
	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.register_user_no);
		// The keypad listener is set on the watcher before it is attached to the phone field.
		phoneWatcher.setKeypadListener(phoneChangeListener);
		phoneEdit.addTextChangedListener(phoneWatcher);
		verifyEdit = (EditText) findViewById(R.id.validate_code);
		clearPhoneButton = (ImageView) findViewById(R.id.register_phone_clear);
		clearPhoneButton.setOnClickListener(clickListener);

		licenseCheck = (CheckBox) findViewById(R.id.register_apply_license);
		licenseApplyText = (TextView) findViewById(R.id.register_apply_license_text);
		licenseApplyText.setOnClickListener(clickListener);

		licenseText = (TextView) findViewById(R.id.register_to_license_text);
		licenseText.setOnClickListener(clickListener);

		getCodeButton = (Button) findViewById(R.id.register_certificate_reget);
		getCodeButton.setOnClickListener(clickListener);

		nextButton = (Button) findViewById(R.id.register_next_step_button);
		messageText = (TextView) findViewById(R.id.message);
		nextButton.setOnClickListener(clickListener);

		licenseContainer = (LinearLayout) findViewById(R.id.register_license_container);
		// 如果是注册界面显示协议描述 、如果是重置密码界面则隐藏
		licenseContainer.setVisibility(isRegister ? View.VISIBLE : View.GONE);
	}

	/**
	 * 获取验证码
	 */
	final void onGetCodeClicked() {
		// Stored in the field for later steps; an invalid number resets it to empty, and no code
		// is sent.
		phone = phoneEdit.getText().toString();
		if (!isValidPhone(phone)) {
			phone = "";
			ToastUtil.show(R.string.register_input_phone_no_error);
			phoneEdit.requestFocus();
			return;
		}

		sendVerifyCode(phone, isRegister);
	}

	/**
	 * 启动倒计时
	 */
	final void startCountdown() {
		// A call while countdownTimer is non-null schedules nothing, so repeated clicks do not add
		// a second ticking task.
		if (countdownTimer == null) {
			countdownTimer = new Timer();
			// The first tick runs at once, then one every 1000 ms on the Timer's own background
			// thread.
			countdownTimer.schedule(new CountdownTimerTask(this), 0L, 1000L);
		}
	}

	@Override
	protected void onDestroy() {
		if (countdownTimer != null) {
			// Cancelling stops further ticks so the task does not run after the activity is gone.
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

	
	/**
	 * 注销等待提醒
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 手机号码格式验证
	 *
	 * @param phoneNumber
	 * @return
	 */
	protected boolean isValidPhone(String phoneNumber) {
		// null is rejected; otherwise find accepts a match anywhere in the string, not only across
		// the whole string.
		if (phoneNumber == null)
			return false;
		return Pattern.compile("").matcher(phoneNumber).find();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike the ECSuperActivity screens, this one sets its own layout before looking up
		// views.
		setContentView(R.layout.activity_register);
		Bundle b = getIntent().getExtras();
		// getExtras must not be null here; a missing flag reads as false, which means
		// password-reset mode.
		isRegister = b.getBoolean("instance__type__");
		initTitleBar();
		initViews();
	}

}
