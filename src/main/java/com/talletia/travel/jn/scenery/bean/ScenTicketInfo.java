package com.talletia.travel.jn.scenery.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of zte/productInfo.action for a scenic spot ("scenicRequest"), filled by fastjson:
 * {returnFlag, returnMsg, er, datas [TicketBean]}.
 */
public class ScenTicketInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String returnFlag;
	private String returnMsg;
	private String er;
	private List<TicketBean> datas;

	/** True when returnFlag is "Y" (any case). */
	public boolean isSucess() {
		return "Y".equalsIgnoreCase(returnFlag);
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public String getEr() {
		return er;
	}

	public void setEr(String er) {
		this.er = er;
	}

	/** The tickets; never null (empty when the reply has none). */
	public List<TicketBean> getDatas() {
		return datas != null ? datas : new ArrayList<TicketBean>();
	}

	public void setDatas(List<TicketBean> datas) {
		this.datas = datas;
	}
}
