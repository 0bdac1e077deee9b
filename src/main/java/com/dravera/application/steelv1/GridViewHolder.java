/*
 * Keeps a grid cell's text and image views so recycled cells skip lookups.
 */
package com.dravera.application.steelv1;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder{
	TextView textView;
	ImageView imageView;
}
