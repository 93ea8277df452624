/*
 * Plain RelativeLayout with no added behavior that can be inflated from XML or built in code; only
 * the two-argument constructor stores the Context.
 */
package com.taldetor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CreatureRow extends RelativeLayout{
	
	
   
    private Context context;
	
	
	public CreatureRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	 public CreatureRow(Context context) {
         super(context);
	}
	
	

	

}
