/*
 * Layout row that holds one ShopItem for other code to set and read back; it draws nothing itself,
 * and only the one-argument constructor keeps the Context.
 */
package com.taldetor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.model.ShopItem;

public class AchievementsItem extends RelativeLayout{
	
	   
    private Context context;
	/**
	 * Null until setAchievement is called.
	 */
	private ShopItem achievement;

	
	public AchievementsItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public AchievementsItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	 public AchievementsItem(Context context) {
         super(context);
         this.context = context;
	}
	
	 public ShopItem getAchievement() {
		return achievement;
	}

	public void setAchievement(ShopItem achievement) {
		this.achievement = achievement;
	}

	

}
