/*
 * Holds one grid item's label text and image resource id, which the adapter reads when it binds a
 * cell.
 */
package com.dravera.application.steelv1;

public class GridviewStatus {

	private String textId = null;
	private int imageId = 0;

	public GridviewStatus() {
	}

	public String getTextId() {
		return textId;
	}

	public void setTextID(String textId) {
		this.textId = textId;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageID(int imageId) {
		this.imageId = imageId;
	}
}
