/*
 * Binds each attacker to a list row: fills its code, cost, health, damage and distance labels and
 * loads its picture from assets. Every row's get button and picture send clicks to the owning
 * AddAttackerDialog, which reads the row's attacker back from the item view.
 */
package garteto.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.fishguard.R;
import com.taldetor.android.view.AddAttackerItem;

import java.io.IOException;
import java.util.List;

import garteto.model.Attacker;

class AttackerAdapter extends ArrayAdapter 
{
	final AddAttackerDialog dialog;

	private int layoutId;
	private List attackers;
	private Context context;

	public AttackerAdapter(AddAttackerDialog dialog, Context context, int layoutId, List attackers) {
		super(context, layoutId, attackers);
		this.context = context;
		this.layoutId = layoutId;
		this.attackers = attackers;
		this.dialog = dialog;
	}

	@Override
	public View getView( int position, View itemView, ViewGroup parent ) {

		Attacker attacker = (Attacker) getItem(position);
		AddAttackerItem view = null;

		if (itemView == null) {
			// Requires the context to be an Activity; a recycled row is reused as is, and each
			// label is rewritten below so no old text remains.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			view = (AddAttackerItem) inflater.inflate(R.layout.genom_item, null);
		}
		else {
			view = (AddAttackerItem) itemView;
		}
		
		view.setAttacker(attacker);
		// Set on every bind, so recycled rows keep reporting to this dialog.
		view.findViewById(R.id.get_button).setOnClickListener(dialog);
		
		TextView codeLabel = (TextView) view.findViewById(R.id.code);
		codeLabel.setTypeface(dialog.typeface);
		codeLabel.setText(dialog.context.getString(R.string.code).concat(String.valueOf(view.getAttacker().id)));
		
		TextView costLabel = (TextView) view.findViewById(R.id.cost);
		costLabel.setTypeface(dialog.typeface);
		// Shows the dialog's single cost value, so every row carries the same number.
		costLabel.setText(dialog.context.getString(R.string.cost).concat(String.valueOf(dialog.cost)));
		
		TextView healthLabel = (TextView) view.findViewById(R.id.health);
		healthLabel.setTypeface(dialog.typeface);
		healthLabel.setText(dialog.context.getString(R.string.health).concat(String.valueOf(view.getAttacker().health)));
		
		TextView damageLabel = (TextView) view.findViewById(R.id.damage);
		damageLabel.setTypeface(dialog.typeface);
		damageLabel.setText(dialog.context.getString(R.string.damage).concat(String.valueOf(view.getAttacker().dps)));
		
		TextView distanceLabel = (TextView) view.findViewById(R.id.distance);
		distanceLabel.setTypeface(dialog.typeface);
		distanceLabel.setText(dialog.context.getString(R.string.distance).concat(String.valueOf(view.getAttacker().walkSpeed)));
		
		Button getButton = (Button) view.findViewById(R.id.get_button);
		
		// The dialog field ends up pointing at the picture of the last row bound.
		dialog.creaturePreview = (ImageView) view.findViewById(R.id.creature_picture);
		dialog.creaturePreview.setOnClickListener(dialog);
		try {
			// Loads shop/creatures/<id>.png; if the asset can't be opened the trace is printed and
			// the image view keeps its earlier bitmap.
			Bitmap bitmap = BitmapFactory.decodeStream(dialog.context.getAssets().open("shop/creatures/"+attacker.id+".png"));
			dialog.creaturePreview.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return view;

	}

}
