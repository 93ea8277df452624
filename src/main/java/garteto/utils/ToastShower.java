package garteto.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldetor.android.fishguard.R;

import garteto.res.Drawables;

/**
 * Meant to run on the UI thread through runOnUiThread. context must be an Activity, since the
 * inflater and views are taken from it.
 */
class ToastShower implements Runnable{

	private final Context context;
	private final String message;
	private final int duration;
	
	ToastShower(Context context, String message, int duration) {
		this.context = context;
		this.message = message;
		this.duration = duration;		
	}

	@Override
	public void run() {
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();

		// message bar layout, attached to the activity's message panel
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) ((Activity)context).findViewById(R.id.toast_layout_root));

		ImageView iconImageView = (ImageView) layout.findViewById(R.id.toast_icon);
		iconImageView.setImageResource(Drawables.icon);

		TextView textView = (TextView) layout.findViewById(R.id.toast_text);
		textView.setTypeface(FontLoader.getBoldFont(context));
		textView.setText(message);

		// duration goes straight to setDuration: any value but Toast.LENGTH_LONG (the achievement
		// toast's 3 too) shows for the short time. The inflated layout replaces the default toast view.
		Toast toast = new Toast (context);
		toast.setGravity(Gravity.BOTTOM |Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setDuration(duration);
		toast.setView(layout);

		toast.show();
	}
}
