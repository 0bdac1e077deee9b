/*
 * Turns a list of ListviewStatus entries into listview_row rows, one row per entry. getView keeps
 * a ListViewHolder in each row's tag. This means findViewById runs only when a row is first
 * inflated, and recycled rows reuse the stored views.
 */
package com.dravera.application.steelv1;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ListviewAdapter extends BaseAdapter {
	
	private LayoutInflater layoutListviewInflater = null;
	/**
	 * This is the caller's own list, so the caller's later changes show up in the next getCount
	 * and getView calls.
	 */
	private ArrayList<ListviewStatus> listViewInflater = null;
	int atlen;

	public ListviewAdapter (Context context, ArrayList<ListviewStatus> itemData) {
		layoutListviewInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listViewInflater = itemData;
		
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Sets the row's text color; with a span point set, the text up to it is drawn in white
		// and the row gets no top border.
		ListViewHolder getlistholder;
		
		if (convertView == null) {
			
			convertView = layoutListviewInflater.inflate(R.layout.listview_row, null);
			getlistholder = new ListViewHolder ();
			getlistholder.textItem = (TextView) convertView
					.findViewById(R.id.nameItem);
			getlistholder.LinearItem = (LinearLayout) convertView
					.findViewById(R.id.nameItemLinear);
				
			convertView.setTag(getlistholder);
				
		} else {
			
			getlistholder = (ListViewHolder) convertView.getTag();		
		}
		
		getlistholder.textItem.setTextColor(listViewInflater.get(position).getTextColor());
		// The top border is reset on every call because a recycled row may still have borderlineno
		// from an earlier entry.
		getlistholder.LinearItem.setBackgroundResource(R.drawable.borderlinetop);
		// A value of -1 is the ListviewStatus default and means no white span.
		int temp = listViewInflater.get(position).getSpannablePoint();
		
		if ( temp == -1) {
			
			getlistholder.textItem.setText(listViewInflater.get(position).getTextNameItem());
			
		} else {	
			
			Spannable sp = new SpannableString (listViewInflater.get(position).getTextNameItem());
			// For example, with text "Steel bar" and span point 5, "Steel" is white and the rest
			// keeps the row color. The span point must lie within the text length.
			sp.setSpan(new ForegroundColorSpan(Color.WHITE), 0, temp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
			getlistholder.textItem.setText(sp);
			getlistholder.LinearItem.setBackgroundResource(R.drawable.borderlineno);
		}

		return convertView;
	}
	
	public int getCount() {
		return listViewInflater.size();	
	}

	public Object getItem(int position) {
		return listViewInflater.get(position);
	}

	public long getItemId(int position) {
		// The id is just the list index, so it changes whenever entries move.
		return position;
	}

}
