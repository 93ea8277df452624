/*
 * Lets the player's profile level be edited: the field starts with the current level, OK writes
 * the parsed number back and closes, and Cancel closes without changes.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.taldetor.android.fishguard.R;

import garteto.editor.BaseLevelScreen;

public class EditValueDialog extends Dialog implements View.OnClickListener
{
    
    private Context context;
    BaseLevelScreen owner;
    
    public EditValueDialog(final Context context, final BaseLevelScreen owner)
    {
        super( context, R.style.Dialog );
        this.setContentView( R.layout.edit_value_dialog );
        this.context = context;
        this.owner = owner;
        final EditText levelInput = (EditText)this.findViewById( R.id.level_input );
        levelInput.setText( String.valueOf( owner.screen.game.gameContext.settings.getProfile().level ) );
        this.findViewById( R.id.level_ok_button ).setOnClickListener( this );
        this.findViewById( R.id.level_cancel_button ).setOnClickListener( this );
    }
    
    @Override
    public void onClick( final View v )
    {
        // The default 1 is never stored; the parse overwrites it before the only assignment to the
        // profile.
        int playerLevel = 1;
        
        if ( v.getId() == R.id.level_ok_button )
        {
            final EditText levelInput = (EditText)this.findViewById( R.id.level_input );
            // Non-numeric or empty input leaves the dialog open and the level untouched; a signed
            // value such as -3 parses and is stored.
            try {
                playerLevel = Integer.valueOf( levelInput.getText().toString() );
            } catch ( final NumberFormatException e ) {
                return;
            }
            owner.screen.game.gameContext.settings.getProfile().level = playerLevel;
            this.dismiss();
        }
        else if ( v.getId() == R.id.level_cancel_button )
        {
            this.dismiss();
        }
    }
}
