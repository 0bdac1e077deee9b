// Stand-in for the QuickAction library's ActionItem (lanvatix.products.quickaction.lib): one entry
// of the QuickAction popup, a title, an optional icon and a click listener. No more than the app uses.
package lanvatix.products.quickaction.lib;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionItem {

	String title;
	Drawable icon;
	View.OnClickListener listener;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/** The listener gets the tapped entry's view. The popup stays open until dismiss(). */
	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}
}
