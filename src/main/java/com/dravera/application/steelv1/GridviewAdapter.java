/*
 * Feeds a list of GridviewStatus items to a grid. Each cell is inflated from the itemmenu layout
 * once, its views are kept in a GridViewHolder tag, and recycled cells are rebound to the item at
 * their position. The adapter keeps the caller's list itself, so changes to that list show up in
 * the count and the cells.
 */
package com.dravera.application.steelv1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GridviewAdapter extends BaseAdapter {

	private LayoutInflater layoutGridviewInflater = null;
	private ArrayList<GridviewStatus> gridViewInflater = null;
	int atlen;

	// コンストラクタ
	public GridviewAdapter(Context context,
			ArrayList<GridviewStatus> gridViewInflater) {
		this.layoutGridviewInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // LayoutInflaterの初期化
		this.gridViewInflater = gridViewInflater; // コンストラクタの引数で受け取った値をフィールド変数に設定
	}

	// [1]
	//位置posにあるアイテムを参照するビューを返す
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		// [2]
		// アイテム要綱の再利用
		GridViewHolder holder;
		// A null view means no recycled cell, so one is inflated and its views looked up once.
		if (view == null) {
			// アイテムの決定
			view = layoutGridviewInflater.inflate(R.layout.itemmenu, null);

			// アイテムのための動的なレイアウトを初期化
			holder = new GridViewHolder();
			holder.textView = (TextView) view.findViewById(R.id.textview);
			holder.imageView = (ImageView) view.findViewById(R.id.imageview);
			// 再利用のためにビューのホルダーを記憶
			view.setTag(holder); 
		} else {
			// 表示されていないビューからビューアイテムを取得
			holder = (GridViewHolder) view.getTag();
		}

		// [3]
		holder.textView.setText(gridViewInflater.get(position).getTextId());
		// The image id is passed as a drawable resource id.
		holder.imageView.setImageResource(gridViewInflater.get(position)
				.getImageId());

		return view;
	}

	// [4]
	//アダプターによって利用されたセットに含まれたアイテムの数を返す
	@Override
	public int getCount() {
		return gridViewInflater.size();
	}

	// [5]
    //与えられた位置にあるデータセットのアイテムを返す
	@Override
	public Object getItem(int position) {
		return gridViewInflater.get(position);
	}

	// [6]
	//アイテムの行idを返す
	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

}
