/*
 * Binds each ShopItem achievement of a ListView to an AchievementsItem row, filling in title,
 * description, progress and icon. For each row it asks the dialog's AchievementStore for the
 * item's id, reads status and max_value, and closes the cursor before touching any views. Fonts
 * come from FontLoader and icons from the app's assets. Rows are reused through convertView, so
 * every view is set on each call rather than only when it is inflated.
 */
package garteto.shop;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldetor.android.fishguard.R;
import com.taldetor.android.view.AchievementsItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import garteto.model.ShopItem;
import garteto.utils.FontLoader;

public class AchievementsAdapter extends ArrayAdapter
{
    private Context context;
    private int layoutResId;
    private List items;
    /**
     * Holds the bar of the most recently bound row only; each getView call overwrites it.
     */
    private ProgressBar progressBar;
    /**
     * Owning dialog; it supplies the store and the context used for fonts and assets.
     */
    final AchievementsDialog dialog;
    
    public AchievementsAdapter(final AchievementsDialog dialog, final Context context, final int textViewResourceId, final List objects)
    {
        super( context, textViewResourceId, objects);
        this.dialog = dialog;
        this.context = context;
        this.layoutResId = textViewResourceId;
        this.items = objects;
    }
    
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        final ShopItem achievement = (ShopItem)this.getItem(position);
        View row = convertView;
        
        // Inflated without a parent; the layout's root must be an AchievementsItem for the cast
        // below to succeed.
        if ( row == null )
            row = ( (Activity)this.context ).getLayoutInflater().inflate( R.layout.achievement_item, null );
        
        final AchievementsItem item = (AchievementsItem)row;
        
        final Cursor cursor = this.dialog.store.getAchievementById( achievement.id );
        
        // Both stay 0 when the achievement has no row yet, so a new item shows 0 and an open
        // progress bar. Progress is read from max_value, the best value reached, not from
        // current_value.
        int status = 0, progress = 0;
        if ( cursor.moveToFirst() )
        {
            status = cursor.getInt( cursor.getColumnIndex( "status" ) );
            progress = cursor.getInt( cursor.getColumnIndex( "max_value" ) );
        }
        cursor.close();
        item.setAchievement( achievement );
        
        TextView titleText = (TextView)item.findViewById( R.id.achievement_title );
        TextView descriptionText = (TextView)item.findViewById( R.id.achievement_description );
        TextView valueText = (TextView)item.findViewById( R.id.achievement_value );
        valueText.setTypeface( FontLoader.getLuckiestFont( this.dialog.context ) );
        descriptionText.setTypeface( FontLoader.getNormalFont( this.dialog.context ) );
        titleText.setTypeface( FontLoader.getJandaFont( this.dialog.context ) );
        titleText.setText( item.getAchievement().title + "" );
        descriptionText.setText( item.getAchievement().description + "" );
        
        int max = achievement.targetValues[0];
        
        // For info types 13 and 14 the target is 1 instead of targetValues[0]. Example: progress 3
        // and a tier of 10 shows "3/10".
        if(achievement.info.id == 13 || achievement.info.id == 14) 
        {
            max = 1;
        }
        
        valueText.setText( progress + "/" + max);
        this.progressBar = (ProgressBar) item.findViewById(R.id.achievement_progress);
        this.progressBar.setMax( max );
        this.progressBar.setProgress( progress );
        ImageView iconImage = (ImageView)item.findViewById( R.id.achievement_icon );
        ImageView doneImage = (ImageView)item.findViewById( R.id.achievement_done );
        ImageView rightImage = (ImageView)item.findViewById( R.id.achievement_image_right );
        
        // Only status 0 counts as in progress; any nonzero status swaps the bar and counter for
        // the done image.
        if ( status == 0 )
        {
            this.progressBar.setVisibility( View.VISIBLE );
            valueText.setVisibility( View.VISIBLE );
            doneImage.setVisibility( View.GONE );
        }
        else
        {
            this.progressBar.setVisibility( View.GONE );
            valueText.setVisibility( View.GONE );
            doneImage.setVisibility( View.VISIBLE );
        }
        
        try
        {
            // The icon is gfx/achievements/<iconPath>.png, or <info id>.png when iconPath is null;
            // for example, info id 5 with no iconPath loads gfx/achievements/5.png.
            final InputStream ims = this.dialog.context.getAssets().open( "gfx/achievements/" + ( (achievement.iconPath == null )? String.valueOf( item.getAchievement().info.id ): achievement.iconPath ) + ".png" );
            final Bitmap icon = BitmapFactory.decodeStream( ims );
            ims.close();
            iconImage.setImageBitmap( icon );
        }
        catch ( IOException e1 )
        {
            // A missing asset is only logged, so a reused row keeps whatever icon it showed
            // before.
            e1.printStackTrace();
        }
        
        return item;
    }
}
