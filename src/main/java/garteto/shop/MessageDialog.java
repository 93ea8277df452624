/*
 * Builds a full-screen, dimmed message box by chained calls. The constructor hides the message and
 * both buttons. Each setter shows its view, sets its text and returns the dialog, so calls can be
 * joined before show. Button clicks go only to the given listener, so closing the dialog is left
 * to that listener.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.taldetor.android.fishguard.R;

import garteto.utils.FontLoader;

public class MessageDialog extends Dialog {
	
	public MessageDialog(Context context) 
	{
		super( context, R.style.LoadingDialog );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		// A translucent black backdrop dims the screen behind the box.
		getWindow().setBackgroundDrawable( new ColorDrawable( 0x77000000 ));
		
		setContentView( R.layout.message_dialog );
		
		findViewById( R.id.button_layout ).setVisibility( View.GONE );
		// The error label is INVISIBLE rather than GONE, so it keeps its space while the other
		// views collapse.
		findViewById( R.id.error_label ).setVisibility( View.INVISIBLE );
		findViewById( R.id.message_label ).setVisibility( View.GONE );
		findViewById( R.id.positive_button ).setVisibility( View.GONE );
		findViewById( R.id.negative_button ).setVisibility( View.GONE );
		findViewById( R.id.close_button ).setVisibility( View.GONE );
		
		((TextView)findViewById( R.id.error_label )).setTypeface(FontLoader.getLuckiestFont(context));
		((TextView)findViewById( R.id.positive_button )).setTypeface(FontLoader.getLuckiestFont(context));
		((TextView)findViewById( R.id.negative_button )).setTypeface(FontLoader.getLuckiestFont(context));
		((TextView)findViewById( R.id.button_layout )).setTypeface(FontLoader.getJandaFont(context));
		((TextView)findViewById( R.id.message_label )).setTypeface(FontLoader.getBoldFont(context));
		
	}
	
	public MessageDialog setMessage( CharSequence message )
	{
		// Calling again replaces the text; the label is made visible each time.
		findViewById( R.id.message_label ).setVisibility( View.VISIBLE );
		((TextView)findViewById( R.id.message_label )).setText( message );
		return this;
	}
	
	public MessageDialog setMessage( int resourceId )
	{
		// Resolves the string resource through the dialog's context; an unknown id makes getString
		// throw.
		findViewById( R.id.message_label ).setVisibility( View.VISIBLE );
		((TextView)findViewById( R.id.message_label )).setText( getContext().getResources().getString(resourceId) );
		return this;
	}
	
	public MessageDialog setPositiveButton( CharSequence positiveButton, View.OnClickListener listener )
	{
		// A later call replaces both text and listener, since a view holds only one click
		// listener.
		findViewById( R.id.positive_button ).setVisibility( View.VISIBLE );
		((Button)findViewById( R.id.positive_button )).setText( positiveButton );
		((Button)findViewById( R.id.positive_button )).setOnClickListener( listener );
		
		return this;
	}
	
	public MessageDialog setPositiveButton( int resourceId, View.OnClickListener listener )
	{
		// Resource overloads resolve the string and delegate, so visibility and listener handling
		// stay in one place.
		return setPositiveButton( getContext().getResources().getString(resourceId), listener );
	}
	
	public MessageDialog setNegativeButton( CharSequence negativeButton, View.OnClickListener listener )
	{
		// Mirrors setPositiveButton for the negative button.
		findViewById( R.id.negative_button ).setVisibility( View.VISIBLE );
		((Button)findViewById( R.id.negative_button )).setText( negativeButton );
		((Button)findViewById( R.id.negative_button )).setOnClickListener( listener );
		
		return this;
	}
	
	public MessageDialog setNegativeButton( int resourceId, View.OnClickListener listener )
	{
		return setNegativeButton( getContext().getResources().getString(resourceId), listener );
	}

}
