/*
 * Shows an ArrayList of strings, one per row, in the textview of the urdu layout. The adapter
 * holds the list it is given, so getCount and each row's text follow the list's contents at the
 * moment they are called. Each row view carries a UrduTextHolder in its tag so that recycling
 * skips the findViewById lookup.
 */
package com.melsavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;

import java.util.ArrayList;

public class UrduTextAdapter extends BaseAdapter{
    Context context;
    LayoutInflater inflater;
    ArrayList<String> items;

    public UrduTextAdapter(ArrayList<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the string; callers that need the text read
        // items with it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v=convertView;
        UrduTextHolder holder;

        if (v==null)
        {
            inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v=inflater.inflate(R.layout.urdu,parent,false);
            holder=new UrduTextHolder(v);
            v.setTag(holder);
        }
        else
        {
            holder= (UrduTextHolder) v.getTag();
        }
        // Set on both paths, so a recycled row shows the current string; a position past the
        // list's end throws IndexOutOfBoundsException.
        holder.text.setText(items.get(position));
        return v;
    }

    private class UrduTextHolder{
        TextView text;

        public UrduTextHolder(View v) {
            text= (TextView) v.findViewById(R.id.textview);
        }
    }
}
