package com.talletia.travel.jn.person;

import android.os.Bundle;

import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.sns.PersonalFansActivity;
import com.talletia.travel.jn.utils.AccountUtils;

/**
 * The signed-in user's fans in full (paged, pull to refresh): the fans screen of sns, pointed at
 * the own user id, since MyFansActivity starts this screen without extras.
 */
public class MyFansDetailActivtiy extends PersonalFansActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the fans screen finds the id when it starts; an id the
		// caller passed is kept, and with no signed-in user the extra stays absent.
		if (!getIntent().hasExtra("personal_userid")) {
			UserInfo userInfo = AccountUtils.getUserInfo();
			if (userInfo != null) {
				getIntent().putExtra("personal_userid", userInfo.getUserId());
			}
		}
		super.onCreate(savedInstanceState);
	}
}
