/*
 * Supplies history rows to a ListView. Each recycled row is inflated once, and its child views are
 * cached in a HistViewHolder stored as the view's tag. On every call the row gets three texts and
 * an icon from the HistListStatus at that position. The adapter keeps the caller's list reference,
 * so items added to that list after construction are counted and shown.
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

/**
 * ListAdapterクラス
 *
 */
public class HistListAdapter extends BaseAdapter {
    // LayoutInflaterの生成
    private LayoutInflater layoutHistviewInflater = null;
    private ArrayList<HistListStatus> HistviewInflater = null;
    int atlen;

    public HistListAdapter(Context context, ArrayList<HistListStatus> listHistData) {

        this.layoutHistviewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is held by reference and read live by getCount, getItem and getView, so the
        // caller may fill it after handing it over.
        this.HistviewInflater = listHistData;
    }

    // ユーザーが使う項目、要はリストの1行に
    // TextViewやImageViewやボタンなど、どの位置にどんなViewを使うかの指定をする
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistViewHolder holder = null;

        // Viewが無い場合
        if (convertView == null) {

            // 適当なレイアウトファイルを指定
            convertView = layoutHistviewInflater.inflate(R.layout.hlistview_row, null);

            holder = new HistViewHolder();

            // 表示するラベルを対応させる
            holder.textView1 = (TextView) convertView.findViewById(R.id.htext1);

            holder.textView2 = (TextView) convertView.findViewById(R.id.htext2);

            holder.textView3 = (TextView) convertView.findViewById(R.id.htext3);

            holder.texthid = (TextView) convertView.findViewById(R.id.hid);

            holder.imageV1 = (ImageView) convertView.findViewById(R.id.himageView1);

            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups on
            // later calls.
            convertView.setTag(holder);

        } else {
            // すでにViewが使用されていた場合,s
            // タグからHolderを再利用する
            holder = (HistViewHolder) convertView.getTag();
        }

        // 表示するラベルの内容をセットする
        holder.textView1.setText(HistviewInflater.get(position).getText1());
        // Every shown field is rewritten on each call, because a recycled row still displays
        // whatever item it last showed.
        holder.textView2.setText(HistviewInflater.get(position).getText2());
        holder.textView3.setText(HistviewInflater.get(position).getText3());

        // 表示するImageViewの内容をセットする
        holder.imageV1.setImageResource(HistviewInflater.get(position).getImage1());

        // 作成したViewを返す
        return convertView;
    }

    // 行数を返す
    @Override
    public int getCount() {
        return HistviewInflater.size();
    }

    // 一つのリスト項目
    @Override
    public Object getItem(int position) {
        return HistviewInflater.get(position);
    }

    // 一つリスト項目のID
    @Override
    public long getItemId(int position) {
        // The row index serves as the ID, so after a list rebuild a different item can carry the
        // same ID.
        return position;
    }
}
