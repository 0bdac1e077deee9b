/*
 * Plain holder for one row's display data: nine strings, a background color and an animation. Each
 * value is set and read through a matching accessor, with no checks and no derived values. The
 * strings start as null, the color as 0 and the animation as unset.
 */
package com.dravera.application.steelv1;

import android.view.animation.Animation;

public class DataInflaterStatus {

	private String textItem = null;
	private String textNo = null;
	private String textTop = null;
	private String textBottom = null;
	private String textRight = null;
	private String textMenuid = null;
	private String textidSubtotal = null;
	private String textRightSQ = null;
	private String textidSubtotalSQ = null;

	/**
	 * Holds a color int; 0 until setTextBackgroundColor is called.
	 */
	private int backcolor = 0;

	private Animation animation;

	public DataInflaterStatus() {
	}

	// セッターとゲッター
	public String getTextItem() {
		return textItem;
	}

	public void setTextItem(String textItem) {
		this.textItem = textItem;
	}

	public String getTextNo() {
		return textNo;
	}

	public void setTextNo(String textNo) {
		this.textNo = textNo;
	}

	public String getTextTop() {
		return textTop;
	}

	public void setTextTop(String textTop) {
		this.textTop = textTop;
	}

	public String getTextBottom() {
		return textBottom;
	}

	public void setTextBottom(String textBottom) {
		this.textBottom = textBottom;
	}

	public String getTextRight() {
		return textRight;
	}

	public void setTextRight(String textRight) {
		this.textRight = textRight;
	}

	public String getTextMenuid() {
		return textMenuid;
	}

	public void setTextMenuid(String textMenuid) {
		this.textMenuid = textMenuid;
	}

	public String getTextidSubtotal() {
		return textidSubtotal;
	}

	public void setTextidSubtotal(String textidSubtotal) {
		this.textidSubtotal = textidSubtotal;
	}

	public String getTextRightSQ() {
		return textRightSQ;
	}

	public void setTextRightSQ(String textRightSQ) {
		this.textRightSQ = textRightSQ;
	}

	public String getTextidSubtotalSQ() {
		return textidSubtotalSQ;
	}

	public void setTextidSubtotalSQ(String textidSubtotalSQ) {
		this.textidSubtotalSQ = textidSubtotalSQ;
	}

	public int getTextBackgroundColor() {
		return backcolor;
	}

	public void setTextBackgroundColor(int backcolor) {
		this.backcolor = backcolor;
	}

	public Animation getTextAnimation() {
		return animation;
	}

	/**
	 * Only stores the animation for getTextAnimation; nothing is started here.
	 */
	public void startTextAnimation(Animation animation) {
		this.animation = animation;
	}

}
