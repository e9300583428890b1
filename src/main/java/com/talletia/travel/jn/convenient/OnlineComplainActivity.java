/*
 * Complaint form that collects a name, phone number, email and complaint text. The commit button
 * validates these fields in a fixed order and then posts them through NetRequest, with
 * ComplainStateParser turning the reply into a ComplainState. A progress dialog is shown before
 * the request and dismissed in both callbacks. The pending request is kept in mRequest so
 * onDestroy can cancel it. The call button opens a one-option dialog that dials a hotline.
 */
package com.talletia.travel.jn.convenient;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.convenient.bean.ComplainState;
import com.talletia.travel.jn.convenient.parser.ComplainStateParser;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.utils.JNUtil;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.widget.GeneralDialog;

/**
 * 线上投诉的Activity
 */
public class OnlineComplainActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView mBackIV;//返回键
	private EditText mNameET;//姓名输入框
	private EditText mNumberET;//手机号码输入框
	private EditText mEmialET;//邮箱输入框
	private EditText mContentET;//投诉内容
	private Button mCommitBtn;//提交按钮
	private Button mCallBtn;//电话投诉按钮
	/**
	 * Created lazily on the first call-button press and reused on later presses.
	 */
	private GeneralDialog mDialog;
	/**
	 * Holds the most recent submit request, so onDestroy can cancel it. Each new submit overwrites
	 * it.
	 */
	private Request mRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_complain);		
		initViews();
		initData();
		initViewsListener();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the response callbacks from showing toasts or clearing fields after the
		// activity has been destroyed.
		if(mRequest != null && !mRequest.isCanceled()){
			mRequest.cancel();
		}	
	}

	/**
	 * The dialog is built only while mDialog is null; later presses show the same instance again.
	 */
	private void callToComplain() {
		// 将电话显示到Dialog上
		if (mDialog == null)
			try {
				// 拨打热线
				mDialog = GeneralDialog.getInstance(this, new String[] { "拨打："
						+ "0951-12306" }, new View.OnClickListener[] { new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dials first and then closes the dialog.
						call("0951-12306");
						mDialog.dismiss();
					}
				} });
			} catch (Exception e) {
				e.printStackTrace();
			}
		mDialog.show();
	}
	
	protected void call(String tel) {
		// ACTION_CALL places the call immediately instead of opening the dialer, which Android
		// allows only with the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + tel));
		startActivity(intent);

	}
	
	/**
	 * Each check shows a toast and returns at the first failure, so only one message appears per
	 * tap. For example, an empty name together with a bad phone number reports only the name.
	 */
	private void commitComplain(){
		String name = mNameET.getText().toString();
		String number = mNumberET.getText().toString();
		String email = mEmialET.getText().toString();
		String content = mContentET.getText().toString();
		
		// Input is not trimmed, so a name of " " passes this check.
		if(name == null || "".equals(name)){
			Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(number == null || "".equals(number)){
			Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// Format checks run only after the emptiness check, so an empty field gets its own
		// specific message.
		if(!JNUtil.isMobileNO(number)){
			Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		if(email == null || "".equals(email)){
			Toast.makeText(getApplicationContext(), "邮箱不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!JNUtil.isEmail(email)){
			Toast.makeText(getApplicationContext(), "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
			return;
		}
		if(content == null || "".equals(content)){
			Toast.makeText(getApplicationContext(), "投诉内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The spinner is dismissed in both onSuccess and onFail, so it cannot stay on screen after
		// a reply.
		showProgressDialog();
		 mRequest = new NetRequest<ComplainState>().request(HttpCustomParams.getComplainParam(name,number,email,content, null),
			new ComplainStateParser(), new NetRequest.ReceiveResultListenner<ComplainState>() {
				@Override
					public void onSuccess(ComplainState object, String jsonString) {
						dismissProgressDialog();
						// A null parse result is only logged together with the raw JSON. The user
						// sees no toast and the fields are kept.
						if (object == null) {
							   LOG.e("response NULL", jsonString);
							   return;
						}
						// A server rejection shows the server's own message and keeps the input so
						// the user can correct it.
						if (!object.isSuccess()) {
							Toast.makeText(getApplicationContext(), object.getServiceMessage(), Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
						// The fields are cleared only after a confirmed success.
						clearEditText();					
					}
					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();

					}
				}
		);
	}
	
	protected void clearEditText() {
		mNameET.setText("");
		mNumberET.setText("");
		mEmialET.setText("");
		mContentET.setText("");		
	}

	@Override
	public void initData() {	
		
	}

	@Override
	public void initViews() {
		mBackIV =(ImageView)findViewById(R.id.iv_onlime_complain_back);
		mNameET =(EditText)findViewById(R.id.et_online_complain_name);
		mNumberET =(EditText)findViewById(R.id.et_online_complain_tel);
		mEmialET =(EditText)findViewById(R.id.et_online_complain_email);
		mContentET =(EditText)findViewById(R.id.et_online_complain_content);
		mCommitBtn =(Button)findViewById(R.id.btn_online_complain_commit);
		mCallBtn =(Button)findViewById(R.id.btn_online_complain_call);
		
	}

	@Override
	public void initViewsListener() {
		mBackIV.setOnClickListener(this);
		mCommitBtn.setOnClickListener(this);
		mCallBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed fall to default and are ignored.
		switch(v.getId()){
			case R.id.iv_onlime_complain_back://返回键
				this.finish();
				break;
			case R.id.btn_online_complain_commit://提交按钮
				commitComplain();
				break;
			case R.id.btn_online_complain_call://电话投诉
				callToComplain();
				break;
			default:
				break;
		}
		
	}

}
