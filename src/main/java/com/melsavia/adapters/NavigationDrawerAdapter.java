/*
 * Builds the navigation drawer list: position 0 is a banner header of view type 0, and each later
 * position is a menu row of type 1 whose title and icon come from index position − 1 of the
 * drawer_List array and a fixed icon array. The row at globals.currentItem gets the navSelector
 * background and the others nav_selector_hover; with globals.premium set, row 5 is hidden. Taps on
 * menu rows pass their adapter position, which counts the header, to listener.onItemAction.
 */
package com.melsavia.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easyasanurdukeyboard_urdulanguagelearningapp.learnurdu.dictionary_vocabularyapp.qaida_urdulughat.translation_urdugrammar.R;

import helpers.GlobalClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.callbacks.ItemActionListener;

public class NavigationDrawerAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder>{

	GlobalClass globals;
	private Context context;
	private List<String> titles;

	public ItemActionListener listener;
	private int[] icons;
	public static int selectedPosition = -1;
	public static long selectedId = 0l;
	public static int selectedIndex = 0;
	int itemCount;

	public NavigationDrawerAdapter(Context context, ItemActionListener listener) {
		this.context = context;
		// Any exception in setup is caught and dropped; if it happens before itemCount is set,
		// itemCount stays 0 and the drawer shows no rows.
		try {
			this.globals = (GlobalClass) (context).getApplicationContext();
			// Matched by index to drawer_List; with seven icons, a drawer_List of more than seven
			// entries makes bindHolder throw for the extra rows.
			icons = new int[] { R.drawable.home, R.drawable.favourite_dark,
					R.drawable.word_of_the_day, R.drawable.quiz_of_the_day,
					R.drawable.share_dark, R.drawable.rate_dark,
					R.drawable.about_dark };
			this.listener = listener;
			this.titles = new ArrayList<String>(Arrays.asList(this.context
					.getResources().getStringArray(R.array.drawer_List)));
			itemCount = titles.size();

			// one extra row for the banner header at position 0
			itemCount += 1;

		} catch (Exception e) {
		}
	}

	private boolean isHeader(int position) {

		return position == 0;
	}

	@Override
	public int getItemCount() {
		return itemCount;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the header; every other position maps to the menu type 1.
		return isHeader(position) ? 0 : 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder;

		holder = createHolder(parent, viewType);

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Header holders go through here too; bindHolder does nothing for them because their
		// viewType is 0.
		bindHolder((NavigationHolder) holder, position);

	}

	public void bindHolder(NavigationHolder holder, int position) {
		if (holder.viewType == 1) {
			// Position 1 then also reaches the else branch below, which sets the same title and
			// icon and hides the divider.
			if (position == 1) {
				holder.titleText.setText(titles.get(position - 1));
				holder.icon.setImageResource(icons[position - 1]);
			}

			// Only position 4 shows its divider; for example it shows titles.get(3) with icons[3].
			if (position == 4) {
				holder.titleText.setText(titles.get(position - 1));
				holder.icon.setImageResource(icons[position - 1]);

				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
				holder.titleText.setText(titles.get(position - 1));
				holder.icon.setImageResource(icons[position - 1]);

			}

			// currentItem is compared with the adapter position, so it counts the header;
			// currentItem 1 highlights titles.get(0).
			if (position == globals.currentItem) {

				holder.rowLayout
						.setBackgroundResource(R.drawable.navSelector);

			} else {
				holder.rowLayout
						.setBackgroundResource(R.drawable.nav_selector_hover);
			}
			if(globals.premium) {
				// Position 5 is titles.get(4); every other menu row is set visible again, which
				// undoes a hide left on a recycled view.
				if (position == 5) {
				holder.rowLayout.setVisibility(View.GONE);

			} else {
				holder.rowLayout.setVisibility(View.VISIBLE);

			}
		}
			
		}

	}

	public NavigationHolder createHolder(ViewGroup parent, int viewType) {
		NavigationHolder holder = null;
		// A view type other than 0 or 1 returns null, but getItemViewType yields only these two.
		if (viewType == 1) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.navigation_drawer_list_items, parent, false);
			holder = new NavigationHolder(v, viewType);
		} else if (viewType == 0) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.navigation_drawer_banner, parent, false);
			holder = new NavigationHolder(v, viewType);

		}

		return holder;
	}

	public class NavigationHolder extends RecyclerView.ViewHolder {

		TextView titleText;
		ImageView icon;
		public RelativeLayout rowLayout;
		LinearLayout adsLayout;
		int viewType;
		private View divider;

		public NavigationHolder(View itemView, int viewType) {
			super(itemView);
			// Header holders look up no views and get no click listener, so taps on the banner are
			// not reported.
			if (viewType == 1) {
				this.viewType = 1;
				titleText = (TextView) itemView.findViewById(R.id.rowText);

				icon = (ImageView) itemView.findViewById(R.id.rowIcon);
				adsLayout = (LinearLayout) itemView
						.findViewById(R.id.rAdslayout);
				divider = itemView.findViewById(R.id.viewDivider);

				rowLayout = (RelativeLayout) itemView
						.findViewById(R.id.navdrawer_layout);
				itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// itemView is the constructor parameter captured by the anonymous
						// listener.
						listener.onItemAction(itemView, getAdapterPosition());

					}
				});

			} else if (viewType == 0) {

				this.viewType = 0;
			}
		}
	}

}
