/*
 * RelativeLayout row that holds a BaseItem plus selected, editable and locked flags; every member
 * is a plain setter or getter, so what the flags mean depends on the code that sets them.
 */
package com.taldetor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.model.BaseItem;

public class CreatureItem extends RelativeLayout{
	
	
   
    private Context context;
	private BaseItem creature;
	/**
	 * Selected and locked start false, and editable also starts false by Java's default for
	 * fields.
	 */
	private boolean selected = false;
	private boolean editable;
	private boolean locked = false;
	
	public CreatureItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	 public CreatureItem(Context context) {
         super(context);
         this.context = context;
	}
	 
	/**
	 * Because this is a separate method and not an override of setSelected, it leaves View's own
	 * selected state alone.
	 */
	public void setItemSelected(boolean selected){
		this.selected =  selected;
	}
	
	public boolean getItemSelected(){
		return selected;
	}
	
	public void setEditable(boolean editable){
		this.editable =  editable;
	}
	
	public boolean getEditable(){
		return editable;
	}
	
	public void setLocked(boolean locked){
		this.locked = locked;
	}
	
	public boolean isLocked(){
		return locked;
	}
	
	public void setCreature(BaseItem creature){
		this.creature = creature;
	}
	
	public BaseItem getCreature(){
		return creature;
	}
	

	

}
