/*
 * Plain holder for the widgets of one list row; it has no behavior, and callers fill its
 * package-private fields.
 */
package com.dravera.application.steelv1;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder{
	
	
	
	
	TextView textviewNo;
	TextView textviewItem;
	CheckBox checkbox1;
	TextView textviewTop;
	TextView textviewBottom;
	TextView textviewMenuid;
	TextView textviewRight;
	TextView textviewRightM2;
	LinearLayout textviewlinear1;
	LinearLayout textviewlinear2;
	LinearLayout textviewlinear3;
	FrameLayout textviewframe1;
	
	TextView textviewidSubtotal;
	TextView textviewidSubtotalM2;
	
	
	/**
	 * Every field starts null until a caller assigns it.
	 */
	ViewHolder(){}
	
}
