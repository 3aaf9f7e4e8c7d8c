/*
 * Lists the detail rows of one section and category, each row showing Urdu, translation and
 * English text drawn by the same position from three lists that the shared database object fills
 * in the constructor. Rows are recycled through a DetailHolder kept in each view's tag. The row
 * whose index equals globals.highlightedPosition gets the selected colour, so the highlight moves
 * only when getView runs again after that field changes. Only the "At Hospital" category touches
 * the play icon.
 */
package com.melsavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;

import helpers.GlobalClass;

public class DetailAdapter extends BaseAdapter {

	GlobalClass globals;
	Context context;
	/**
	 * Shared by all getView calls; it holds only the row being bound at the moment.
	 */
	DetailHolder holder;
	public int count;
	String category;

	/**
	 * section and category choose what the three loads fetch; category is also kept for the "At
	 * Hospital" check in getView.
	 */
	public DetailAdapter(Context context, String section, String category) {
		this.context = context;
		globals = (GlobalClass) (context).getApplicationContext();
		// All three loads run before count is read. Count comes from urduDetails alone, so
		// translationDetails and englishDetails need at least as many entries, or get(position) in
		// getView throws IndexOutOfBoundsException.
		globals.database.loadDetailUrdu(section, category);
		globals.database.loadDetailTranslation(section, category);
		globals.database.loadDetailEnglish(section, category);
		// count is read once here, so getCount keeps returning it after the lists are reloaded,
		// unless something assigns the public field.
		count = globals.database.urduDetails.size();
		this.category = category;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId 0 for every row, so click handling has to work from
		// the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView == null) {

			holder = new DetailHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the row's root layout params are not taken from the
			// list.
			v = inflater.inflate(R.layout.detail_screen_row_item, null);

			holder.urduText = (TextView) v.findViewById(R.id.tvDetailUrdu);
			holder.translationText = (TextView) v
					.findViewById(R.id.tvDetailTranslation);
			holder.englishText = (TextView) v
					.findViewById(R.id.tvDetailEnglish);
			holder.rowLayout = (RelativeLayout) v
					.findViewById(R.id.relDetailRow);
			holder.playIcon = (ImageView) v.findViewById(R.id.imgDetailPLay);
			v.setTag(holder);
		} else {

			holder = (DetailHolder) convertView.getTag();
			v = convertView;
		}
		// Only the row at globals.highlightedPosition is highlighted. Every other row is reset to white
		// because a recycled view keeps the colour it last had.
		if (category.equals("At Hospital")) {

			if (position == globals.highlightedPosition) {
				holder.rowLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.listselecteditem));

			} else {
				holder.rowLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.white));
			}

			// rows 0 and 8 of this category show no play icon
			if (position == 0 || position == 8) {
				holder.playIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.playIcon.setVisibility(View.VISIBLE);
			}

		} else {

			if (position == globals.highlightedPosition) {
				holder.rowLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.listselecteditem));

			} else {
				holder.rowLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.white));
			}

		}
		// Entry i of each of the three lists fills row i; for example row 2 shows
		// englishDetails.get(2), urduDetails.get(2) and translationDetails.get(2).
		holder.englishText.setText(globals.database.englishDetails.get(position).toString());
		holder.urduText.setText(globals.database.urduDetails.get(position).toString());
		holder.translationText.setText(globals.database.translationDetails.get(position)
				.toString());

		return v;
	}

	private class DetailHolder {
		TextView urduText, translationText, englishText;
		RelativeLayout rowLayout;
		ImageView playIcon;

	}

}
