/*
 * Full-screen translucent dialog that lists the game's configured achievements through an
 * AchievementsAdapter. The constructor sets the window features, loads the layout and then builds
 * the list, so the list view must exist in achievements_dialog. Closing it clears the game's
 * interrupted flag and resumes the screen.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.taldetor.android.fishguard.R;

import java.util.List;

import garteto.storage.AchievementStore;
import garteto.utils.FontLoader;
import garteto.editor.BaseLevelScreen;

public class AchievementsDialog extends Dialog implements View.OnClickListener
{
    /**
     * Package-visible, like store, so the adapter can reach fonts, assets and achievement rows
     * through the dialog.
     */
    Context context;
    private BaseLevelScreen game;
    AchievementStore store;
    private ListView list;
    private List achievements;
    private AchievementsAdapter adapter = null;
    private boolean loaded = false;
    private int backgroundColor = 0xff49819c;
    private Typeface typeface;
    
    public AchievementsDialog(final Context context, final BaseLevelScreen game, AchievementStore achievementStore)
    {
        super( context, R.style.LoadingDialog );
        // Window features must be requested before setContentView, which Android enforces.
        this.requestWindowFeature( Window.FEATURE_NO_TITLE );
        this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        this.getWindow().setBackgroundDrawable( new ColorDrawable( 0x77000000 ) );
        this.setContentView( R.layout.achievements_dialog );
        this.context = context;
        this.game = game;
        this.store = achievementStore;
        
        typeface = FontLoader.getNormalFont(context);
        achievements = game.screen.game.gameContext.creatures.config.achievements;
        
        populateList();
        
        // Writes every stored achievement row to the log; does nothing while the store is not
        // ready.
        achievementStore.logAchievements();
    }
    
    /**
     * Builds a fresh adapter on each call, so all rows are read from the store again.
     */
    public void populateList()
    {
        this.adapter = new AchievementsAdapter(this, this.context, R.layout.achievement_item, this.achievements);
        this.list = (ListView)this.findViewById( R.id.achievements_list );
        this.list.setAdapter( this.adapter );
    }
    
    @Override
    public void onClick( View v )
    {
        
    }
    
    @Override
    public void dismiss()
    {
        // Runs on every dismissal path, so a back press also resumes the paused screen.
        this.game.screen.game.interrupted = false;
        this.game.screen.resume();
        super.dismiss();
    }

}
