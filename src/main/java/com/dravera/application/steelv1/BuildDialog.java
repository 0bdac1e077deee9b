/*
 * Collects the dimensions of one steel cross-section shape, chosen by menuid 401–409, and computes
 * its section properties plus a weight figure for each entry of BUILD2_array. It then stores the
 * result as a row of BuildTable. onCreate builds one radio field per dimension and one overlay
 * button placed on the shape picture. Key presses from the custom keyboard come back through
 * keyBoardClick and edit the selected field (rbtTemp) and its overlay (viewbtTemp). OK runs the
 * shape's calc method, which fills the shared result strings, and then dataBaseChk looks for an
 * identical stored input. Tapping btn99 either jumps the activity's list to that row or inserts a
 * new one; setMenuid and setHeadMenuid must be called before the dialog is shown, because onCreate
 * reads both.
 */
package com.dravera.application.steelv1;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;

import lanvatix.products.quickaction.lib.ActionItem;
import lanvatix.products.quickaction.lib.QuickAction;

/**
 * Implements KeyboardClickListener so that the KeyboardView added in onCreate can report short and
 * long key presses back to this dialog. Those presses are the only way the dimension fields
 * receive text.
 */
public class BuildDialog extends Dialog implements KeyboardClickListener{
	
	//	定数

	private final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Reference glyph width and height, in the picture's coordinate units, that buttonViewMod
	 * subtracts from an overlay's anchor point. This places the overlay text on the point rather
	 * than beside it.
	 */
	protected static final int JWW_FONT_SIZE_WIDTH = 142;
	protected static final int JWW_FONT_SIZE_HEIGHT = 33;
	
	//クラス
	private SteelV1 root;	
	private MaterialView MV;
	
	SharedPreferences pref;
	
	private Resources res;

	private static final String INCH_SYMBOL =  "″";
	private static final String FEET_SYMBOL =  "′";	
	
	//インスタンス
	private LayoutInflater inflater;
	DataValue DV;
	private StringFunction SF;
	int menuid;
	int headmenuid;	
	Animation anime;
	Animation shake;

	//float type Value
	float scX,scY,scD;	
	
	
	//Activity types
	Activity activity;
	
	//id
	int Allid;
	
	//layout
	LinearLayout  liner99;
	FrameLayout    frm99;
	ImageView      img99;
	Button         btn99;
	TextView       label1;
	TextView       label2;
	TextView       label3;
	TextView       label4;
	RadioGroup     rgrp1;
	RadioButton    rbt1;
	RadioButton    rbt2;
	RadioButton    rbt3;
	RadioButton    rbt4;
	AlphaAnimation animation_alpha;
	QuickAction    qa;
	
	private RelativeLayout rLayout;
	Button viewbt1;
	Button viewbt2;
	Button viewbt3;
	Button viewbt4;
	private Button rbtTemp;
	private Button viewbtTemp;
	
	LinearLayout  l_ad3;
	/** 広告　*/
	AdView adView3 = null;	
	
	/**
	 * Shared session object that supplies the scale value scD and the dialog height used in
	 * onCreate.
	 */
	private UserSession objUser = UserSession.getInstance();
	
	// row data
	String S1text = "";
	String S2text = "";
	String S3text = "";
	String S4text = "";	
	String S5text = "";	
	String S6text = "";	
	String Ain2text = "";
	String Ixin4text = "";
	String Iyin4text = "";  
	String rxintext = "";  	
	String ryintext = "";  	
	String Sxin3text = "";  	
	String Syin3text = "";  
	/**
	 * Holds one rounded weight per BUILD2_array entry, filled by the calc methods and written as
	 * lbft1..lbft7 by build_4column_Insert. BUILD2_array must therefore have at most seven
	 * entries, or the calc loops index past the end.
	 */
	String[] lbfttext = new String[7];
	
	private KeyboardView kboard = null;
	/**
	 * Maximum text length a field may reach while digits are appended, set to 8 in onCreate and
	 * checked in numKeyOnClick.
	 */
	private int chknumlength;
	/**
	 * False means the next digit replaces the field's value instead of appending to it. Selecting
	 * a field, clearing it with backspace or starting fresh resets it to false, and any accepted
	 * key press sets it to true.
	 */
	boolean numkeyflg;
	/**
	 * Zero-based position of a row among this menuid's BuildTable rows ordered by No. dataBaseChk
	 * sets it on a match, and btn99 uses it to choose the list selection.
	 */
	int ixdata;
	/**
	 * Result of the last dataBaseChk, set only when OK produces a value. It decides whether btn99
	 * jumps to an existing row or inserts a new one.
	 */
	private boolean databaseChkFLG = false;
	/**
	 * The context must be the SteelV1 activity, because it is cast both to Activity and to
	 * SteelV1. requestWindowFeature runs here, before onCreate calls setContentView, which Android
	 * requires for window features.
	 */
	public BuildDialog(Context context,MaterialView MV) {
		super(context,R.style.Theme_CustomDialog);
		this.MV = MV;
		DV = new DataValue(getContext()); 
		SF = new StringFunction(getContext());
		getWindow().setLayout(MP, MP);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		//タイトルバー非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = (Activity)context;
		this.scD = objUser.getUserscD();
        root = (SteelV1) activity;
        shprf = PreferenceManager.getDefaultSharedPreferences(root);
		res = activity.getResources();
	}
	/**
	 * Selects the shape: 401–409 pick the draw, calc and insert branches. Any other value leaves
	 * the picture empty and makes OK return nothing.
	 */
	public void setMenuid(int menuid){
		this.menuid = menuid;
	}	
	public void setHeadMenuid(int headmenuid){
		this.headmenuid = headmenuid;
	}	
	
	SharedPreferences shprf;
	/**
	 * Runs when the dialog is first shown. It lays out the picture area, wires each radio field to
	 * its overlay button and picks the shape drawing from menuid. It then attaches the keyboard
	 * and, for non-paying users, an ad row below it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 	setContentView(R.layout.builddialog);
		 	// ACT - V3 GOOGLE ANALYTICS -- Startingpoint
	        Tracker mTracker = ((AnalyticsApplication) root.getApplication())
	                .getTracker();
	        mTracker.setScreenName("BuildDialog");
	        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	     // ACT - V3 FIREBASE ANALYTICS -- Startingpoint
	        Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "BuildDialog");
			bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
			root.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
			
			//サイズ変更
			getWindow().setLayout(MV.getWidth(), objUser.getUserHeight());
			
			// animation xml.ファイルの読み込み
	    anime = AnimationUtils.loadAnimation(activity, R.anim.alphaedit);

	    // animation xml.ファイルの読み込み
	    shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
	    
		pref = PreferenceManager.getDefaultSharedPreferences(getContext());
		
		liner99 = (LinearLayout) findViewById(R.id.LinearLayout99);
		frm99 = (FrameLayout) findViewById(R.id.FrameLayout99);
		//画面サイズ変更
		frm99.setLayoutParams(new LinearLayout.LayoutParams(MP, MV.getHeight()));
		//背景の色を黒色へ変更。
		frm99.setBackgroundColor(0xFF000000);	
		img99  = (ImageView) findViewById(R.id.imageView99);
		img99.setBackgroundResource(R.drawable.builddialog_on);
		label1  = (TextView)findViewById(R.id.Textlabel01);
		label2  = (TextView)findViewById(R.id.Textlabel02);
		label3  = (TextView)findViewById(R.id.Textlabel03);
		label4  = (TextView)findViewById(R.id.Textlabel04);
		rgrp1  = (RadioGroup)findViewById(R.id.radioGroup1);
		rbt1  = (RadioButton)findViewById(R.id.radioButton1);
		rbt1.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) {
	        	rbtOnClick((Button)v,viewbt1);
	        }
	    });
		rbt2  = (RadioButton)findViewById(R.id.radioButton2);
		rbt2.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) {
	        	rbtOnClick((Button)v,viewbt2);
	        }
	    });
		rbt3  = (RadioButton)findViewById(R.id.radioButton3);
		rbt3.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) {
	        	rbtOnClick((Button)v,viewbt3);
	        }
	    });
		rbt4  = (RadioButton)findViewById(R.id.radioButton4);
		rbt4.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) {
	        	rbtOnClick((Button)v,viewbt4);
	        }
	    });
		
		//タイトル行設定
		String[] BUILD1_array = res.getStringArray(R.array.BUILD1_array); 
		String[] BUILD2_array = res.getStringArray(R.array.BUILD2_array);
		TextView titletext  = (TextView)findViewById(R.id.textView9);
		// headmenuid indexes both string arrays, so it must be a valid index in each, or this line
		// throws ArrayIndexOutOfBoundsException.
		titletext.setText(BUILD1_array[headmenuid]+"("+BUILD2_array[headmenuid]+"lb/in3)");


	    
		btn99 = (Button) findViewById(R.id.button9);
		btn99.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				// Digit and function keys blank this button, so a save is only possible after OK
				// has computed a value for the current input.
				if (TextUtils.isEmpty(btn99.getText().toString())) return;
				
				// The same S1..S4 inputs already exist for this menuid, so nothing is inserted and
				// the list only scrolls to one past the matched position.
				if(databaseChkFLG){
					//既にデータベースに登録されているため、登録行を表示する。
					dismiss();
					//インデックスを本加算したものを、ダイアログ表示データの初期値とする。
					ixdata = ixdata + 1;
					((SteelV1)activity).listdialog.listviewmake(menuid);
					((SteelV1)activity).listdialog.lv1.setSelection(ixdata);
				}else{
					//データベースに登録されていないので、入力行をデータベースに登録し、表示する。
					int newid = 0;
					// All nine shapes share the same insert, because every shape's results fit the
					// same BuildTable columns. Unused dimension overlays simply contribute empty
					// strings.
					switch(menuid) {
					case 401:
						newid = build_4column_Insert();
						break;
					case 402:
						newid = build_4column_Insert();
						break;
					case 403:
						newid = build_4column_Insert();
						break;
					case 404:
						newid = build_4column_Insert();
						break;
					case 405:
						newid = build_4column_Insert();
						break;
					case 406:
						newid = build_4column_Insert();
						break;
					case 407:
						newid = build_4column_Insert();
						break;
					case 408:
						newid = build_4column_Insert();
						break;	
					case 409:
						newid = build_4column_Insert();
						break;	
					}
					// The list is rebuilt after the insert so that the new row exists when
					// setSelection is applied with the position returned by build_4column_Insert.
					dismiss();
					ixdata = newid;
					
					((SteelV1)activity).listdialog.listviewmake(menuid);
					((SteelV1)activity).listdialog.lv1.setSelection(ixdata);
					
					
					// ACT - V3 GOOGLE ANALYTICS -- Send tracking data Add
					((AnalyticsApplication) root.getApplication()).getTracker().send(
		                          new HitBuilders.EventBuilder()
		                          .setCategory("Create Build")
		                          .setAction("Click")
		                          .setLabel(DV.getItemName(menuid,headmenuid)).build());
							
					// ACT - V3 FIREBASE ANALYTICS -- Send event
					Bundle bundle = new Bundle();
					bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, DV.getItemName(menuid,headmenuid));
					bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "size late");
					root.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
				}
			}
		});	
		
		// 寸法倍率
		scX = (float) MV.getWidth() / 320.0f;
		scY = (float) MV.getHeight() / 220.0f;
		rLayout = (RelativeLayout) findViewById(R.id.RelativeLayout99);
		ViewGroup.LayoutParams params = rLayout.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		rLayout.setLayoutParams(params);	
		
		// キーボード表示
		kboard = new KeyboardView(activity);
		// The four unit texts start empty, so unit keys show no preset until AitemClick sets one.
		kboard.setStringUT1("");
		kboard.setStringUT2("");
		kboard.setStringUT3("");	
		kboard.setStringUT4("");	
		liner99.addView(kboard);
		chknumlength = 8;
		//ボタンの初期化
		rgrp1.check(rbt1.getId());
		rbtTemp = rbt1;
		numkeyflg = false;
		
		// viewbt1 is still null here because the draw methods below create it. buttonViewMod case
		// 1 reassigns viewbtTemp once the overlay exists.
		viewbtTemp = viewbt1;
		
		kboard.setListener(this);
		
		// Each draw method shows only the radio fields its shape needs. Overlays it does not
		// create stay null, which dataBaseChk and build_4column_Insert check for.
		switch(menuid) {
		case 401:
			build_H_Draw();
			break;
		case 402:
			build_C_Draw();
			break;
		case 403:
			build_L_Draw();
			break;
		case 404:
			build_T_Draw();
			break;
		case 405:
			build_P_Draw();
			break;
		case 406:
			build_SP_Draw();
			break;
		case 407:
			build_RB_Draw();
			break;
		case 408:
			build_SB_Draw();
			break;	
		case 409:
			build_HB_Draw();
			break;	
		}
		// ダイアログが閉じられた時の処理を記述する。
		this.setOnDismissListener(new DialogInterface.OnDismissListener(){

			public void onDismiss(DialogInterface dialog) {
			} 
			});
		// The ad row is only built when root.payappl is false.
		if(!root.payappl){
	        //AD display
			l_ad3 = new LinearLayout(root);
	        l_ad3.setLayoutParams(new LinearLayout.LayoutParams(MP, WC));
	        adView3 = new AdView(root);
	        adView3.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        adView3.setAdSize(root.adsize);
	        adView3.setVisibility(AdView.VISIBLE);
	        AdRequest adRequest = root.newAD_Request();
	        //ＡＤリクエスト呼び出し
	        adView3.loadAd(adRequest);

			l_ad3.setGravity(Gravity.CENTER);
			l_ad3.addView(adView3);
			liner99.addView(l_ad3);
			// The row stays hidden until the listener reports back. Both a successful load and a
			// failure make it visible.
			l_ad3.setVisibility(View.GONE);
			adView3.setAdListener(new AdListener() {

	            @Override
	            public void onAdLoaded() {
					l_ad3.setVisibility(View.VISIBLE);
	            }

	            @Override
	            public void onAdFailedToLoad(int errorCode) {
	                // 失敗
					l_ad3.setVisibility(View.VISIBLE);
	            }
			});
		}
	}  	
	
	/**
	 * Makes the tapped radio field the input target and resets numkeyflg, so the next digit starts
	 * a new value. It also flashes the overlay that mirrors this field.
	 */
	public void rbtOnClick(Button rbtTemp,Button viewbtTemp){
	    this.rbtTemp = rbtTemp;
	    numkeyflg = false;
	    viewbtTemp.startAnimation(anime);
	    this.viewbtTemp = viewbtTemp;
	}
	
	//キーボードクリックリスナーの処理
	public void keyBoardClick(View v, int keyNumber){
		// Digits, dot, backspace and cancel edit the selected field and blank btn99. OK computes
		// the result for the current shape and shows it on btn99.
		switch(keyNumber){
		case KeyboardView.KEY_0:
		case KeyboardView.KEY_1:
		case KeyboardView.KEY_2:
		case KeyboardView.KEY_3:
		case KeyboardView.KEY_4:
		case KeyboardView.KEY_5:
		case KeyboardView.KEY_6:
		case KeyboardView.KEY_7:
		case KeyboardView.KEY_8:
		case KeyboardView.KEY_9:
		case KeyboardView.KEY_DOT:
			//数値キー
			numKeyOnClick(v);
			// Clearing the result text makes btn99's click handler return early, so a changed
			// input cannot be saved with a stale result.
			btn99.setText(null);
			btn99.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); 				
			break;
		case KeyboardView.KEY_BS:
		case KeyboardView.KEY_CAN:
			//機能キー
			functionKeyOnClick(keyNumber);
			btn99.setText(null);
			btn99.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); 
			break;				
		// A calc method returns null when a dimension fails validation, or when headmenuid matches
		// no BUILD2_array entry. In that case btn99 keeps its blank state.
		case KeyboardView.KEY_OK:			
			String newstr = null;
			switch(menuid) {
			case 401:
				newstr = build_H_Calc();
				break;
			case 402:
				newstr = build_C_Calc();
				break;
			case 403:
				newstr = build_L_Calc();
				break;
			case 404:
				newstr = build_T_Calc();
				break;	
			case 405:
				newstr = build_P_Calc();
				break;	
			case 406:
				newstr = build_SP_Calc();
				break;					
			case 407:
				newstr = build_RB_Calc();
				break;	
			case 408:
				newstr = build_SB_Calc();
				break;	
			case 409:
				newstr = build_HB_Calc();
				break;	
			}

				// 計算終了						
			// データベースチェック
			if(newstr!=null){
				// The duplicate check runs before the text is shown, so the colour and icon below
				// reflect it. Black with one icon means the row exists; red with the other means
				// it is new.
				databaseChkFLG = dataBaseChk();
				btn99.setText(newstr);
				//ヒットなし・・・画像は、"lbft"
				//ヒット有り・・・画像は、"lbftb"
				if(databaseChkFLG){
					btn99.setTextColor(0xFF000000);
					btn99.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.addlbftb, 0); 
				}else{
					btn99.setTextColor(0xFFFF0000);
					btn99.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.addlbft, 0); 
				}
			}

			break;				
		}

	}
	/**
	 * Long-pressing any keyboard key opens a popup anchored on that key. The popup has one entry
	 * per and_inch_array string, and picking one replaces the KeypadUT1 text.
	 */
	public void ut1LongClick(View v) {
		//インチとフィートを替えるかの機能を追加
		qa = new QuickAction(v);
		qa.setWindow(root.width,root.height);
				   		
	    String[] And_inchtitle = res.getStringArray(R.array.and_inch_array);
	   		    
		// The loop index is passed on so that AitemClick can look up the same array entry again.
		for (int cnt = 0; cnt < And_inchtitle.length; cnt++) {
			setItemAction(And_inchtitle[cnt], cnt, 0);
		}
		qa.setAnimStyle(5);
		qa.show();
	}
	
	/**
	 * Wraps one popup entry; an iconid of 0 or less adds no icon. The click listener captures cnt,
	 * which is why it is taken as a parameter rather than read later.
	 */
	public void setItemAction(String title, int cnt, int iconid) {

			    ActionItem Doitem = new ActionItem();
		   
			    Doitem.setTitle(title);
			    if(iconid > 0) {
			    	Doitem.setIcon(res.getDrawable(iconid));
			    }
			    Doitem.setOnClickListener(new View.OnClickListener() {
		    	public void onClick(View v) {
		    		AitemClick(v,cnt);
		    	}
		    });
		    
		    qa.addActionItem(Doitem);
		  }
	/**
	 * Sets KeypadUT1's text before calling unitfunctionKeyOnClick, because that method reads the
	 * function text from the button it is given.
	 */
	public void AitemClick(View v,int idx) {
	    String And_inchtitle[] = res.getStringArray(R.array.and_inch_array);
	    ((Button)findViewById(R.id.KeypadUT1)).setText(And_inchtitle[idx]);
	    ((Button)findViewById(R.id.KeypadUT1)).setTextColor(0xFF000000);
		   
	    // The chosen entry is saved under "and_inch_build" in the default shared preferences.
	    SharedPreferences.Editor ed = shprf.edit();
	    ed.putString("and_inch_build", And_inchtitle[idx]);
	    ed.commit();
		
		unitfunctionKeyOnClick(findViewById(R.id.KeypadUT1));
		qa.dismiss();
	}			
	/**
	 * Joins the overlay texts in field order and compares them with S1||S2||S3||S4 of each stored
	 * row for this menuid. On the first match it records the row's zero-based position in ixdata
	 * and returns true. The cursor and database are closed in finally, even if the query throws.
	 */
	public boolean dataBaseChk(){

		S1text = viewbt1.getText().toString();
		S2text = "";
		if(viewbt2!=null){
			S2text = viewbt2.getText().toString();
		}
		S3text = "";
		if(viewbt3!=null){
			S3text = viewbt3.getText().toString();
		}
		S4text = "";
		if(viewbt4!=null){
			S4text = viewbt4.getText().toString();
		}
		
		// Missing overlays add "", so a one-field shape compares only S1's text.
		String allstr = S1text+S2text+S3text+S4text;
		SQLiteOpenHelper helper = new DatabaseHelper(getContext());
	    SQLiteDatabase db = helper.getReadableDatabase();
	    
		String sql = " SELECT"
			+ " BuildTable.menuid,"
			+ " (S1 || S2 || S3 || S4) AS allstr"
			+ " FROM BuildTable";
		// menuid is an int, so concatenating it into the WHERE clause yields a numeric literal.
		String sql2 = sql + " WHERE BuildTable.menuid = "  + menuid;
		String sql3 = sql2 + " ORDER BY BuildTable.No;";
		Cursor c = null;

		try {
	        c = db.rawQuery(sql3, null);
			Boolean breakflg = false;
			boolean hitflg = false;
			int cnt = 0;
			// cnt counts rows in No order. For example, a match on the third row sets ixdata to 2
			// and stops the loop.
			while (c.moveToNext()) {
				if(allstr.equals(c.getString(1))) {
					breakflg = true;
					ixdata = cnt;
				}
				if(breakflg) {
					hitflg = true;
					break;
				}
				cnt = cnt + 1;
			}
			return hitflg;
		} finally {
			if (c != null) c.close();
	          db.close();
	    }
	}
	
	/**
	 * Applies a unit key: the button's text is appended to the number part of the selected field.
	 * The field's unit suffix is then re-added, and the overlay shows the text without it.
	 */
	public void unitfunctionKeyOnClick(View v){
		String function = (String)((Button)v).getText();
		String osaekomistr = rbtTemp.getText().toString();
		String units = SF.getUnitText(osaekomistr);
	    String numbers = SF.deleteUnitText(osaekomistr);

	    //リターンキー（フィートとインチ切替）
	    if(numkeyflg==false){
	    	numkeyflg = true;
	    	// On the first key for a field, KeypadUT1 discards the old number, so the field
	    	// becomes just the function text.
	    	if(v.getId()==R.id.KeypadUT1){
	    		numbers="";
	    	}
	    	String retformatstr = numbers + function;
	    	
	    	rbtTemp.setText(retformatstr + units);	
			if(viewbtTemp!= null){
				viewbtTemp.setText(retformatstr );
			}
	  	}else{
				// When appending KeypadUT1 to an existing number, the text is dropped if the
				// number already holds "." or "/" after its first character. Otherwise it is
				// separated by a space, e.g. numbers "3" becomes "3 " plus the button text.
				if(v.getId()==R.id.KeypadUT1){
					int dotidx = numbers.indexOf(".");
					int pstidx = numbers.indexOf("/");
			    	if((dotidx > 0) || pstidx > 0){
			    		function = "";
			    	}else{
			    		function = " " + function;	    		
			    	}
				}
				String retformatstr = numbers + function;
				rbtTemp.setText(retformatstr + units);
				if(viewbtTemp!= null){
					viewbtTemp.setText(retformatstr );
				}
	  	}
	}
	
	/**
	 * Appends a digit or dot to the selected field, subject to the length limit and fraction
	 * rules. The field shows the result with its unit suffix and the overlay shows it without.
	 */
	public void numKeyOnClick(View v){
		
		String units = SF.getUnitText(rbtTemp.getText().toString());
		String numbers = SF.deleteUnitText(rbtTemp.getText().toString());
		if(numkeyflg==false){
			numbers = "0";
		}
		String sources = rbtTemp.getText().toString();
		//先頭＝５２５インチ、２５インチ０／８の配慮
		int eqidx = sources.indexOf("=");
		//入力桁の配慮
		if((sources.length() < chknumlength) || (numkeyflg==false)){
	    	if(eqidx==sources.length()-1){
	    		//文字列の最後 = 計算結果になっていると判断し、入力の最初のみ
	    		rbtTemp.setText("");
		}
		
		String num = (String) ((Button)v).getText();
	    	int pstidx = numbers.indexOf("/");
	    	// Once the number holds a "/" after its first character, further digits are ignored;
	    	// only backspace can change it.
	    	if (pstidx > 0) {
	    			num = "";
	    	} 
	       	if (numbers.equals("0")) {
		    		numbers = "";
		    }
		    
	       	String formatnum = numbers + num;
		    // A dot on an empty number gives "0.". A second dot is ignored, e.g. "12." stays
		    // "12.".
		    if (num.equals(".")) {
		    		//小数点が入力されたときの処理
		    			if (numbers.length() == 0) {
		    			formatnum = "0.";
		    			} else {
		    				int dotidx = numbers.indexOf(".");
		    			if (dotidx==-1) {
		    				formatnum = numbers + ".";
		    			} else {
		    				formatnum = numbers;
		    			}
		    		}
		    }	    	
    		rbtTemp.setText(formatnum + units);
    		if(viewbtTemp!= null){
    			viewbtTemp.setText(formatnum );
    		}
		}
		// Set even when the length limit rejected the key, so later keys keep appending rather
		// than replacing.
		numkeyflg = true;
		
	}
	
	/**
	 * For KEY_BS, removes the last character, or the whole fraction part when the number holds a
	 * "/". It then reformats the field. Other keys, such as KEY_CAN, only reformat the current
	 * number.
	 */
	public void functionKeyOnClick(int cd){
		String osaekomistr = rbtTemp.getText().toString();
		String units = SF.getUnitText(osaekomistr);
	    String numbers = SF.deleteUnitText(osaekomistr);
	    //バックスペースボタンとリターンキー（フィートとインチ切替）で処理が違う
	    if(cd==KeyboardView.KEY_BS){
	    	// jioset is the count of characters to drop. For example, "3 1/4" has its space at
	    	// index 1, so 4 characters go and "3" remains. "1/4" with no space loses all 3
	    	// characters.
	    	int jioset = 1;
	    	int pstidx = numbers.indexOf("/");
	    	if(pstidx > 0){
	    		int spaceidx = numbers.indexOf(" ");
	    		if(spaceidx > 0){
	    			jioset = numbers.length() - spaceidx;
	    		}else{
	    			jioset = numbers.length();
	    		}
	    	}
	    	
	    	// Backspace on an empty number returns before substring, which would otherwise get a
	    	// negative end index.
	    	if(numbers.length()==0){
	    	//値がない状態からバックスペースキーが押下されているので、何もしない。
	    	return;
	    	}
	    	numbers = numbers.substring(0,numbers.length()-jioset);
	    	
	    	
	    	// An emptied field returns to first-key mode, so the next digit starts a new value.
	    	if(numbers.length()==0){
		    	//値がなくなったので初期化する。　入力のフラグをクリアし、[0]で初期化
		    	numkeyflg = false;
	    	}else{
		    	numkeyflg = true;
	    	}
	    	
	    }

    	//インチ→フィート→表示形式に基づいての表示で１ライン表示
    	String retformatstr = SF.showNumber3(numbers);
		
    	rbtTemp.setText(retformatstr + units);
		if(viewbtTemp!= null){
			String labelstr = SF.showNumber2(numbers);
			// When the shown value is "0", the overlay goes back to its dimension letter. The
			// letter is taken from the matching label with the colon removed, e.g. "H:" becomes
			// "H". The tag is the Integer set in buttonViewMod.
			if(labelstr.equals("0")){
				int tagnum = (Integer)viewbtTemp.getTag();
				switch(tagnum){
				case 1:
					labelstr = label1.getText().toString().replaceAll(":", "");	
					break;
				case 2:
					labelstr = label2.getText().toString().replaceAll(":", "");							
					break;
				case 3:
					labelstr = label3.getText().toString().replaceAll(":", "");							
					break;
				case 4:
					labelstr = label4.getText().toString().replaceAll(":", "");							
					break;
				}
			}
			viewbtTemp.setText(labelstr );
		}
	}
	/**
	 * H shape uses four fields: H, B, t1 and t2. The coordinates are points on the 320×220 picture
	 * grid before scaling.
	 */
	public void build_H_Draw(){
		img99.setImageResource(R.drawable.img401);
		rbt1.setVisibility(View.VISIBLE);
		rbt2.setVisibility(View.VISIBLE);
		rbt3.setVisibility(View.VISIBLE);
		rbt4.setVisibility(View.VISIBLE);
		buttonViewMod(1,75,180,Gravity.CENTER,"H");
		buttonViewMod(2,170,305,Gravity.CENTER,"B");			
		buttonViewMod(3,205,215,Gravity.LEFT,"t1");
		buttonViewMod(4,230,85,Gravity.RIGHT,"t2");
	}
	public void build_C_Draw(){
		img99.setImageResource(R.drawable.img402);
		rbt1.setVisibility(View.VISIBLE);
		rbt2.setVisibility(View.VISIBLE);
		rbt3.setVisibility(View.VISIBLE);
		rbt4.setVisibility(View.VISIBLE);
		buttonViewMod(1,75,180,Gravity.CENTER,"H");
		buttonViewMod(2,170,305,Gravity.CENTER,"B");			
		buttonViewMod(3,160,215,Gravity.LEFT,"t1");
		buttonViewMod(4,230,85,Gravity.RIGHT,"t2");
	}	
	public void build_L_Draw(){
		img99.setImageResource(R.drawable.img403);	
		rbt1.setVisibility(View.VISIBLE);
		rbt2.setVisibility(View.VISIBLE);
		rbt3.setVisibility(View.VISIBLE);
		rbt4.setVisibility(View.VISIBLE);	
		buttonViewMod(1,75,185,Gravity.CENTER,"H");
		buttonViewMod(2,170,310,Gravity.CENTER,"B");			
		buttonViewMod(3,130,70,Gravity.CENTER,"t1");
		buttonViewMod(4,245,255,Gravity.LEFT,"t2");
	}
	public void build_T_Draw(){
		img99.setImageResource(R.drawable.img404);				
		rbt1.setVisibility(View.VISIBLE);
		rbt2.setVisibility(View.VISIBLE);
		rbt3.setVisibility(View.VISIBLE);
		rbt4.setVisibility(View.VISIBLE);	
		buttonViewMod(1,75,210,Gravity.CENTER,"H");
		buttonViewMod(2,185,100,Gravity.CENTER,"B");			
		buttonViewMod(3,150,285,Gravity.RIGHT,"t1");
		buttonViewMod(4,235,140,Gravity.RIGHT,"t2");
	}
	/**
	 * Pipe uses two fields, D and t. Fields 3 and 4 are hidden and their overlays are never
	 * created.
	 */
	public void build_P_Draw(){
		img99.setImageResource(R.drawable.img405);	
		rbt1.setVisibility(View.VISIBLE);
		rbt2.setVisibility(View.VISIBLE);
		rbt3.setVisibility(View.INVISIBLE);
		rbt4.setVisibility(View.INVISIBLE);	
		buttonViewMod(1,165,80,Gravity.CENTER,"D"); 
		buttonViewMod(2,205,120,Gravity.RIGHT,"t");			
	}
	public void build_SP_Draw(){
		img99.setImageResource(R.drawable.img406);	
		rbt1.setVisibility(View.VISIBLE);
		rbt2.setVisibility(View.VISIBLE);
		rbt3.setVisibility(View.VISIBLE);
		rbt4.setVisibility(View.INVISIBLE);	
		buttonViewMod(1,55,230,Gravity.CENTER,"H"); 
		buttonViewMod(2,180,80,Gravity.CENTER,"B");			
		buttonViewMod(3,220,120,Gravity.RIGHT,"t");
	}	
	public void build_RB_Draw(){
		img99.setImageResource(R.drawable.img407);	
		rbt1.setVisibility(View.VISIBLE);
		rbt2.setVisibility(View.INVISIBLE);
		rbt3.setVisibility(View.INVISIBLE);
		rbt4.setVisibility(View.INVISIBLE);	
		buttonViewMod(1,165,80,Gravity.CENTER,"D"); 
	}
	public void build_SB_Draw(){
		img99.setImageResource(R.drawable.img408);			
		rbt1.setVisibility(View.VISIBLE);
		rbt2.setVisibility(View.VISIBLE);
		rbt3.setVisibility(View.INVISIBLE);
		rbt4.setVisibility(View.INVISIBLE);	
		buttonViewMod(1,55,230,Gravity.CENTER,"H"); 
		buttonViewMod(2,180,80,Gravity.CENTER,"B");			
	}	
	public void build_HB_Draw(){
		img99.setImageResource(R.drawable.img409);	
		rbt1.setVisibility(View.VISIBLE);
		rbt2.setVisibility(View.INVISIBLE);
		rbt3.setVisibility(View.INVISIBLE);
		rbt4.setVisibility(View.INVISIBLE);	
		buttonViewMod(1,55,195,Gravity.CENTER,"H"); 
	}
	

	/**
	 * Creates the overlay button for field num, labels both it and the matching TextView, and
	 * places it at (posx, posy) in picture units. Its click handler selects the paired radio
	 * field. num outside 1–4 leaves viewbt null and throws NullPointerException.
	 */
	public void buttonViewMod(int num,float posx,float posy,int gravity,String labelstr){
		Button viewbt = null;
		TextView label = null;
		
		switch(num){
		case 1:
			viewbt1 = new RadioButton(activity);
			viewbt = viewbt1;
			label = label1;
			// Only field 1 resets the input target, matching the initial rbt1 selection made in
			// onCreate.
			viewbtTemp = viewbt1;
			break;
		case 2:
			viewbt2 = new RadioButton(activity);
			viewbt = viewbt2;
			label = label2;
			break;
		case 3:
			viewbt3 = new RadioButton(activity);
			viewbt = viewbt3;
			label = label3;
			break;
		case 4:
			viewbt4 = new RadioButton(activity);
			viewbt = viewbt4;
			label = label4;
			break;
		}
		// The tag links the overlay back to its radio field in the click handler below and in
		// functionKeyOnClick.
		viewbt.setTag(num);
		viewbt.setText(labelstr);
		viewbt.setBackgroundColor(Color.TRANSPARENT);
		viewbt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);		
		viewbt.setTextColor(0xFF0000FF);
		viewbt.setGravity(gravity|Gravity.BOTTOM);
		label.setText(labelstr+":");
		
		RelativeLayout.LayoutParams params = createParam(WC, WC);
		// 配置位置から差し引く文字幅（右寄せは全幅、中央寄せは半分）
		int fontsize = 0;
		// The anchor is shifted left by the full reference width for RIGHT, by half for CENTER and
		// by none for LEFT. The fixed-width box lets the text gravity take effect.
		switch(gravity) {
		case Gravity.LEFT:
			params = createParam(WC, WC);
			break;
		case Gravity.RIGHT:
			params = createParam((int) (JWW_FONT_SIZE_WIDTH * 0.6785f * scX), WC);
			fontsize = JWW_FONT_SIZE_WIDTH;
			break;
		case Gravity.CENTER:
			params = createParam((int) (JWW_FONT_SIZE_WIDTH * 0.6785f * scX), WC);
			fontsize = JWW_FONT_SIZE_WIDTH / 2;
			break;
		}

    	// Margins are measured from the parent's top-left corner.
    	params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    	params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    	// Worked example with scX = scY = 1 and CENTER: posx 75 becomes (75 − 71) × 0.6785 ≈ 2.7,
    	// giving 2 px. posy 180 becomes (180 − 33) × 0.6785 ≈ 99.7, giving 99 px.
    	posx = ((posx - fontsize) * scX * 0.6785f);
    	posy = ((posy - JWW_FONT_SIZE_HEIGHT) * scY * 0.6785f);
    	params.setMargins((int)posx, (int)posy, 0, 0);
    	rLayout.addView(viewbt, params);
    	
        // Tapping an overlay does what rbtOnClick does and also checks the paired radio button, so
        // the field and its overlay stay selected together.
        viewbt.setOnClickListener(new View.OnClickListener() { 
    	  		
            public void onClick(View v) {
            	Button rbt = null;
            	int num = Integer.parseInt(v.getTag().toString());
            	switch(num){
        		case 1:
        			rbt = rbt1;
        			break;
        		case 2:
        			rbt = rbt2;
        			break;
        		case 3:
        			rbt = rbt3;
        			break;
        		case 4:
        			rbt = rbt4;
        			break;
        		}
        		rbtTemp = rbt;
            	numkeyflg = false;
            	rgrp1.check(rbt.getId());
            	v.startAnimation(anime);
            	viewbtTemp = (Button)v;
            	
            }
        });			
	}

	private RelativeLayout.LayoutParams createParam(int width, int height) {
		return new RelativeLayout.LayoutParams(width, height);
	}
	
	// Calc
	public String build_H_Calc(){
				
		// Reads the four fields as H, B, t1, t2. The number part of each is converted by
		// inchConversionText and parsed as BigDecimal, so text it cannot turn into a number makes
		// the BigDecimal constructor throw.
		String sign1 = SF.deleteUnitText(rbt1.getText().toString());
		String sign2 = SF.deleteUnitText(rbt2.getText().toString());
		String sign3 = SF.deleteUnitText(rbt3.getText().toString());
		String sign4 = SF.deleteUnitText(rbt4.getText().toString());

		BigDecimal bd1;
		BigDecimal bd2;
		BigDecimal bd3;
		BigDecimal bd4;
		
		String newv1 = SF.inchConversionText(sign1+INCH_SYMBOL);
		bd1 = new BigDecimal(newv1);
		String newv2 = SF.inchConversionText(sign2+INCH_SYMBOL);
		bd2 = new BigDecimal(newv2);
		String newv3 = SF.inchConversionText(sign3+INCH_SYMBOL);
		bd3 = new BigDecimal(newv3);
		String newv4 = SF.inchConversionText(sign4+INCH_SYMBOL);
		bd4 = new BigDecimal(newv4);
		double H,B,t1,t2;

		H = bd1.doubleValue();
		B = bd2.doubleValue();
		t1 = bd3.doubleValue();
		t2 = bd4.doubleValue();
		//入力チェック
		boolean checkerflg = false;
		// Every failing check shakes its fields before returning null, so all bad inputs are
		// flagged at once, not just the first.
		if(H==0){
			rbt1.startAnimation(shake);
			checkerflg = true;
		}
		if(B==0){
			rbt2.startAnimation(shake);
			checkerflg = true;
		}	
		if(t1==0){
			rbt3.startAnimation(shake);
			checkerflg = true;
		}	
		if(t2==0){
			rbt4.startAnimation(shake);
			checkerflg = true;
		}	
		// Both flanges must fit in the height: for example, H = 1 with t2 = 0.6 fails because 1 <
		// 1.2.
		if(H<t2*2){	
			rbt1.startAnimation(shake);
			rbt4.startAnimation(shake);
			checkerflg = true;
		}	
		if(B<t1){	
			rbt2.startAnimation(shake);
			rbt3.startAnimation(shake);
			checkerflg = true;
		}	
		if(checkerflg){
			return null;
		}
		//第１行目と第１列目にて計算を分けた。
		double S;// S=BH-(B-t1)(H-2t2)
		double I;// I=(BH^3-(B-t1)(H-2t2)^3)/12
		double Is;// Is= sqrt( (BH^3-(B-t1)(H-2t2)^3) / (12S) )
		double Z;// Z=(BH^3-(B-t1)(H-2t2)^3)/(6H)
		
		double I2;// I2=(2t2*B^3+(H-2t2)t1^3)/12
		double Is2;// Is2= sqrt( (2t2*B^3+(H-2t2)t1^3) / (12(2t2*B+(H-2t2)t1)) )
		double Z2;// Z2=(2t2*B^3+(H-2t2)t1^3)/(6B)
		
		// Worked example: H = 10, B = 5, t1 = 0.5, t2 = 1 gives S = 50 − 4.5 × 8 = 14. I = (5 ×
		// 1000 − 4.5 × 512) / 12 = 2696 / 12 ≈ 224.67.
		S = B*H - (B-t1)*(H-2*t2);		
		I = (pow(H, 3)*B-pow((H-2*t2), 3)*(B-t1))/12;
		Is = sqrt( (pow(H, 3)*B-pow((H-2*t2), 3)*(B-t1)) / (S*12));
		Z = (pow(H, 3)*B-pow((H-2*t2), 3)*(B-t1))/(H*6);	
		
		I2 = (pow(B, 3)*(2*t2)+pow(t1, 3)*(H-2*t2))/12;
		Is2 = sqrt( (pow(B, 3)*(2*t2)+pow(t1, 3)*(H-2*t2)) / (((2*t2)*B+(H-2*t2)*t1)*12));
		Z2 = ((2*t2)*pow(B, 3)+(H-2*t2)*pow(t1, 3))/(B*6);
		// Each double goes through its decimal String form into BigDecimal, so roundNum rounds the
		// printed value rather than the exact binary one.
		String Stext = String.valueOf(S);
		Ain2text = roundNum(new BigDecimal(Stext)); 
		String Itext = String.valueOf(I);
		Ixin4text = roundNum(new BigDecimal(Itext));
		String Itext2 = String.valueOf(I2);
		Iyin4text = roundNum(new BigDecimal(Itext2));		
		String IStext = String.valueOf(Is);
		rxintext = roundNum(new BigDecimal(IStext));
		String IStext2 = String.valueOf(Is2);
		ryintext = roundNum(new BigDecimal(IStext2));
		String ZStext = String.valueOf(Z);
		Sxin3text = roundNum(new BigDecimal(ZStext));   
		String ZStext2 = String.valueOf(Z2);
		Syin3text = roundNum(new BigDecimal(ZStext2));
		
	   	String[] BUILD2_array = res.getStringArray(R.array.BUILD2_array);
    	String mainstr = null;
	    // Weight per BUILD2_array entry is entry × S × 12; the title labels these entries lb/in3.
	    // The entry at headmenuid is returned for btn99, and the result is null when headmenuid is
	    // outside the array.
	    for(int cnt=0;cnt<BUILD2_array.length;cnt++){
	    	Double values = Double.parseDouble(BUILD2_array[cnt])*S*12;
	    	String ansvalue = String.valueOf(values);
	    	BigDecimal ansbd = new BigDecimal(ansvalue);
	    	lbfttext[cnt] = roundNum(ansbd);
	    	if(cnt==headmenuid){
	    		mainstr = roundNum(ansbd);
	    	}
	    }
	    return mainstr;
	}	
	
	
	// Calc
	public String build_C_Calc(){
			
		// Same inputs and checks as build_H_Calc. The x-axis values match the H shape, while the
		// y-axis values are taken about the centroid found at distance Ht2.
		String sign1= SF.deleteUnitText(rbt1.getText().toString());
		String sign2 = SF.deleteUnitText(rbt2.getText().toString());
		String sign3 = SF.deleteUnitText(rbt3.getText().toString());
		String sign4 = SF.deleteUnitText(rbt4.getText().toString());

		String resign1 = SF.inchConversionText(sign1+INCH_SYMBOL);
		BigDecimal bd1 = new BigDecimal(resign1);
		String resign2 = SF.inchConversionText(sign2+INCH_SYMBOL);
		BigDecimal bd2 = new BigDecimal(resign2);
		String resign3 = SF.inchConversionText(sign3+INCH_SYMBOL);
		BigDecimal bd3 = new BigDecimal(resign3);
		String resign4 = SF.inchConversionText(sign4+INCH_SYMBOL);
		BigDecimal bd4 = new BigDecimal(resign4);
		double H,B,t1,t2;

		H = bd1.doubleValue();
		B = bd2.doubleValue();
		t1 = bd3.doubleValue();
		t2 = bd4.doubleValue();
		
		//入力チェック and 色つける。
		boolean checkerflg = false;
		if(H==0){
			rbt1.startAnimation(shake);
			checkerflg = true;
		}
		if(B==0){
			rbt2.startAnimation(shake);
			checkerflg = true;
		}	
		if(t1==0){
			rbt3.startAnimation(shake);
			checkerflg = true;
		}	
		if(t2==0){
			rbt4.startAnimation(shake);
			checkerflg = true;
		}	
		if(H<t2*2){	
			rbt1.startAnimation(shake);
			rbt4.startAnimation(shake);
			checkerflg = true;
		}	
		if(B<t1){	
			rbt2.startAnimation(shake);
			rbt3.startAnimation(shake);
			checkerflg = true;
		}	
		if(checkerflg){
			return null;
		}
		
		double S;// S=BH-(B-t1)(H-2t2)
		double I;// I=(BH^3-(B-t1)(H-2t2)^3)/12
		double Is;// Is= sqrt((BH^3-(B-t1)(H-2t2)^3)/(12S))
		double Z;// Z=(BH^3-(B-t1)(H-2t2)^3)/(6H)
		double Ht2;// Ht2=(2t2*B^2+(H-2t2)t1^2)/(2(2t2*B+(H-2t2)t1))
		double Its2;// Its2=(H*Ht2^3-(H-2t2)(Ht2-t1)^3+2t2(B-Ht2)^3)/3
		double Is2;// Is2= sqrt(Its2/S)
		double Z2;// Z2=Its2/(B-Ht2) 
		
		S = B*H-(B-t1)*(H-2*t2);  
		
		I = (pow(H, 3)*B - pow((H-2*t2), 3)*(B-t1))/12;
		Is = sqrt((pow(H, 3)*B - pow((H-2*t2), 3)*(B-t1))/(S*12));
		Z = (pow(H, 3)*B - pow((H-2*t2), 3)*(B-t1))/(6*H); 
		// Ht2 is the first moment of the back and flange rectangles divided by twice their area,
		// i.e. the centroid distance across the width.
		Ht2 = (pow(B, 2)*(2*t2)+pow(t1, 2)*(H-2*t2))/( ((2*t2)*B+(H-2*t2)*t1)*2 );
		Its2 = ( pow(Ht2, 3)*H - (H-2*t2)*pow(Ht2-t1, 3) + (2*t2)*pow(B-Ht2, 3) )/3;

		Is2 = sqrt(Its2/S);
		Z2 = Its2/(B-Ht2);		
		

		String Stext = String.valueOf(S);
		Ain2text = roundNum(new BigDecimal(Stext));
		String I1text = String.valueOf(I);
		Ixin4text = roundNum(new BigDecimal(I1text));
		// The y-axis inertia stored here is Its2, summed from the rectangles on either side of
		// Ht2.
		String I2text = String.valueOf(Its2);
		Iyin4text = roundNum(new BigDecimal(I2text));		
		String IS1text = String.valueOf(Is);
		rxintext = roundNum(new BigDecimal(IS1text));
		String IS2text = String.valueOf(Is2);
		ryintext = roundNum(new BigDecimal(IS2text));
		String Z1text = String.valueOf(Z);
		Sxin3text = roundNum(new BigDecimal(Z1text));   
		String Z2text = String.valueOf(Z2);
		Syin3text = roundNum(new BigDecimal(Z2text));
		
		
	   	String[] BUILD2_array = res.getStringArray(R.array.BUILD2_array);
    	String mainstr = null;
	    for(int cnt=0;cnt<BUILD2_array.length;cnt++){
	    	double Aout = Double.parseDouble(BUILD2_array[cnt])*S*12;
	    	String ansvalue = String.valueOf(Aout);
	    	BigDecimal ansbd = new BigDecimal(ansvalue);

	    	lbfttext[cnt] = roundNum(ansbd);
	    	if(cnt==headmenuid){
	    		mainstr = roundNum(ansbd);
	    	}
	    }
	    return mainstr;		
		
	}

	// Calc
	public String build_L_Calc(){
			
		// Angle shape: validation needs H ≥ t2 rather than 2·t2, because it has one leg thickness
		// per direction.
		String sign1= SF.deleteUnitText(rbt1.getText().toString());
		String sign2 = SF.deleteUnitText(rbt2.getText().toString());
		String sign3 = SF.deleteUnitText(rbt3.getText().toString());
		String sign4 = SF.deleteUnitText(rbt4.getText().toString());
		
		String resign1 = SF.inchConversionText(sign1+INCH_SYMBOL);
		BigDecimal bd1 = new BigDecimal(resign1);
		String resign2 = SF.inchConversionText(sign2+INCH_SYMBOL);
		BigDecimal bd2 = new BigDecimal(resign2);
		String resign3 = SF.inchConversionText(sign3+INCH_SYMBOL);
		BigDecimal bd3 = new BigDecimal(resign3);
		String resign4 = SF.inchConversionText(sign4+INCH_SYMBOL);
		BigDecimal bd4 = new BigDecimal(resign4);
		double H,B,t1,t2;

		H = bd1.doubleValue();
		B = bd2.doubleValue();
		t1 = bd3.doubleValue();
		t2 = bd4.doubleValue();

		
		//入力チェック and 色つける。
		boolean checkerflg = false;
		if(H==0){
			rbt1.startAnimation(shake);
			checkerflg = true;
		}
		if(B==0){
			rbt2.startAnimation(shake);
			checkerflg = true;
		}	
		if(t1==0){
			rbt3.startAnimation(shake);
			checkerflg = true;
		}	
		if(t2==0){
			rbt4.startAnimation(shake);
			checkerflg = true;
		}	
		if(H<t2){	
			rbt1.startAnimation(shake);
			rbt4.startAnimation(shake);
			checkerflg = true;
		}	
		if(B<t1){	
			rbt2.startAnimation(shake);
			rbt3.startAnimation(shake);
			checkerflg = true;
		}	
		if(checkerflg){
			return null;
		}
		
		double Xg;// Xg = (H^2*t1 + t2^2(B-t1))/(2(H*t1 + (B-t1)t2))
		
		
		double S;// S=BH-(B-t1)(H-t2)
		double I;// I=(B*Xg^3 - (B-t1)(Xg-t2)^3 + t1(H-Xg)^3)/3
		double Is;// Is= sqrt(I/S)
		double Z;// Z=I/(H-Xg) 
		double Xg2;// Xg2 = (B^2*t2 + t1^2(H-t2))/(2(B*t2 + (H-t2)t1))

		double I2;// I2=(H*Xg2^3 - (H-t2)(Xg2-t1)^3 + t2(B-Xg2)^3)/3
		double Is2;// Is2= sqrt(I2/S)
		double Z2;// Z2=I2/(B-Xg2) 
		
		// Xg is the centroid distance along H: the first moment of the two legs over twice the
		// area. Xg2 below does the same along B, and each inertia sums three rectangles about its
		// centroid.
		Xg = (pow(H, 2)*t1 + pow(t2, 2)*(B-t1))/((t1*H+(B-t1)*t2)*2);
		S = B*H-(B-t1)*(H-t2);  
		I = (pow(Xg, 3)*B - pow(Xg-t2, 3)*(B-t1) + pow(H-Xg, 3)*t1)/3;
		Is = sqrt(I/S);
		Z = I/(H-Xg);

		Xg2 = (pow(B, 2)*t2 + pow(t1, 2)*(H-t2))/((t2*B+(H-t2)*t1)*2);
		
		I2 = (pow(Xg2, 3)*H - (H-t2)*pow(Xg2-t1, 3) + pow(B-Xg2, 3)*t2)/3;
		Is2 = sqrt(I2/S);
		Z2 = I2/(B-Xg2);
		
		String Stext = String.valueOf(S);
		Ain2text = roundNum(new BigDecimal(Stext));
		String I1text = String.valueOf(I);
		Ixin4text = roundNum(new BigDecimal(I1text));
		String I2text = String.valueOf(I2);
		Iyin4text = roundNum(new BigDecimal(I2text));		
		String IS1text = String.valueOf(Is);
		rxintext = roundNum(new BigDecimal(IS1text));
		String IS2text = String.valueOf(Is2);
		ryintext = roundNum(new BigDecimal(IS2text));
		String Z1text = String.valueOf(Z);
		Sxin3text = roundNum(new BigDecimal(Z1text));   
		String Z2text = String.valueOf(Z2);
		Syin3text = roundNum(new BigDecimal(Z2text));
		
		
	   	String[] BUILD2_array = res.getStringArray(R.array.BUILD2_array);
    	String mainstr = null;
	    for(int cnt=0;cnt<BUILD2_array.length;cnt++){
	    	String values = String.valueOf(Double.parseDouble(BUILD2_array[cnt])*S*12);
	    	BigDecimal ansbd = new BigDecimal(values);
	    	lbfttext[cnt] = roundNum(ansbd);
	    	if(cnt==headmenuid){
	    		mainstr = roundNum(ansbd);
	    	}
	    }
	    return mainstr;		

	}	
	
	// Calc
	public String build_T_Calc(){
			
		// Tee shape: the same H ≥ t2 and B ≥ t1 checks as the angle. The x-axis centroid Xg
		// divides by twice the area written out as B·t2 + (H − t2)·t1.
		String sign1= SF.deleteUnitText(rbt1.getText().toString());
		String sign2 = SF.deleteUnitText(rbt2.getText().toString());
		String sign3 = SF.deleteUnitText(rbt3.getText().toString());
		String sign4 = SF.deleteUnitText(rbt4.getText().toString());

		String resign1 = SF.inchConversionText(sign1+INCH_SYMBOL);
		BigDecimal bd1 = new BigDecimal(resign1);
		String resign2 = SF.inchConversionText(sign2+INCH_SYMBOL);
		BigDecimal bd2 = new BigDecimal(resign2);
		String resign3 = SF.inchConversionText(sign3+INCH_SYMBOL);
		BigDecimal bd3 = new BigDecimal(resign3);
		String resign4 = SF.inchConversionText(sign4+INCH_SYMBOL);
		BigDecimal bd4 = new BigDecimal(resign4);
		double H,B,t1,t2;

		H = bd1.doubleValue();
		B = bd2.doubleValue();
		t1 = bd3.doubleValue();
		t2 = bd4.doubleValue();

		
		//入力チェック and 色つける。
		boolean checkerflg = false;
		if(H==0){
			rbt1.startAnimation(shake);
			checkerflg = true;
		}
		if(B==0){
			rbt2.startAnimation(shake);
			checkerflg = true;
		}	
		if(t1==0){
			rbt3.startAnimation(shake);
			checkerflg = true;
		}	
		if(t2==0){
			rbt4.startAnimation(shake);
			checkerflg = true;
		}	
		if(H<t2){	
			rbt1.startAnimation(shake);
			rbt4.startAnimation(shake);
			checkerflg = true;
		}	
		if(B<t1){	
			rbt2.startAnimation(shake);
			rbt3.startAnimation(shake);
			checkerflg = true;
		}	
		if(checkerflg){
			return null;
		}
		
		
		double S;// S=BH-(B-t1)(H-t2)
		double I;// I=(H^3*t1 + (B-t1)t2^3)/3 - S*Xg^2
		double Is;// Is= sqrt(I/S) 
		double Z;// Z = I/(H-Xg) 
		double Is2;// Is2= sqrt((B^3*t2 + t1^3(H-t2))/(12(B*t2 + (H-t2)t1)))
		double Z2;// Z2=(t2*B^3 + t1^3(H-t2))/(6B) 
		double Xg;// Xg = (H^2*t1 + t2^2(B-t1))/(2(B*t2 + (H-t2)t1))
		double I2;// I2=(B^3*t2 + t1^3(H-t2))/12

		S = B*H-(B-t1)*(H-t2);  
		Xg = (pow(H, 2)*t1 + pow(t2, 2)*(B-t1))/((B*t2+(H-t2)*t1)*2);		

		// The inertia about the base is sum/3, moved to the centroid by subtracting S·Xg². Z then
		// divides by the far-fibre distance H − Xg.
		I = (pow(H, 3)*t1 + (B-t1)*pow(t2, 3))/3 - pow(Xg,2)*S; 
		Is = sqrt(I/S);
		Z =  I/(H-Xg); 
		I2 = (pow(B,3)*t2+pow(t1,3)*(H-t2))/12;
		Is2 = sqrt((pow(B,3)*t2+pow(t1,3)*(H-t2))/((B*t2+(H-t2)*t1)*12));
		Z2 = (t2*pow(B,3)+pow(t1,3)*(H-t2))/(B*6);		
		
		String Stext = String.valueOf(S);
		Ain2text = roundNum(new BigDecimal(Stext));
		String I1text = String.valueOf(I);
		Ixin4text = roundNum(new BigDecimal(I1text));
		String I2text = String.valueOf(I2);
		Iyin4text = roundNum(new BigDecimal(I2text));		
		String IS1text = String.valueOf(Is);
		rxintext = roundNum(new BigDecimal(IS1text));
		String IS2text = String.valueOf(Is2);
		ryintext = roundNum(new BigDecimal(IS2text));
		String Z1text = String.valueOf(Z);
		Sxin3text = roundNum(new BigDecimal(Z1text));   
		String Z2text = String.valueOf(Z2);
		Syin3text = roundNum(new BigDecimal(Z2text));
		
		
	   	String[] BUILD2_array = res.getStringArray(R.array.BUILD2_array);
    	String mainstr = null;
	    for(int cnt=0;cnt<BUILD2_array.length;cnt++){
	    	Double values = Double.parseDouble(BUILD2_array[cnt])*S*12d;
	    	String ansvalue = String.valueOf(values);
	    	BigDecimal ansbd = new BigDecimal(ansvalue);
	    	lbfttext[cnt] = roundNum(ansbd);
	    	if(cnt==headmenuid){
	    		mainstr = roundNum(ansbd);
	    	}
	    }
	    return mainstr;		
	}		
	
	// Calc
	public String build_P_Calc(){
			
		// Round pipe from outside diameter D (field 1) and wall t (field 2). Validation requires D
		// ≥ 2t so that the inner diameter is not negative.
		String sign1= SF.deleteUnitText(rbt1.getText().toString());
		String sign2 = SF.deleteUnitText(rbt2.getText().toString());
		
		String resign1 = SF.inchConversionText(sign1+INCH_SYMBOL);
		BigDecimal bd1 = new BigDecimal(resign1);
		String resign2 = SF.inchConversionText(sign2+INCH_SYMBOL);
		BigDecimal bd2 = new BigDecimal(resign2);
		double H,t;

		H = bd1.doubleValue();
		t = bd2.doubleValue();
		
		//入力チェック and 色つける。
		boolean checkerflg = false;
		if(H==0){
			rbt1.startAnimation(shake);
			checkerflg = true;
		}
		if(t==0){
			rbt2.startAnimation(shake);
			checkerflg = true;
		}	
		if(H < t*2){	
			rbt1.startAnimation(shake);
			rbt2.startAnimation(shake);
			checkerflg = true;
		}	
		
		if(checkerflg){
			return null;
		}		
		double S;// S=π(H^2-h^2)/4
		double I;// I=π(H^4-h^4)/64
		double Is;// Is= sqrt(H^2+h^2)/4
		double Z;// Z=π(H^4-h^4)/(32H)
		// Worked example: H = 4, t = 0.5 gives h = 3 and S = (16 − 9)π/4 ≈ 5.50. Is = √(16 + 9)/4
		// = 1.25.
		double h = H - 2*t;
		
		S = (pow(H,2)-pow(h,2))*Math.PI/4;
		I = (pow(H, 4)-pow(h, 4))*Math.PI/64;
		Is = sqrt(pow(H, 2)+pow(h, 2))/4;
		Z = (pow(H, 4)-pow(h, 4))/H*(Math.PI/32);
		
		String Stext = String.valueOf(S);
		Ain2text = roundNum(new BigDecimal(Stext));
		String I1text = String.valueOf(I);
		Ixin4text = roundNum(new BigDecimal(I1text));
		// The section is symmetric, so the x values are stored for the y columns too.
		String I2text = String.valueOf(I);
		Iyin4text = roundNum(new BigDecimal(I2text));		
		String IS1text = String.valueOf(Is);
		rxintext = roundNum(new BigDecimal(IS1text));
		String IS2text = String.valueOf(Is);
		ryintext = roundNum(new BigDecimal(IS2text));
		String Z1text = String.valueOf(Z);
		Sxin3text = roundNum(new BigDecimal(Z1text));   
		String Z2text = String.valueOf(Z);
		Syin3text = roundNum(new BigDecimal(Z2text));
		
		
	   	String[] BUILD2_array = res.getStringArray(R.array.BUILD2_array);
    	String mainstr = null;
	    for(int cnt=0;cnt<BUILD2_array.length;cnt++){
	    	Double values = Double.parseDouble(BUILD2_array[cnt])*S*12;
	    	String ansvalue = String.valueOf(values);
	    	BigDecimal ansbd = new BigDecimal(ansvalue);
	    	lbfttext[cnt] = roundNum(ansbd);
	    	if(cnt==headmenuid){
	    		mainstr = roundNum(ansbd);
	    	}
	    }
		
		return mainstr;		
	}	
	
	// Calc
	public String build_SP_Calc(){
			
		// Hollow rectangle with uniform wall t; both outer sides must be at least 2t. For example,
		// H = 4, B = 2, t = 0.25 gives S = 8 − 1.5 × 3.5 = 2.75.
		String sign1= SF.deleteUnitText(rbt1.getText().toString());
		String sign2 = SF.deleteUnitText(rbt2.getText().toString());
		String sign3 = SF.deleteUnitText(rbt3.getText().toString());
		
		String resign1 = SF.inchConversionText(sign1+INCH_SYMBOL);
		BigDecimal bd1 = new BigDecimal(resign1);
		String resign2 = SF.inchConversionText(sign2+INCH_SYMBOL);
		BigDecimal bd2 = new BigDecimal(resign2);
		String resign3 = SF.inchConversionText(sign3+INCH_SYMBOL);
		BigDecimal bd3 = new BigDecimal(resign3);
		double H,B,t;
		H = bd1.doubleValue();
		B = bd2.doubleValue();
		t = bd3.doubleValue();
		
		//入力チェック and 色つける。
		boolean checkerflg = false;
		if(H==0){
			rbt1.startAnimation(shake);
			checkerflg = true;
		}
		if(B==0){
			rbt2.startAnimation(shake);
			checkerflg = true;
		}	
		if(t==0){
			rbt3.startAnimation(shake);
			checkerflg = true;
		}	
		if(H < t*2){	
			rbt1.startAnimation(shake);
			rbt3.startAnimation(shake);
			checkerflg = true;
		}	
		if(B < t*2){	
			rbt2.startAnimation(shake);
			rbt3.startAnimation(shake);
			checkerflg = true;
		}	
		
		if(checkerflg){
			return null;
		}
		double S;// S=BH-(B-2t)(H-2t)
		double I;// I=(BH^3-(B-2t)(H-2t)^3)/12
		double Is;// Is= sqrt((BH^3-(B-2t)(H-2t)^3)/(12S))
		double Z;// Z=(BH^3-(B-2t)(H-2t)^3)/(6H)
		double I2;// I2=(HB^3-(H-2t)(B-2t)^3)/12
		double Is2;// Is2= sqrt((HB^3-(H-2t)(B-2t)^3)/(12S))
		double Z2;// Z2=(HB^3-(H-2t)(B-2t)^3)/(6B)
		
		S=B*H-(B-2*t)*(H-2*t);  
		I = (pow(H, 3)*B-pow((H-2*t), 3)*(B-2*t))/12;
		Is = sqrt((pow(H, 3)*B-pow((H-2*t), 3)*(B-2*t))/(S*12));
		Z =  (pow(H, 3)*B-pow((H-2*t), 3)*(B-2*t))/(6*H);
		
		I2 = (pow(B, 3)*H-pow((B-2*t), 3)*(H-2*t))/12;
		Is2 = sqrt((pow(B, 3)*H-pow((B-2*t), 3)*(H-2*t))/(S*12));
		Z2 = (pow(B, 3)*H-pow((B-2*t), 3)*(H-2*t))/(6*B);
		
		String Stext = String.valueOf(S);
		Ain2text = roundNum(new BigDecimal(Stext));
		String I1text = String.valueOf(I);
		Ixin4text = roundNum(new BigDecimal(I1text));
		String I2text = String.valueOf(I2);
		Iyin4text = roundNum(new BigDecimal(I2text));		
		String IS1text = String.valueOf(Is);
		rxintext = roundNum(new BigDecimal(IS1text));
		String IS2text = String.valueOf(Is2);
		ryintext = roundNum(new BigDecimal(IS2text));
		String Z1text = String.valueOf(Z);
		Sxin3text = roundNum(new BigDecimal(Z1text));   
		String Z2text = String.valueOf(Z2);
		Syin3text = roundNum(new BigDecimal(Z2text));
		
		
	   	String[] BUILD2_array = res.getStringArray(R.array.BUILD2_array);
    	String mainstr = null;
	    for(int cnt=0;cnt<BUILD2_array.length;cnt++){
	    	Double values = Double.parseDouble(BUILD2_array[cnt])*S*12;
	    	String ansvalue = String.valueOf(values);
	    	BigDecimal ansbd = new BigDecimal(ansvalue);
	    	lbfttext[cnt] = roundNum(ansbd);
	    	if(cnt==headmenuid){
	    		mainstr = roundNum(ansbd);
	    	}
	    }
		
		return mainstr;		
	}	
	
	// Calc
	public String build_RB_Calc(){
			
		// Solid round bar from diameter D; only a zero diameter is rejected. For example, D = 2
		// gives r = 1, S = π, I = π/4, Is = 0.5 and Z = π/4.
		String sign1= SF.deleteUnitText(rbt1.getText().toString());
		
		String resign1 = SF.inchConversionText(sign1+INCH_SYMBOL);
		BigDecimal bd1 = new BigDecimal(resign1);
		double H;

		H = bd1.doubleValue();

		
		//入力チェック and 色つける。
		boolean checkerflg = false;
		if(H==0){
			rbt1.startAnimation(shake);
			checkerflg = true;
		}
		
		if(checkerflg){
			return null;
		}		
		double S;// S=π*r^2
		double I;// I=π*r^4/4
		double Is;// Is=r/2
		double Z;// Z=π*r^3/4
		double r = H/2;
		
		S = pow(r,2)*Math.PI;
		I = pow(r, 4)*Math.PI/4;
		Is = r/2;
		Z = pow(r, 3)*Math.PI/4;
		String Stext = String.valueOf(S);
		Ain2text = roundNum(new BigDecimal(Stext));
		String I1text = String.valueOf(I);
		Ixin4text = roundNum(new BigDecimal(I1text));
		String I2text = String.valueOf(I);
		Iyin4text = roundNum(new BigDecimal(I2text));		
		String IS1text = String.valueOf(Is);
		rxintext = roundNum(new BigDecimal(IS1text));
		String IS2text = String.valueOf(Is);
		ryintext = roundNum(new BigDecimal(IS2text));
		String Z1text = String.valueOf(Z);
		Sxin3text = roundNum(new BigDecimal(Z1text));   
		String Z2text = String.valueOf(Z);
		Syin3text = roundNum(new BigDecimal(Z2text));
		
		
	   	String[] BUILD2_array = res.getStringArray(R.array.BUILD2_array);
    	String mainstr = null;
	    for(int cnt=0;cnt<BUILD2_array.length;cnt++){
	    	Double values = Double.parseDouble(BUILD2_array[cnt])*S*12;
	    	String ansvalue = String.valueOf(values);
	    	BigDecimal ansbd = new BigDecimal(ansvalue);
	    	
	    	
	    	lbfttext[cnt] = roundNum(ansbd);
	    	if(cnt==headmenuid){
	    		mainstr = roundNum(ansbd);
	    	}
	    }
		
		return mainstr;		
	}	
	
	// Calc
	public String build_SB_Calc(){
			
		// Solid rectangle from H and B. For example, H = 4, B = 2 gives S = 8, I = 2 × 64/12 ≈
		// 10.67 and Z = 16 × 2/6 ≈ 5.33.
		String sign1= SF.deleteUnitText(rbt1.getText().toString());
		String sign2 = SF.deleteUnitText(rbt2.getText().toString());		
		
		String resign1 = SF.inchConversionText(sign1+INCH_SYMBOL);
		BigDecimal bd1 = new BigDecimal(resign1);
		String resign2 = SF.inchConversionText(sign2+INCH_SYMBOL);
		BigDecimal bd2 = new BigDecimal(resign2);
		double H,B;
		H = bd1.doubleValue();
		B = bd2.doubleValue();
		
		//入力チェック and 色つける。
		boolean checkerflg = false;
		if(H==0){
			rbt1.startAnimation(shake);
			checkerflg = true;
		}
		if(B==0){
			rbt2.startAnimation(shake);
			checkerflg = true;
		}	
		
		if(checkerflg){
			return null;
		}
		double S;// S=BH
		double I;// I=BH^3/12
		double Is;// Is= H/sqrt(12)
		double Z;// Z=BH^2/6
		double Is2;// Is2= B/sqrt(12)
		double Z2;// Z2=HB^2/6
		double I2;// I2=HB^3/12
		// The y-axis values swap H and B in the x formulas.
		S=B*H;  
		I = (pow(H, 3)*B)/12;
		Is = H/sqrt(12);
		Z =  ((pow(H, 2)*B)/6);
		Is2 = B/sqrt(12);
		Z2 = pow(B, 2)*H/6;
		I2 = pow(B, 3)*H/12;
		String Stext = String.valueOf(S);
		Ain2text = roundNum(new BigDecimal(Stext));
		String I1text = String.valueOf(I);
		Ixin4text = roundNum(new BigDecimal(I1text));
		String I2text = String.valueOf(I2);
		Iyin4text = roundNum(new BigDecimal(I2text));		
		String IS1text = String.valueOf(Is);
		rxintext = roundNum(new BigDecimal(IS1text));
		String IS2text = String.valueOf(Is2);
		ryintext = roundNum(new BigDecimal(IS2text));
		String Z1text = String.valueOf(Z);
		Sxin3text = roundNum(new BigDecimal(Z1text));   
		String Z2text = String.valueOf(Z2);
		Syin3text = roundNum(new BigDecimal(Z2text));
		
		
	   	String[] BUILD2_array = res.getStringArray(R.array.BUILD2_array);
    	String mainstr = null;
	    for(int cnt=0;cnt<BUILD2_array.length;cnt++){
	    	Double values = Double.parseDouble(BUILD2_array[cnt])*S*12;
	    	String ansvalue = String.valueOf(values);
	    	BigDecimal ansbd = new BigDecimal(ansvalue);
	    	lbfttext[cnt] = roundNum(ansbd);
	    	if(cnt==headmenuid){
	    		mainstr = roundNum(ansbd);
	    	}
	    }
		
		return mainstr;		
	}	
	
	// Calc
	public String build_HB_Calc(){
			
		// Hexagon bar, where the single field is the distance across flats. It is converted to the
		// side length a before the section formulas are applied.
		String sign1= SF.deleteUnitText(rbt1.getText().toString());
		String resign1 = SF.inchConversionText(sign1+INCH_SYMBOL);
		BigDecimal bd1 = new BigDecimal(resign1);
		double a;
		a = bd1.doubleValue();

		//入力チェック and 色つける。
		boolean checkerflg = false;
		if(a==0){
			rbt1.startAnimation(shake);
			checkerflg = true;
		}
		
		if(checkerflg){
			return null;
		}
		// 対辺距離から一辺の長さを求める
		a = a/2;
		// Together with the halving and doubling around it, this gives a = d/√3. For example, d =
		// 2 gives a ≈ 1.1547 and S = (3√3/2)·a² ≈ 3.46.
		a = a/sqrt(3);
		a = a * 2; 
		double S;// S=(3√3/2)*a^2
		double I;// I=(5√3/16)*a^4
		double Is;// Is=0.457*a
		double Z;// Z=(5/8)*a^3
		double Z2;// Z2=(5√3/16)*a^3
		double I2;// I2=(5√3/16)*a^4
		S = sqrt(3)*3*pow(a, 2)/2;  
		I = sqrt(3)*5*pow(a, 4)/16;
		// The radius of gyration is a fixed multiple of a and is stored for both axes.
		Is = 0.457*a;
		Z = pow(a, 3)*5/8;
		Z2 = sqrt(3)*5*pow(a, 3)/16;
		I2 = sqrt(3)*5*pow(a, 4)/16;
		String Stext = String.valueOf(S);
		Ain2text = roundNum(new BigDecimal(Stext));
		String I1text = String.valueOf(I);
		Ixin4text = roundNum(new BigDecimal(I1text));
		String I2text = String.valueOf(I2);
		Iyin4text = roundNum(new BigDecimal(I2text));		
		String IS1text = String.valueOf(Is);
		rxintext = roundNum(new BigDecimal(IS1text));
		String IS2text = String.valueOf(Is);
		ryintext = roundNum(new BigDecimal(IS2text));
		String Z1text = String.valueOf(Z);
		Sxin3text = roundNum(new BigDecimal(Z1text));   
		String Z2text = String.valueOf(Z2);
		Syin3text = roundNum(new BigDecimal(Z2text));
		
		
	   	String[] BUILD2_array = res.getStringArray(R.array.BUILD2_array);
    	String mainstr = null;
	    for(int cnt=0;cnt<BUILD2_array.length;cnt++){
	    	Double values = Double.parseDouble(BUILD2_array[cnt])*S*12;
	    	String ansvalue = String.valueOf(values);
	    	BigDecimal ansbd = new BigDecimal(ansvalue);
	    	lbfttext[cnt] = roundNum(ansbd);
	    	if(cnt==headmenuid){
	    		mainstr = roundNum(ansbd);
	    	}
	    }
		
		return mainstr;		
	}

	/**
	 * Rounds to the number of decimals in preference "pointvalue", using preference
	 * "fractionvalue": 1 rounds up, 2 down, 3 half up. Any other mode returns the value unrounded.
	 * A missing preference parses "" and throws NumberFormatException. Example with 2 decimals:
	 * 224.6667 gives 224.67, 224.66 and 224.67 for modes 1, 2 and 3.
	 */
	public String roundNum(BigDecimal s){
		// 端数処理
		// 有効桁数
		int pointval = Integer.parseInt(pref.getString("pointvalue",""));
		// 端数処理方法
		int fractionval = Integer.parseInt(pref.getString("fractionvalue","")); 
		BigDecimal retStr = s;

		// ROUND_UP and ROUND_DOWN work on magnitude, so −1.234 at 2 decimals gives −1.24 and
		// −1.23.
		switch (fractionval) {
		case 1:
			retStr = s.setScale(pointval,BigDecimal.ROUND_UP);
			break;
		case 2:
			retStr = s.setScale(pointval,BigDecimal.ROUND_DOWN);			
			break;
		case 3:
			retStr = s.setScale(pointval,BigDecimal.ROUND_HALF_UP);
			break;
		}
		return retStr.toString();		   
	}
	/**
	 * Returns the zero-based list position of the row for the current input. If dataBaseChk found
	 * it, that is ixdata. Otherwise the method inserts a row with the overlay texts and the result
	 * strings, then returns the last position among this menuid's rows.
	 */
	public int build_4column_Insert(){
		
		S1text = viewbt1.getText().toString();
		S2text = "";
		if(viewbt2!=null){
			S2text = viewbt2.getText().toString();
		}
		S3text = "";
		if(viewbt3!=null){
			S3text = viewbt3.getText().toString();
		}
		S4text = "";
		if(viewbt4!=null){
			S4text = viewbt4.getText().toString();
		}
		
		int getid = 0;
		
		// databaseChkFLG only holds a fresh value after OK. btn99 calls this only in its not-found
		// branch, so the insert path is the one normally taken.
		if(databaseChkFLG){
			// データベース登録行番を返す。
			getid = ixdata;
		}else{
			// データベースに新しい登録行を作成する。
			// データベースを丸ごと再作成するのではなく、INSERT文にて新規作成する。
			final DatabaseHelper helper = new DatabaseHelper(activity);
		 	SQLiteDatabase db = helper.getWritableDatabase();
		    final String sql;
			sql = "INSERT INTO BuildTable"
				+ " ("
				+ "Menuid"
				+ " ,S1"
				+ " ,S2"
				+ " ,S3"
				+ " ,S4"
				
				+ " ,S5"
				+ " ,S6"
				+ " ,Ain2"
				+ " ,Ixin4"
				+ " ,Iyin4"
				+ " ,rxin"
				+ " ,ryin"
				+ " ,Sxin3"
				+ " ,Syin3"
				+ " ,lbft1"
				+ " ,lbft2"
				+ " ,lbft3"
				+ " ,lbft4"
				+ " ,lbft5"
				+ " ,lbft6, lbft7)"
				+ " VALUES ("
				+ "?"
				+ ", ?"
				+ ", ?"
				+ ", ?"
				+ ", ?"
				
				+ ", ?"
				+ ", ?"
				+ ", ?"
				+ ", ?"
				+ ", ?"
				+ ", ?"
				+ ", ?"
				+ ", ?"
				+ ", ?"
					
				+ ", ?"
				+ ", ?"
				+ ", ?"
				+ ", ?"
				+ ", ?"
				+ ", ?"
				+ ", ?"
						
				+ " );";
			
			// The values are bound to placeholders in column order: menuid, S1–S6, the seven
			// property strings, then lbft1–lbft7. An SQLException here is caught and the method
			// continues to the row count.
			try {
				db.execSQL(sql, new Object[] {
						menuid,
						S1text, S2text, S3text, S4text,
						S5text, S6text,
						Ain2text, Ixin4text, Iyin4text,
						rxintext, ryintext,
						Sxin3text, Syin3text,
						lbfttext[0], lbfttext[1], lbfttext[2], lbfttext[3],
						lbfttext[4], lbfttext[5], lbfttext[6] });
			} catch (SQLException e) {
			}
			
			//最終行を取得
			String sql1 = " SELECT BuildTable.*,"
					+ " BuildTable.menuid, BuildTable.No"
					+ " FROM BuildTable";
			String sql2 = sql1 + " WHERE BuildTable.menuid = "  + menuid;
			String sql3 = sql2 + " ORDER BY BuildTable.No;";
			
			// The new row is taken to be the last one in No order. Its position is the row count
			// minus one, e.g. 5 rows give 4.
			final Cursor c = db.rawQuery(sql3, null);
	        int cnt = c.getCount();
	        getid = cnt-1;
			c.close();
			db.close();			   
		}
		
		return getid;
	}
	/**
	 * Every long press is routed to the unit popup, whatever keyNumber is.
	 */
	@Override
	public void keyBoardLongClick(View v, int keyNumber) {
		ut1LongClick(v);
	}
}
