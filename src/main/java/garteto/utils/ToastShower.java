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
		View layout = inflater.inflate(2130903042,
				(ViewGroup) ((Activity)context).findViewById(2131230752));

		ImageView iconImageView = (ImageView) layout.findViewById(2131230753);
		iconImageView.setImageResource(Drawables.icon);

		TextView textView = (TextView) layout.findViewById(2131230754);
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
