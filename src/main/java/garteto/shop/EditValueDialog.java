package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import garteto.editor.BaseLevelScreen;

/**
 * Debug dialog for editing the player level. It is prefilled with the current level.
 */
public class EditValueDialog extends Dialog implements View.OnClickListener
{
    
    private Context context;
    BaseLevelScreen owner;
    
    public EditValueDialog(final Context context, final BaseLevelScreen owner)
    {
        super( context, 2131034121 );
        this.setContentView( 2130903045 );
        this.context = context;
        this.owner = owner;
        final EditText lev = (EditText)this.findViewById( 2131230766 );
        lev.setText( String.valueOf( owner.screen.game.gameContext.settings.getProfile().y ) );
        this.findViewById( 2131230767 ).setOnClickListener( this );
        this.findViewById( 2131230768 ).setOnClickListener( this );
    }
    
    @Override
    public void onClick( final View v )
    {
        int playerLev = 1;
        
        if ( v.getId() == 2131230767 )
        {
            final EditText lev = (EditText)this.findViewById( 2131230766 );
            // The text must be a decimal int. Integer.valueOf rejects empty or other text with a
            // NumberFormatException.
            try {
                playerLev = Integer.valueOf( lev.getText().toString() );
            } catch ( final NumberFormatException e ) {
                return;
            }
            owner.screen.game.gameContext.settings.getProfile().y = playerLev;
            this.dismiss();
        }
        else if ( v.getId() == 2131230768 )
        {
            this.dismiss();
        }
    }
}
