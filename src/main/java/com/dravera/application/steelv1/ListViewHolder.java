package com.dravera.application.steelv1;

import android.widget.LinearLayout;
import android.widget.TextView;

/* Holds the views of one list row.
 */

class ListViewHolder {

	/**
	 * These are cached so recycled rows skip findViewById.
	 */
	TextView textItem;
	LinearLayout LinearItem;
}
