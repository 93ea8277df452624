/*
 * Shows a themed dialog built from the edit_dialog2 layout and waits for one of its two buttons.
 * Continue reads the car_name field as an integer, passes it to addWave on the level stage of the
 * given BaseLevelScreen and dismisses the dialog once that call returns. Cancel dismisses without
 * adding anything.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.taldetor.android.fishguard.R;

import garteto.editor.BaseLevelScreen;
import garteto.editor.WaveEditorStage;

/**
 * Asks for a wave number and adds it to the current WaveEditorStage.
 */
public class NewWaveDialog extends Dialog implements OnClickListener
{
	private Context context;
	BaseLevelScreen game;
	
	public NewWaveDialog(Context context, BaseLevelScreen game) 
	{
		super(context, R.style.Dialog);
		setContentView(R.layout.edit_dialog2);
		
		this.context = context;
		this.game = game;
		
		// Both buttons share this dialog as their listener, and onClick tells them apart by view
		// id, so the two ids must differ.
		findViewById(R.id.cancel_button).setOnClickListener(this);
		findViewById(R.id.continue_button).setOnClickListener(this);
	}
	
	@Override
	public void onClick( View v ) 
	{
		if ( v.getId() == R.id.continue_button)
		{
			EditText editText = (EditText) NewWaveDialog.this.findViewById(R.id.car_name);
			// A blank or non-numeric entry makes Integer.valueOf throw NumberFormatException. No
			// wave is added and the dialog stays open. game.levelStage must also be a WaveEditorStage,
			// or the cast throws.
			try {
				int newWave = Integer.valueOf(editText.getText().toString());
				((WaveEditorStage) (game.levelStage)).addWave(newWave);
			} catch (NumberFormatException e) {
				return;
			}

			NewWaveDialog.this.dismiss();
		}
		if ( v.getId() == R.id.cancel_button)
		{
			
			NewWaveDialog.this.dismiss();
		}
	}
}
