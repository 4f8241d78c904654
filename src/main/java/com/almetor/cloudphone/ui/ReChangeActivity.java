/*
 * Recharge screen: it requests price data on create and converts yuan amounts into call minutes
 * using the ratio field. It labels five fixed tiers of 10, 30, 50, 100 and 200 yuan. A custom
 * amount typed in the input is checked, then passed with its minutes to Payment_ReChangeActivity
 * as the cost and times extras. All tier rows, the input and the button share one
 * ReChangeItemClickListener.
 */
package com.almetor.cloudphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almetor.cloudphone.HttpRequest;
import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.util.TitleBar;
import com.almetor.cloudphone.common.util.ToastUtil;

public class ReChangeActivity extends Activity {

	private RelativeLayout tier1Layout;
	private RelativeLayout tier2Layout;
	private RelativeLayout tier3Layout;
	private RelativeLayout tier4Layout;
	private RelativeLayout tier5Layout;
	private EditText amountInput;
	private Button rechargeButton;

	private TextView tenMinutesText;
	private TextView thirtyMinutesText;
	private TextView fiftyMinutesText;
	private TextView hundredMinutesText;
	private TextView twoHundredMinutesText;

	private TextView descTenText;
	private TextView descThirtyText;
	private TextView descFiftyText;
	private TextView descHundredText;
	private TextView descTwoHundredText;

	/**
	 * Divisor used by toMinutes to turn yuan into minutes; it is null until assigned, and unboxing
	 * it while null throws.
	 */
	Double ratio;

	private String enabledFlag = "false";

	/**
	 * 元和对应的分钟数转换
	 */
	final String toMinutes(String amount) {
		// Dividing the int amount by the Double ratio gives a double, which is floored; then only
		// the text before the decimal point is kept. For example, amount 100 with ratio 3.0 gives
		// 33.33, floors to 33.0, prints as 33.0 and returns 33. A non-numeric amount makes
		// parseInt throw.
		String mins =  String.valueOf(Math.floor(Integer.parseInt(amount) / ratio));
		mins = mins.substring(0, mins.indexOf("."));
		return mins;
	}

	/**
	 * 初始化视图控件
	 */
	final void initViews() {
		// Every tier label calls toMinutes, so this method may run only after ratio is set;
		// onCreate does not call it.
		tier1Layout = (RelativeLayout) findViewById(R.id.rl_rechange1);
		tier2Layout = (RelativeLayout) findViewById(R.id.rl_rechange2);
		tier3Layout = (RelativeLayout) findViewById(R.id.rl_rechange3);
		tier4Layout = (RelativeLayout) findViewById(R.id.rl_rechange4);
		tier5Layout = (RelativeLayout) findViewById(R.id.rl_rechange5);
		amountInput = (EditText) findViewById(R.id.et_rechange6);
		rechargeButton = (Button) findViewById(R.id.bt_rechange);

		tenMinutesText = (TextView) findViewById(R.id.tv_times10);
		thirtyMinutesText = (TextView) findViewById(R.id.tv_times30);
		fiftyMinutesText = (TextView) findViewById(R.id.tv_times50);
		hundredMinutesText = (TextView) findViewById(R.id.tv_times100);
		twoHundredMinutesText = (TextView) findViewById(R.id.tv_times200);

		descTenText = (TextView) findViewById(R.id.tv_des10);
		descThirtyText = (TextView) findViewById(R.id.tv_des30);
		descFiftyText = (TextView) findViewById(R.id.tv_des50);
		descHundredText = (TextView) findViewById(R.id.tv_des100);
		descTwoHundredText = (TextView) findViewById(R.id.tv_des200);

		// Each tier's minutes are computed twice from the same amount, once for the short label
		// and once for the description.
		tenMinutesText.setText("+"+toMinutes("10")+"分钟");
		thirtyMinutesText.setText("+"+toMinutes("30")+"分钟");
		fiftyMinutesText.setText("+"+toMinutes("50")+"分钟");
		hundredMinutesText.setText("+"+toMinutes("100")+"分钟");
		twoHundredMinutesText.setText("+"+toMinutes("200")+"分钟");

		descTenText.setText("10/+"+toMinutes("10")+"分钟通话时长");
		descThirtyText.setText("30/+"+toMinutes("30")+"分钟通话时长");
		descFiftyText.setText("50/+"+toMinutes("50")+"分钟通话时长");
		descHundredText.setText("100/+"+toMinutes("100")+"分钟通话时长");
		descTwoHundredText.setText("200/+"+toMinutes("200")+"分钟通话时长");
	}

	/**
	 * 绑定事件监听器
	 */
	final void bindClickListeners() {
		// One shared listener serves every row, the input and the button, so it has to tell them
		// apart by view.
		tier1Layout.setOnClickListener(clickListener);
		tier2Layout.setOnClickListener(clickListener);
		tier3Layout.setOnClickListener(clickListener);
		tier4Layout.setOnClickListener(clickListener);
		tier5Layout.setOnClickListener(clickListener);
		amountInput.setOnClickListener(clickListener);
		rechargeButton.setOnClickListener(clickListener);

	}

	final void submitAmount() {
		String amount = amountInput.getText().toString().trim();
		
		// Input that is empty after trimming is rejected first.
		if(TextUtils.isEmpty(amount)){
			// 输入框为空
			ToastUtil.showToast("您输入的金额不能为空哦");
			return ;
		}else if("0".equals(amount) || amount.length() > 4 ){
			ToastUtil.showToast("您输入的金额不在1-9999之间哦！");
			return ;
		}else{
			// The amount and its minutes are passed as strings under the cost and times keys that
			// Payment_ReChangeActivity reads.
			String times = toMinutes(amount);
			
			Log.d("ReChangeActivity", "-------传递过去的数据cost:"+amount+"------times:"+times);
			
			Intent intent = new Intent(ReChangeActivity.this, Payment_ReChangeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("cost", amount);
			bundle.putString("times", times);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	private View.OnClickListener clickListener = new ReChangeItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);

		TitleBar titleBar = new TitleBar(this);
		// The back icon is wired to ReChangeBackClickListener; then price data is requested and
		// handled by PriceCallback.
		titleBar.setTitle("充值中心").setBackIcon(R.drawable.icon_back).setBackListener(new ReChangeBackClickListener(this));
		
		//获取价格相关数据
		HttpRequest.get("http://api.example/index.php?s=/Home/Index/getUserPrize", null, this, new PriceCallback(this));
	}

}
