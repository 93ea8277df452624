/*
 * Feeds the editor dialog's item grid. getView takes the prebuilt CreatureItem at a position,
 * pairs it with dialog.units at the same index, loads its preview image from assets and registers
 * this adapter as the row's click listener. A click then passes the row's unit to the dialog's
 * bindFields and makes that row the dialog's selectedItem, which Apply and the focus handlers
 * read.
 */
package garteto.shop;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.taldetor.android.fishguard.R;
import com.taldetor.android.view.CreatureItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import garteto.model.BaseItem;

/**
 * Adapter whose list items are themselves CreatureItem rows. Each row is filled from dialog.units at
 * the same position, and clicks on rows come back to this adapter.
 */
public class CreatureEditAdapter extends ArrayAdapter implements View.OnClickListener {
    final CreatureEditDialog dialog;
    public BaseItem creature = null;
    private Context context;
    /**
     * The same list the superclass holds; loadCreatures passes its items list of CreatureItem rows
     * here.
     */
    private List objects;

    public CreatureEditAdapter(CreatureEditDialog dialog, Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.dialog = dialog;
        this.context = context;
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list item is returned as the row and convertView is ignored, so the backing list
        // must hold CreatureItem instances.
        CreatureItem row = (CreatureItem) getItem(position);
        // Set on every bind, so every row shown reports its clicks to onClick.
        row.setOnClickListener(this);
        // Looked up inside the row, so each row sets only its own image.
        ImageView preview = (ImageView) row.findViewById(R.id.creatEdCreatureImage);
        try {
            // creature is overwritten on every getView call, so it holds the last row bound, not
            // the row the user picked.
            this.creature = (BaseItem) dialog.units.get(position);
            // The row keeps this unit, and onClick later reads it back from the row.
            row.setCreature(this.creature);
            // If no asset exists for the code, the IOException is only logged. The row is still
            // returned with its creature set and its image left as it was.
            InputStream ims = dialog.context.getAssets().open("shop/creatures/" + this.creature.id + ".png");
            preview.setImageBitmap(BitmapFactory.decodeStream(ims));
            ims.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return row;
    }

    @Override
    public void onClick(View v) {
        // Only CreatureItem rows select anything. bindFields runs before selectedItem changes.
        if (v instanceof CreatureItem) {
            CreatureItem item = (CreatureItem) v;
            dialog.bindFields(item.getCreature());
            dialog.selectedItem = item;
        }
    }
}
