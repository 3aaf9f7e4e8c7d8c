/*
 * Lists the entries of one letter-style section, each row showing a letter, its translation and a
 * description taken by position from three lists that the shared database object loads for the
 * section in the constructor. Rows are recycled through a SubPlayHolder kept in each view's tag.
 * The row at globals.highlightedPlayPosition gets the selected colour and all others white, so the
 * highlight moves only when getView runs again after that field changes.
 */
package com.melsavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;

import helpers.GlobalClass;

public class SubIndexPlayAdapter extends BaseAdapter {


    GlobalClass globals;
    Context context;
    /**
     * Shared by all getView calls; it holds only the row being bound at the moment.
     */
    SubPlayHolder holder;
    String alphabetsTitle = "Alphabets";
    String numbersTitle = "Numbers";

    int count;

    /**
     * section is passed unchanged to all three loads, which must finish before the letters list is
     * counted.
     */
    public SubIndexPlayAdapter(Context context, String section) {
        this.context = context;
        globals = (GlobalClass) (context).getApplicationContext();
        globals.database.loadAlphabets(section);
        globals.database.loadTranslations(section);
        globals.database.loadDescriptions(section);
        // Count comes from letters alone. translations and descriptions need at least as
        // many entries, or get(position) throws IndexOutOfBoundsException.
        count = globals.database.letters.size();


    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position, so a click handler's item and id are the
        // row index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {

            holder = new SubPlayHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the row's root layout params are not taken from the
            // list.
            v = inflater.inflate(R.layout.sub_index_play_row_item, null);

            holder.urduText = (TextView) v.findViewById(R.id.tvUrdu);
            holder.translationText = (TextView) v
                    .findViewById(R.id.tvTranslation);
            holder.descriptionText = (TextView) v.findViewById(R.id.tvDescription);
            holder.rowLayout = (RelativeLayout) v.findViewById(R.id.relSubPLayRow);

            v.setTag(holder);
        } else {

            holder = (SubPlayHolder) convertView.getTag();

            v = convertView;

        }


        // Only the row at globals.highlightedPlayPosition is highlighted. Others are reset to white
        // because a recycled view keeps the colour it last had.
        if (position == globals.highlightedPlayPosition) {
            holder.rowLayout.setBackgroundColor(context.getResources()
                    .getColor(R.color.listselecteditem));

        } else {
            holder.rowLayout.setBackgroundColor(context.getResources()
                    .getColor(R.color.white));
        }
        // Row i shows entry i of letters, translations and descriptions; for example row 0 takes
        // letters.get(0), translations.get(0) and descriptions.get(0).
        holder.urduText.setText(globals.database.letters.get(position).toString());
        holder.translationText.setText(globals.database.translations.get(position)
                .toString());
        holder.descriptionText.setText(globals.database.descriptions.get(position).toString());



        return v;
    }

    private class SubPlayHolder {
        TextView urduText, translationText, descriptionText;
        RelativeLayout rowLayout;

    }


}
