package com.dravera.application.steelv1;

//각 ListView에 적용될 텍스트의 색 등 ListView의 각종 상태를 나타내는 class.
//각 리스트에 적용될 textItem, color 등을 함수의 세팅을 통해 지정 할 수 있다.

public class ListviewStatus {
	
	private String textnameItem = null; 
	private int textcolor = 0;
	/**
	 * The value -1 means no span. Any other value is the end index of the white prefix.
	 */
	private int spanpoint = -1;
	
	public String getTextNameItem() { return textnameItem; }
	public void setTextNameItem(String textnameItem) { this.textnameItem = textnameItem; }
	
	public int getTextColor() { return textcolor; }
	public void setTextColor(int textcolor) { this.textcolor = textcolor; }

	public int getSpannablePoint() { return spanpoint; }
	public void setSpannablePoint(int spanpoint) { this.spanpoint= spanpoint; }
	
}
