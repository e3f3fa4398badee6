/*
 * Clan member row view that only stores a ClanMember record through its getter and setter, with
 * three layout constructors passing straight to RelativeLayout.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.config.ClanMember;

public class ClanMemberItemAndroid extends RelativeLayout {
	
	/**
	 * Null until setClanMemberData is called.
	 */
	private ClanMember clanMemberData;
	
	
	public ClanMember getClanMemberData() {
		return clanMemberData;
	}
	
	public void setClanMemberData(ClanMember clanMemberData) {
		this.clanMemberData = clanMemberData;
	}
	
	public ClanMemberItemAndroid(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ClanMemberItemAndroid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClanMemberItemAndroid(Context context) {
		super(context);
	}
	
}
