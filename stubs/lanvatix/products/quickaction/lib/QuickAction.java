// Stand-in for the QuickAction library's QuickAction (lanvatix.products.quickaction.lib): a small
// working popup built in code, a scrolling vertical list of the added ActionItems anchored at the
// view given to the constructor. No animation and no more than the app uses.
package lanvatix.products.quickaction.lib;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

public class QuickAction {

	private final View anchor;
	private final Context context;
	private final LinearLayout list;
	private final ScrollView scroll;
	private final PopupWindow window;
	private int screenWidth;
	private int screenHeight;

	public QuickAction(View anchor) {
		this.anchor = anchor;
		context = anchor.getContext();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setDividerDrawable(new ColorDrawable(0xFFBBBBBB) {
			@Override
			public int getIntrinsicHeight() {
				return 1;
			}
		});
		list.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		scroll = new ScrollView(context);
		scroll.addView(list);

		window = new PopupWindow(scroll, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		window.setOutsideTouchable(true);
	}

	/** Screen size in pixels; the popup is at most as wide as it and half as high. */
	public void setWindow(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	/** Kept for the callers; this stand-in shows the popup without animation. */
	public void setAnimStyle(int animStyle) {
	}

	public void addActionItem(ActionItem item) {
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		TextView text = new TextView(context);
		text.setText(item.title);
		text.setTextColor(0xFF000000);
		text.setTextSize(18);
		text.setPadding(pad * 2, pad, pad * 2, pad);
		text.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		text.setOnClickListener(item.listener);
		list.addView(text);
	}

	public void show() {
		scroll.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		window.setWidth(scroll.getMeasuredWidth());
		window.setHeight(Math.min(scroll.getMeasuredHeight(), screenHeight / 2));
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		window.dismiss();
	}
}
