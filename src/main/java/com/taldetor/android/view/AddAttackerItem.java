/*
 * RelativeLayout row that carries one model object through a setter and a getter; it draws nothing
 * itself, and both constructors keep the Context.
 */
package com.taldetor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.model.Attacker;

public class AddAttackerItem extends RelativeLayout {
	
	
   
    private Context context;
	/**
	 * Null until its setter runs.
	 */
	private Attacker attacker;
	
	public AddAttackerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	 public AddAttackerItem(Context context) {
         super(context);
         this.context = context;
	}
	
	public void setAttacker(Attacker attacker){
		this.attacker = attacker;

		
	}
	
	public Attacker getAttacker(){
		return attacker;
	}

	

}
