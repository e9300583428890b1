/*
 * Carries the data of one registration request (password, mobile number, instance id and SMS code)
 * plus a service message and flag, as a serializable bean with plain accessors.
 */
package com.talletia.travel.jn.home.bean;

import java.io.Serializable;

/**
 * 注册信息
 */
public class RegisterInfo  implements Serializable{
	/**
	 * Fixed so Java serialization checks compatibility against this value rather than one computed
	 * from the class shape.
	 */
	private static final long serialVersionUID = -2731813278972281926L;
	/**
	 * 密码
	 */
	private String psw;
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 实例id
	 */
	private String instanceId;
	/**
	 * 短信验证码
	 */
	private String smsVerificationCode;

	public String getPsw() {
		return psw;
	}
	public void setPsw(String psw) {
		this.psw = psw;
	}
	/**
	 * The type is java.lang.String, so a plain phone-number text is stored here.
	 */
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getSmsVerificationCode() {
		return smsVerificationCode;
	}
	public void setSmsVerificationCode(String smsVerificationCode) {
		this.smsVerificationCode = smsVerificationCode;
	}
	public String getInstanceId() {
		return instanceId;
	}
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
	/**
	 * Neither this field nor SERVICE_FLAG is part of toString, which prints only the four
	 * registration fields.
	 */
	private String SERVICE_MESSAGE;
	private String SERVICE_FLAG;
	public String getSERVICE_MESSAGE() {
		return SERVICE_MESSAGE;
	}
	public void setSERVICE_MESSAGE(String sERVICE_MESSAGE) {
		SERVICE_MESSAGE = sERVICE_MESSAGE;
	}
	public String getSERVICE_FLAG() {
		return SERVICE_FLAG;
	}
	public void setSERVICE_FLAG(String sERVICE_FLAG) {
		SERVICE_FLAG = sERVICE_FLAG;
	}
	@Override
	public String toString() {
		return "RegisterInfo [psw=" + psw + ", mobile=" + mobile
				+ ", instanceId=" + instanceId + ", smsVerificationCode="
				+ smsVerificationCode + "]";
	}
	
	
}
