/*
 * Turns a record of dimensions into one computed length, returned as text. squaredataIndex fetches
 * row (menuid, headmenuid) from DataValue, splits the chosen column on commas, and picks fields by
 * menuid; each field has '-' turned into a space and the inch mark appended before
 * StringFunction.feetConversionText converts it. The formula methods parse those strings as
 * doubles, combine them, and return String.valueOf of the result. PLSquare alone also reads a
 * value from a button in the hosting Activity.
 */
package com.dravera.application.steelv1;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

public class SquareValue  extends View {

  /**
   * Resources are read at field initialization, after the View superclass constructor has run.
   */
  public Resources res = this.getResources();

  SharedPreferences shprf;

  private static final String INCH_SYMBOL = "″";
  private static final String FEET_SYMBOL = "′";

  private DataValue DV;

 	Activity activity;

  private StringFunction SF;

    /******************************
    * 面積を求める
    ******************************/
  public SquareValue(Context context) {
      super(context);
      // DV supplies the records and SF the text conversion; both are built from this view's
      // context.
      DV = new DataValue(getContext());

      // The context must be an Activity; PLSquare looks up its button through it, and any other
      // Context makes this cast throw.
      activity = (Activity) context;
      SF = new StringFunction(this.getContext());

  }


  /**
   * The record comes from DV row (menuid, headmenuid), column ixdata, as
   * comma-separated fields. Types not listed return square_null.
   */
  public String squaredataIndex(int menuid, int ixdata, int headmenuid){
    // 該当なしの場合の既定値
    String squar = res.getString(R.string.square_null);

    //タイトルごとに処理をする（鋼管関連）
    String value = DV.dataIndex(menuid, headmenuid)[ixdata];

    // Fields are used by position, so a record with fewer fields than a case reads throws
    // ArrayIndexOutOfBoundsException; String.split also drops trailing empty fields.
    String[] decode_value = value.split(",");

    // Unlisted menuid values, such as 103, leave the square_null text.
    switch(menuid){
    	case 101:
        case 104:
            //角赤←ｈと％、１と２と３反映版
            squar = PLSquare(SF.feetConversionText(decode_value[0].replace("-", " ")+ INCH_SYMBOL));
            break;
        case 106:
        case 105:
          //平鋼　板Ｔ←ｔと２が反映版
          squar = PLSquare(SF.feetConversionText(decode_value[1] + INCH_SYMBOL));
          break;
        case 102:
          //平鋼　板Ｗ←ｔと２が反映版
          squar = PLSquare(SF.feetConversionText(decode_value[1] + INCH_SYMBOL));
          break;
        case 205:
        case 206:
          //フラットバー反映板
          squar = FBSquare(SF.feetConversionText(decode_value[0].replace("-", " ") + INCH_SYMBOL),SF.feetConversionText(decode_value[1].replace("-", " ") + INCH_SYMBOL));
          break;
        case 208:
          //スクエアバー
          squar = SBSquare(SF.feetConversionText(decode_value[0].replace("-", " ") + INCH_SYMBOL));
          break;
        case 207:
        case 303:
        case 306:
          //丸赤・丸軟←１・２（２引用・１引用）
          squar = RBSquare(SF.feetConversionText(decode_value[0].replace("-", " ") + INCH_SYMBOL));
          break;
        case 307:
            // 307 reads the third field, while 405 and 407 use the first, all through PipeSquare.
            squar = PipeSquare(SF.feetConversionText(decode_value[2].replace("-", " ") + INCH_SYMBOL));
            break;

        case 401:
         //Ｉ鋼とＨＣＩＤＬ
            squar = Build_Ibeam_Square(SF.feetConversionText(decode_value[0].replace("-", " ") + INCH_SYMBOL),
                    SF.feetConversionText(decode_value[1].replace("-", " ") + INCH_SYMBOL),
                    SF.feetConversionText(decode_value[2].replace("-", " ") + INCH_SYMBOL),
                    SF.feetConversionText(decode_value[3].replace("-", " ") + INCH_SYMBOL));
        break;
        case 402:
            //Ｃ鋼
            squar = Build_C_Square(SF.feetConversionText(decode_value[0].replace("-", " ") + INCH_SYMBOL),
                    SF.feetConversionText(decode_value[1].replace("-", " ") + INCH_SYMBOL),
                    SF.feetConversionText(decode_value[2].replace("-", " ") + INCH_SYMBOL),
                    SF.feetConversionText(decode_value[3].replace("-", " ") + INCH_SYMBOL));
        break;
        case 403:
            //Ｌ形鋼のＡＢだけ
            squar = Build_L_Square(SF.feetConversionText(decode_value[0].replace("-", " ") + INCH_SYMBOL),
                    SF.feetConversionText(decode_value[1].replace("-", " ") + INCH_SYMBOL),
                    SF.feetConversionText(decode_value[2].replace("-", " ") + INCH_SYMBOL),
                    SF.feetConversionText(decode_value[3].replace("-", " ") + INCH_SYMBOL));
        break;
        case 404:
            //Ｔ形鋼
            squar = Build_T_Square(SF.feetConversionText(decode_value[0].replace("-", " ") + INCH_SYMBOL),
                    SF.feetConversionText(decode_value[1].replace("-", " ") + INCH_SYMBOL),
                    SF.feetConversionText(decode_value[2].replace("-", " ") + INCH_SYMBOL),
                    SF.feetConversionText(decode_value[3].replace("-", " ") + INCH_SYMBOL));
        break;
    case 405://溶接鋼管角型
        //円形は長さを求める　＝　２πｒ
        //面積は長さを求める　
            squar = PipeSquare(SF.feetConversionText(decode_value[0].replace("-", " ") + INCH_SYMBOL));
            break;
        case 407://スパイラル
            //面積は長さを求める　
            squar = PipeSquare(SF.feetConversionText(decode_value[0].replace("-", " ") + INCH_SYMBOL));
            break;
        case 406://溶接鋼管 角
        case 408://溶接鋼管　楕円　☆
            // 406 and 408 both use the first two fields in the 2A + 2B form.
            squar = Build_SB_Square(SF.feetConversionText(decode_value[0].replace("-", " ") + INCH_SYMBOL),
                    SF.feetConversionText(decode_value[1].replace("-", " ") + INCH_SYMBOL));
            break;
        case 409://六角形　☆　（１ｈ／２）／ｃｏｓ３０ｄｅｇ＊６
            squar = HBSquare(SF.feetConversionText(decode_value[0].replace("-", " ") + INCH_SYMBOL));
            break;
            default:
            break;

    }
        return squar;
    }

  /*
      計算エリア
  */
    public String PLSquare(String value_t){
        // h comes from the text on button editButton10, converted the same way, so the result
        // depends on what that button shows; e.g. h 4 and t 0.5 give 9.0.
        Button HV = (Button) activity.findViewById(R.id.editButton10);
        String str_h = HV.getText().toString();
        str_h = SF.feetConversionText(str_h);

        // Non-numeric text here or in t throws NumberFormatException, which squaredataIndex does
        // not catch.
        double h = Double.parseDouble(str_h);
        double t = Double.parseDouble(value_t);

        //h＊２＋t＊２
        double A = (h * 2) + ( t * 2);
        // String.valueOf gives Java's double text, e.g. 9.0 rather than 9.
        return String.valueOf(A);
    }

    public String FBSquare(String decode_value0, String decode_value1){
        //両方×2の足し算
        double dec_1 = Double.parseDouble(decode_value0);
        double dec_2 =Double.parseDouble(decode_value1);

        // e.g. 2 and 0.25 give 4.5.
        double A = (dec_1 * 2) + (dec_2 * 2);

        return String.valueOf(A);
    }
    public String SBSquare(String value_square){
        double sq_value = Double.parseDouble(value_square);
        //sqare*2*2
        double A = sq_value * 4;
        return String.valueOf(A);
    }
    public String RBSquare(String value_r){
        double Radius = Double.parseDouble(value_r);
        //値＊π
        double A =  Radius * Math.PI;
        return String.valueOf(A);
    }
    public String HBSquare(String value_h){
        double Height = Double.parseDouble(value_h);
        //1h / 2 / cos30 * 6
        double A;
        // Math.cos takes radians, so 30 degrees becomes π/6.
        double pi30 = 30 * (Math.PI / 180);

        // cos 30° is about 0.8660, so h = 1 gives 0.5 / 0.8660 × 6 ≈ 3.4641.
        A = ((Height/2)/ Math.cos(pi30)) * 6;

        return String.valueOf(A);
    }
    public String PipeSquare(String value_O){
        double OD = Double.parseDouble(value_O);
        //OD * π(ファイ）
        double A = OD * Math.PI;
        return String.valueOf(A);
    }
    public String Build_Ibeam_Square(String decode_value0, String decode_value1, String decode_value2, String decode_value3){
        Double Avalue;
        Double Bvalue;
        Double Dvalue;
        Double Tvalue;

        String buf = null;

        // Only A has '*' stripped before parsing; T is parsed, so bad text still throws, but it is
        // not in the sum.
        Avalue = Double.parseDouble(decode_value0.replace("*", ""));//A
        Bvalue = Double.parseDouble(decode_value1);//B
        Dvalue = Double.parseDouble(decode_value2);//D
        Tvalue = Double.parseDouble(decode_value3);//T

        // e.g. A 10, B 5, D 0.5 give 20 + 20 - 1 = 39.0.
        buf = String.valueOf(Avalue * 2 + Bvalue * 4 - Dvalue * 2);

        return buf;
    }
    public String Build_C_Square(String decode_value0, String decode_value1, String decode_value2, String decode_value3){
        //Ｃ鋼
        Double Avalue;
        Double Cvalue;
        Double Tvalue;
        String buf = null;

        Avalue = Double.parseDouble(decode_value0);//A
        Cvalue = Double.parseDouble(decode_value1); //C
        Tvalue = Double.parseDouble(decode_value2);//T
        Double.parseDouble(decode_value3);//数値チェックのみ

        // e.g. A 6, C 2, T 0.25 give 12 + 8 - 0.5 = 19.5.
        buf = String.valueOf(Avalue*2 + Cvalue*4 - Tvalue*2);
        return  buf;

    }
    public String Build_L_Square(String decode_value0, String decode_value1, String decode_value2, String decode_value3){
        //Ｌ形鋼のＡＢだけ
        Double LAvalue;
        Double LBvalue;
        String buf = null;

        LAvalue = Double.parseDouble(decode_value0);//A
        LBvalue = Double.parseDouble(decode_value1); //B
        Double.parseDouble(decode_value2);//数値チェックのみ
        Double.parseDouble(decode_value3);//数値チェックのみ

        // e.g. A 3, B 2 give 10.0.
        buf = String.valueOf(LAvalue*2 + LBvalue*2);
        return buf;
    }
    public String Build_T_Square(String decode_value0, String decode_value1, String decode_value2, String decode_value3){
        //Ｔ形鋼
        Double Tavalue;
        Double Tbvalue;
        String buf = null;

        Tavalue = Double.parseDouble(decode_value0);//A
        Tbvalue = Double.parseDouble(decode_value1); //B
        Double.parseDouble(decode_value2);//数値チェックのみ
        Double.parseDouble(decode_value3);//数値チェックのみ

        // Same sum as the L shape, e.g. A 4, B 3 give 14.0.
        buf = String.valueOf(Tbvalue*2 + Tavalue*2);
        return buf;
    }
    public String Build_SB_Square(String decode_value0, String decode_value1){
        //□形鋼　２＊Ａ＋２＊Ｂ
        Double Sqval = Double.parseDouble(decode_value0);
        Double Sqburrvalue = Double.parseDouble(decode_value1);


        double SQ = Sqval * 2;
        double burr = Sqburrvalue *2;
        // e.g. A 4, B 2 give 12.0.
        String buf = String.valueOf(SQ + burr);
        return buf;
    }
}
