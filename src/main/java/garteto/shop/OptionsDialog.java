/*
 * Pause menu shown over the game with resume, restart, reload, editor, music and texture-filter
 * controls. Most buttons queue a Runnable on the GameController instead of acting here, while the
 * filter toggle calls the controller directly. The music toggle's checked state is kept equal to
 * the stored music preference, both when the dialog opens and after a click. Every way out of the
 * dialog clears the controller's interrupted flag.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ToggleButton;

import com.taldetor.android.fishguard.R;

import garteto.game.GameController;
import garteto.utils.GameConfig;

public class OptionsDialog extends Dialog implements View.OnClickListener
{
    
    private Button editorButton;
    /**
     * Declared as Button, but onClick casts the clicked view to ToggleButton, so the layout must
     * use a ToggleButton for this id.
     */
    private Button filterToggle;
    private ToggleButton musicToggle;
    private Button reloadButton;
    private Button restartButton;
    private Button resumeButton;
    private Context context;
    GameController owner;
    
    public OptionsDialog(final Context context, final GameController owner)
    {
        super( context, R.style.LoadingDialog );
        this.requestWindowFeature( Window.FEATURE_NO_TITLE );
        this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        this.getWindow().setBackgroundDrawable( new ColorDrawable( 0x77000000 ) );
        this.setContentView( R.layout.options_dialog );
        this.context = context;
        this.owner = owner;
        this.resumeButton = ( Button )this.findViewById( R.id.resume_button );
        this.restartButton = ( Button )this.findViewById( R.id.restart_button );
        this.reloadButton = ( Button )this.findViewById( R.id.reload_button );
        this.musicToggle = ( ToggleButton )this.findViewById( R.id.music_toggle );
        this.filterToggle = ( Button )this.findViewById( R.id.filter_toggle );
        this.editorButton = ( Button )this.findViewById( R.id.editor_button );
        
        // The editor button only gets a listener in debug mode. Otherwise it is hidden.
        if(GameConfig.debugMode)
        {
            this.editorButton.setOnClickListener( this );
        }
        else
        {
            this.editorButton.setVisibility(View.GONE);
        }
        
        // Checked means music is on, the same preference ToggleMusicAction reads when it runs.
        if(owner.gameContext.settings.preferences.isMusicEnabled())
            this.musicToggle.setChecked(true);
        else
            this.musicToggle.setChecked(false);

        
        this.resumeButton.setOnClickListener( this );
        this.restartButton.setOnClickListener( this );
        this.reloadButton.setOnClickListener( this );
        this.musicToggle.setOnClickListener( this );
        this.filterToggle.setOnClickListener( this );
    }
    
    /**
     * Every click ends by clearing interrupted and dismissing, including clicks on ids not matched
     * below.
     */
    @Override
    public void onClick( View v )
    {
        
        if(v.getId() == R.id.resume_button)
        {
            // These actions are only queued on the controller here; the dialog is dismissed below
            // whether or not they have run.
            owner.queueTask( new ResumeAction(this) );
        }
        else if(v.getId() == R.id.restart_button)
        {
            owner.queueTask( new RestartAction(this) );
        }
        else if(v.getId() == R.id.reload_button)
        {
            owner.queueTask( new ReloadAction(this));
        }
        else if(v.getId() == R.id.editor_button)
        {
            owner.queueTask( new OpenEditorAction(this) );
        }
        else if(v.getId() == R.id.filter_toggle)
        {
            // The clicked toggle has already flipped its checked state, so the new state picks the
            // filter: 2 when checked, 1 when not.
            if (((ToggleButton) v).isChecked()) 
            {
                owner.setTextureFilter(2);
            }
            else
            {  
                owner.setTextureFilter(1);
            }
        }
        else if(v.getId() == R.id.music_toggle)
        {
            // Android flips the toggle before onClick runs; this sets it to the state music will
            // have once ToggleMusicAction, which reads the same preference, has run. Example: with
            // music on, the toggle is set unchecked and the action then turns music off.
            if(owner.gameContext.settings.preferences.isMusicEnabled())
                this.musicToggle.setChecked(false);
            else
                this.musicToggle.setChecked(true);
            
            owner.queueTask( new ToggleMusicAction(this) );
        }
        
        owner.interrupted = false;
        dismiss();
    }
    
    @Override
    public void dismiss()
    {
        // Dismissal by back or outside touch also clears interrupted, not only button clicks.
        owner.interrupted = false;
        super.dismiss();
    }
}
