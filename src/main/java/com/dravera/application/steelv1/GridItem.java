/*
 * Draws one steel item's reference card onto a Canvas that the caller supplies. drawmaterial first
 * copies the canvas, the data row and the menu and head ids into fields. It then picks a routine
 * for each shape by menu id. Each routine draws a diagram bitmap set earlier through setImageFile,
 * a bracketed title, dimension labels read from fixed indexes of the row, the weight and, for many
 * shapes, a column of section properties at the top right. After that routine returns,
 * drawmaterial draws the item name and number in blue. Every routine shares one Paint and resets
 * its size, alignment and color before it draws. Some labels get a colored background through
 * userDrawText, and that color depends on the session edit flag.
 */
package com.dravera.application.steelv1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import java.math.BigDecimal;

/**
 * A View used as a drawing helper. The per-item state lives in fields that drawmaterial fills, so
 * the per-shape routines and CrossSectionArea_Calc only work after drawmaterial has set c, data,
 * menuid and headid.
 */
public class GridItem extends View {

    /**
     * Prime (U+2032) and double prime (U+2033). INCH_SYMBOL is appended to raw dimension strings
     * before SF.inchConversionText formats them.
     */
    private static final String FEET_SYMBOL = "\u2032";
    private static final String INCH_SYMBOL = "\u2033";

    /**
     * One Paint shared by every routine and by userDrawText. Its text size, alignment and color
     * carry over from one draw call to the next, so each routine sets all three before it draws
     * and never relies on what the constructor left.
     */
    Paint paint = new Paint();
    /**
     * Canvas from the latest drawmaterial call. Every routine draws to this field, not to a
     * parameter.
     */
    Canvas c;

    /**
     * Canvas width and height, read again on each drawmaterial call. widht positions the centered
     * title at widht/2 and the right column at widht-10. intCol holds the label highlight color.
     */
    int widht, height, intCol;

    /**
     * Current item row. Each routine reads it at fixed indexes, so the array must be long enough
     * for the highest index that routine uses, for example index 14 in RectangularHSSdatadraw.
     */
    String[] data;

    /**
     * py is the baseline of the first section-property row and mpy is the spacing between rows.
     * Row n sits at py + mpy*n, so the seventh row (n=6) lands at 80 + 144 = 224.
     */
    int menuid, headid, py = 80, mpy = 24;

    /**
     * Diagram bitmaps set through setImageFile. Which ones are read depends on the routine: most
     * draw img1; menu 103 picks img1 to img3 by headid; 201 and 202 pick img1 to img3 by depth
     * ratio; 204 picks img1 or img2; 303 picks img1 to img5 by diameter ratio.
     */
    private Bitmap img1, img2, img3, img4, img5;

    //Get Data
    private UserSession objUser = UserSession.getInstance();
    /**
     * Unit suffix for the weight line. W_MARK1 is used only by the plate routines (menus 101 to
     * 106) and W_MARK2 by every other shape.
     */
    String W_MARK1 = " lbs/ft2";
    String W_MARK2 = " lbs/ft";

    //Get Data Class
    DataValue DV = new DataValue(getContext());

    //String
    private StringFunction SF = new StringFunction(getContext());

    /**
     * Field initializers run after super(context) returns and before the constructor body. So
     * getContext() already returns the passed context here and in the DV and SF initializers
     * above.
     */
    Resources res = getContext().getResources();

    /**
     * Loaded once in the constructor and kept on the shared Paint, so every text drawn by this
     * view uses it.
     */
    Typeface typeface;

    /**
     * Enables anti-aliasing and loads the font from the app's assets. Both settings stay on the
     * shared Paint for every later draw.
     */
    public GridItem(Context context) {
        super(context);
        paint.setAntiAlias(true);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "ARIALI.TTF");
        paint.setTypeface(typeface);
    }

    /**
     * Each overload sets only the first n bitmaps. Slots it does not name keep whatever an earlier
     * call stored, so a view reused for a shape that needs fewer images keeps the old extra
     * images.
     */
    public void setImageFile(Bitmap img1) {
        this.img1 = img1;
    }

    public void setImageFile(Bitmap img1, Bitmap img2) {
        this.img1 = img1;
        this.img2 = img2;
    }

    public void setImageFile(Bitmap img1, Bitmap img2, Bitmap img3) {
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
    }

    public void setImageFile(Bitmap img1, Bitmap img2, Bitmap img3, Bitmap img4) {
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
    }

    public void setImageFile(Bitmap img1, Bitmap img2, Bitmap img3, Bitmap img4, Bitmap img5) {
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.img5 = img5;
    }

    /**
     * Entry point for one card. Preconditions: the bitmaps the chosen routine reads have been set,
     * data holds the indexes that routine reads, and any field it parses is numeric, or
     * Double.parseDouble throws NumberFormatException. For a menuid not listed in the switch, only
     * the name and number caption is drawn.
     */
    public void drawmaterial(Canvas c, String[] data, int menuid, int headid) {

        // Read on every call, so the same view can draw onto canvases of different sizes.
        widht = c.getWidth();
        height = c.getHeight();

        // Orange when the session edit flag is set, otherwise white. This becomes the background
        // color userDrawText fills behind highlighted labels.
        if (objUser.getUserEditflg()) {
            intCol = Color.rgb(255, 165, 0);
        } else {
            intCol = Color.WHITE;
        }

        // These fields must be stored before the dispatch below, because the routines take no
        // arguments and read only the fields.
        this.c = c;
        this.data = data;
        this.menuid = menuid;
        this.headid = headid;

        // Several ids share a routine: 101, 104, 105 and 106 all go to PLdatadraw, which branches
        // on menuid itself, and 205 and 206 both go to FBdatadraw.
        switch (this.menuid) {
            //Plate Data
            case 101:
                PLdatadraw();
                break;
            case 102:
                FloorPLdatadraw();
                break;
            case 103:
                EXPLdatadraw();
                break;
            case 104:
                PLdatadraw();
                break;
            case 105:
                PLdatadraw();
                break;
            case 106:
                PLdatadraw();
                break;
            //W Data
            case 201:
                Hdatadraw();
                break;
            case 202:
                Idatadraw();
                break;
            case 203:
                Cdatadraw();
                break;
            case 204:
                Ldatadraw();
                break;
            case 205:
                FBdatadraw();
                break;
            case 206:
                FBdatadraw();
                break;
            case 207:
                RBdatadraw();
                break;
            case 208:
                SBdatadraw();
                break;
            case 209:
                Rebarsdatadraw();
                break;
            //TS Data
            case 301:
                SquareTubingdatadraw();
                break;
            case 302:
                RectangularTubingdatadraw();
                break;
            case 303:
                RoundTubingdatadraw();
                break;
            case 304:
                SquareHSSdatadraw();
                break;
            case 305:
                RectangularHSSdatadraw();
                break;
            case 306:
                RoundHSSdatadraw();
                break;
            case 307:
                PipeA53datadraw();
                break;
            //BS Data
            case 401:
                Build_Hdatadraw();
                break;
            case 402:
                Build_Cdatadraw();
                break;
            case 403:
                Build_Ldatadraw();
                break;
            case 404:
                Build_Tdatadraw();
                break;
            case 405:
                Build_Pdatadraw();
                break;
            case 406:
                Build_SPdatadraw();
                break;
            case 407:
                Build_RBdatadraw();
                break;
            case 408:
                Build_SBdatadraw();
                break;
            case 409:
                Build_HBdatadraw();
                break;
        }

        //Base File
        paint.setColor(Color.BLUE);
        // Runs after the shape routine so the caption lands on top of the diagram bitmap. Color,
        // size and alignment are reset here because routines leave the Paint black and
        // right-aligned.
        paint.setTextSize(22);
        paint.setTextAlign(Align.LEFT);
        // The item name comes from DV by menu and head id and is drawn at (10,62). The item number
        // below it uses only the menu id and sits 22 pixels lower, at y=84.
        c.drawText(DV.getItemName(this.menuid, this.headid), 10, 62, paint);

        paint.setTextAlign(Align.LEFT);
        c.drawText(DV.getItemNo(this.menuid), 20, 84, paint);
    }

    /**
     * Plate card: a full-canvas diagram, then the title, then the thickness label, then the weight
     * per square foot.
     */
    public void PLdatadraw() {
        c.drawBitmap(img1, 0, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        // Title pattern shared by every routine. Any "$$$" marker in DV's formatted index is
        // removed, the text is wrapped in 【 】, and it is centered horizontally at baseline 40.
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(33);

        // Hyphens become spaces before the inch sign is appended. For example, "1-1/4" becomes "1
        // 1/4″", and that string goes to SF.inchConversionText.
        String thk = data[0].replace("-", " ");
        // Add inch symbol at the end of Thickness value
        StringBuilder sbThk = new StringBuilder();
        sbThk.append(thk);
        sbThk.append(INCH_SYMBOL);

        // Menus 101 and 104 draw the converted thickness built above. Menus 105 and 106 draw
        // data[1] unchanged at the same point. Any other menuid draws no label here.
        switch (this.menuid) {
            case 101:
            case 104:
                c.drawText(SF.inchConversionText(sbThk.toString()), 290, 265, paint);
                break;
            case 105:
            case 106:
                c.drawText(data[1], 290, 265, paint);
                break;
        }
        paint.setTextAlign(Align.RIGHT);
        // Weight sits right-aligned 10 pixels from the right edge at y=316. Every routine puts it
        // at the same spot.
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK1, (widht - 10), 316, paint);
    }

    /**
     * Floor-plate card. The layout matches PLdatadraw, but the thickness comes from data[1] and
     * its hyphens are not replaced before conversion.
     */
    public void FloorPLdatadraw() {
        c.drawBitmap(img1, 0, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(33);
        String thk = data[1];
        // Add inch symbol at the end of Thickness value
        StringBuilder sbThk = new StringBuilder();
        sbThk.append(thk);
        sbThk.append(INCH_SYMBOL);
        c.drawText(SF.inchConversionText(sbThk.toString()), 290, 265, paint);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK1, (widht - 10), 316, paint);
    }

    public void EXPLdatadraw() {
        // Diagram chosen by headid: 0, 1 or 2 select img1, img2 or img3. Any other headid draws no
        // bitmap, though the labels are still drawn.
        switch (this.headid) {
            case 0:
                c.drawBitmap(img1, 0, 0, paint);
                break;
            case 1:
                c.drawBitmap(img2, 0, 0, paint);
                break;
            case 2:
                c.drawBitmap(img3, 0, 0, paint);
                break;
        }

        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.RIGHT);
        paint.setTextSize(30);
        paint.setTextAlign(Align.RIGHT);
        // Labels data[4] to data[9] all get the intCol background. data[4] is right-aligned, so
        // its text ends at x=65.
        userDrawText(c, data[4], 65, 175, paint, intCol);
        paint.setTextAlign(Align.CENTER);
        userDrawText(c, data[5], 200, 85, paint, intCol);
        userDrawText(c, data[6], 200, 180, paint, intCol);
        userDrawText(c, data[7], 200, 290, paint, intCol);
        paint.setTextAlign(Align.LEFT);
        // For headid 1, data[8] and data[9] move to different spots to match that variant's
        // diagram. Every other headid uses the second pair of positions.
        if(this.headid == 1) {
            userDrawText(c, data[8], 310, 140, paint, intCol);
            userDrawText(c, data[9], 405, 275, paint, intCol);
        }else {
            userDrawText(c, data[8], 405, 250, paint, intCol);
            userDrawText(c, data[9], 410, 160, paint, intCol);
        }

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK1, (widht - 10), 316, paint);
    }

    /**
     * H-shape card. The diagram is chosen by the ratio data[4]/data[3]. Labels are drawn in two
     * ways: data[3] and data[4] with a highlight, data[5] and data[6] as plain text.
     */
    public void Hdatadraw() {
        double b = Double.parseDouble(data[3]);
        double d = Double.parseDouble(data[4]);
        // Example: data[3]=8 and data[4]=8 give 1.0, which selects img3; 10 and 8 give 0.8, which
        // selects img2; 12 and 6 give 0.5, which selects img1. If data[3] is 0, the double
        // division gives Infinity, which selects img3, or NaN when both are 0, which fails every
        // test and selects img1.
        if (d / b >= 0.95) {
            c.drawBitmap(img3, 0, 0, paint);

        } else if (d / b > 0.75) {
            c.drawBitmap(img2, 0, 0, paint);
        } else {
            c.drawBitmap(img1, 0, 0, paint);
        }

        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(30);
        paint.setTextAlign(Align.CENTER);
        userDrawText(c, data[3], 115, 190, paint, intCol);
        userDrawText(c, data[4], 235, 285, paint, intCol);
        paint.setTextAlign(Align.LEFT);
        c.drawText(data[5], 165, 95, paint);
        c.drawText(data[6], 270, 225, paint);

        paint.setTextAlign(Align.RIGHT);
        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        // Weight per foot, drawn at the same place and in the same style as in the plate routines.
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        // Area shown as section-property row 0 at y=80, taken as given from data[2].
        c.drawText("A:" + data[2] + "in.2", (widht - 10), py + (mpy * 0), paint);
    }

    /**
     * I-shape card. It uses the same ratio data[4]/data[3] as Hdatadraw, but the cutoffs are 0.7
     * and 0.45 and both are inclusive. For example, 0.45 exactly selects img2 and 0.7 selects
     * img3.
     */
    public void Idatadraw() {
        double b = Double.parseDouble(data[3]);
        double d = Double.parseDouble(data[4]);
        if (d / b >= 0.7) {
            c.drawBitmap(img3, 0, 0, paint);
        } else if (d / b >= 0.45) {
            c.drawBitmap(img2, 0, 0, paint);
        } else {
            c.drawBitmap(img1, 0, 0, paint);
        }

        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(30);
        paint.setTextAlign(Align.CENTER);
        userDrawText(c, data[3], 115, 190, paint, intCol);
        userDrawText(c, data[4], 235, 285, paint, intCol);
        paint.setTextAlign(Align.LEFT);
        c.drawText(data[5], 165, 95, paint);
        // Same label set as the H card. data[6] sits 5 pixels further left here.
        c.drawText(data[6], 265, 225, paint);

        paint.setTextAlign(Align.RIGHT);
        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        c.drawText("A:" + data[2] + "in.2", (widht - 10), py + (mpy * 0), paint);
    }

    /**
     * Channel card with a single diagram. data[3] is centered and highlighted, data[4] is
     * left-aligned and highlighted, and data[5] and data[6] are right-aligned plain text.
     */
    public void Cdatadraw() {
        c.drawBitmap(img1, 0, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(30);
        paint.setTextAlign(Align.CENTER);
        userDrawText(c, data[3], 260, 190, paint, intCol);
        paint.setTextAlign(Align.LEFT);
        userDrawText(c, data[4], 200, 285, paint, intCol);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(data[5], 220, 90, paint);
        c.drawText(data[6], 135, 190, paint);

        paint.setTextAlign(Align.RIGHT);
        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        c.drawText("A:" + data[2] + "in.2", (widht - 10), py + (mpy * 0), paint);
    }

    /**
     * Angle card. The bitmap is img1 for headid 0 and img2 for headid 1. Any other headid draws no
     * bitmap and also skips the thickness label below.
     */
    public void Ldatadraw() {
        switch (this.headid) {
            case 0:
                c.drawBitmap(img1, 0, 0, paint);
                break;
            case 1:
                c.drawBitmap(img2, 0, 0, paint);
                break;
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(30);
        paint.setTextAlign(Align.CENTER);

        // The leg size comes from data[0]. "L" and hyphens are removed, the inch sign is appended,
        // and the string is converted. Any "L" in the converted result is then removed again.
        String sd = SF.inchConversionText(data[0].replace("L", "").replace("-", " ")+INCH_SYMBOL);
        sd = sd.replace("L","");
        userDrawText(c, sd, 90, 190, paint, intCol);

        String thk = data[1];
        thk = thk.replace("-", " ");
        thk = SF.inchConversionText(thk + INCH_SYMBOL);
        // The converted data[1] label is drawn at a slightly different x for each headid, to line
        // up with the variant diagram.
        switch (this.headid) {
            case 0:
                userDrawText(c, thk, 240, 285, paint, intCol);
                break;
            case 1:
                userDrawText(c, thk, 215, 285, paint, intCol);
                break;
        }

        paint.setTextAlign(Align.LEFT);
        // Add inch symbol at the end of Thickness value
        StringBuilder sbThk = new StringBuilder();
        sbThk.append(data[2]);
        sbThk.append(INCH_SYMBOL);
        // Replaces the whole buffer with a copy whose hyphens are spaces. The result is the same
        // as replacing hyphens before appending, as the other routines do.
        sbThk.replace(0,sbThk.length(),sbThk.toString().replace("-", " "));
        thk = SF.inchConversionText(sbThk.toString());
        c.drawText(thk, 210, 150, paint);

        paint.setTextAlign(Align.RIGHT);
        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        c.drawText("A:" + data[4] + "in.2", (widht - 10), py + (mpy * 0), paint);
    }

    /**
     * Flat-bar card. The diagram is drawn at offset (122,125) instead of the origin. The area is
     * computed from the two dimensions, not read from the row.
     */
    public void FBdatadraw() {
        c.drawBitmap(img1, 122, 125, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(33);

        // data[0] is drawn left of the diagram and data[1] centered below it. Both are converted
        // the same way CrossSectionArea_Calc converts them, so the labels match the numbers used
        // for the area.
        String thk = data[0].replace("-", " ");
        thk = SF.inchConversionText(thk+INCH_SYMBOL);
        c.drawText(thk, 328, 185, paint);

        paint.setTextAlign(Align.CENTER);
        thk = data[1].replace("-", " ");
        thk = SF.inchConversionText(thk+INCH_SYMBOL);
        c.drawText(thk, 200, 267, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        // The computed area is rounded to three decimals. For example, 0.25 by 0.25 gives
        // "0.0625", which becomes "0.063".
        String Area = CrossSectionArea_Calc(data, this.menuid);
        Area = RoundUp(Area, 3);
        c.drawText("A:" + Area + "in.2", (widht - 10), py + (mpy * 0), paint);
    }

    /**
     * Round-bar card. One converted diameter label from data[0] is centered near the top, and the
     * area is computed from that diameter.
     */
    public void RBdatadraw() {
        c.drawBitmap(img1, 0, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(33);
        paint.setTextAlign(Align.CENTER);

        String thk = data[0].replace("-", " ");
        thk = SF.inchConversionText(thk+INCH_SYMBOL);
        c.drawText(thk, 205, 110, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        String Area = CrossSectionArea_Calc(data, this.menuid);
        Area = RoundUp(Area, 3);
        c.drawText("A:" + Area + "in.2", (widht - 10), py + (mpy * 0), paint);
    }

    /**
     * Square-bar card. The diagram is at offset (147,110), and the same converted side length is
     * drawn twice, once centered above and once left-aligned beside it.
     */
    public void SBdatadraw() {
        c.drawBitmap(img1, 147, 110, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(33);
        paint.setTextAlign(Align.CENTER);
        String thk = data[0].replace("-", " ");
        // Add inch symbol at the end of Thickness value
        StringBuilder sbThk = new StringBuilder();
        sbThk.append(thk);
        sbThk.append(INCH_SYMBOL);
        thk = SF.inchConversionText(sbThk.toString());

        c.drawText(thk, 200, 110, paint);

        paint.setTextAlign(Align.LEFT);
        c.drawText(thk, 280, 205, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        // For menu 208, CrossSectionArea_Calc squares data[0], so a side of 2 gives "4.0", which
        // becomes "4.000".
        String Area = CrossSectionArea_Calc(data, this.menuid);
        Area = RoundUp(Area, 3);
        c.drawText("A:" + Area + "in.2", (widht - 10), py + (mpy * 0), paint);
    }

    /**
     * Rebar card. data[5] is drawn centered under the diagram and the area comes from data[7],
     * both as given, without conversion.
     */
    public void Rebarsdatadraw() {
        c.drawBitmap(img1, 0, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(33);
        paint.setTextAlign(Align.CENTER);
        c.drawText(data[5], 330, 270, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        c.drawText("A:" + data[7] + "in.2", (widht - 10), py + (mpy * 0), paint);
    }

    /**
     * Square-tubing card. The diagram is drawn at (92,113), the two converted dimensions from
     * data[0] and data[1] go right of and below it, and data[3] is drawn as plain text on the
     * left.
     */
    public void SquareTubingdatadraw() {
        c.drawBitmap(img1, 92, 113, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(33);

        String thk = data[0].replace("-", " ");
        thk = SF.inchConversionText(thk+INCH_SYMBOL);
        c.drawText(thk, 273, 192, paint);

        paint.setTextAlign(Align.CENTER);
        thk = data[1].replace("-", " ");
        thk = SF.inchConversionText(thk+INCH_SYMBOL);
        c.drawText(thk, 175, 299, paint);

        paint.setTextAlign(Align.RIGHT);
        c.drawText(data[3], 87, 190, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);
    }

    /**
     * Rectangular-tubing card. Same structure as square tubing, with the diagram at (130,87) and
     * the labels shifted to match.
     */
    public void RectangularTubingdatadraw() {
        c.drawBitmap(img1, 130, 87, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(33);

        String thk = data[0].replace("-", " ");
        thk = SF.inchConversionText(thk+INCH_SYMBOL);
        c.drawText(thk, 280, 185, paint);

        paint.setTextAlign(Align.CENTER);
        thk = data[1].replace("-", " ");
        thk = SF.inchConversionText(thk+INCH_SYMBOL);
        c.drawText(thk, 195, 309, paint);

        paint.setTextAlign(Align.RIGHT);
        c.drawText(data[3], 125, 190, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);
    }

    public void RoundTubingdatadraw() {
        // The ratio data[2]/data[3] picks one of five diagrams. For example, 0.5 passes the 0.3
        // test but not 0.6 and selects img3, while 0.95 selects img5. A non-numeric field throws
        // NumberFormatException before anything is drawn.
        double dt = Double.parseDouble(data[2]) / Double.parseDouble(data[3]);

        if (dt > 0.9) {
            c.drawBitmap(img5, 0, 0, paint);
        } else if (dt > 0.6) {
            c.drawBitmap(img4, 0, 0, paint);
        } else if (dt > 0.3) {
            c.drawBitmap(img3, 0, 0, paint);
        } else if (dt > 0.1) {
            c.drawBitmap(img2, 0, 0, paint);
        } else {
            c.drawBitmap(img1, 0, 0, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(33);
        paint.setTextAlign(Align.CENTER);

        String thk = data[0].replace("-", " ");
        thk = SF.inchConversionText(thk+INCH_SYMBOL);
        c.drawText(thk, 212, 114, paint);

        //・Outside Diameter:
        if (dt > 0.6) {
            paint.setTextAlign(Align.LEFT);
            userDrawText(c, data[3], 255, 235, paint, intCol);
        } else {
            c.drawText(data[3], 212, 220, paint);
        }

        paint.setTextAlign(Align.LEFT);
        // data[2] is drawn as plain text and then again through userDrawText at the same point, so
        // the highlight background and a second copy of the text end up on top.
        c.drawText(data[2], 300, 180, paint);
        userDrawText(c, data[2], 300, 180, paint, intCol);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);
    }

    /**
     * Square-HSS card. It uses the same positions as square tubing, plus four property rows: A, I,
     * S and r, from data[7] to data[10], at y 80, 104, 128 and 152.
     */
    public void SquareHSSdatadraw() {
        c.drawBitmap(img1, 92, 113, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(33);

        String thk = data[0].replace("-", " ");
        thk = SF.inchConversionText(thk+INCH_SYMBOL);
        c.drawText(thk, 273, 192, paint);

        paint.setTextAlign(Align.CENTER);
        thk = data[1].replace("-", " ");
        thk = SF.inchConversionText(thk+INCH_SYMBOL);
        c.drawText(thk, 175, 299, paint);

        paint.setTextAlign(Align.RIGHT);
        c.drawText(data[4], 87, 190, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        paint.setTextSize(24);
        // No alignment is set before these rows. They stay right-aligned because alignment was set
        // to RIGHT just above, for the weight.
        c.drawText("A:" + data[7] + "in.2", (widht - 10), py + (mpy * 0), paint);
        c.drawText("I:" + data[8] + "in.4", (widht - 10), py + (mpy * 1), paint);
        c.drawText("S:" + data[9] + "in.3", (widht - 10), py + (mpy * 2), paint);
        c.drawText("r:" + data[10] + "in", (widht - 10), py + (mpy * 3), paint);
    }

    /**
     * Rectangular-HSS card with seven property rows. The display order is A, Ix, Iy, Sx, Sy, rx,
     * ry, but the indexes interleave: x values at 8 to 10, y values at 12 to 14.
     */
    public void RectangularHSSdatadraw() {
        c.drawBitmap(img1, 130, 87, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(33);

        String thk = data[0].replace("-", " ");
        thk = SF.inchConversionText(thk+INCH_SYMBOL);
        c.drawText(thk, 280, 185, paint);

        paint.setTextAlign(Align.CENTER);
        thk = data[1].replace("-", " ");
        thk = SF.inchConversionText(thk+INCH_SYMBOL);
        c.drawText(thk, 195, 309, paint);

        paint.setTextAlign(Align.RIGHT);
        c.drawText(data[4], 125, 190, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        paint.setTextSize(24);
        c.drawText("A:" + data[7] + "in.2", (widht - 10), py + (mpy * 0), paint);
        c.drawText("Ix:" + data[8] + "in.4", (widht - 10), py + (mpy * 1), paint);
        c.drawText("Iy:" + data[12] + "in.4", (widht - 10), py + (mpy * 2), paint);
        c.drawText("Sx:" + data[9] + "in.3", (widht - 10), py + (mpy * 3), paint);
        c.drawText("Sy:" + data[13] + "in.3", (widht - 10), py + (mpy * 4), paint);
        c.drawText("rx:" + data[10] + "in", (widht - 10), py + (mpy * 5), paint);
        c.drawText("ry:" + data[14] + "in", (widht - 10), py + (mpy * 6), paint);
    }

    /**
     * Round-HSS card. data[0] is drawn centered and data[3] to its right, both unconverted,
     * followed by A, I, S and r rows from data[5] to data[8].
     */
    public void RoundHSSdatadraw() {
        c.drawBitmap(img1, 130, 114, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(33);
        paint.setTextAlign(Align.CENTER);
        c.drawText(data[0], 212, 114, paint);

        paint.setTextAlign(Align.LEFT);
        c.drawText(data[3], 300, 180, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        paint.setTextSize(24);
        c.drawText("A:" + data[5] + "in.2", (widht - 10), py + (mpy * 0), paint);
        c.drawText("I:" + data[6] + "in.4", (widht - 10), py + (mpy * 1), paint);
        c.drawText("S:" + data[7] + "in.3", (widht - 10), py + (mpy * 2), paint);
        c.drawText("r:" + data[8] + "in", (widht - 10), py + (mpy * 3), paint);
    }

    /**
     * Pipe card. data[2] and data[4] go in the same label spots as round HSS. Instead of section
     * properties, two strength rows in psi come from data[10] and data[12].
     */
    public void PipeA53datadraw() {
        c.drawBitmap(img1, 130, 114, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(33);
        paint.setTextAlign(Align.CENTER);
        c.drawText(data[2], 212, 114, paint);

        paint.setTextAlign(Align.LEFT);
        c.drawText(data[4], 300, 180, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        paint.setTextSize(24);
        c.drawText("GradeA:" + data[10] + "psi", (widht - 10), py + (mpy * 0), paint);
        c.drawText("GradeB:" + data[12] + "psi", (widht - 10), py + (mpy * 1), paint);
    }

    //BS Data Draw
    public void Build_Hdatadraw() {
        // Each built-up card below uses the same property block: A from data[6], Ix and Iy from
        // data[7] and data[8], Sx and Sy from data[11] and data[12], rx and ry from data[9] and
        // data[10]. The display order therefore differs from the array order.
        c.drawBitmap(img1, 0, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextSize(33);
        // data[0] and data[1] are drawn centered because the title left the alignment at CENTER.
        // Only data[2] and data[3] change the alignment.
        c.drawText(data[0], 75, 180, paint);

        c.drawText(data[1], 170, 305, paint);

        paint.setTextAlign(Align.LEFT);
        c.drawText(data[2], 205, 215, paint);

        paint.setTextAlign(Align.RIGHT);
        c.drawText(data[3], 230, 85, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        //Section properties
        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        c.drawText("A:" + data[6] + "in.2", (widht - 10), py + (mpy * 0), paint);
        c.drawText("Ix:" + data[7] + "in.4", (widht - 10), py + (mpy * 1), paint);
        c.drawText("Iy:" + data[8] + "in.4", (widht - 10), py + (mpy * 2), paint);
        c.drawText("Sx:" + data[11] + "in.3", (widht - 10), py + (mpy * 3), paint);
        c.drawText("Sy:" + data[12] + "in.3", (widht - 10), py + (mpy * 4), paint);
        c.drawText("rx:" + data[9] + "in. ", (widht - 10), py + (mpy * 5), paint);
        c.drawText("ry:" + data[10] + "in. ", (widht - 10), py + (mpy * 6), paint);
    }

    /**
     * Built-up channel card. It matches the built-up H layout except that data[2] is drawn 45
     * pixels further left.
     */
    public void Build_Cdatadraw() {
        c.drawBitmap(img1, 0, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextSize(33);
        c.drawText(data[0], 75, 180, paint);

        c.drawText(data[1], 170, 305, paint);

        paint.setTextAlign(Align.LEFT);
        c.drawText(data[2], 160, 215, paint);

        paint.setTextAlign(Align.RIGHT);
        c.drawText(data[3], 230, 85, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        //Section properties
        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        c.drawText("A:" + data[6] + "in.2", (widht - 10), py + (mpy * 0), paint);
        c.drawText("Ix:" + data[7] + "in.4", (widht - 10), py + (mpy * 1), paint);
        c.drawText("Iy:" + data[8] + "in.4", (widht - 10), py + (mpy * 2), paint);
        c.drawText("Sx:" + data[11] + "in.3", (widht - 10), py + (mpy * 3), paint);
        c.drawText("Sy:" + data[12] + "in.3", (widht - 10), py + (mpy * 4), paint);
        c.drawText("rx:" + data[9] + "in. ", (widht - 10), py + (mpy * 5), paint);
        c.drawText("ry:" + data[10] + "in. ", (widht - 10), py + (mpy * 6), paint);

    }

    /**
     * Built-up angle card. data[0] and data[1] are centered slightly lower than on the H card,
     * data[2] is centered above, and data[3] is left-aligned on the right.
     */
    public void Build_Ldatadraw() {
        c.drawBitmap(img1, 0, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);
        paint.setTextSize(33);
        c.drawText(data[0], 75, 185, paint);
        c.drawText(data[1], 170, 310, paint);

        paint.setTextAlign(Align.CENTER);
        c.drawText(data[2], 130, 70, paint);

        paint.setTextAlign(Align.LEFT);
        c.drawText(data[3], 245, 255, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        c.drawText("A:" + data[6] + "in.2", (widht - 10), py + (mpy * 0), paint);
        c.drawText("Ix:" + data[7] + "in.4", (widht - 10), py + (mpy * 1), paint);
        c.drawText("Iy:" + data[8] + "in.4", (widht - 10), py + (mpy * 2), paint);
        c.drawText("Sx:" + data[11] + "in.3", (widht - 10), py + (mpy * 3), paint);
        c.drawText("Sy:" + data[12] + "in.3", (widht - 10), py + (mpy * 4), paint);
        c.drawText("rx:" + data[9] + "in. ", (widht - 10), py + (mpy * 5), paint);
        c.drawText("ry:" + data[10] + "in. ", (widht - 10), py + (mpy * 6), paint);

    }

    /**
     * Built-up T card. data[0] and data[1] are centered, and data[2] and data[3] are
     * right-aligned, each at its own point around the diagram.
     */
    public void Build_Tdatadraw() {
        c.drawBitmap(img1, 0, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextSize(33);
        c.drawText(data[0], 75, 210, paint);

        c.drawText(data[1], 185, 100, paint);

        paint.setTextAlign(Align.RIGHT);
        c.drawText(data[2], 150, 285, paint);

        paint.setTextAlign(Align.RIGHT);
        c.drawText(data[3], 235, 140, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        //Section properties
        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        c.drawText("A:" + data[6] + "in.2", (widht - 10), py + (mpy * 0), paint);
        c.drawText("Ix:" + data[7] + "in.4", (widht - 10), py + (mpy * 1), paint);
        c.drawText("Iy:" + data[8] + "in.4", (widht - 10), py + (mpy * 2), paint);
        c.drawText("Sx:" + data[11] + "in.3", (widht - 10), py + (mpy * 3), paint);
        c.drawText("Sy:" + data[12] + "in.3", (widht - 10), py + (mpy * 4), paint);
        c.drawText("rx:" + data[9] + "in. ", (widht - 10), py + (mpy * 5), paint);
        c.drawText("ry:" + data[10] + "in. ", (widht - 10), py + (mpy * 6), paint);

    }

    /**
     * Built-up plate card with only two dimension labels. The weight keeps the size 33 set above,
     * because only the alignment changes before it is drawn.
     */
    public void Build_Pdatadraw() {
        c.drawBitmap(img1, 0, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextSize(33);

        c.drawText(data[0], 165, 90, paint);

        paint.setTextAlign(Align.RIGHT);
        c.drawText(data[1], 205, 130, paint);

        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        //Section properties
        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        c.drawText("A:" + data[6] + "in.2", (widht - 10), py + (mpy * 0), paint);
        c.drawText("Ix:" + data[7] + "in.4", (widht - 10), py + (mpy * 1), paint);
        c.drawText("Iy:" + data[8] + "in.4", (widht - 10), py + (mpy * 2), paint);
        c.drawText("Sx:" + data[11] + "in.3", (widht - 10), py + (mpy * 3), paint);
        c.drawText("Sy:" + data[12] + "in.3", (widht - 10), py + (mpy * 4), paint);
        c.drawText("rx:" + data[9] + "in. ", (widht - 10), py + (mpy * 5), paint);
        c.drawText("ry:" + data[10] + "in. ", (widht - 10), py + (mpy * 6), paint);
    }

    /**
     * Built-up square-plate card. data[0] and data[1] are centered and data[2] is right-aligned.
     * This is the same property block as the other built-up cards.
     */
    public void Build_SPdatadraw() {
        c.drawBitmap(img1, 0, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);
        paint.setTextSize(33);
        c.drawText(data[0], 55, 230, paint);
        c.drawText(data[1], 180, 90, paint);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(data[2], 220, 130, paint);

        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        //Section properties
        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        c.drawText("A:" + data[6] + "in.2", (widht - 10), py + (mpy * 0), paint);
        c.drawText("Ix:" + data[7] + "in.4", (widht - 10), py + (mpy * 1), paint);
        c.drawText("Iy:" + data[8] + "in.4", (widht - 10), py + (mpy * 2), paint);
        c.drawText("Sx:" + data[11] + "in.3", (widht - 10), py + (mpy * 3), paint);
        c.drawText("Sy:" + data[12] + "in.3", (widht - 10), py + (mpy * 4), paint);
        c.drawText("rx:" + data[9] + "in. ", (widht - 10), py + (mpy * 5), paint);
        c.drawText("ry:" + data[10] + "in. ", (widht - 10), py + (mpy * 6), paint);
    }

    /**
     * Built-up round-bar card with a single centered dimension label from data[0].
     */
    public void Build_RBdatadraw() {
        c.drawBitmap(img1, 0, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextSize(33);
        c.drawText(data[0], 165, 90, paint);

        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        //Section properties
        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        c.drawText("A:" + data[6] + "in.2", (widht - 10), py + (mpy * 0), paint);
        c.drawText("Ix:" + data[7] + "in.4", (widht - 10), py + (mpy * 1), paint);
        c.drawText("Iy:" + data[8] + "in.4", (widht - 10), py + (mpy * 2), paint);
        c.drawText("Sx:" + data[11] + "in.3", (widht - 10), py + (mpy * 3), paint);
        c.drawText("Sy:" + data[12] + "in.3", (widht - 10), py + (mpy * 4), paint);
        c.drawText("rx:" + data[9] + "in. ", (widht - 10), py + (mpy * 5), paint);
        c.drawText("ry:" + data[10] + "in. ", (widht - 10), py + (mpy * 6), paint);
    }

    /**
     * Built-up square-bar card with two centered labels, data[0] and data[1], and no highlight.
     */
    public void Build_SBdatadraw() {
        c.drawBitmap(img1, 0, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);

        paint.setTextSize(33);
        c.drawText(data[0], 55, 230, paint);
        c.drawText(data[1], 180, 90, paint);
        paint.setTextSize(33);
        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        //Section properties
        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        c.drawText("A:" + data[6] + "in.2", (widht - 10), py + (mpy * 0), paint);
        c.drawText("Ix:" + data[7] + "in.4", (widht - 10), py + (mpy * 1), paint);
        c.drawText("Iy:" + data[8] + "in.4", (widht - 10), py + (mpy * 2), paint);
        c.drawText("Sx:" + data[11] + "in.3", (widht - 10), py + (mpy * 3), paint);
        c.drawText("Sy:" + data[12] + "in.3", (widht - 10), py + (mpy * 4), paint);
        c.drawText("rx:" + data[9] + "in. ", (widht - 10), py + (mpy * 5), paint);
        c.drawText("ry:" + data[10] + "in. ", (widht - 10), py + (mpy * 6), paint);
    }

    /**
     * Built-up hex-bar card with one centered label from data[0] at (55,195).
     */
    public void Build_HBdatadraw() {
        c.drawBitmap(img1, 0, 0, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        paint.setTextAlign(Align.CENTER);
        c.drawText("【" + DV.dataIndexformat(this.menuid, data, this.headid).replace("$$$", "") + "】", (widht / 2), 40, paint);
        paint.setTextSize(33);
        c.drawText(data[0], 55, 195, paint);

        paint.setTextAlign(Align.RIGHT);
        c.drawText(DV.weightdataIndex(this.menuid, data, this.headid) + W_MARK2, (widht - 10), 316, paint);

        //Section properties
        paint.setTextSize(24);
        paint.setTextAlign(Align.RIGHT);
        c.drawText("A:" + data[6] + "in.2", (widht - 10), py + (mpy * 0), paint);
        c.drawText("Ix:" + data[7] + "in.4", (widht - 10), py + (mpy * 1), paint);
        c.drawText("Iy:" + data[8] + "in.4", (widht - 10), py + (mpy * 2), paint);
        c.drawText("Sx:" + data[11] + "in.3", (widht - 10), py + (mpy * 3), paint);
        c.drawText("Sy:" + data[12] + "in.3", (widht - 10), py + (mpy * 4), paint);
        c.drawText("rx:" + data[9] + "in. ", (widht - 10), py + (mpy * 5), paint);
        c.drawText("ry:" + data[10] + "in. ", (widht - 10), py + (mpy * 6), paint);

    }

    /*面積計算*/
    public String CrossSectionArea_Calc(String[] dt, int menuid) {
        // Stays empty for a menuid outside 205 to 208. RoundUp would then throw
        // NumberFormatException, because new BigDecimal("") rejects the empty string. The three
        // callers only run for 205, 206, 207 and 208 through the dispatch.
        String Area = "";

        // 205 and 206 multiply the two converted dimensions. 207 uses the area of a circle. 208
        // squares data[0] by passing it twice. Double.parseDouble is applied to each converted
        // string, so the conversion must return a plain number here.
        switch (menuid) {
            case 205:
            case 206:
                Area = FB_Area(
                        SF.inchConversionText(dt[0].replace("-", " ")+INCH_SYMBOL),
                        SF.inchConversionText(dt[1].replace("-", " ")+INCH_SYMBOL));
            break;
            case 207:
                Area = RB_Area(
                        SF.inchConversionText(dt[0].replace("-", " ")+INCH_SYMBOL));
            break;
            case 208:
                Area = FB_Area(
                        SF.inchConversionText(dt[0].replace("-", " ")+INCH_SYMBOL),
                        SF.inchConversionText(dt[0].replace("-", " ")+INCH_SYMBOL));
            break;
        }

        return Area;
    }

    public String FB_Area(String d, String b) {
        // Rectangle area as a double string. For example, "0.5" by "3.0" gives "1.5".
        return String.valueOf(Double.parseDouble(d) * Double.parseDouble(b));
    }

    public String RB_Area(String D) {
        // Circle area π(D/2)². For example, D="1.0" gives about 0.7853981, which RoundUp turns
        // into "0.785".
        return String.valueOf(Math.pow((Double.parseDouble(D) / 2), 2) * Math.PI);
    }

    // Rounds to dNum decimal places (half up)
    public String RoundUp(String dt, int dNum) {

        // BigDecimal parses the decimal text exactly, including exponent forms such as "1.0E-4"
        // from String.valueOf. setScale then keeps dNum places, rounding halves away from zero, so
        // with dNum 3, "12.56637" gives "12.566" and "0.0625" gives "0.063".
        BigDecimal decimal = new BigDecimal(dt);
        decimal = decimal.setScale(dNum, BigDecimal.ROUND_HALF_UP);

        //結果
        return decimal.toString();
    }

    //色つける用
    public void userDrawText(Canvas cv, String str, float x, float y, Paint p, int col) {
        //テキストの横方向の位置を取得
        Align a = p.getTextAlign();
        //テキスト色取得
        int saveCol = p.getColor();
        //テキスト色と背景色の矩形
        Rect fontR = new Rect();
        // fontR gets the text's bounds from getTextBounds, measured from the drawing origin at the
        // baseline. backR is the filled background built from those bounds.
        Rect backR = new Rect();

        // fontR.right is the measured text width and is used for the alignment offsets below. An
        // empty str yields an empty rectangle.
        p.getTextBounds(str, 0, str.length(), fontR);

        float fx;//文字表示位置
        int bx, by;
        // Alignment is emulated by hand, because the text is drawn left-aligned from fx. CENTER
        // subtracts half the width, using integer division. For example, x=200 with a width of 61
        // gives 200-30=170. RIGHT subtracts the full width.
        if (a == Align.CENTER) {
            fx = x - fontR.right / 2;
        } else {
            // A placeholder only. Since Align has just LEFT, CENTER and RIGHT, one of the tests
            // below always overwrites it.
            fx = 0;
        }
        if (a == Align.LEFT) {
            fx = x;
        }
        if (a == Align.RIGHT) {
            fx = x - fontR.right;
        }
        // The background rectangle starts at the rounded text origin (bx, by). It is fontR.right
        // wide and its bottom edge sits at by + fontR.top + fontR.bottom.
        bx = (int) fx;
        by = (int) y;

        //背景色
        backR.set(bx, by, bx + fontR.right,
                fontR.bottom + by + fontR.top);

        //背景の矩形を表示
        p.setColor(col);
        // The background uses the caller's highlight color, usually intCol. It is drawn first so
        // the text lands on top of it.
        cv.drawRect(backR, p);

        //文字色で文字表示
        p.setTextAlign(Align.LEFT);
        // The original color is restored before the text is drawn, so the label keeps the caller's
        // text color. The caller's alignment is also restored afterwards, so a routine sees the
        // same Paint state before and after this call.
        p.setColor(saveCol);
        // fx already includes the alignment offset, so the text is drawn left-aligned from it
        // while keeping the caller's intended alignment.
        cv.drawText(str, fx, y, p);
        //テキストの位置を元に戻す
        p.setTextAlign(a);
    }
}
