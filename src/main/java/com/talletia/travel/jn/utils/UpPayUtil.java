package com.talletia.travel.jn.utils;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.HttpParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.scenery.bean.OrderTNInfoBean;
import com.talletia.travel.jn.scenery.parser.OrderTnParser;

import net.solvalia.pay.PayAgent;
import net.solvalia.pay.PayInfo;

/**
 * UnionPay for an order: asks the o2o server (paygate/unionpayPurchase.action) for the order's
 * transaction number (TN) and pays that TN through PayAgent. Results go to the listeners; after
 * cancel() none are called any more.
 */
public class UpPayUtil {

	private static final String TAG = "UpPayUtil";
	/**
	 * Also used as the code for failures in getting the TN, so listeners cannot tell those apart
	 * from PayAgent failures by code.
	 */
	private static final String FAIL_CODE = PayAgent.RESULT_FAIL;

	/** Result of a payment. */
	public interface OnPayResponseListener {
		void onSuccess();

		void onFail(String code, String msg);
	}

	/** Result of asking for an order's TN. */
	public interface OnTNResponseListener {
		/** The server answered with returnFlag "Y"; tn is its transaction number (may be empty). */
		void onSuccess(String tn);

		/** The server refused; returnMsg is its message. */
		void onError(String returnMsg);

		/** The request itself failed. */
		void onFail(VolleyError error);
	}

	private Activity mActivity;
	private OnPayResponseListener mPayListener;
	private OnTNResponseListener mTNListener;
	private Request mRequest;
	/**
	 * Only ever set to true; once cancelled, this instance never requests or pays again.
	 */
	private boolean mCanceled;

	/** For getTN and pay(...), which is given its activity. */
	public UpPayUtil() {
	}

	/** payByOrderCode pays through this activity. */
	public UpPayUtil(Activity activity) {
		mActivity = activity;
	}

	public void setOnPayResponseListener(OnPayResponseListener listener) {
		mPayListener = listener;
	}

	public void setOnOrderCodeResponseListener(OnTNResponseListener listener) {
		mTNListener = listener;
	}

	/** Asks for the TN of orderCode; the answer goes to the OnTNResponseListener. */
	public void getTN(String orderCode) {
		requestTN(orderCode, new OnTNResponseListener() {
			@Override
			public void onSuccess(String tn) {
				if (mTNListener != null) {
					mTNListener.onSuccess(tn);
				}
			}

			@Override
			public void onError(String returnMsg) {
				if (mTNListener != null) {
					mTNListener.onError(returnMsg);
				}
			}

			@Override
			public void onFail(VolleyError error) {
				if (mTNListener != null) {
					mTNListener.onFail(error);
				}
			}
		});
	}

	/**
	 * Gets the TN of orderCode and pays it with the activity given to the constructor; the outcome
	 * (including a failure to get the TN) goes to listener.
	 */
	public void payByOrderCode(String orderCode, final OnPayResponseListener listener) {
		// Replaces any listener given to setOnPayResponseListener.
		mPayListener = listener;
		requestTN(orderCode, new OnTNResponseListener() {
			@Override
			public void onSuccess(String tn) {
				// An empty TN counts as a failure here, while getTN passes it on to its listener.
				if (tn == null || tn.length() == 0) {
					payFailed(FAIL_CODE, "获取交易流水号失败");
					return;
				}
				PayInfo info = new PayInfo();
				info.setOrderNo(tn);
				// mActivity is only set by the Activity constructor.
				pay(PayAgent.PayType.UPPAY, mActivity, info);
			}

			@Override
			public void onError(String returnMsg) {
				payFailed(FAIL_CODE, returnMsg);
			}

			@Override
			public void onFail(VolleyError error) {
				payFailed(FAIL_CODE, "网络错误");
			}
		});
	}

	/** Pays info (its order number is the TN) through PayAgent; the outcome goes to the OnPayResponseListener. */
	public void pay(PayAgent.PayType type, Activity activity, PayInfo info) {
		if (mCanceled) {
			return;
		}
		PayAgent.getInstance().pay(activity, type, info, new PayAgent.OnPayListener() {
			@Override
			public void onSuccess() {
				// Checked again because the payment result can arrive after cancel().
				if (!mCanceled && mPayListener != null) {
					mPayListener.onSuccess();
				}
			}

			@Override
			public void onFail(String code, String message) {
				payFailed(code, message);
			}
		});
	}

	/** Drops the pending TN request; no listener is called after this. */
	public void cancel() {
		// A payment already handed to PayAgent is not stopped; only its result is suppressed.
		mCanceled = true;
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
	}

	private void payFailed(String code, String msg) {
		if (!mCanceled && mPayListener != null) {
			mPayListener.onFail(code, msg);
		}
	}

	private void requestTN(String orderCode, final OnTNResponseListener listener) {
		if (mCanceled) {
			return;
		}
		// Only one TN request at a time: a new getTN or payByOrderCode cancels the pending one,
		// and Volley then delivers nothing to its listener.
		if (mRequest != null) {
			mRequest.cancel();
		}
		HttpParams params = HttpCustomParams.getTNHttpParams(orderCode);
		mRequest = new NetRequest<OrderTNInfoBean>().request(params, new OrderTnParser(),
				new NetRequest.ReceiveResultListenner<OrderTNInfoBean>() {
					@Override
					public void onSuccess(OrderTNInfoBean bean, String json) {
						// Cleared first so a later cancel() does not cancel a finished request.
						mRequest = null;
						if (mCanceled) {
							return;
						}
						// returnFlag is compared ignoring case.
						if (bean != null && "Y".equalsIgnoreCase(bean.getReturnFlag())) {
							listener.onSuccess(bean.getTn());
						} else {
							String msg = bean != null ? bean.getRetunMsg() : null;
							LOG.e(TAG, "no TN: " + json);
							// A missing or empty server message is replaced by the generic one.
							listener.onError(msg == null || msg.length() == 0 ? "获取交易流水号失败" : msg);
						}
					}

					@Override
					public void onFail(VolleyError error) {
						mRequest = null;
						if (!mCanceled) {
							listener.onFail(error);
						}
					}
				});
	}
}
