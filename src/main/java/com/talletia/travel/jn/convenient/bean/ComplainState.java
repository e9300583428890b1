package com.talletia.travel.jn.convenient.bean;

import com.talletia.travel.jn.travelnote.bean.NetState;

/**
 * Reply of the complaint service (ImportComplaintsSrv): only the status fields,
 * SERVICE_FLAG and SERVICE_MESSAGE, which NetState already maps.
 */
public class ComplainState extends NetState {

	/**
	 * Fixed at 1; changing it makes already serialized instances of this class unreadable.
	 */
	private static final long serialVersionUID = 1L;
}
