/*
 * Drives the index RecyclerView: one row per entry of the indexEng_Title array, each with an icon,
 * an English title and an Urdu title. The constructor writes both title lists into the
 * application-wide GlobalClass fields items and entries, and binding reads them back from there,
 * so other code that replaces those lists changes what the rows show. A row tap reports its
 * adapter position to a listener held in a static field.
 */
package com.melsavia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;

import helpers.GlobalClass;

import java.util.Arrays;

import ui.callbacks.ItemSelectListener;

public class IndexAdapter extends RecyclerView.Adapter {
	GlobalClass globals;
	IndexHolder holder;
	Context context;
	View itemView;

	/**
	 * Static, so every IndexAdapter instance shares one listener, the one passed to the most
	 * recent constructor.
	 */
	public static ItemSelectListener itemClickListener;
	int[] icons;
	int itemCount;

	public IndexAdapter(Context context, ItemSelectListener listener) {
		this.context = context;
		globals = (GlobalClass) (context).getApplicationContext();

		itemClickListener = listener;

		globals.items = Arrays.asList(context.getResources().getStringArray(
				R.array.indexEng_Title));
		globals.entries = Arrays.asList(context.getResources().getStringArray(
				R.array.indexUrdu_Title));
		// Matched by position to the title arrays; with seven icons, an eighth title would make
		// bindHolder throw ArrayIndexOutOfBoundsException.
		icons = new int[] { R.drawable.index_albhabets,
				R.drawable.index_numbers, R.drawable.dictionary,
				R.drawable.index_vocabulary, R.drawable.index_phrases,
				R.drawable.index_grammar, R.drawable.index_conversation };

		// The count comes from the English titles, so entries needs at least as many elements.
		itemCount = globals.items.size();

	}

	@Override
	public int getItemCount() {
		return itemCount;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		bindHolder((IndexHolder) holder, position);

	}

	public void bindHolder(IndexHolder holder, int position) {

		holder.icon.setImageResource(icons[position]);

		holder.englishTitle.setText(globals.items.get(position).toString());
		holder.urduTitle.setText(globals.entries.get(position).toString());

	}

	public IndexHolder createHolder(ViewGroup parent, int viewType) {

		itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.index_items_row, null);
		// The holder field keeps only the holder created last.
		holder = new IndexHolder(itemView, viewType);
		return holder;
	}

	public class IndexHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		ImageView icon;
		public TextView englishTitle, urduTitle;

		public IndexHolder(View itemView, int viewType) {
			super(itemView);

			icon = (ImageView) itemView.findViewById(R.id.imgIndexRow);
			englishTitle = (TextView) itemView.findViewById(R.id.tvEngCategory);
			urduTitle = (TextView) itemView.findViewById(R.id.tvUrduCategory);
			itemView.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
			// removed or laid out, and the listener receives it unchanged.
			itemClickListener.onItemSelect(v, getAdapterPosition());

		}

	}
}
