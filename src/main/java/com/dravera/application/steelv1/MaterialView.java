/*
 * Displays the picture of the currently selected size. setdataArray stores the item and picks its
 * record by the session's selected index, and drawImageOnSetImage hands the item's pictures to
 * GridItem. Both call invalidate. onDraw has GridItem draw into a fixed-size off-screen bitmap,
 * which is then stretched to the view's bounds. A tap reopens the size list in the hosting
 * SteelV1.
 */
package com.dravera.application.steelv1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the selected size (layout main, id SurfaceView11). GridItem draws on a canvas of its own
 * design size, DESIGN_W × DESIGN_H (the 320 × 220 overlay space of SteelV1 and BuildDialog divided
 * by 0.6785), and that picture is scaled to the view. Nothing is drawn before a size is set.
 */
public class MaterialView extends View {

    /**
     * 320 / 0.6785 ≈ 471.6, rounded to 472.
     */
    private static final int DESIGN_W = 472;
    /**
     * 220 / 0.6785 ≈ 324.2, rounded to 324.
     */
    private static final int DESIGN_H = 324;

    private UserSession objUser = UserSession.getInstance();
    private DataValue DV;
    private GridItem gridItem;
    /**
     * Created on the first draw and reused, so its size never follows the view's size.
     */
    private Bitmap design;
    /**
     * Bitmap filtering smooths the picture as it is scaled from design size to the view.
     */
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * The record split into fields, or null while no valid size is set.
     */
    private String[] data;
    private int menuid, headmenuid;

    public MaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DV = new DataValue(context);
        gridItem = new GridItem(context);
        // Once a size is picked the top button is gone and this picture is the top image.
        setOnClickListener(v -> ((SteelV1) getContext()).listDialogShow());
    }

    /** Takes the record at the session's selected index; none when the index is out of range. */
    public void setdataArray(int menuid, int headmenuid) {
        // Stored before the record lookup so that onDraw always sees a menuid and heading that
        // match data.
        this.menuid = menuid;
        this.headmenuid = headmenuid;
        String[] records = DV.dataIndex(menuid, headmenuid);
        int index = objUser.getUserIndex();
        if (records != null && index >= 0 && index < records.length) {
            // split drops trailing empty fields, so a Build record may give fewer than 20 parts.
            // The DataValue formatters check for this.
            data = records[index].split(",");
        } else {
            data = null;
        }
        invalidate();
    }

    /** Hands the item's pictures to GridItem and redraws. */
    public void drawImageOnSetImage(int menuid) {
        int[] ids = pictures(menuid);
        Bitmap[] b = new Bitmap[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // 401 to 409, the Build items.
            if (menuid / 100 == 4) {
                // The Build drawings are shared with BuildDialog and fill the whole design area.
                Drawable d = getResources().getDrawable(ids[i]);
                // Drawn at design size so the picture lines up with the coordinates GridItem draws
                // in.
                b[i] = Bitmap.createBitmap(DESIGN_W, DESIGN_H, Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, DESIGN_W, DESIGN_H);
                d.draw(new Canvas(b[i]));
            } else {
                b[i] = BitmapFactory.decodeResource(getResources(), ids[i]);
            }
        }
        // pictures yields 1, 2, 3 or 5 ids, or none for an unknown menuid. With none, no
        // setImageFile call is made and GridItem keeps whatever pictures it already has.
        switch (b.length) {
            case 1: gridItem.setImageFile(b[0]); break;
            case 2: gridItem.setImageFile(b[0], b[1]); break;
            case 3: gridItem.setImageFile(b[0], b[1], b[2]); break;
            case 5: gridItem.setImageFile(b[0], b[1], b[2], b[3], b[4]); break;
        }
        invalidate();
    }

    private int[] pictures(int menuid) {
        switch (menuid) {
            case 101: return new int[] { R.drawable.pic101 };
            case 102: return new int[] { R.drawable.pic102 };
            case 103: return new int[] { R.drawable.pic103_1, R.drawable.pic103_2, R.drawable.pic103_3 };
            case 104: return new int[] { R.drawable.pic104 };
            case 105: return new int[] { R.drawable.pic105 };
            case 106: return new int[] { R.drawable.pic106 };
            case 201: return new int[] { R.drawable.pic201_1, R.drawable.pic201_2, R.drawable.pic201_3 };
            case 202: return new int[] { R.drawable.pic202_1, R.drawable.pic202_2, R.drawable.pic202_3 };
            case 203: return new int[] { R.drawable.pic203 };
            case 204: return new int[] { R.drawable.pic204_1, R.drawable.pic204_2 };
            case 205: return new int[] { R.drawable.pic205 };
            case 206: return new int[] { R.drawable.pic206 };
            case 207: return new int[] { R.drawable.pic207 };
            case 208: return new int[] { R.drawable.pic208 };
            case 209: return new int[] { R.drawable.pic209 };
            case 301: return new int[] { R.drawable.pic301 };
            case 302: return new int[] { R.drawable.pic302 };
            case 303: return new int[] { R.drawable.pic303_1, R.drawable.pic303_2, R.drawable.pic303_3,
                    R.drawable.pic303_4, R.drawable.pic303_5 };
            case 304: return new int[] { R.drawable.pic304 };
            case 305: return new int[] { R.drawable.pic305 };
            case 306: return new int[] { R.drawable.pic306 };
            case 307: return new int[] { R.drawable.pic307 };
            case 401: return new int[] { R.drawable.img401 };
            case 402: return new int[] { R.drawable.img402 };
            case 403: return new int[] { R.drawable.img403 };
            case 404: return new int[] { R.drawable.img404 };
            case 405: return new int[] { R.drawable.img405 };
            case 406: return new int[] { R.drawable.img406 };
            case 407: return new int[] { R.drawable.img407 };
            case 408: return new int[] { R.drawable.img408 };
            case 409: return new int[] { R.drawable.img409 };
            default: return new int[0];
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        if (design == null) {
            design = Bitmap.createBitmap(DESIGN_W, DESIGN_H, Bitmap.Config.ARGB_8888);
        }
        Canvas c = new Canvas(design);
        // Cleared to white on every draw, because the bitmap is reused and the last size would
        // otherwise show through.
        c.drawColor(Color.WHITE);
        gridItem.drawmaterial(c, data, menuid, headmenuid);
        // A null source rectangle means the whole bitmap is drawn. It is stretched to the view,
        // distorting it if the view's aspect differs from 472 × 324.
        canvas.drawBitmap(design, null, new Rect(0, 0, getWidth(), getHeight()), paint);
    }
}
