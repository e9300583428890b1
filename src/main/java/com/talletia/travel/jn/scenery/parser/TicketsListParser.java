/*
 * Turns a ticket-list response into TicketBean objects, reading the datas array unless returnFlag
 * is "N". Any JSON failure ends parsing and returns the tickets built so far.
 */
package com.talletia.travel.jn.scenery.parser;

import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.scenery.bean.TicketBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:门票列表JSON解析类
 */
public class TicketsListParser extends BaseParser<List<TicketBean>> {

	@Override
	public List<TicketBean> parseJson(String value) {
		List<TicketBean> mTicketBeans = new ArrayList<TicketBean>();
		try {
			JSONObject mJsonObject = new JSONObject(value);
			// An absent returnFlag makes getString throw, so the empty list is returned; only the
			// exact value "N" skips the array.
			if(!mJsonObject.getString("returnFlag").equals("N")){
				JSONArray mJsonArray = mJsonObject.getJSONArray("datas");
				if (null!=mJsonArray && mJsonArray.length() > 0){
					for (int i = 0; i < mJsonArray.length(); i++) {
						TicketBean mTicketBean = new TicketBean();
						JSONObject mTicketJsonObject = mJsonArray.getJSONObject(i);
						// All five fields are required; with three tickets where the second lacks
						// discountPrice, the list holds only the first.
						mTicketBean.setTicketKind(mTicketJsonObject.getString("ticketKind"));
						mTicketBean.setTicketName(mTicketJsonObject.getString("ticketName"));
						mTicketBean.setTicketPrice(mTicketJsonObject.getString("ticketPrice"));
						mTicketBean.setDiscountPrice(mTicketJsonObject.getString("discountPrice"));
						mTicketBean.setTicketType(mTicketJsonObject.getString("ticketType"));
						mTicketBeans.add(mTicketBean);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mTicketBeans;
	}
}
