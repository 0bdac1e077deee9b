/*
 * Scrolls vertically so a chosen child of the first LinearLayout sits at the top: SetStart stores
 * the target id, and the next computeScroll adds up the heights of the children above it, scrolls
 * there once, then sets id to 999 to stop.
 */
package com.dravera.application.steelv1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MyScrollView extends ScrollView {

    int x = 0;
    int y = 0;

    //スクロール位置のＩＤを受け取って、そのビューの位置にスクロールする
    int id = 99;
    int gethight [] = new int[99];



    LinearLayout ln;
    TextView txt1;

    boolean flg = false;


    int menuid;

    private UserSession objUser = UserSession.getInstance();

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        menuid = objUser.getUserMenuid();

    }
    public MyScrollView(Context context){
        super(context);
    }
    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    public void computeScroll() {

        //ひとつの親に絞った処理
        super.computeScroll();
        // Any id below 999 counts as pending, including the initial 99, so a scan runs on the
        // first pass even without SetStart.
        if(id < 999){
            ln = (LinearLayout) getChildAt(0);

            int cnt =0;
            int thigh = 0;

            //ＴｅｘｔＶｉｅｗを探して、総当たりで位置を確定する
            int i;
            // Heights of every child before the match are summed, TextView or not, e.g. 40 and 60
            // give an offset of 100.
            for ( i = 0; i < ln.getChildCount(); i++ ){
                View v = ln.getChildAt(i);

                if (v instanceof TextView){
                    txt1 =(TextView) ln.getChildAt(i);
                    if(txt1.getId() == id){
                            break;
                        }else{

                        thigh = txt1.getHeight();cnt = thigh+cnt;

                        }
                    }else{//その他テキストビュー以外の場合

                        thigh = ln.getChildAt(i).getHeight();cnt = thigh+cnt;

                }
            }
            //見つからなかった場合は先頭へ
            if (i >= ln.getChildCount()) {
                // Without a match the offset falls back to 0.
                cnt = 0;
            }
            scrollTo(0, cnt);
            id = 999;
        }
    }
    public void SetStart(int value){
        this.id = value;
    }
}
