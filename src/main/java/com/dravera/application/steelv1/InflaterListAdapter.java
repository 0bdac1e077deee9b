/*
 * Feeds a ListView of rows built from DataInflaterStatus items. Each recycled view inflates the
 * row layout once, and its text views, layouts and frame are cached in a ViewHolder set as the
 * tag. Each call then rewrites every text, the frame's background color and its animation from the
 * item at that position. The list is kept by reference, so changes to it appear once the ListView
 * redraws.
 */
package com.dravera.application.steelv1;

import android.content.Context;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * ListAdapterクラス 部品選択リスト画面
 *
 */
public class InflaterListAdapter extends BaseAdapter {

    // LayoutInflaterの生成
    private LayoutInflater layoutInflater = null;
    /**
     * Shared with the caller and read live by getCount, getItem and getView.
     */
    private ArrayList<DataInflaterStatus> listDatanflater = null;

    int atlen;

    public InflaterListAdapter(Context context, ArrayList<DataInflaterStatus> listDatanflater) {

        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listDatanflater = listDatanflater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        RelativeSizeSpan rSize = new RelativeSizeSpan(0.8f);


        final Spannable.Factory factory = Spannable.Factory.getInstance();

        // Viewが無い場合
        if (convertView == null) {

            // 適当なレイアウトファイルを指定
            convertView = layoutInflater.inflate(R.layout.sublistview, null);

            // The holder is built only for a freshly inflated row; recycled rows get it back from
            // their tag.
            holder = new ViewHolder();
            // 表示するラベルを対応させる
            holder.textviewItem = (TextView) convertView.findViewById(R.id.idItem);

            holder.textviewNo = (TextView) convertView.findViewById(R.id.idNo);


            holder.textviewTop = (TextView) convertView.findViewById(R.id.idTop);

            holder.textviewBottom = (TextView) convertView.findViewById(R.id.idBottom);

            holder.textviewRight = (TextView) convertView.findViewById(R.id.idRight);
            holder.textviewMenuid = (TextView) convertView.findViewById(R.id.idMenuid);
            holder.textviewidSubtotal = (TextView) convertView.findViewById(R.id.idSubtotal);

            //new Table
            holder.textviewRightM2 = (TextView) convertView.findViewById(R.id.idRightM2);
            holder.textviewidSubtotalM2 = (TextView) convertView.findViewById(R.id.idSubtotalM2);

            holder.textviewlinear1 = (LinearLayout) convertView.findViewById(R.id.LinearLayout01);
            holder.textviewlinear2 = (LinearLayout) convertView.findViewById(R.id.LinearLayout02);
            holder.textviewlinear3 = (LinearLayout) convertView.findViewById(R.id.LinearLayout03);

            // The frame receives each item's background color and animation.
            holder.textviewframe1 = (FrameLayout) convertView.findViewById(R.id.FrameLayout01);

            // タグをつける
            convertView.setTag(holder);
        } else {
            // すでにViewが使用されていた場合,s
            // タグからHolderを再利用する
            holder = (ViewHolder) convertView.getTag();
        }


        // 表示するラベルの内容をセットする
        if (position < getCount()) {
            // Runs only when position is inside the list; for any other position the row is
            // returned unchanged, still showing its previous content.
            holder.textviewItem.setText(listDatanflater.get(position).getTextItem());
            holder.textviewNo.setText(listDatanflater.get(position).getTextNo());

            holder.textviewTop.setText(listDatanflater.get(position).getTextTop());
            holder.textviewBottom.setText(listDatanflater.get(position).getTextBottom());

            holder.textviewRight.setText(listDatanflater.get(position).getTextRight());
            holder.textviewMenuid.setText(listDatanflater.get(position).getTextMenuid());
            holder.textviewidSubtotal.setText(listDatanflater.get(position).getTextidSubtotal());

            //new Table
            holder.textviewRightM2.setText(listDatanflater.get(position).getTextRightSQ());
            holder.textviewidSubtotalM2.setText(listDatanflater.get(position).getTextidSubtotalSQ());

            // The color is set on every call, so a recycled row never keeps the previous item's
            // background.
            holder.textviewframe1.setBackgroundColor(listDatanflater.get(position).getTextBackgroundColor());

            // An item with an animation restarts it on this row. Without one, any running
            // animation is cleared, because a recycled view may still be animating for the item it
            // showed before.
            if (listDatanflater.get(position).getTextAnimation() != null) {
                holder.textviewframe1.startAnimation(listDatanflater.get(position).getTextAnimation());
            } else {
                holder.textviewframe1.clearAnimation();
            }
        }

        // 作成したViewを返す
        return convertView;
    }

    // 行数を返す
    @Override
    public int getCount() {
        return listDatanflater.size();
    }

    // 一つのリスト項目
    @Override
    public Object getItem(int position) {
        return listDatanflater.get(position);
    }

    // 一つリスト項目のID
    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so IDs follow list order rather than item identity.
        return position;
    }

}
