/*
 * Shrinks a TextView's text to the largest pixel size that fits its measured inner box, between a
 * minimum (24sp by default) and the size last passed to setTextSize. Changes to the text, view
 * size, line limit or minimum size lead to adjustTextSize. It takes the box from the measured size
 * minus compound padding and binary-searches sizes with SizeTester, which lays the text out at a
 * trial size and reports whether it fits. Chosen sizes are cached by text length until a change
 * that affects fit clears the cache. Calls made before construction finishes, or before a positive
 * width is measured, change nothing.
 */
package com.dravera.application.steelv1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {
	private static final int NO_LINE_LIMIT = -1;
	private final RectF _availableSpaceRect = new RectF();
	/**
	 * Maps a text length to the pixel size last chosen for it.
	 */
	private final SparseIntArray _textCachedSizes = new SparseIntArray();

	/**
	 * Copy created in setTypeface; the tester sets its trial sizes on this copy, so the view's own
	 * paint keeps its size until adjustTextSize applies the result.
	 */
	private TextPaint paint;
	private int _widthLimit;
	private int _maxLines;
	private float _spacingMult = 1.0f;
	private float _spacingAdd = 0.0f;
	private float _minTextSize, _maxTextSize;
	private boolean _enableSizeCache = true;
	/**
	 * Stays false until the constructor ends; overridden setters can run while TextView's
	 * constructor is still running, before the tester and the cache exist.
	 */
	private boolean _initiallized = false;
	private final SizeTester _sizeTester;

	/**
	 * A negative result means the text fits the space and a positive one means it is too big.
	 */
	private interface SizeTester {
		int onTestSize(int suggestedSize, RectF availableSPace);
	}

	public AutoResizeTextView(final Context context) {
		this(context, null, 0);
	}

	public AutoResizeTextView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoResizeTextView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);

		if (_maxLines == 0) {
			// no value was assigned during construction
			_maxLines = NO_LINE_LIMIT;
		}
		// using a minimum text size of 24sp
		_minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				24, getResources().getDisplayMetrics());

		// max size defaults to the initially specified text size
		_maxTextSize = getTextSize();

		_sizeTester = new SizeTester() {
			final RectF textRect = new RectF();

			@Override
			public int onTestSize(final int suggestedSize,
					final RectF availableSpace) {
				paint.setTextSize(suggestedSize);
				final String text = getText().toString();
				// A single line is measured as one run of text, one font spacing high; otherwise
				// StaticLayout wraps the text at _widthLimit.
				final boolean singleline = getMaxLines() == 1;

				if (singleline) {
					textRect.bottom = paint.getFontSpacing();
					textRect.right = paint.measureText(text);
				} else {
					final StaticLayout layout = new StaticLayout(text, paint,
							_widthLimit, Layout.Alignment.ALIGN_NORMAL,
							_spacingMult, _spacingAdd, true);
					// return early if we have more lines
					if ((getMaxLines() != NO_LINE_LIMIT)
							&& (layout.getLineCount() > getMaxLines())) {
						// Exceeding the line limit counts as too big, whatever the height.
						return 1;
					}
					textRect.bottom = layout.getHeight();
					// The text's width is that of its widest laid-out line.
					int maxWidth = -1;
					for (int i = 0; i < layout.getLineCount(); i++) {
						if (maxWidth < layout.getLineWidth(i)) {
							maxWidth = (int) layout.getLineWidth(i);
						}
					}
					textRect.right = maxWidth;
				}

				// The available rect starts at the origin, so the text rect must too for contains
				// to compare only width and height.
				textRect.offsetTo(0, 0);
				if (availableSpace.contains(textRect)) {
					// may be too small, don't worry we will find the best match
					return -1;
				}
				// else, too big
				return 1;
			}
		};

		_initiallized = true;
	}

	@Override
	public void setTypeface(Typeface tf) {
		if (paint == null) {
			paint = new TextPaint(getPaint());
		}
		paint.setTypeface(tf);
		super.setTypeface(tf);
	}

	@Override
	public void setTextSize(final float size) {
		// The value becomes the search's upper bound, not the size shown.
		_maxTextSize = size;
		_textCachedSizes.clear();
		adjustTextSize();
	}

	@Override
	public void setMaxLines(final int maxlines) {
		super.setMaxLines(maxlines);
		_maxLines = maxlines;
		// The cached sizes were fitted to the old line limit; before construction ends there are none.
		if (_initiallized) _textCachedSizes.clear();
		reAdjust();
	}

	@Override
	public int getMaxLines() {
		return _maxLines;
	}

	@Override
	public void setSingleLine() {
		super.setSingleLine();
		_maxLines = 1;
		if (_initiallized) _textCachedSizes.clear();
		reAdjust();
	}

	@Override
	public void setSingleLine(final boolean singleLine) {
		super.setSingleLine(singleLine);
		if (singleLine) {
			_maxLines = 1;
		} else {
			_maxLines = NO_LINE_LIMIT;
		}
		if (_initiallized) _textCachedSizes.clear();
		reAdjust();
	}

	@Override
	public void setLines(final int lines) {
		super.setLines(lines);
		_maxLines = lines;
		if (_initiallized) _textCachedSizes.clear();
		reAdjust();
	}

	@Override
	public void setTextSize(final int unit, final float maxsize) {
		final Context c = getContext();
		Resources r;

		if (c == null) {
			r = Resources.getSystem();
		} else {
			r = c.getResources();
		}
		// Converts to pixels first, so 20 sp on a screen with a scaled density of 2 gives an upper
		// bound of 40 px.
		_maxTextSize = TypedValue.applyDimension(unit, maxsize,
				r.getDisplayMetrics());
		_textCachedSizes.clear();
		adjustTextSize();
	}

	@Override
	public void setLineSpacing(final float add, final float mult) {
		super.setLineSpacing(add, mult);
		_spacingMult = mult;
		_spacingAdd = add;
	}

	public void setMinTextSize(final float minTextSize) {
		_minTextSize = minTextSize;
		reAdjust();
	}

	private void reAdjust() {
		adjustTextSize();
	}

	private void adjustTextSize() {
		if (!_initiallized) {
			return;
		}
		final int startSize = (int) _minTextSize;
		final int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom()
				- getCompoundPaddingTop();
		_widthLimit = getMeasuredWidth() - getCompoundPaddingLeft()
				- getCompoundPaddingRight();
		// Width is not positive before the first measure; onSizeChanged runs the adjustment again
		// once a size is known.
		if (_widthLimit <= 0) {
			return;
		}
		_availableSpaceRect.right = _widthLimit;
		_availableSpaceRect.bottom = heightLimit;
		// Calls super in pixels so this override does not reset _maxTextSize and clear the cache.
		super.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				efficientTextSizeSearch(startSize, (int) _maxTextSize,
						_sizeTester, _availableSpaceRect));
	}

	public void setEnableSizeCache(final boolean enable) {
		_enableSizeCache = enable;
		_textCachedSizes.clear();
		adjustTextSize();
	}

	private int efficientTextSizeSearch(final int start, final int end,
			final SizeTester sizeTester, final RectF availableSpace) {
		if (!_enableSizeCache) {
			return binarySearch(start, end, sizeTester, availableSpace);
		}
		final String text = getText().toString();
		// Only the length is the key, so two texts of equal length reuse one size until the cache
		// is cleared.
		final int key = text == null ? 0 : text.length();
		// SparseIntArray returns 0 for a missing key, so 0 means nothing cached.
		int size = _textCachedSizes.get(key);
		if (size != 0) {
			return size;
		}
		size = binarySearch(start, end, sizeTester, availableSpace);
		_textCachedSizes.put(key, size);
		return size;
	}

	private int binarySearch(final int start, final int end,
			final SizeTester sizeTester, final RectF availableSpace) {
		// Example with start 10 and end 20, where 15 px fits and 16 px does not: the trials are 14
		// fits, 17 too big, 15 fits, 16 too big, and the result is 15.
		int lastBest = start;
		int lo = start;
		// The upper bound is exclusive, so the search never tries end itself.
		int hi = end - 1;
		int mid = 0;
		while (lo <= hi) {
			mid = (lo + hi) >>> 1;
			final int midValCmp = sizeTester.onTestSize(mid, availableSpace);
			if (midValCmp < 0) {
				lastBest = lo;
				lo = mid + 1;
			} else if (midValCmp > 0) {
				hi = mid - 1;
				lastBest = hi;
			} else {
				return mid;
			}
		}
		// make sure to return last best
		// this is what should always be returned
		return lastBest;
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		reAdjust();
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh) {
		// Cached sizes depend on the old box, so they are cleared on every size callback.
		_textCachedSizes.clear();
		super.onSizeChanged(w, h, oldw, oldh);
		if ((w != oldw) || (h != oldh)) {
			reAdjust();
		}
	}
}
