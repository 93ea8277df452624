/*
 * Binds each PromoItem to the list item layout with its name and an icon decoded from its icon
 * path. getView reuses the row the list recycles and inflates one only when none is offered.
 */
package com.taldetor.android.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.promo.PromoItem;

import java.util.List;

import garteto.common.ImageUtils;
import garteto.res.Ids;
import garteto.res.Layouts;

/**
 * Rows of the other-games list: the game's icon and name.
 */
class OtherGamesAdapter extends ArrayAdapter<PromoItem> {

    OtherGamesAdapter(Context context, List<PromoItem> items) {
        super(context, Layouts.si_common_othergames_list_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // attachToRoot is false because the list view adds the returned row to the parent
            // itself.
            row = LayoutInflater.from(getContext()).inflate(Layouts.si_common_othergames_list_item, parent, false);
        }
        // The icon is decoded again from getIconPath every time a row is bound, including recycled
        // rows.
        PromoItem item = getItem(position);
        ((TextView) row.findViewById(Ids.list_item_text)).setText(item.getName());
        ((ImageView) row.findViewById(Ids.list_item_image)).setImageDrawable(ImageUtils.decodeDrawable(item.getIconPath(), true));
        return row;
    }
}
