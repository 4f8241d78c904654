/*
 * Shows the recharge amount and minutes passed in the intent extras. When the payment row is
 * tapped, it posts a recharge order for this device to the server, and OrderRequestCallback
 * handles the reply. A PaymentResultHandler is created with the activity as a field.
 */
package com.almetor.cloudphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.util.DeviceUtil;
import com.almetor.cloudphone.common.util.TitleBar;
import com.zhy.http.okhttp.OkHttpUtils;

public class Payment_ReChangeActivity extends Activity {
	
	private RelativeLayout paymentLayout;
	private String cost;
	private String times;
	
	Handler handler = new PaymentResultHandler(this);
	private TextView costView;
	private TextView timesView;
	String orderTag;
	
	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		paymentLayout = (RelativeLayout) findViewById(R.id.rl_payment);
		costView = (TextView) findViewById(R.id.tv_cost);
		timesView = (TextView) findViewById(R.id.tv_times);
		// cost and times come from onCreate's extras, so initViews must run after they are read.
		costView.setText("￥"+cost);
		timesView.setText("+"+times+"分钟");
	}
	
	/**
	 * 绑定事件监听器
	 */
	private void bindListeners() {
		paymentLayout.setOnClickListener(clickListener);
	}
	
	private View.OnClickListener clickListener = new PaymentPayClickListener(this);
	
	final void submitRecharge() {
		String imei = DeviceUtil.getImei(this);
		
		// Posts the device IMEI, the chosen price and a fixed pay_type of 2; the response goes to
		// OrderRequestCallback.
		OkHttpUtils.post().url("http://api.example/?s=/Home/pay/prepaid_recharge")
		.addParams("imei", imei)
		.addParams("price", cost)
		.addParams("pay_type", "2")
		.build()
		.execute(new OrderRequestCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_rechargepayment);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		
		// Without extras, both cost and times stay null.
		if(extras != null){
			cost = extras.getString("cost");
			times = extras.getString("times");
		}
		
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("话费支付").setBackIcon(R.drawable.icon_back).setBackListener(new PaymentBackClickListener(this));
		
		initViews();
		bindListeners();
	}
}
