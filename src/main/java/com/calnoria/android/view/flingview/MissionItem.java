/*
 * Layout view that carries the Goal it displays; callers set and read it through setGoalData and
 * getGoalData.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.config.Goal;

public class MissionItem extends RelativeLayout {

	/**
	 * Null until setGoalData is called.
	 */
	private Goal goal;
	
	public MissionItem(Context context) {
		super(context);
	}

	public MissionItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MissionItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @return the goal
	 */
	public Goal getGoalData() {
		return goal;
	}

	/**
	 * @param goal the goal to set
	 */
	public void setGoalData(Goal goal) {
		this.goal = goal;
	}

}
