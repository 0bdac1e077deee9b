/*
 * Horizontal scroller for a row of RadioGroups: on its first scroll pass it jumps toward the
 * checked button, and on release it animates back when stopped near either end. computeScroll sets
 * that start position once, guarded by flg, and is the only place that assigns ln, which
 * onTouchEvent reads. onTouchEvent cancels any running snap, and on ACTION_UP may start the
 * scroller and post task, which steps the scroll until the animation ends.
 */
package com.dravera.application.steelv1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Scroller;

public class MyHorizontalView extends HorizontalScrollView {

    private UserSession objUser = UserSession.getInstance();
    int x = 0;
    int y = 0;
    int sX = 0;

    LinearLayout ln;
    RadioGroup rg;

    /**
     * False until the start position has been applied; setstartFLG(false) makes the next
     * computeScroll recompute it.
     */
    boolean flg = false;


    int dialogPAD;

    int PAD = 6;
    int yoinPAD = 20;

    Boolean moveevent= false;

    // Set for every constructor, so a touch always finds them.
    private Scroller scroller = new Scroller(getContext(),new OvershootInterpolator());
    /**
     * Each frame advances the overshoot animation and reposts itself until the scroller reports
     * finished; only the x offset moves.
     */
    private Runnable task = new Runnable() {
        public void run() {
            scroller.computeScrollOffset();
            scrollTo( scroller.getCurrX(), 0);
            if( scroller.isFinished() == false) {
                post(this);
            }
        }
    };


	  int currScrollX;
    public MyHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuid = objUser.getUserMenuid();
    }
    public MyHorizontalView(Context context){
        super(context);
    }
    public MyHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    int menuid;


    @Override
    public void fling(int velocityX) {
        // Flings travel a fifth as fast, e.g. 1000 px/s becomes 200; y keeps the reduced value.
        velocityX = velocityX/5;

        super.fling(velocityX);
        y=velocityX;
    }
    @Override
    public void computeScroll() {



        super.computeScroll();

        sX = getScrollX();
        // Until the first ACTION_MOVE sets moveevent, a position of 0 is pushed to 150; nothing
        // shown clears moveevent afterwards.
        if(!moveevent){
            if (sX==0){
                scrollTo(150, 0);
            }
        }

        if(!flg){

            //横スクロール位置の設定
            //設定するＲＡＤＩＯボタングループの指定：
            ln = (LinearLayout) getChildAt(0);

            int xPos  = 0;
            //チェックされているボタンのＩＤが取れればそのＩＤより前のボタン幅分スクロールＸを設定する

            for ( int j = 0; j < ln.getChildCount(); j++ ) {
                rg = (RadioGroup) ln.getChildAt(j);
                int checkid = rg.getCheckedRadioButtonId();
                int sc = 0;
                // Adds the widths of buttons whose id is below the checked id, which assumes ids
                // grow in layout order; no checked button gives 0.
                if(checkid >= 0){
                    //チェックされたボタンより前のボタン幅を足す
                    for ( int jj = 0; jj < rg.getChildCount(); jj++ ){
                        RadioButton txt =(RadioButton) rg.getChildAt(jj);
                        if(txt.getId() < checkid){
                            sc += txt.getWidth();
                        }
                    }
                }

                // xPos is replaced for each group, so the last RadioGroup decides it; the clamp
                // below caps it, e.g. group 800, view 500, sum 400 gives 300 + 6 = 306.
                xPos = sc;
                //linearLayout_g11 の場合だけ dialogPAD を 0 にする
                switch(ln.getId()){
                    case R.id.linearLayout_g11:
                        dialogPAD = 0;
                        break;
                    default:
                        dialogPAD = PAD;
                        break;

                }

                //rgの中のボタン幅が横幅を超えていれば微調整
                if(xPos > (rg.getWidth()-this.getWidth())) xPos = (Math.abs(rg.getWidth()-this.getWidth()))+dialogPAD;
            }

            x = xPos+ln.getPaddingLeft();

            if(rg.getWidth() < this.getWidth()){
                x = ln.getPaddingLeft();
            }
            scrollTo(x, 0);
            // Reads back the offset the framework actually applied, which may be clamped.
            x = getScrollX();
            flg = true;
        }
    }

    public void setstartFLG(boolean value){
        this.flg = value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);

        scroller.forceFinished(true);
        removeCallbacks(task);
        currScrollX = getScrollX();

        if(ev.getAction() == MotionEvent.ACTION_MOVE){
            moveevent = true;
        currScrollX = getScrollX();
        }
        if(ev.getAction() == MotionEvent.ACTION_UP){
            scrollTo(currScrollX, 0);
            int width = getWidth();
            int paddingleft = ln.getPaddingLeft();
            // Right snap limit is content width minus right padding minus view width, e.g. 1200 -
            // 20 - 500 = 680.
            int size = (ln.getWidth()- ln.getPaddingRight()) - width;

            switch(ln.getId()){
                case R.id.linearLayout_g11:
                    dialogPAD = 0;
                    break;
                default:
                    dialogPAD = PAD;
                    break;
            }

            // Within yoinPAD of either end the view animates over 500 ms: left to paddingLeft,
            // right to size + dialogPAD, e.g. 670 > 660 snaps to 686 with PAD 6.
            if( currScrollX < (paddingleft+yoinPAD) ) {
                scroller.startScroll(currScrollX, 0, paddingleft - currScrollX, 0, 500);
                post(task);
                return true;
            }
            else if ( currScrollX > (size-yoinPAD) ) {
                scroller.startScroll(currScrollX, 0,   (size - currScrollX)+dialogPAD, 0, 500);
                post(task);
                return true;
            }
        }

        return false;
    }


}
