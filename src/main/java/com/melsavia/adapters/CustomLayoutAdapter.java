/*
 * Shows a fixed String array in a ListView, one row per string, inflating the customlayoutrow
 * layout and putting the string in its name view. A CustomRowHolder is kept in each row view's
 * tag, so a recycled row skips the findViewById lookups and only has its text replaced.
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

public class CustomLayoutAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	String[] items;

	public CustomLayoutAdapter(String[] items, Context context) {
		this.items=items;
		this.context=context;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the string; callers that need the text index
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
		CustomRowHolder holder;
		if(v==null)
		{
			inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v=inflater.inflate(R.layout.customlayoutrow,parent,false);
			holder=new CustomRowHolder(v);
			v.setTag(holder);

		}
		else
		{
			holder= (CustomRowHolder) v.getTag();
		}
		// Text is set on both paths, so a recycled row never keeps the string it showed before.
		holder.nameText.setText(items[position]);
		return v;

	}

	private class CustomRowHolder{
		TextView nameText;
		ImageView arrowIcon;

		public CustomRowHolder(View v) {
			nameText=(TextView)v.findViewById(R.id.name);
			arrowIcon=(ImageView)v.findViewById(R.id.arrow);
		}
	}
}
