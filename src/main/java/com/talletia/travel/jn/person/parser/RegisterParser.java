/*
 * Reads a flat registration response into RegisterInfo: password, instance id, SMS verification
 * code, and the service flag and message. Each field is "" when absent. On invalid JSON it logs
 * the error and returns a RegisterInfo with nothing set.
 */
package com.talletia.travel.jn.person.parser;

import com.talletia.travel.jn.home.bean.RegisterInfo;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.utils.LOG;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterParser  extends BaseParser<RegisterInfo>{

	/**
	 * The log tag is RegisterInfo's class name, not the parser's.
	 */
	private static final String TAG = RegisterInfo.class.getName();
	
	
	@Override
	public RegisterInfo parseJson(String res){
		RegisterInfo registerInfo = new RegisterInfo();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(res);
			registerInfo.setPsw(jsonObject.optString("PASSWORD"));
			
			registerInfo.setInstanceId(jsonObject.optString("INSTANCE_ID"));
			
			// The verification code is read from the mixed-case key Verification_code.
			registerInfo.setSmsVerificationCode(jsonObject.optString("Verification_code"));
			
			registerInfo.setSERVICE_FLAG(jsonObject.optString("SERVICE_FLAG"));
			
			registerInfo.setSERVICE_MESSAGE(jsonObject.optString("SERVICE_MESSAGE"));
		} catch (JSONException e) {
			LOG.e(TAG, e.getMessage());
		}
		return registerInfo;
	
	}
}
