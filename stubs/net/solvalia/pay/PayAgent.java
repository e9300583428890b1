/**
 * Stand-in for the pay module's PayAgent (billing): no payment is ever taken. pay(...) answers through the
 * listener: onFail(PayAgent.RESULT_FAIL, ...) for an order with no number, otherwise unpaid
 * (onFail(PayAgent.RESULT_CANCEL, ...)) unless a test has called setPaidForTest(true), then onSuccess().
 * Main code must never call setPaidForTest.
 */
package net.solvalia.pay;

import android.app.Activity;

public class PayAgent {

	public enum PayType {
		UPPAY
	}

	/** Told the outcome of one pay call. */
	public interface OnPayListener {
		void onSuccess();

		void onFail(String code, String message);
	}

	public static final String RESULT_FAIL = "fail";
	public static final String RESULT_CANCEL = "cancel";

	private static PayAgent sInstance;
	private static boolean sPaidForTest;

	private PayAgent() {
	}

	public static synchronized PayAgent getInstance() {
		if (sInstance == null) {
			sInstance = new PayAgent();
		}
		return sInstance;
	}

	/** Answers at once, on the calling thread. */
	public void pay(Activity activity, PayType type, PayInfo info, OnPayListener listener) {
		if (listener == null) {
			return;
		}
		if (info == null || info.getOrderNo() == null || info.getOrderNo().length() == 0) {
			listener.onFail(RESULT_FAIL, "订单号为空");
		} else if (sPaidForTest) {
			listener.onSuccess();
		} else {
			listener.onFail(RESULT_CANCEL, "支付未完成");
		}
	}

	/** Test only: makes later pay calls succeed (true) or answer unpaid (false, the default). */
	public static void setPaidForTest(boolean paid) {
		sPaidForTest = paid;
	}
}
