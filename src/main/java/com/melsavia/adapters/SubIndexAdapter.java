/*
 * Lists the subcategories of one section, each row showing an icon with Urdu, translation and
 * English text. The constructor has the shared database object load the three text lists for the
 * section, counts the rows from the Urdu list, and then picks a fixed icon array by section name;
 * getView reads all four by the same position. Rows are recycled through a SubIndexHolder kept in
 * each view's tag.
 */
package com.melsavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;

import helpers.GlobalClass;

public class SubIndexAdapter extends BaseAdapter {
	/**
	 * Shared by all getView calls; it holds only the row being bound at the moment.
	 */
	SubIndexHolder holder;
	GlobalClass globals;
	Context context;
	int[] icons;
	int itemCount;

	public SubIndexAdapter(Context context, String section) {
		this.context = context;
		globals = (GlobalClass) (context).getApplicationContext();
		globals.database.loadUrduSubCategories(section);
		globals.database.loadSubTranslations(section);
		globals.database.loadSubEnglish(section);
		// The row count comes from urduSubCategories. The other two lists and the icons array must each
		// have at least this many entries.
		itemCount = globals.database.urduSubCategories.size();
		// Must run in the constructor, because getView indexes icons on its first call.
		setIcons(section);

	}

	/**
	 * Names are matched exactly and case-sensitively against "Grammar", "Phrases", "Conversations"
	 * and "Vocabulary"; any other name leaves icons null and getView throws on the first row. Each
	 * array bounds the section's row count, for example "Phrases" has six icons, so six rows at
	 * most.
	 */
	private void setIcons(String section) {

		if (section.equals("Grammar")) {
			icons = new int[] { R.drawable.preposition,
					R.drawable.interjecttin, R.drawable.pronouns,
					R.drawable.verb, R.drawable.noun, R.drawable.adj,
					R.drawable.adverb, R.drawable.conjection,
					R.drawable.interjecttin };
		} else if (section.equals("Phrases")) {
			icons = new int[] { R.drawable.greetings, R.drawable.direction,
					R.drawable.wish, R.drawable.misunderstanding,
					R.drawable.expressions, R.drawable.thanks };

		}

		if (section.equals("Conversations")) {
			icons = new int[] { R.drawable.introduction,
					R.drawable.accomodation, R.drawable.hospital,
					R.drawable.shop, R.drawable.restaurant };

		}

		// Twenty icons, so the Vocabulary subcategory lists can hold up to twenty rows.
		if (section.equals("Vocabulary")) {
			icons = new int[] { R.drawable.days, R.drawable.time,
					R.drawable.colors, R.drawable.fruit, R.drawable.vegetables,
					R.drawable.food, R.drawable.family, R.drawable.households,
					R.drawable.animals, R.drawable.cloth, R.drawable.vehicles,
					R.drawable.cm_items, R.drawable.flowers,
					R.drawable.pm_items, R.drawable.health, R.drawable.weather,
					R.drawable.emotions, R.drawable.body_parts,
					R.drawable.profession, R.drawable.personality };

		}
	}

	@Override
	public int getCount() {
		return itemCount;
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
			holder = new SubIndexHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the row's root layout params are not taken from the
			// list.
			v = inflater.inflate(R.layout.sub_index_row_item, null);
			holder.urduText = (TextView) v.findViewById(R.id.tvSubUrdu);
			holder.translationText = (TextView) v
					.findViewById(R.id.tvSubTranslation);
			holder.englishText = (TextView) v
					.findViewById(R.id.tvSubEnglish);
			holder.icon = (ImageView) v.findViewById(R.id.iconSubIndex);

			v.setTag(holder);
		} else {

			holder = (SubIndexHolder) convertView.getTag();
			v = convertView;

		}
		// Row i takes entry i of urduSubCategories, subTranslations, subEnglishCategories and
		// icons.
		holder.urduText.setText(globals.database.urduSubCategories.get(position).toString());
		holder.translationText.setText(globals.database.subTranslations.get(position)
				.toString());
		holder.icon.setImageResource(icons[position]);
		holder.englishText.setText(globals.database.subEnglishCategories.get(position)
				.toString());
		return v;
	}

	private class SubIndexHolder {

		TextView urduText, translationText, englishText;
		ImageView icon;

	}

}
