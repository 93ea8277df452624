/*
 * RelativeLayout row that stores one Reward and exposes it through a getter and a setter; nothing
 * here draws or reads it.
 */
package com.taldetor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.model.Reward;

public class BoostItemView extends RelativeLayout{
	
	
   
    private Context context;
	private Reward boost;
	/**
	 * Public flag that starts false; callers read and write it directly, and nothing in this class
	 * changes it.
	 */
	public boolean active = false;
	
	public BoostItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public BoostItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	 public BoostItemView(Context context) {
         super(context);
         this.context = context;
	}
	 
	 
	public Reward getBoost() {
		return boost;
	}

	public void setBoost(Reward boost) {
		this.boost = boost;
	}

	

}
