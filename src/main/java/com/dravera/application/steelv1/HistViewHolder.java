/*
 * Caches one history row's child views so recycled rows reuse them without new lookups.
 */
package com.dravera.application.steelv1;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolderクラス
 * リスト要素のID
 */
class HistViewHolder {
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView texthid;
    ImageView imageV1;

}
