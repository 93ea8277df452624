/*
 * RelativeLayout with no behavior beyond keeping the Context passed to either constructor, so it
 * can be inflated from XML or built in code.
 */
package com.taldetor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LevelEditItem extends RelativeLayout{
	
   
    private Context context;
	
	public LevelEditItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}
	
	 public LevelEditItem(Context context) {
         super(context);
         this.context = context;
	}

	
	 

}
