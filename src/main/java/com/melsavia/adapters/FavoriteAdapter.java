/*
 * Shows the user's favourite items as rows, choosing for each item either its word or its meaning
 * by the item's favourite field. Every call to getView inflates a new urducustomrow view, so a
 * passed convertView is never reused and both branches give the same result. The name and icon
 * views are kept in adapter fields that each call overwrites, so they point only at the row built
 * last.
 */
package com.melsavia.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;

import app.audio.play.FavoriteFragment;
import helpers.FavoriteItem;

import java.util.ArrayList;

public class FavoriteAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;

	TextView nameText;
	ImageView arrowIcon;
	View rowView;
	FavoriteFragment listener;
	ArrayList<FavoriteItem> items;

	public FavoriteAdapter(Context context, ArrayList<FavoriteItem> items,
			FavoriteFragment listener) {
		this.context = context;
		this.listener = listener;
		this.items = items;

	}

	@Override
	public int getCount() {
		// The row count follows the current size of the list passed in, which the adapter holds
		// rather than copies.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = inflater.inflate(R.layout.urducustomrow, parent, false);
		// getFavourite must not return null, or the equals check below throws a
		// NullPointerException; each bind also writes it to the log at error level.
		Log.e("favoriteadapter", items.get(position).getFavourite());
		if (convertView == null) {

			nameText = (TextView) rowView.findViewById(R.id.name);
			arrowIcon = (ImageView) rowView.findViewById(R.id.arrow);

			// items of type "11" show their alternate text
			if(items.get(position).getFavourite().equals("11")) {
				nameText.setText(items.get(position).getWord());
			} else {
				// Any favourite value other than "11", for example "10", shows the meaning
				// instead.
				nameText.setText(items.get(position).getMeaning());
			}

			return rowView;
		}
		else {

			// A recycled convertView is ignored here and a new row is inflated, so this branch
			// repeats the work of the first one.
			rowView = inflater
					.inflate(R.layout.urducustomrow, parent, false);

			nameText = (TextView) rowView.findViewById(R.id.name);
			arrowIcon = (ImageView) rowView.findViewById(R.id.arrow);

			if(items.get(position).getFavourite().equals("11")) {
				nameText.setText(items.get(position).getWord());
			} else {
				nameText.setText(items.get(position).getMeaning());
			}

			return rowView;
		}

	}


}
