/*
 * Tests the recharge flow reached from the main menu: tier labels built from server prices, the
 * checks on the own-amount field, and the toast shown for each Alipay result. rechargeScreen
 * returns only once the tier text has loaded. pay() clears earlier toasts, taps pay and waits for
 * the new toast, which reflects the status PayTask answered.
 */
package com.almetor.cloudphone;

import android.app.Activity;
import android.widget.TextView;

import com.almetor.cloudphone.ui.Payment_ReChangeActivity;
import com.almetor.cloudphone.ui.ReChangeActivity;
import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RechargeTest extends AppTestBase {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Activity rechargeScreen() throws Exception {
		accountSaved("13800000001");
		launchPastSplash();
		click(R.id.titlebar_tv_left);
		Activity recharge = clickMenuItem(host.current().getString(R.string.main_plus_money));
		assertTrue(recharge instanceof ReChangeActivity);
		// tv_times10 is filled once the server prices arrive, and await then returns the recharge
		// activity.
		return await(() -> text(recharge, R.id.tv_times10).length() > 0);
	}

	@Test
	public void tiersShowMinutesFromServerPriceAndOpenPayment() throws Exception {
		Activity recharge = rechargeScreen();
		// The figures are ten minutes per unit: 10 gives +100, 200 gives +2000, and the second
		// tier at ￥30 gives +300.
		assertEquals("+100分钟", text(recharge, R.id.tv_times10));
		assertEquals("200/+2000分钟通话时长", text(recharge, R.id.tv_des200));
		Activity payment = click(R.id.rl_rechange2);
		assertTrue(payment instanceof Payment_ReChangeActivity);
		assertEquals("￥30", text(payment, R.id.tv_cost));
		assertEquals("+300分钟", text(payment, R.id.tv_times));
	}

	@Test
	public void ownAmountMustBeOneToFourDigits() throws Exception {
		rechargeScreen();
		click(R.id.bt_rechange);
		assertEquals("您输入的金额不能为空哦", toast());
		// 0 and 12345 are both outside 1-9999; the toast is reset each time, so the check reads
		// the new one.
		for (String amount : new String[] { "0", "12345" }) {
			ShadowToast.reset();
			type(R.id.et_rechange6, amount);
			click(R.id.bt_rechange);
			assertEquals("您输入的金额不在1-9999之间哦！", toast());
		}
		// 25 passes the check and gives 250 minutes, ten per unit.
		type(R.id.et_rechange6, "25");
		Activity payment = click(R.id.bt_rechange);
		assertEquals("+250分钟", text(payment, R.id.tv_times));
	}

	private String pay() {
		ShadowToast.reset();
		click(R.id.rl_payment);
		await(() -> toast() != null);
		return toast();
	}

	@Test
	public void paymentOrdersAndAlipayAnswersUnpaidUnlessTheTestSaysOtherwise() throws Exception {
		rechargeScreen();
		click(R.id.rl_rechange1);
		assertEquals("支付失败", pay());
		// Each set status covers one pay() only: 9000 is paid, 8000 is pending, and the next call
		// is unpaid again.
		PayTask.setNextResultStatus("9000");
		assertEquals("支付成功", pay());
		PayTask.setNextResultStatus("8000");
		assertEquals("支付结果确认中", pay());
		assertEquals("支付失败", pay());
	}
}
