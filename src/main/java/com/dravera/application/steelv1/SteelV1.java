/*
 * Runs the main screen of a steel weight calculator. The user picks an item, enters width, length
 * and quantity on a custom keypad, gets a weight and surface area, and adds the result as a row to
 * a list that keeps running totals. The fields ebt0, ebt1 and ebt2 and the total button btn1 feed
 * operatorKeyOnClick, which calls decimalcalc, decimalcalcSQ or countbacklb; setListAdd then
 * stores the row and weightReCalc rebuilds every subtotal. The selected menu, head menu and data
 * index live in the shared UserSession and are re-read before each calculation. The list is
 * written to a '##'-separated temp file in onPause and read back in onResume, and item use counts
 * go to an SQLite history table.
 */
package com.dravera.application.steelv1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import lanvatix.products.quickaction.lib.ActionItem;
import lanvatix.products.quickaction.lib.QuickAction;

/**
 * Implements AnimationListener so the four row animations loaded in onCreate report back here;
 * only onAnimationEnd does any work.
 */
public class SteelV1 extends ListActivity implements Animation.AnimationListener{

    private DataValue DV;
    private SquareValue SV;
    private StringFunction SF;
    private Resources res;
    //タブレット判定
    public AdSize adsize;
    /**
     * Tells the paid build from the free one by comparing the running package name with
     * PAY_APP_PACKAGE_NAME; onCreate skips all ad setup when it matches.
     */
    public static class Util {
        private static final String PAY_APP_PACKAGE_NAME  = "com.dravera.application.steelpro";
        public static boolean isPaymentApp(Context context) {
            return PAY_APP_PACKAGE_NAME.equals(context.getPackageName());
        }
    }

    /**
     * listDataInflater is the adapter's backing list; the code changes it directly and then calls
     * setListAdapter or invalidateViews so the list view picks up the change.
     */
    private InflaterListAdapter adapter;
    private ArrayList<DataInflaterStatus> listDataInflater;
    private ToggleButton tgbtn1;
    private RadioGroup radiogrp11;
    /**
     * Full height of ln12, measured on the first visiblonoff call and reused as the target of
     * every later collapse or expand; ln12heightTemp holds the height of the current animation
     * step.
     */
    int ln12height = 0;
    int ln12heightTemp = 0;
    public RadioButton ebt0,ebt1,ebt2;
    DataInflaterStatus dtoHoge,item;
    Handler hndl;
    /**
     * Local copies of the UserSession menu, head menu and data index; the calculation methods
     * reload them from objUser before use, and onDestroy resets both the copies and the session
     * values to 0.
     */
    int ixdata = 0;
    int menuid = 0;
    int headmenuid = 0;
     Toast stoast,btn1toast;
    /**
     * Text being built on the keypad for the field held in btTemp; the key handlers read and
     * rewrite it on every press.
     */
    String strTemp = "";
    /**
     * Running weight and area totals, used only inside weightReCalc; between rows each holds a
     * number followed by its unit text.
     */
    String strTempweight = "0";
    String strTempsquare = "0";
    String strResult = "0";
    public Button btn1;
    public HistoryDialog historydialog;
    public ListDialog listdialog;
    private Button historybtn;
    public LinearLayout ln12,ln14;
    FrameLayout sfrm1;
    private UserSession objUser = UserSession.getInstance();
    public ListView lv2;
	/**
	 * Remembers whether a computed result was showing when the total button was long-pressed, so
	 * KeypadCAN can restore the red result and its add or edit icon after btn1reset cleared them.
	 */
	boolean calcFlagBack = false;
    Animation trananime,alphaedit,tranrightanime,trandelanime,shake;
	TextView lbtext,ft2text;
    private String ft2null;
    private String ft2string;
	/**
	 * Smallest pixel size viewDimensionSetText shrinks the overlay text to; longer text is left at
	 * this size even if it still does not fit.
	 */
	private static final float MIN_TEXT_SIZE = 10.0f;
	DisplayMetrics metrics;
	int width,height;
	int topPosition = 0;
	int topPositionY = 0;
	float scD;
    private final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
    private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

	//FT 編集用変数
	int editposition;
	/**
	 * editposition is the list row being edited, deleted or just added; onAnimationEnd removes the
	 * row at this index, so it must not change while the delete animation runs.
	 */
	int editcnt;
	/**
	 * True while a list row is in edit mode; every change is mirrored to UserSession through
	 * setUserEditflg.
	 */
	boolean editflg;
	QuickAction qa;
	/**
	 * Option menu ids; onOptionsItemSelected maps them to CSV share, help, text share, settings
	 * and privacy policy.
	 */
	private static final int MENU_ID_MENU1 = 2;
	private static final int MENU_ID_MENU2 = 3;
	private static final int MENU_ID_MENU3 = 4;
	private static final int MENU_ID_MENU4 = 5;
	private static final int MENU_ID_MENU5 = 6;
	/**
	 * Offsets in the 320 by 220 design units used by buttonViewMod: half the width shifts a
	 * centered label left, the full width shifts a right-aligned one, and the height is subtracted
	 * from the label's y position.
	 */
	protected static final int JWW_FONT_SIZE_WIDTH = 142;
	protected static final int JWW_FONT_SIZE_HEIGHT = 33;

	/**
	 * Private file holding the list between sessions; onPause rewrites it in full and onResume
	 * reads it only when it exists.
	 */
	final String TEMP_FILENAME = "temp.txt";
	SharedPreferences shprf;

	//ボタン編集用
	public Button vbtn1;
	Button btTemp1,btTemp;
	RadioButton btTemp10,btTemp11,btTemp12;
	boolean numinflg = false;
	/**
	 * True while the normal view shows and false while ln12 is collapsed; visiblonoff flips it,
	 * and onResume and the back key use it to restore the normal view.
	 */
	boolean vflg = true;
	/**
	 * Turns true once the first key has been taken for the current field, so the first digit
	 * replaces the old text instead of being appended to it.
	 */
	boolean numkeyflg;
	FirebaseAnalytics mFirebaseAnalytics;	//ログ Firebaseアナリティクス

	/**
	 * Stays null in the paid build, which is why onResume, onPause and onDestroy check it before
	 * resuming, pausing or destroying the ad.
	 */
	private AdView adView1 = null;
	LinearLayout l_ad1,l_ad2;
	boolean adViewflg = true;

	public MaterialView MV;
	public ImageButton topbtn;
	RelativeLayout reLayout;
	String[] dataArray;
	String[] dataarray;
	String[] weightArray;
	boolean grid_menuvalue;
	Button viewbt1, viewbt2;
	private Button viewbtTemp;
	float scX, scY;
	private static final String ACTION_INTERCEPT = "com.adamrocker.android.simeji.ACTION_INTERCEPT";
	private static final String REPLACE_KEY = "replace_key";

	//payment用
	boolean payappl;
	boolean retEND = false;

	ProgressDialog progdialog;
	boolean eulflg = false;
	int versionCode = 0;

	/**
	 * Prime marks written into every length string; the keypad handlers find the feet and inch
	 * parts by searching for these exact characters.
	 */
	private static final String FEET_SYMBOL = "′";		//U+2032
	private static final String INCH_SYMBOL = "″";		//U+2033
	private static final String WEIGHT_SYMBOL = "lbs";

	/**
	 * Must match the authority declared for the app's FileProvider, or getUriForFile in
	 * getContentUri throws.
	 */
	private static final String CONTENT_PROVIDER_AUTHORITY = "com.dravera.application.steelv1.fileprovider";		//外部ファイルへの共有に使用
	Intent intent ;
	String unitTemp = "";
	/**
	 * btTempstr keeps the field text from before keypad input so KeypadCAN can put it back; it
	 * stays null when the field was empty.
	 */
	String btTempstr = "";


	/**
	 * Builds the whole screen in one pass: theme and orientation, display metrics, helper objects,
	 * listeners, the drawing view, ads and animations; onResume fills the list afterwards.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		setTheme(R.style.CustomThemeBlack);			//テーマ CustomThemeBlack

		//タブレット判定
		objUser.setUserisHoneycombTablet(isHoneycombTablet(this));

		if (objUser.getUserisHoneycombTablet() == false) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	//起動時にソフトキーを表示しないようにする

		// requestWindowFeature must run before setContentView, because the platform rejects window
		// features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		//最初画面比率・サイズ
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		scD = metrics.scaledDensity;
		objUser.setUserscD(scD);

		// Phones get a smart banner. Tablets get a fixed banner and a window forced to 480 by 752
		// dp; at density 2.0 that is 960 by 1504 pixels, where the +0.5 rounds to the nearest
		// pixel.
		if (objUser.getUserisHoneycombTablet() == false) {
			//スマホ
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			adsize = AdSize.SMART_BANNER;
		} else {
			//タブレット
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			adsize = AdSize.BANNER;

			final float SCALE = getResources().getDisplayMetrics().density;
			width = (int) (480 * SCALE + 0.5f);		//dpをピクセルに変換
			height = (int) (752 * SCALE + 0.5f);		//dpをピクセルに変換

			getWindow().setLayout(width, height);	//タブレットの場合はサイズを変える
		}

		// 画面幅・高さ
		objUser.setUserWidth(width);
		// These are the forced window size on tablets but the full display size on phones; the
		// dialogs and the QuickAction popup below use width and height.
		objUser.setUserHeight(height);

		// The agreed state is read back from the preference below; both web tasks run only when it
		// is true.
		new EulaHelper(this, "SteelV1").show();

		DV = new DataValue(this);
		SV = new SquareValue(this);
		SF = new StringFunction(this);
		res = this.getResources();
		shprf = PreferenceManager.getDefaultSharedPreferences(this);

		eulflg = shprf.getBoolean(getString(R.string.eula_is_agreed_key), false);

		//パッケージマネージャ
		versionCode = (Integer) 0;			//バージョン
		PackageManager pm = getPackageManager();
		try {
			versionCode = (Integer) pm.getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			versionCode = (Integer) 0;
		}

		//アプリのバージョン情報
		if(shprf.getBoolean(getString(R.string.eula_is_agreed_key), false)){
			// The page name is the http_info text followed by the version code and '.html', so
			// each version code asks for its own page; versionCode falls back to 0 if the package
			// lookup fails.
			String htmlname = res.getString(R.string.http_info) + String.valueOf(versionCode);		//今バージョン
			String  starturl = htmlname + ".html" ;

			WebviewTask webtask = new WebviewTask(this);
			webtask.execute(starturl,null);
		}

		// ft2null is the empty-area text; weightReCalc, atcalcSQ and decimalcalcSQ compare area
		// strings with it, so any row holding it is left out of the area total.
		ft2null = res.getString(R.string.square_null) + res.getString(R.string.square_unit);
		ft2string = res.getString(R.string.square_unit);

		ln12 = (LinearLayout) findViewById(R.id.linearLayout12);
		ln14 = (LinearLayout) findViewById(R.id.linearLayout14);
		sfrm1 = (FrameLayout)findViewById(R.id.Surfaceframe1);		//サーフェスフレーム
		lv2 = getListView();
		lv2.setBackgroundColor(Color.BLACK);

		lv2.setScrollingCacheEnabled(false);	//ちらつき解消
		lv2.setCacheColorHint(Color.BLACK);  //    キャッシュの色を変える
		lv2.setFocusableInTouchMode(true);      // タッチモード時のフォーカス設定

		listDataInflater =  new ArrayList<DataInflaterStatus>();
		adapter = new InflaterListAdapter(this,listDataInflater);

		// The session selection is read once here; dataArray is built from it for setListAdd and
		// the calculations, which rebuild it before use.
		headmenuid = objUser.getUserHeadMenuid();
		menuid = objUser.getUserMenuid();
		ixdata = objUser.getUserIndex();
		dataArray = DV.dataIndex(menuid,headmenuid);

		//スタンダードか決済アプリか確認
		payappl = Util.isPaymentApp(this);

		// Shown by the total button's long press when width or length has no unit.
		btn1toast = Toast.makeText(this, "Please enter a width or length.", Toast.LENGTH_SHORT);
		btn1toast.setGravity(Gravity.CENTER, 0, 40);

		//ヒストリー用ボタンの設定
		historybtn = ((Button)findViewById(R.id.historyButton));
		historybtn.setText("");
		// The UserSession dialog flag keeps a second history or list dialog from opening while one
		// is set; this activity sets the flag but never clears it.
		historybtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(objUser.getUserShowDialogflg() == false){
					historydialog = new HistoryDialog(SteelV1.this,MV);
					objUser.setUserShowDialogflg(true);
					historydialog.show();
				}
			}
		});

		// Changes only the hint, and only while btn1 is empty: checked shows the area hint,
		// unchecked the pound hint.
		tgbtn1 = ((ToggleButton)findViewById(R.id.toggleButton11));
		tgbtn1.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(btn1.getText().equals("")) {
					if(isChecked == true){
						btn1.setHint("？ft2");
					}
					else{
						btn1.setHint("？lb");
					}
				}
			}
		});

		//重量ボタン
		btn1 = ((Button)findViewById(R.id.button11));
		// Adds the computed result as a list row, but only while UserSession's calc flag says a
		// fresh result is showing; the flag is cleared first, so a second tap adds nothing. In
		// edit mode the adapter is re-set and the edited row scrolled into view before setListAdd
		// replaces it.
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(objUser.getUserCalcflg() == true){
					//計算結果選択
					objUser.setUserCalcflg(false);
					btn1.setTextColor(Color.BLACK);
					btn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					lv2.setVisibility(View.VISIBLE);						//リストをON
					vbtn1.setVisibility(View.VISIBLE);
					ln14.setVisibility(View.GONE);
					if(editflg == true){
						setListAdapter(adapter);
						lv2.setSelection(editposition);
					}
					setListAdd(v);
				}
			}
		});


		//重量ボタン長押し
		btn1.setOnLongClickListener(new OnLongClickListener() {
			// Starts keypad input on the total weight itself, so the piece count can be worked
			// back from a weight. It needs a chosen item (menuid above 0), fields that pass
			// ebtnNumcheck, and units on the visible width and length fields; a missing unit shows
			// a toast and shakes that field. The handler returns false in every case.
			@Override
			public boolean onLongClick(View v) {
				boolean ret = true;
				menuid = objUser.getUserMenuid();
				headmenuid = objUser.getUserHeadMenuid();
				ixdata = objUser.getUserIndex();
				if(menuid > 0 && ebtnNumcheck(v) == true){
					if(ebt0.getVisibility() == View.VISIBLE) {
						if (SF.getUnitText(ebt0.getText().toString()).length() == 0) {
							btn1toast.cancel();
							btn1toast.show();
							ebt0.startAnimation(shake);
							ret = false;
						}
						if (SF.getUnitText(ebt1.getText().toString()).length() == 0) {
							btn1toast.cancel();
							btn1toast.show();
							ebt1.startAnimation(shake);
							ret = false;
						}
					}
					else{
						if(ebt1.getVisibility() == View.VISIBLE && SF.getUnitText(ebt1.getText().toString()).length() == 0) {
							btn1toast.cancel();
							btn1toast.show();
							ebt1.startAnimation(shake);
							ret = false;
						}
					}
					if(ret == false){
						return false;
					}

					// Saved before editTextClick, because editTextClick ends with btn1reset, which
					// clears the calc flag; KeypadCAN restores the flag from this copy.
					calcFlagBack = objUser.getUserCalcflg();				//計算結果の初期化チェック用
					// check(0) is used throughout this class to drop the radio selection whenever
					// btn1 is the active field; btn1 is marked with the 'on' background instead.
					radiogrp11.check(0);
					btn1.setBackgroundResource(R.drawable.on);

					menuid = objUser.getUserMenuid();
					if(menuid > 0 ){
						if(ebtnNumcheck(v) == true){
							editTextClick(v);
						}
					}
				}

				return false;
			}
		});

		// ebt0, ebt1 and ebt2 hold width, length and quantity as typed, with their unit marks;
		// setListAdd joins them with '×' and the edit action splits them again.
		ebt0 = ((RadioButton)findViewById(R.id.editButton10));
		ebt1 = ((RadioButton)findViewById(R.id.editButton11));
		ebt2 = ((RadioButton)findViewById(R.id.editButton12));
		radiogrp11 = ((RadioGroup)findViewById(R.id.RadioGroup11));
		radiogrp11.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});

		//エラー時のアニメーションをロード
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);

		//編集
		ebt0.setOnClickListener(new OnClickListener() {
			// Each edit field opens the keypad on itself once ebtnNumcheck passes, after turning
			// off the total button's highlight; viewbtTemp records which overlay label belongs to
			// the field.
			@Override
			public void onClick(View v) {
				btn1.setBackgroundResource(R.drawable.off);
				menuid = objUser.getUserMenuid();
				if(menuid > 0 ){
					if(ebtnNumcheck(v) == true){
						editTextClick(v);
						viewbtTemp = viewbt1;
					}
				}
			}
		});

		//編集
		ebt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btn1.setBackgroundResource(R.drawable.off);
				menuid = objUser.getUserMenuid();
				if(menuid > 0 ){
					if(ebtnNumcheck(v) == true){
						editTextClick(v);
						viewbtTemp = viewbt2;
					}
				}
			}
		});

		//編集
		ebt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btn1.setBackgroundResource(R.drawable.off);
				menuid = objUser.getUserMenuid();
				if(menuid > 0 ){
					if(ebtnNumcheck(v) == true){
						editTextClick(v);
					}
				}
			}
		});

		// Long-pressing width or length opens the standard size list in ebtLongClick, which does
		// nothing outside menus 101 to 106.
		ebt0.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ebtLongClick(v);
				return false;
			}
		});

		ebt1.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ebtLongClick(v);
				return false;
			}
		});


		//非表示にするボタンの設定
		vbtn1 = ((Button)findViewById(R.id.visiblebtn11));
		// Toggles between the normal view and the enlarged list through visiblonoff; the label is
		// reset here and in onResume.
		vbtn1.setText("▲ Enlarge view ▼");
		vbtn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				visiblonoff();
			}
		});

		// Long-pressing a list row goes to onCreateContextMenu, which opens its own dialog instead
		// of filling the ContextMenu.
		registerForContextMenu(lv2);

		MV = (MaterialView)findViewById(R.id.SurfaceView11);

		// The drawing view is sized to the window width with height width × 0.6875, the 320:220
		// ratio that buttonViewMod's scale factors assume; a width of 1080 gives a height of 742.
		ViewGroup.LayoutParams params = MV.getLayoutParams();
		params.width = width;
		params.height = (int)(width * 0.6875);
		MV.setLayoutParams(params);

		// topbtn takes the drawing view's size and is brought to the front, so taps on the picture
		// open the item list; the edit action hides it.
		topbtn = (ImageButton) findViewById(R.id.topButton1);
		topbtn.setImageResource(R.drawable.topmain);
		topbtn.setLayoutParams(params);
		topbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listDialogShow();
			}
		});

		topbtn.bringToFront();
		historybtn.bringToFront();

		stoast = Toast.makeText(this,"Please enter the unit",Toast.LENGTH_SHORT);
		stoast.setGravity(Gravity.CENTER, 0, 120);

		//エラー時のアニメーションをロード
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);

		//Admobの設定
		 if (payappl == false){

			 MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

			 // The ad area starts hidden and is shown once the first load either succeeds or
			 // fails; adViewflg records which of the two happened.
			 l_ad1 = (LinearLayout) findViewById(R.id.adview1);
			 adView1 = new AdView(this);
			 adView1.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			 adView1.setAdSize(adsize);
			 adView1.setVisibility(View.VISIBLE);

			 AdRequest request = newAD_Request();
			 adView1.loadAd(request);

			 l_ad1.setGravity(Gravity.CENTER);					//　センタリング
			 l_ad1.addView(adView1);

			 l_ad1.setVisibility(View.GONE);

			 adView1.setAdListener(new AdListener() {
				 @Override
				 public void onAdLoaded() {
					 // 広告のレシーブ
					 adViewflg = true;
					 l_ad1.setVisibility(View.VISIBLE);
				 }

				 @Override
				 public void onAdFailedToLoad(int errorCode) {
					 //広告のロードに失敗
					 adViewflg = false;
					 l_ad1.setVisibility(View.VISIBLE);
				 }
			 });

		 }

		// All four row animations report to this activity; onAnimationEnd tells the delete
		// animation apart by identity and treats the others alike.
		trananime =  AnimationUtils.loadAnimation(this, R.anim.trananime);
		trananime.setAnimationListener(this);

		alphaedit =  AnimationUtils.loadAnimation(this, R.anim.alphaedit);
		alphaedit.setAnimationListener(this);

		tranrightanime =  AnimationUtils.loadAnimation(this, R.anim.tranrightanime);
		tranrightanime.setAnimationListener(this);

		trandelanime =  AnimationUtils.loadAnimation(this, R.anim.trandelanime);
		trandelanime.setAnimationListener(this);

		//終了情報の提供
		if(shprf.getBoolean(getString(R.string.eula_is_agreed_key), false)){
			String htmlname ;

			// The end-information page name is built like the version page, and the pro_end text
			// is passed to the task as a second argument.
			htmlname = res.getString(R.string.http_endinfo) + String.valueOf(versionCode);

			String payinfo = res.getString(R.string.pro_end);

			WebviewTask webtask = new WebviewTask(this);
			webtask.execute(htmlname + ".html",payinfo);
		}
	}

	//リストダイアログ表示
	public void listDialogShow(){
		// Opens the item list only while the UserSession dialog flag is false, then sets the flag.
		if(objUser.getUserShowDialogflg() == false){
			listdialog = new ListDialog(SteelV1.this,MV);
			objUser.setUserShowDialogflg(true);
			listdialog.show();
		}
	}


	//編集長押し
	public void ebtLongClick(View v){
		// Offers standard sheet sizes for menus 101 to 106, fills width and length from the chosen
		// entry, then moves input to the quantity field.
		menuid = objUser.getUserMenuid();
		if(menuid == 101 ||
				menuid == 102 ||
				menuid == 103 ||
				menuid == 104 ||
				menuid == 105 ||
				menuid == 106
				)
		{

			// standardArray is indexed by feet and holds the matching inch text, so index 4 is
			// '48″'; the slots no entry uses stay null.
			final String[] standardArray = new String[21];
			standardArray[3] = 1 *36 + INCH_SYMBOL;
			standardArray[4] = 1 * 48 + INCH_SYMBOL;
			standardArray[5] = 1 * 60 + INCH_SYMBOL;
			standardArray[6] = 1 * 72 + INCH_SYMBOL;
			standardArray[7] = 1 * 84 + INCH_SYMBOL;
			standardArray[8] = 1 * 96 + INCH_SYMBOL;
			standardArray[10] = 1 * 120 + INCH_SYMBOL;
			standardArray[12] = 1 * 144 + INCH_SYMBOL;
			standardArray[20] = 1 * 240 + INCH_SYMBOL;

			final  String[] standardArray1 = new String[18];
			int i=0;
			// Each label shows inches then feet, so entry 0 reads '36″×96″(3′×8′) '; the 18
			// entries must stay in the same order as the switch cases below, which turn the tapped
			// position back into width and length.
			standardArray1[i++] = standardArray[3] + "×" + standardArray[8] + "(3"+ FEET_SYMBOL + "×8" + FEET_SYMBOL+") ";
			standardArray1[i++] = standardArray[3] + "×" + standardArray[10] + "(3"+ FEET_SYMBOL + "×10" + FEET_SYMBOL+") ";
			standardArray1[i++] = standardArray[4] + "×" + standardArray[8] + "(4"+ FEET_SYMBOL + "×8" + FEET_SYMBOL+") ";
			standardArray1[i++] = standardArray[4] + "×" + standardArray[10] + "(4"+ FEET_SYMBOL + "×10" + FEET_SYMBOL+") ";
			standardArray1[i++] = standardArray[4] + "×" + standardArray[12] + "(4"+ FEET_SYMBOL + "×12" + FEET_SYMBOL+") ";
			standardArray1[i++] =standardArray[5] + "×" + standardArray[8] + "(5"+ FEET_SYMBOL + "×8" + FEET_SYMBOL+") ";
			standardArray1[i++] =standardArray[5] + "×" + standardArray[10] + "(5"+ FEET_SYMBOL + "×10" + FEET_SYMBOL+") ";
			standardArray1[i++] =standardArray[5] + "×" + standardArray[12] + "(5"+ FEET_SYMBOL + "×12" + FEET_SYMBOL+") ";
			standardArray1[i++] =standardArray[5] + "×" + standardArray[20] + "(5"+ FEET_SYMBOL + "×20" + FEET_SYMBOL+") ";
			standardArray1[i++] =standardArray[6] + "×" + standardArray[8] + "(6"+ FEET_SYMBOL + "×8" + FEET_SYMBOL+") ";
			standardArray1[i++] =standardArray[6] + "×" + standardArray[10] + "(6"+ FEET_SYMBOL + "×10" + FEET_SYMBOL+") ";
			standardArray1[i++] =standardArray[6] + "×" + standardArray[12] + "(6"+ FEET_SYMBOL + "×12" + FEET_SYMBOL+") ";
			standardArray1[i++] =standardArray[6] + "×" + standardArray[20] + "(6"+ FEET_SYMBOL + "×20" + FEET_SYMBOL+") ";
			standardArray1[i++] =standardArray[7] + "×" + standardArray[12] + "(7"+ FEET_SYMBOL + "×12" + FEET_SYMBOL+") ";
			standardArray1[i++] =standardArray[7] + "×" + standardArray[20] + "(7"+ FEET_SYMBOL + "×20" + FEET_SYMBOL+") ";
			standardArray1[i++] =standardArray[8] + "×" + standardArray[12] + "(8"+ FEET_SYMBOL + "×12" + FEET_SYMBOL+") ";
			standardArray1[i++] =standardArray[8] + "×" + standardArray[20] + "(8"+ FEET_SYMBOL + "×20" + FEET_SYMBOL+") ";
			standardArray1[i++] =standardArray[10] + "×" + standardArray[20] + "(10"+ FEET_SYMBOL + "×20" + FEET_SYMBOL+")";

			new AlertDialog.Builder(this)
					.setTitle("Standard Size")
					.setItems(standardArray1, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							switch(which){
								case 0:
									ebt0.setText(standardArray[3]);
									ebt1.setText(standardArray[8]);
									break;
								case 1:
									ebt0.setText(standardArray[3]);
									ebt1.setText(standardArray[10]);
									break;
								case 2:
									ebt0.setText(standardArray[4]);
									ebt1.setText(standardArray[8]);
									break;
								case 3:
									ebt0.setText(standardArray[4]);
									ebt1.setText(standardArray[10]);
									break;
								case 4:
									ebt0.setText(standardArray[4]);
									ebt1.setText(standardArray[12]);
									break;
								case 5:
									ebt0.setText(standardArray[5]);
									ebt1.setText(standardArray[8]);
									break;
								case 6:
									ebt0.setText(standardArray[5]);
									ebt1.setText(standardArray[10]);
									break;
								case 7:
									ebt0.setText(standardArray[5]);
									ebt1.setText(standardArray[12]);
									break;
								case 8:
									ebt0.setText(standardArray[5]);
									ebt1.setText(standardArray[20]);
									break;
								case 9:
									ebt0.setText(standardArray[6]);
									ebt1.setText(standardArray[8]);
									break;
								case 10:
									ebt0.setText(standardArray[6]);
									ebt1.setText(standardArray[10]);
									break;
								case 11:
									ebt0.setText(standardArray[6]);
									ebt1.setText(standardArray[12]);
									break;
								case 12:
									ebt0.setText(standardArray[6]);
									ebt1.setText(standardArray[20]);
									break;
								case 13:
									ebt0.setText(standardArray[7]);
									ebt1.setText(standardArray[12]);
									break;
								case 14:
									ebt0.setText(standardArray[7]);
									ebt1.setText(standardArray[20]);
									break;
								case 15:
									ebt0.setText(standardArray[8]);
									ebt1.setText(standardArray[12]);
									break;
								case 16:
									ebt0.setText(standardArray[8]);
									ebt1.setText(standardArray[20]);
									break;
								case 17:
									ebt0.setText(standardArray[10]);
									ebt1.setText(standardArray[20]);
									break;
								case 18:
									break;
							}
							// Every choice ends by selecting the quantity field and opening the
							// keypad on it, provided ebtnNumcheck accepts the new width and
							// length.
							radiogrp11.check(ebt2.getId());		//入力系を数量選択へ
							btn1.setBackgroundResource(R.drawable.off);
							if(ebtnNumcheck(ebt2) == true){
								editTextClick(ebt2);
							}
						}
					})
					.show()
					.getWindow().setLayout(width,ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Restores the screen after a pause: resets an enlarged view, refreshes the field visibility
	 * for the current menu, relabels the keypad unit keys for the selected field, reloads the list
	 * from the temp file and re-marks a row still under edit.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(adView1 != null) adView1.resume();
		// An enlarged view is put back to normal size at once, without animation, and vflg is set
		// to match.
		if(vflg == false){
			ln12.setLayoutParams(new LinearLayout.LayoutParams(WC, WC));
			btn1.setVisibility(View.VISIBLE);
			vbtn1.setText("▲ Enlarge view ▼");
			vflg = true;
		}

		// ebtVisible decides which of width and length show; operatorKeyOnClick later reads those
		// visibilities.
		menuid = objUser.getUserMenuid();
		ebtVisible(menuid);

		// btTemp12 is assigned only by editTextClick, so the keys are relabelled only after the
		// keypad has been used once. A selected quantity field shows the quantity labels from
		// preferences, other fields show the fraction and unit labels, and when btn1 was the last
		// field all keys are blank except the pound unit on UT4.
		if(btTemp12 != null){
			if(radiogrp11.getCheckedRadioButtonId() == btTemp12.getId()){
				final String[] quantityArray = res.getStringArray(R.array.quantity_array);
				((Button)findViewById(R.id.KeypadUT1)).setText(quantityArray[shprf.getInt("quantity1", 0)]);
				((Button)findViewById(R.id.KeypadUT1)).setTextColor(Color.BLUE);			//選択ボタンは青文字
				((Button)findViewById(R.id.KeypadUT2)).setText(quantityArray[shprf.getInt("quantity2", 0)]);
				((Button)findViewById(R.id.KeypadUT3)).setText(quantityArray[shprf.getInt("quantity3", 0)]);
				((Button)findViewById(R.id.KeypadUT4)).setText(quantityArray[shprf.getInt("quantity4", 0)]);
			}
			else{
				final String[] unitArray = res.getStringArray(R.array.unit_array);
				((Button)findViewById(R.id.KeypadUT1)).setText(shprf.getString("and_inch", "1/2"));
				((Button)findViewById(R.id.KeypadUT1)).setTextColor(Color.BLACK);
				((Button)findViewById(R.id.KeypadUT2)).setText(unitArray[shprf.getInt("buttonunit2", 0)]);
				((Button)findViewById(R.id.KeypadUT3)).setText(unitArray[shprf.getInt("buttonunit3", 0)]);
				((Button)findViewById(R.id.KeypadUT4)).setText(unitArray[shprf.getInt("buttonunit4", 0)]);
			}

			//合計入力の場合変更クリア
			if(btTemp.getId() == btn1.getId()){
				((Button)findViewById(R.id.KeypadUT1)).setText("");
				((Button)findViewById(R.id.KeypadUT1)).setTextColor(Color.BLUE);
				((Button)findViewById(R.id.KeypadUT2)).setText("");
				((Button)findViewById(R.id.KeypadUT3)).setText("");
				((Button)findViewById(R.id.KeypadUT4)).setText(WEIGHT_SYMBOL);
			}

		}

		//前回の中身を読み込み
		boolean tempexitflg;
		// Checked before the list is cleared; a first run with no file keeps an empty list.
		tempexitflg = getFileStreamPath(TEMP_FILENAME).exists();

		// The list is emptied before reading so rows are not doubled when the activity resumes
		// after onPause has written the same rows.
		listDataInflater.removeAll(listDataInflater);

		weightReCalc();
		if(tempexitflg == true){
			tempread();
		}

		//リスト再リセット・表示
		lv2.setSelection(lv2.getCount());

		// The row at editposition is coloured orange again, because tempread created new row
		// objects without the highlight.
		if(editflg == true){
			item = (DataInflaterStatus)lv2.getItemAtPosition(editposition);
			item.setTextBackgroundColor(Color.rgb(255, 165, 0));
			setListAdapter(adapter);
			lv2.setSelection(editposition);
		}
	}


	/**
	 * Writes every row as one line of eight '##'-joined fields in the order No, top, bottom,
	 * right, menu id, weight subtotal, area, area subtotal; tempread splits on '##' and reads them
	 * back by the same positions, so no field may contain '##'.
	 */
	@Override
	protected void onPause() {
		if(adView1 != null) adView1.pause();
		super.onPause();

		//リスト保存
		ListView lv1 = getListView();
		try{
			FileOutputStream fos = openFileOutput(TEMP_FILENAME, MODE_PRIVATE);
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
			editcnt = lv1.getCount();
			for(int i =0;i<editcnt;i++){
				DataInflaterStatus item = (DataInflaterStatus) lv1.getItemAtPosition(i);
				String strTemp = item.getTextNo() + "##";
				strTemp += item.getTextTop() + "##";
				strTemp += item.getTextBottom() + "##";
				strTemp += item.getTextRight() + "##";
				strTemp += item.getTextMenuid() + "##";
				strTemp += item.getTextidSubtotal() + "##";
				strTemp += item.getTextRightSQ() + "##";
				strTemp += item.getTextidSubtotalSQ();
				bw.write(strTemp);
				bw.newLine();
			}
			bw.close();
		}
		catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	//HistoryTableを日付・カウント順に並べ、101件目以降を削除
	@Override
	protected void onDestroy() {
		if(adView1 != null) adView1.destroy();
		super.onDestroy();
		// Clears the edit flag and the selected menu, head menu and index both here and in
		// UserSession, so the next start begins with no item chosen.
		editflg = false;
		objUser.setUserEditflg(editflg);
		objUser.setUserHeadMenuid(0);
		headmenuid = 0;
		objUser.setUserMenuid(0);
		menuid = 0;
		objUser.setUserIndex(0);
		ixdata = 0;

		SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
		try{
			// Keeps the history table to its newest 100 entries. Rows are sorted newest first by
			// Date, then by Cnt, and in SQLite "LIMIT -1 OFFSET 100" selects every row after the
			// first 100. Deletion matches on No, so only those rows are removed.
			db.execSQL("DELETE FROM HistoryTable WHERE No In (select No from HistoryTable ORDER BY Date DESC , Cnt DESC LIMIT -1 OFFSET 100);");
		}
		catch(SQLException e ){
		}
		db.close();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public static boolean isHoneycomb(){
		//Honeycomb(3.0, API Level 11) 以降であるかチェック
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Counts as a tablet only on API 11 or later with an extra-large screen layout; large screens
	 * count as phones and stay in portrait with full-display metrics.
	 */
	public static boolean isHoneycombTablet(Context context){
		//Honeycomb以降、Screen XLargeであるかチェック
		return isHoneycomb() && (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	//数値チェック
	public boolean ebtnNumcheck(View v){
		// Checks btn1, ebt0, ebt1 and ebt2 in that order and stops at the first failure. A
		// non-empty field fails when SF.getUnitText finds no unit (toast, shaking keys, field
		// selected) or when SF.deleteUnitText leaves no number (field selected silently). Empty
		// fields pass, and on success the overlay labels are refreshed for menus 101, 102, 104,
		// 105 and 106.
		if(btn1.getText().toString().length() >= 1){
			if(SF.getUnitText(btn1.getText().toString()).length() == 0) {
				stoast.cancel();
				stoast.show();
				btTemp.startAnimation(shake);
				findViewById(R.id.KeypadUT2).startAnimation(shake);
				findViewById(R.id.KeypadUT3).startAnimation(shake);
				findViewById(R.id.KeypadUT4).startAnimation(shake);
				radiogrp11.check(0);
				btn1.setBackgroundResource(R.drawable.on);
				return  false;
			}
			if(SF.deleteUnitText(btn1.getText().toString()).length() == 0) {
				radiogrp11.check(0);
				btn1.setBackgroundResource(R.drawable.on);
				return  false;
			}
		}

		if(ebt0.getText().toString().length() >= 1){
			if(SF.getUnitText(ebt0.getText().toString()).length() == 0) {
				stoast.cancel();
				stoast.show();
				btTemp.startAnimation(shake);
				findViewById(R.id.KeypadUT2).startAnimation(shake);
				findViewById(R.id.KeypadUT3).startAnimation(shake);
				findViewById(R.id.KeypadUT4).startAnimation(shake);
				radiogrp11.check(ebt0.getId());
				return  false;
			}
			if(SF.deleteUnitText(ebt0.getText().toString()).length() == 0) {
				radiogrp11.check(ebt0.getId());
				return  false;
			}

		}

		if(ebt1.getText().toString().length() >= 1){
			if(SF.getUnitText(ebt1.getText().toString()).length() == 0) {
				stoast.cancel();
				stoast.show();
				btTemp.startAnimation(shake);
				findViewById(R.id.KeypadUT2).startAnimation(shake);
				findViewById(R.id.KeypadUT3).startAnimation(shake);
				findViewById(R.id.KeypadUT4).startAnimation(shake);
				radiogrp11.check(ebt1.getId());
				return  false;
			}
			if(SF.deleteUnitText(ebt1.getText().toString()).length() == 0) {
				radiogrp11.check(ebt1.getId());
				return  false;
			}
		}

		if(ebt2.getText().toString().length() >= 1){
			if(SF.getUnitText(ebt2.getText().toString()).length() == 0) {
				stoast.cancel();
				stoast.show();
				btTemp.startAnimation(shake);
				// UT1 is shaken only for quantity, since that is the field on which UT1 carries a
				// quantity unit.
				findViewById(R.id.KeypadUT1).startAnimation(shake);
				findViewById(R.id.KeypadUT2).startAnimation(shake);
				findViewById(R.id.KeypadUT3).startAnimation(shake);
				findViewById(R.id.KeypadUT4).startAnimation(shake);
				radiogrp11.check(ebt2.getId());
				return  false;
			}
			if(SF.deleteUnitText(ebt2.getText().toString()).length() == 0) {
				radiogrp11.check(ebt2.getId());
				return  false;
			}
		}

		//寸法表示の更新
		if(menuid == 101 ||
				menuid == 102 ||
				menuid == 104 ||
				menuid == 105 ||
				menuid == 106
				)
		{
			viewDimensionSetText(viewbt1,ebt0.getText().toString());
			viewDimensionSetText(viewbt2,ebt1.getText().toString());
		}

		return true;
	}

	/**
	 * Returns the 1-based position of the BuildTable row of this menu whose S1 to S6 columns,
	 * joined, equal strtext, or 0 when none matches.
	 */
	public int BuildTableRowCount(String strtext,int menuid){
		SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();

		String sql = "";
		sql += "SELECT W1.No, W1.Menuid, W1.S1 || W1.S2 || W1.S3 || W1.S4 || W1.S5 || W1.S6 AS itemtop";	//● 0,1,2
		// seq counts the rows of the same Menuid whose No is at or below this row's No. That makes
		// it the row's 1-based position within its menu; for example, the third row of menu 401
		// gets seq 3.
		sql += ", (SELECT COUNT(*) FROM BuildTable W2 WHERE W2.No <= W1.No AND Menuid = "+menuid+") AS seq";		//● 3

		sql += " FROM BuildTable AS W1";

		sql += " WHERE (((W1.Menuid)="+menuid+")";
		sql += " AND ((W1.S1 || W1.S2 || W1.S3 || W1.S4 || W1.S5 || W1.S6)='" + strtext+"'));";

		Cursor  cursor  =  db.rawQuery( sql,   null );
		cursor .moveToFirst();
		int ret = 0;
		if(cursor.getCount() == 0){
			//レコードが無い場合は0を返す
			ret = 0;
		}
		else {
			// Column 3 is seq; if several rows match, the first row the cursor returns gives the
			// result.
			ret = cursor.getInt(3);
		}
		cursor.close();
		db.close();
		return  ret;
	}

	/**
	 * Opens an AlertDialog instead of filling the ContextMenu. The title describes the
	 * long-pressed row, or the row under edit while editflg is true, and the row's stored menu id
	 * is passed to DV.getAnalyzeId with selectors 0, 1 and 2 to get d_headmenuid, d_menuid and
	 * d_ixdata.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		ListView lv5 = (ListView) v;
		if(editflg == true){
			item = (DataInflaterStatus)lv5.getItemAtPosition(editposition);
		}
		else{
			item = (DataInflaterStatus)lv5.getItemAtPosition(info.position);
		}
		// Only set here; the dialog's actions use info.position and editposition, not this count.
		editcnt = lv5.getAdapter().getCount();

		CharSequence item_title;
		int hMenuid = Integer.parseInt(item.getTextMenuid());
		int d_menuid = DV.getAnalyzeId(hMenuid,1);
		int d_headmenuid = DV.getAnalyzeId(hMenuid,0);
		int d_ixdata = DV.getAnalyzeId(hMenuid,2);			//アイテム細目
		item_title = item.getTextNo() + "." + DV.getItemName(d_menuid,d_headmenuid) +" "+	 item.getTextTop() + "  "	+ item.getTextBottom() + "  " + item.getTextRight();

		// While editing, the dialog lists only 'Edit Cancel' at position 0, which lands in case 0
		// and ends the edit; the other cases also do nothing while editflg is true.
		final String[] items = {"Edit" ,"Delete","All Delete","CSV Share","Text Share","Help","Setting","License agreement","Privacy policy"};
		final String[] edititems = {"Edit Cancel"};

		String[] strarray = null;
		if(editflg == true){
			strarray = edititems;
		}
		else{
			strarray = items;
		}

		new AlertDialog.Builder(this)
				.setTitle(item_title)
				.setItems(strarray, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AlertDialog.Builder builder = new AlertDialog.Builder(SteelV1.this);
						switch(which){
							case 0 ://Edit
								// Cancelling clears the row's orange highlight, redraws the item
								// image for the session menu, and drops a pending computed result
								// so it cannot be added.
								if(editflg == true){
									item = (DataInflaterStatus)lv5.getItemAtPosition(editposition);
									item.setTextBackgroundColor(Color.TRANSPARENT);
									setListAdapter(adapter);
									lv2.setSelection(editposition);
									editflg = false;
									objUser.setUserEditflg(editflg);
									editposition = 0;
									MV.setdataArray(objUser.getUserMenuid(),objUser.getUserHeadMenuid());
									MV.drawImageOnSetImage(objUser.getUserMenuid());
									if(objUser.getUserCalcflg() == true){
										objUser.setUserCalcflg(false);
										btn1.setTextColor(Color.BLACK);
										btn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
									}
								}
								else{
									// Build menus 400 to 499 look up their data index from BuildTable,
									// not from the stored id. The top text is stripped of every
									// BUILD1_array name and then of all characters except digits,
									// dots, fraction slashes and spaces, and trimmed, leaving the
									// S1..S6 key. Example: seq 3 gives ixdata 2.
									if(d_menuid / 100 == 4){
										final String[] strarrayB = res.getStringArray(R.array.BUILD1_array);
										String strsub  = item.getTextTop();

										for(int i=0; i<strarrayB.length; i++){
											strsub = strsub.replaceAll(strarrayB[i],"");
										}
										String strbuilitem = strsub.replaceAll("[^0-9./ ]","").trim();
										int builitemcount=0;
										builitemcount = BuildTableRowCount(strbuilitem,d_menuid);
										// Without a matching BuildTable row the edit stops here,
										// before any edit state has changed.
										if(builitemcount==0){
											Toast toast00 = Toast.makeText(SteelV1.this, "データが削除されてます。編集できません。", Toast.LENGTH_SHORT);
											toast00.setGravity(Gravity.CENTER,0,40);
											toast00.show();
											return;
										}

										//Index 配列は「0」からカウント
										ixdata = builitemcount-1;
									}
									else{
										ixdata = d_ixdata;
									}
									// Enters edit mode: the session menu, head menu and index
									// switch to the row's item, btn1 shows the row's
									// 'weight(area)' text in black, and the calc flag is cleared
									// so the old total cannot be added again unchanged.
									editposition = info.position;
									editflg = true;
									objUser.setUserEditflg(editflg);
									headmenuid = d_headmenuid;
									menuid = d_menuid;
									objUser.setUserHeadMenuid(headmenuid);
									objUser.setUserMenuid(menuid);
									objUser.setUserIndex(ixdata);
									btn1.setTextColor(Color.BLACK);
									btn1.setText(item.getTextRight() +"("+item.getTextRightSQ()+")");
									btn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
									objUser.setUserCalcflg(false);

									if(vflg == false){
										visiblonoff();
									}

									// Undoes setListAdd's bottom text: three '×' parts are width,
									// length and quantity; two parts are length and quantity with
									// the width cleared. '48″×96″×2Pcs' gives 48″, 96″ and 2Pcs.
									String[] strtemp = null;
									strtemp = item.getTextBottom().split("×");

									if(strtemp.length == 3){
										ebt0.setText(strtemp[0]);
										ebt1.setText(strtemp[1]);
										ebt2.setText(strtemp[2]);
									}
									if(strtemp.length == 2){
										ebt0.setText(null);
										ebt1.setText(strtemp[0]);
										ebt2.setText(strtemp[1]);
									}

									ebtVisible(menuid);
									item.setTextBackgroundColor(Color.rgb(255, 165, 0));	//選択Item色
									setListAdapter(adapter);
									lv2.setSelection(editposition);

									MV.setdataArray(objUser.getUserMenuid(),objUser.getUserHeadMenuid());
									MV.drawImageOnSetImage(objUser.getUserMenuid());
									// topbtn lies over the drawing view, so it is hidden to show
									// the edited item's image and labels.
									if(topbtn.getVisibility() == View.VISIBLE ){
										topbtn.setVisibility(Button.GONE);
									}

									// viewDimension runs before the texts are set because it
									// replaces viewbt1 and viewbt2 with new buttons.
									viewDimension(objUser.getUserMenuid());
									viewDimensionSetText(viewbt1,strtemp[0]);
									viewDimensionSetText(viewbt2,strtemp[1]);
								}
								break;

							case 1 ://Delete
								if(editflg == true){
									//編集モード中は編集以外は無効
								}
								else {
									editposition = info.position;
									// YES only starts the delete animation; the row itself is
									// removed in onAnimationEnd at editposition, which is set just
									// above.
									builder.setTitle(item_title)
											.setMessage("Are you sure want to delete?")
											.setPositiveButton(
													"YES",
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,
																			int whichButton) {
															setListAdapter(adapter);
															item.startTextAnimation(trandelanime);	//削除はアニメーション終了時に実行
															lv2.setSelection(editposition);
														}
													}).setNegativeButton("NO", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
										}
									})
											.show();
								}
								break;

							case 2 ://All Delete
								if(editflg == true){
									//編集モード中は選択以外は無効
								}
								else {
									builder.setTitle("All Delete")
											.setMessage("Are you sure want to all delete?")
											.setPositiveButton(
													"YES",
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,
																			int whichButton) {
															// removeAll with the list itself empties it;
															// weightReCalc then changes nothing because the list
															// view has no rows, and invalidateViews redraws the
															// empty list.
															listDataInflater.removeAll(listDataInflater);
															weightReCalc();
															lv2.invalidateViews();
														}
													}).setNegativeButton("NO", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
										}
									}
									)
											.show();
								}
								break;

							case 3 ://CSV Share
								if(editflg == true){
									//編集モード中は選択以外は無効
								}
								else {
									menuCsvShare(SteelV1.this);
								}
								break;

							case 4://Text Share
								if(editflg == true){
									//編集モード中は選択以外は無効
								}
								else {
									menuTextShare(SteelV1.this);
								}
								break;

							case 5://Help
								if(editflg == true){
									//編集モード中は選択以外は無効
								}
								else {
									menuHelp(SteelV1.this);
								}
								break;
							case 6 ://Setting
								if(editflg == true){
									//編集モード中は選択以外は無効
								}
								else {
									menuSetting(SteelV1.this);
								}
								break;

							case 7 ://License agreement
								if(editflg == true){
									//編集モード中は選択以外は無効
								}
								else {
									EulaHelperMenu eula = new EulaHelperMenu(SteelV1.this, "SteelV1");
									eula.show();
								}
								break;

							case 8 ://Privacy policy
								if(editflg == true){
									//編集モード中は選択以外は無効
								}
								else {
									menuPolicy(SteelV1.this);
								}
								break;
						}
					}
				})
				.show()
				.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	//重量・面積の小計の再計算
	public boolean weightReCalc(){
		// Rebuilds every row as a new DataInflaterStatus with No set to its 1-based position and
		// running weight and area subtotals. Rows of 12.5lbs and 7.5lbs get subtotals 12.5 and 20
		// plus the weight symbol, as SF.showNumber prints them. With no rows nothing changes, and
		// the method returns true in every case.
		if(lv2.getCount() > 0){
			editcnt = lv2.getAdapter().getCount();
			strTempweight ="0";
			strTempsquare = "0";
			for(int i =0;i<editcnt;i++){			//Listリスト再計算
				DataInflaterStatus item = (DataInflaterStatus) lv2.getItemAtPosition(i);

				// A row without weight data ("***" + WEIGHT_SYMBOL, see atcalc) adds nothing.
				BigDecimal I1 = new BigDecimal(item.getTextRight().equals("***"+WEIGHT_SYMBOL) ? "0" : SF.deleteUnitText(item.getTextRight()));
				// The running total keeps its unit between rows, so the unit is stripped before it
				// is parsed again.
				strTempweight =  SF.deleteUnitText(strTempweight);
				BigDecimal I2 = new BigDecimal(strTempweight);
				I2 = I2.add(I1);
				strTempweight = SF.showNumber(String.valueOf( I2)) + WEIGHT_SYMBOL;

				dtoHoge = new DataInflaterStatus();
				dtoHoge.setTextItem(item.getTextItem());
				dtoHoge.setTextNo(String.valueOf(i+1));
				dtoHoge.setTextTop(item.getTextTop());
				dtoHoge.setTextBottom(item.getTextBottom());
				dtoHoge.setTextRight(item.getTextRight());
				dtoHoge.setTextMenuid(item.getTextMenuid());
				dtoHoge.setTextidSubtotal(strTempweight);
				dtoHoge.setTextRightSQ(item.getTextRightSQ());
				// An area equal to ft2null gets ft2null as its subtotal and adds nothing; the next
				// row continues from the previous area sum.
				if(item.getTextRightSQ().equals(ft2null)){
					dtoHoge.setTextidSubtotalSQ(ft2null);
				}
				else{
					BigDecimal I3 = new BigDecimal(SF.deleteUnitText(item.getTextRightSQ()));
					strTempsquare =  SF.deleteUnitText(strTempsquare);
					BigDecimal I4 = new BigDecimal(strTempsquare);
					I4 = I4.add(I3);
					strTempsquare = SF.showNumber(String.valueOf( I4)) + ft2string;
					dtoHoge.setTextidSubtotalSQ(strTempsquare);
				}
				listDataInflater.set(i, dtoHoge);
			}
		}
		return  true;
	}

	// Show/hide
	int tickcount;
	/**
	 * Animates ln12 closed or open in 40-pixel steps every 25 ms. With ln12height 300, collapsing
	 * sets 260, 220 down to 20, and the eighth tick (300 minus 320 is below 0) sets 0 and stops;
	 * expanding sets 40 up to 280, and the eighth tick (320 is not below 300) restores
	 * wrap-content. vflg flips at once, before the animation finishes.
	 */
	protected void visiblonoff(){
		// Measured only while it is still 0, on the first call while ln12 is at full height; later
		// calls reuse that value.
		if(ln12height == 0){
			ln12height = ln12.getHeight();
		}
		ln12heightTemp = 0;
		tickcount = 0;
		final Timer timer = new Timer(true);	// each task cancels its own timer, even after another tap
		// Timer threads may not touch views, so each tick posts its work to this Handler, which
		// was created on the main thread.
		final Handler handler = new Handler();
		if(vflg == true){
			btn1.setVisibility(View.GONE);
			timer.schedule(new TimerTask(){
				public  void run() {
					handler.post(new Runnable() {
						public  void run() {
							tickcount = tickcount+1;
							ln12heightTemp = ln12height - ((tickcount)*40);
							if(ln12heightTemp >0){
								ln12.setLayoutParams(new LinearLayout.LayoutParams(MP, ln12heightTemp));
							}
							else{
								timer.cancel();
								ln12.setLayoutParams(new LinearLayout.LayoutParams(MP, 0));	//完全に消滅
								vbtn1.setText("▲ Normal view ▼");
							}
						}
					});
				}
			}, 25, 25);
			vflg = false;
		}
		else{
			timer.schedule(new TimerTask(){
				public  void run() {
					handler.post(new Runnable() {
						public  void run() {
							tickcount = tickcount+1;
							ln12heightTemp = (tickcount)*40;
							if(ln12heightTemp < ln12height){
								ln12.setLayoutParams(new LinearLayout.LayoutParams(MP, ln12heightTemp));
							}
							else{
								timer.cancel();
								// Only the expand ends by showing btn1 again, re-setting the
								// adapter and reselecting editposition, so the list returns to the
								// row it showed before.
								ln12.setLayoutParams(new LinearLayout.LayoutParams(MP, WC));
								btn1.setVisibility(View.VISIBLE);
								setListAdapter(adapter);
								lv2.setSelection(editposition);
								vbtn1.setText("▲ Enlarge view ▼");
							}
						}
					});
				}
			}, 25, 25);

			// With an item chosen, the picture is redrawn when the view returns to normal size.
			if(menuid != 0){
				MV.setdataArray(objUser.getUserMenuid(),objUser.getUserHeadMenuid());
				MV.drawImageOnSetImage(objUser.getUserMenuid());
			}
			vflg = true;
		}
	}

	public String atcalc(String Strarea,String Strweight  ){
		if(Strweight.equals("***"+WEIGHT_SYMBOL)){
			return "@***"+WEIGHT_SYMBOL;
		}
		String strret = "";
		BigDecimal I1 = new BigDecimal( SF.deleteUnitText(Strarea));
		BigDecimal I2 = new BigDecimal( SF.deleteUnitText(Strweight) );

		BigDecimal result = null;
		BigDecimal sub = new BigDecimal( "0" );
		if(I1.compareTo(sub) != 0 && I2.compareTo(sub) != 0 ){
			// Both preferences are stored as strings and parsed here, so they must hold whole
			// numbers; fractionvalue 1 rounds up, 2 rounds down and 3 rounds half up, at
			// pointvalue decimal places.
			int pointValue = Integer.parseInt(shprf.getString("pointvalue", ""));
			int fractionValue = Integer.parseInt(shprf.getString("fractionvalue", ""));
			switch(fractionValue){
				case 1:
					result = I2.divide(I1, pointValue,BigDecimal.ROUND_UP );
					break;

				case 2:
					result = I2.divide(I1,  pointValue, BigDecimal.ROUND_DOWN );
					break;

				case 3:
					result = I2.divide(I1,  pointValue, BigDecimal.ROUND_HALF_UP );
					break;
			}
			strret = "@"+SF.showNumber(result.toString())+WEIGHT_SYMBOL;
		}
		else{
			strret = "@"+Strweight;
		}
		return strret;
	}

	/**
	 * Same division as atcalc for area per unit, passing ft2null through behind '@' and appending
	 * the area unit instead of the weight symbol.
	 */
	public String atcalcSQ(String Strarea,String Strsquare ){
		String strret = "";
		if(Strsquare.equals(ft2null)){
			strret =  "@" + ft2null;
		}
		else{
			BigDecimal I1 = new BigDecimal( SF.deleteUnitText(Strarea));
			BigDecimal I2 = new BigDecimal( SF.deleteUnitText(Strsquare) );
			BigDecimal result = null;
			BigDecimal sub = new BigDecimal( "0" );
			if(I1.compareTo(sub) != 0 && I2.compareTo(sub) != 0 ){
				int pointValue = Integer.parseInt(shprf.getString("pointvalue", ""));
				int fractionValue = Integer.parseInt(shprf.getString("fractionvalue", ""));
				switch(fractionValue){
					case 1:
						result = I2.divide(I1, 	 pointValue,BigDecimal.ROUND_UP );
						break;

					case 2:
						result = I2.divide(I1,  pointValue, BigDecimal.ROUND_DOWN );
						break;

					case 3:
						result = I2.divide(I1,   pointValue,BigDecimal.ROUND_HALF_UP );
						break;
				}
				strret = "@"+SF.showNumber(result.toString())+ft2string;
			}
			else{
				strret = "@"+Strsquare;
			}
		}
		return strret;
	}


	/**
	 * Builds one row from the current result and fields, then either replaces the row under edit
	 * or appends it. It reads lbtext and ft2text, which only editTextClick assigns, so the keypad
	 * must have been used first; an empty weight text adds nothing.
	 */
	public void setListAdd(View v){
		String strtemp = lbtext.getText().toString();
		String ft2temp = ft2text.getText().toString();		//面積
		String stritem = ebt0.getText().toString();
		String stritem1 = ebt1.getText().toString();
		String stritem2 = ebt2.getText().toString();

		if(strtemp.length() > 0){
			dtoHoge = new DataInflaterStatus();
			dataArray = DV.dataIndex(menuid,headmenuid);
			// ixdata selects the item's entry in the array from DV.dataIndex; that entry's
			// comma-separated parts go to DV.dataIndexformat to build the top text.
			String[] strarray = dataArray[ixdata].split(",");
			dtoHoge.setTextItem(DV.getItemName(menuid,headmenuid));
			if(editflg == false){
				dtoHoge.setTextNo(String.valueOf(adapter.getCount()+1));
			}
			else{
				dtoHoge.setTextNo(String.valueOf(editposition+1));			//編集モード
			}
			dtoHoge.setTextTop(DV.dataIndexformat(menuid, strarray,headmenuid).replace("$$$", ""));				//ソート用を無くす

			atcalc(stritem2,strtemp);

			String strbut2 = "";
			// The bottom text is width×length×quantity, or length×quantity when width is empty;
			// the edit action and the CSV export both split it again on '×'.
			if(stritem.length() >0){
				strbut2 = stritem + "×" + stritem1;
			}
			else{
				strbut2 = stritem1;
			}
			strbut2 = strbut2 + "×" + stritem2;

			dtoHoge.setTextBottom(strbut2);
			dtoHoge.setTextRight(strtemp);
			dtoHoge.setTextMenuid(DV.getItemMenuid(headmenuid, menuid, ixdata));
			dtoHoge.setTextRightSQ(ft2temp);
			// Adding a row raises the item's history count by 3, against 2 for a confirmed keypad
			// result.
			HistoryUp(headmenuid,menuid, ixdata, 3);	//付加価値3 :リスト登録回数

			//編集時の処理
			if(editflg == true){
				// Replacing keeps the row's position; edit mode ends here and the replaced row
				// flashes with alphaedit.
				listDataInflater.set(editposition, dtoHoge);
				setListAdapter(adapter);

				//錘再計算
				weightReCalc();
				lv2.setSelection(editposition);

				editflg = false;
				objUser.setUserEditflg(editflg);
				item = (DataInflaterStatus)getListView().getItemAtPosition(editposition);
				//行のフラッシュ
				item.startTextAnimation(alphaedit);
				MV.setdataArray(objUser.getUserMenuid(),objUser.getUserHeadMenuid());
				MV.drawImageOnSetImage(objUser.getUserMenuid());
			}
			else{
				// A new row goes to the end, the list scrolls there, and the row slides in with
				// tranrightanime.
				listDataInflater.add(dtoHoge);
				setListAdapter(adapter);
				//錘再計算
				weightReCalc();
				editposition = adapter.getCount();
				lv2.setSelection(adapter.getCount());
				dtoHoge.startTextAnimation(tranrightanime);	//アニメーションを開始
				editposition = adapter.getCount();
			}
		}
	}

	/**
	 * Builds the five option items; their ids are the MENU_ID constants that onOptionsItemSelected
	 * switches on.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuitem1 = menu.add(0, MENU_ID_MENU1, 0, "CSV Share");
		MenuItem menuitem2 = menu.add(0, MENU_ID_MENU2, 0, "Help");
		MenuItem menuitem3 = menu.add(0, MENU_ID_MENU3, 0, "Text Share");
		MenuItem menuitem4 = menu.add(0, MENU_ID_MENU4, 0, "Setting");
		MenuItem menuitem5 = menu.add(0, MENU_ID_MENU5, 0, "Privacy Policy");

		menuitem1.setIcon(android.R.drawable.ic_menu_share);
		menuitem2.setIcon(android.R.drawable.ic_menu_info_details);
		menuitem3.setIcon(android.R.drawable.ic_menu_share);
		menuitem4.setIcon(android.R.drawable.ic_menu_manage);
		menuitem5.setIcon(android.R.drawable.ic_menu_info_details);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int menuId = item.getItemId();
		switch(menuId){
			case MENU_ID_MENU1 : // CSV Share
				menuCsvShare(this);
				break;
			case MENU_ID_MENU2 :  //Help
				menuHelp(this);
				break;
			case MENU_ID_MENU3 : // Text Share
				menuTextShare(this);
				break;
			case MENU_ID_MENU4 :  //Setting
				menuSetting(this);
				break;

			case MENU_ID_MENU5 :  //Privacy Policy
				menuPolicy(this);
				break;
		}
		return true;
	}

	public static void trytoast(Context context,String Str){
		Toast.makeText(context, Str, Toast.LENGTH_LONG).show();
	}

	/**
	 * Copies srcPath to destPath with one FileChannel.transferTo call, overwriting the
	 * destination; both channels are closed in the finally block after the transfer.
	 */
	public static void copyTransfer(String srcPath, String destPath) throws IOException {
		FileChannel srcChannel = new FileInputStream(srcPath).getChannel();
		FileChannel destChannel = new FileOutputStream(destPath).getChannel();
		try {
			srcChannel.transferTo(0, srcChannel.size(), destChannel);
		} finally {
			srcChannel.close();
			destChannel.close();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Carries out the delete deferred by the context menu: the row at editposition is removed
		// and numbers and subtotals rebuilt. The end of any of the row animations then clears the
		// animation on both dtoHoge and item.
		if(animation == trandelanime){
			item.startTextAnimation(null);
			listDataInflater.remove(editposition);
			weightReCalc();
			lv2.invalidateViews();
			lv2.setSelection(editposition);
		}
		// アニメーションを終了させる
		if(dtoHoge != null) dtoHoge.startTextAnimation(null);
		if(item != null) item.startTextAnimation(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}


	/**
	 * Builds a default ad request with no extra settings; only the free build's setup in onCreate
	 * calls it.
	 */
	public AdRequest newAD_Request() {
		return new AdRequest.Builder().build();
	}

	@Override
	protected void onListItemClick(ListView l, View v, final int position,
								   long id) {
	}

	/**
	 * Reads the temp file line by line back into listDataInflater, recomputing each row's item
	 * name from its stored menu id. Every line must split into at least eight '##' fields. The
	 * progress dialog is dismissed even when the file is missing or a read fails, because those
	 * exceptions are caught first.
	 */
	private void tempread(){
		// ロックダイアログ
		progdialog = new ProgressDialog(this);
		progdialog.setTitle("Now Loading");
		progdialog.setMessage("Read the temporary file");
		progdialog.show();

		//前回の中身を読み込み
		try{
			FileInputStream fi = openFileInput(TEMP_FILENAME);
			BufferedReader br = new BufferedReader(new InputStreamReader(fi));
			String str;

			while((str = br.readLine()) !=  null){
				dtoHoge = new DataInflaterStatus();
				String[] sSplitStr;
				sSplitStr=str.split("##");
				int tempmenuid =  Integer.valueOf(sSplitStr[4]);
				int itemmenuid = DV.getAnalyzeId(tempmenuid,1);
				int itemheadmenuid = DV.getAnalyzeId(tempmenuid,0);

				dtoHoge.setTextItem(DV.getItemName(itemmenuid, itemheadmenuid));		//アイテム名
				dtoHoge.setTextNo(sSplitStr[0]);
				dtoHoge.setTextTop(sSplitStr[1]);
				dtoHoge.setTextBottom(sSplitStr[2]);
				dtoHoge.setTextRight(sSplitStr[3]);
				dtoHoge.setTextMenuid(sSplitStr[4]);
				dtoHoge.setTextidSubtotal(sSplitStr[5]);
				dtoHoge.setTextRightSQ(sSplitStr[6]);
				dtoHoge.setTextidSubtotalSQ(sSplitStr[7]);

				listDataInflater.add(dtoHoge);
				setListAdapter(adapter);
			}
			br.close();
		}
		catch(FileNotFoundException e ){
			e.printStackTrace();
		}
		catch(IOException e){
			e.printStackTrace();
		}
		progdialog.dismiss();
	}


	//ヒストリーアップ
	public void HistoryUp(int headmenuid,int menuid,int indexid,int count ){
		//日時を取得
		Calendar calendar = Calendar. getInstance();
		// The 'yyyy-MM-dd HH:mm:ss' form sorts as text in time order, which the ORDER BY Date DESC
		// in onDestroy relies on.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());

		//レコードがあるか確認
		SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
		String sql = "";
		sql += " SELECT";
		sql += " No ,Menuid ,Date ,Cnt ,Hid ,Mid ,Ixd";
		sql += " FROM HistoryTable";
		sql += " WHERE ((Hid = "+headmenuid+") AND (Mid = "+menuid+") AND (Ixd = "+indexid+"))";
		sql += ";";

		Cursor  cursor  =  db.rawQuery( sql,   null );
		// No row for this head menu, menu and index yet: one is inserted with Cnt equal to count;
		// otherwise count is added to Cnt and Date is refreshed. SQL errors from either statement
		// are ignored.
		if(cursor.getCount() == 0){
			//レコードが無い場合は追加
			sql = "";
			sql += "INSERT INTO HistoryTable (Menuid, Date, Cnt ,Hid ,Mid ,Ixd)";
			sql += " VALUES (0, '" + now + "', " +count+ ", "+ headmenuid+", "+menuid+", "+indexid+" );";
			try{
				db.execSQL(sql);
			}
			catch(SQLException e ){
			}
		}
		else{
			//レコード存在時はレコードを更新
			sql = "";
			sql += "UPDATE HistoryTable SET Cnt = Cnt + " + count;
			sql += ",Date = '" + now + "'";										//毎回更新
			sql += " WHERE ((Hid = "+headmenuid+") AND (Mid = "+menuid+") AND (Ixd = "+indexid+"))";
			sql += ";";
			try{
				db.execSQL(sql);
			}
			catch(SQLException e ){
			}
		}
		cursor.close();
		db.close();
	}

	private LinearLayout.LayoutParams createParam(int w, int h) {
		return new LinearLayout.LayoutParams(w, h);
	}

	/**
	 * Clears the total button and the calc flag, so no stale result can be added once any field
	 * changes.
	 */
	public void btn1reset(){
		btn1.setText(null);
		objUser.setUserCalcflg(false);
		btn1.setTextColor(Color.BLACK);
		btn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

	}


	//*****　EditButtonの表示・文字設定
	public void ebtVisible(int menuid){
		// Each call starts from width hidden and length shown, then adjusts by menu: 413 and 414
		// hide length with INVISIBLE so its row keeps its space, and 101 to 106 show width.
		ebt0.setVisibility(View.GONE);	//条件付きでビジビリティを変更
		findViewById(R.id.textView10).setVisibility(View.GONE);
		ebt1.setVisibility(View.VISIBLE);
		findViewById(R.id.textView11).setVisibility(View.VISIBLE);

		switch(menuid){
			case 413:
			case 414:
				ebt1.setVisibility(View.INVISIBLE);
				findViewById(R.id.textView11).setVisibility(View.INVISIBLE);
				break;

			case 101 :
			case 102 :
			case 103 :
			case 104 :
			case 105 :
			case 106 :
				ebt0.setVisibility(View.VISIBLE);
				findViewById(R.id.textView10).setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Changes the overlay only for the five menus that have one; reLayout must already exist,
	 * created by viewDimension.
	 */
	public void setreLayoutVisible(int status){
		if(menuid == 101 ||
				menuid == 102 ||
				menuid == 104 ||
				menuid == 105 ||
				menuid == 106
				)
		{
			reLayout.setVisibility(status);
		}

	}

	//指定文言にてボタンに配置（幅に収まるまで文字サイズを縮小）
	public void viewDimensionSetText(Button btn, String text){
		// Sets the text at 24 sp and, if it is wider than the button less a 4-pixel margin,
		// shrinks it one pixel at a time down to MIN_TEXT_SIZE. A button not yet laid out has
		// width 0 and is measured against 321 pixels. Nothing happens outside menus 101, 102, 104,
		// 105 and 106.
		if(menuid == 101 ||
				menuid == 102 ||
				menuid == 104 ||
				menuid == 105 ||
				menuid == 106
				)
		{
			Paint paint = new Paint();

			int width_1 = btn.getWidth();
			if(width_1 == 0){
				width_1 = 321;
			}
			else{
				width_1 -= 4 ;		//余白を４　スペース確保
			}

			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			// getTextSize returns pixels, so the loop works in pixels and the final size is set
			// with COMPLEX_UNIT_PX.
			float testTextSize = btn.getTextSize();
			paint.setTextSize(testTextSize);
			float textLength_px = paint.measureText(text);
			while (width_1 < textLength_px) {
				if (MIN_TEXT_SIZE >= testTextSize) {
					testTextSize = MIN_TEXT_SIZE;
					break;
				}
				testTextSize--;
				paint.setTextSize(testTextSize);
				textLength_px = paint.measureText(text);
			}
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, testTextSize);
			btn.setText(text);
		}
	}

	/**
	 * Creates the overlay layout over the drawing frame on first use and empties it on later
	 * calls, then adds the Width and Length labels for menus 101, 102, 104, 105 and 106, or hides
	 * the overlay for any other menu.
	 */
	public void viewDimension(int menuid){

		if(reLayout == null){
			reLayout = new RelativeLayout(this);
			FrameLayout.LayoutParams relparam = new FrameLayout.LayoutParams(MP,MP);
			relparam.width = MP;
			relparam.height = MP;

			sfrm1.addView(reLayout,relparam);

		}
		else{
			reLayout.removeAllViews();		//全削除
		}

		switch(menuid){
			case 101 :
			case 102 :
			case 104 :
			case 105 :
			case 106 :
				reLayout.setVisibility(View.VISIBLE);
				buttonViewMod(1,285.0f,85.0f,Gravity.CENTER,"Width");
				buttonViewMod(2,305.0f,200.0f,Gravity.LEFT,"Length");
				break;

			default:
				reLayout.setVisibility(View.GONE);
				break;
		}
	}


	//寸法表示用ボタンの配置
	public void buttonViewMod(int mod,float mx,float my,int gravity,String strhint){

		// Places a transparent label at point (mx, my) of a 320 by 220 design grid scaled to MV's
		// current size; mode 1 creates viewbt1 and makes it viewbtTemp, mode 2 creates viewbt2.
		RelativeLayout.LayoutParams ankerparam = new RelativeLayout.LayoutParams(WC, WC);
		Button viewbt = null;
		// MV must already be laid out; before layout its width and height are 0, which makes every
		// size and margin below 0.
		scX = MV.getWidth() / 320.0f;
		scY = MV.getHeight() / 220.0f;
		switch(mod){
			case 1 :
				viewbt1 = new RadioButton(this);
				viewbt = viewbt1;
				viewbtTemp = viewbt;
				break;
			case 2 :
				viewbt2 = new RadioButton(this);
				viewbt = viewbt2;
				break;

		}
		viewbt.setTag(mod);
		viewbt.setHint(strhint);
		viewbt.setBackgroundColor(Color.TRANSPARENT);
		viewbt.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
		viewbt.setTextColor(Color.BLACK);
		viewbt.setGravity(Gravity.BOTTOM | gravity);

		int xx = 0;			//中央指定なら幅の半分をマイナスする

		// gravity must be CENTER, LEFT or RIGHT. Any other value keeps a wrap-content size with no
		// horizontal shift.
		switch(gravity){

			case Gravity.CENTER :
				// With MV at 640 by 440 (scale 2), the centered Width label is 192 pixels wide and
				// shifted left by 71, giving margins of (285 − 71) × 2 × 0.6785 = 290 and (85 −
				// 33) × 2 × 0.6785 = 70.
				ankerparam = new RelativeLayout.LayoutParams((int) (96.347f * scX),WC);
				xx = (int) (JWW_FONT_SIZE_WIDTH / 2.0f);
				break;

			case Gravity.LEFT :
				ankerparam = new RelativeLayout.LayoutParams((int) (96.347f * scX),WC);
				xx = 0;
				break;

			case Gravity.RIGHT :
				ankerparam = new RelativeLayout.LayoutParams((int) (96.347f * scX),WC);
				xx = JWW_FONT_SIZE_WIDTH;
				break;
		}

		ankerparam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		ankerparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		ankerparam.setMargins((int) ((mx - xx) * scX * 0.6785f),
				(int) ((my - JWW_FONT_SIZE_HEIGHT) * scY * 0.6785f), 0, 0);

		reLayout.addView(viewbt,ankerparam);
	}



	//電卓の入力開始
	public void editTextClick(View v){

		// Switches the lower area from the list to the keypad and makes v the field the keys write
		// into. All keypad listeners are set again on each call, replacing earlier ones, and the
		// call ends with btn1reset because the inputs are about to change.
		btTempstr = null;
		numinflg = true;
		lv2.setVisibility(View.GONE);						//リストをOff
		vbtn1.setVisibility(View.GONE);						//トグルボタンをOff
		ln14.setVisibility(View.VISIBLE);					//ボタン用をON
		numkeyflg = false;


		Activity activity =(Activity)v.getContext();
		btTemp = (Button) v;
		btTemp10 = (RadioButton)activity.findViewById(R.id.editButton10);
		btTemp11 = (RadioButton)activity.findViewById(R.id.editButton11);
		btTemp12 = (RadioButton)activity.findViewById(R.id.editButton12);
		btTemp1 = (Button)activity.findViewById(R.id.button11);
		lbtext = (TextView)activity.findViewById(R.id.LBtextView);
		ft2text = (TextView)activity.findViewById(R.id.FT2textView);		//面積


		// The old text is the starting buffer and the value KeypadCAN restores; an empty field
		// starts from an empty buffer with btTempstr left null.
		if(btTemp.getText().length() >= 1){
			strTemp = btTemp.getText().toString();
			btTempstr  = strTemp ;		//キャンセル選択時の為退避
		}
		else{
			strTemp ="";
		}

		final String[] unitArray = res.getStringArray(R.array.unit_array);

		//ユニットの名前をKeyPadへセット
		((Button)findViewById(R.id.KeypadUT1)).setText(shprf.getString("and_inch", "1/2"));
		((Button)findViewById(R.id.KeypadUT1)).setTextColor(Color.BLACK);
		((Button)findViewById(R.id.KeypadUT2)).setText(unitArray[shprf.getInt("buttonunit2", 0)]);
		((Button)findViewById(R.id.KeypadUT3)).setText(unitArray[shprf.getInt("buttonunit3", 0)]);
		((Button)findViewById(R.id.KeypadUT4)).setText(unitArray[shprf.getInt("buttonunit4", 0)]);

		//KeyPadに数量を表示
		if(v.getId() == btTemp12.getId() ){
			// Quantity field: UT1 to UT4 show quantity units chosen in preferences, with UT1 in
			// blue; the total field then blanks every key except UT4, which shows the pound unit.
			final String[] quantityArray = res.getStringArray(R.array.quantity_array);
			((Button)findViewById(R.id.KeypadUT1)).setText(quantityArray[shprf.getInt("quantity1", 0)]);
			((Button)findViewById(R.id.KeypadUT1)).setTextColor(Color.BLUE);			//選択ボタンは青文字
			((Button)findViewById(R.id.KeypadUT2)).setText(quantityArray[shprf.getInt("quantity2", 0)]);
			((Button)findViewById(R.id.KeypadUT3)).setText(quantityArray[shprf.getInt("quantity3", 0)]);
			((Button)findViewById(R.id.KeypadUT4)).setText(quantityArray[shprf.getInt("quantity4", 0)]);
		}

		//合計入力の場合変更クリア
		if(v.getId() == btTemp1.getId() ){
			((Button)findViewById(R.id.KeypadUT1)).setText("");
			((Button)findViewById(R.id.KeypadUT1)).setTextColor(Color.BLUE);
			((Button)findViewById(R.id.KeypadUT2)).setText("");
			((Button)findViewById(R.id.KeypadUT3)).setText("");
			((Button)findViewById(R.id.KeypadUT4)).setText(WEIGHT_SYMBOL);
		}


		//******* ボタンの設定
		findViewById(R.id.Keypad0).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				numKeyOnClick(v);
			}
		});

		findViewById(R.id.Keypad1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				numKeyOnClick(v);
			}
		});
		findViewById(R.id.Keypad2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				numKeyOnClick(v);
			}
		});
		findViewById(R.id.Keypad3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				numKeyOnClick(v);
			}
		});
		findViewById(R.id.Keypad4).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				numKeyOnClick(v);
			}
		});
		findViewById(R.id.Keypad5).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				numKeyOnClick(v);
			}
		});
		findViewById(R.id.Keypad6).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				numKeyOnClick(v);
			}
		});
		findViewById(R.id.Keypad7).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				numKeyOnClick(v);
			}
		});
		findViewById(R.id.Keypad8).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				numKeyOnClick(v);
			}
		});
		findViewById(R.id.Keypad9).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				numKeyOnClick(v);
			}
		});

		findViewById(R.id.KeypadDot).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				numKeyOnClick(v);
			}
		});

		findViewById(R.id.KeypadBS).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				functionKeyOnClick(v);
			}
		});


		//********KeyPadUNIT
		findViewById(R.id.KeypadUT1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				unitfunctionKeyOnClick(v);
			}
		});
		findViewById(R.id.KeypadUT2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				unitfunctionKeyOnClick(v);
			}
		});
		findViewById(R.id.KeypadUT3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				unitfunctionKeyOnClick(v);
			}
		});
		findViewById(R.id.KeypadUT4).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				unitfunctionKeyOnClick(v);
			}
		});

		findViewById(R.id.KeypadUT1).setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ut1LongClick(v);
				return false;
			}
		});

		//********決定キャンセルキー
		findViewById(R.id.KeypadOK).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				operatorKeyOnClick(v);
			}
		});
		findViewById(R.id.KeypadCAN).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				operatorKeyOnClick(v);
			}
		});

		btn1reset();		//重量ボタンをリセット
	}



	/**
	 * Adds one entry to the QuickAction qa; idx is captured so a tap passes the entry's position
	 * to AitemClick, and an icon is set only for ids above 0.
	 */
	public void setItemAction( String strItem,final int idx,int icon){

		ActionItem action = new ActionItem();
		action.setTitle(strItem);
		if(icon > 0) action.setIcon(res.getDrawable(icon));

		action.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AitemClick(v,idx);
			}
		});
		qa.addActionItem(action);
	}

	// ユニットボタン
	public void AitemClick(View v,int idx){

		// Saves the chosen fraction as the 'and_inch' preference, relabels UT1 and presses UT1
		// through unitfunctionKeyOnClick, so choosing an entry both changes the key and enters the
		// fraction; qa must be the popup opened by ut1LongClick.
		final String[] unitArray = res.getStringArray(R.array.and_inch_array);
		((Button)findViewById(R.id.KeypadUT1)).setText(unitArray[idx]);

		SharedPreferences.Editor editor  = shprf.edit();
		editor.putString("and_inch",unitArray[idx]);
		editor.commit();

		Button navbtn = (Button) findViewById(R.id.KeypadUT1);
		unitfunctionKeyOnClick(navbtn);
		qa.dismiss();
	}

	// ユニットボタン長押し
	public void ut1LongClick(View v){
		// Opens the popup anchored on the long-pressed key, with one entry per and_inch_array
		// item.
		qa = new QuickAction(v);
		qa.setWindow(width, height);

		final String[] unitArray = res.getStringArray(R.array.and_inch_array);

		for(int i = 0; i < unitArray.length; ++i){
			setItemAction( unitArray[i], i,0);
		}

		qa.setAnimStyle(5);
		qa.show();
	}

	//*******ユニットテキストの処理
	public void unitfunctionKeyOnClick(View v){
		String Unittext = (String)(((Button) v).getText());

		// Blank keys, such as UT1 to UT3 while the total field is active, do nothing.
		if(Unittext.equals("")){
			return;
		}

		// Quantity: the number is kept, any old unit is replaced by the key's text, and before any
		// digit the number starts at 0.
		if(btTemp12.isChecked()){	//数量
			if(numkeyflg == false){
				strTemp = "0";
				numkeyflg = true;
			}
			strTemp =  SF.deleteUnitText(strTemp);
			strTemp = SF.showNumber(strTemp);
			strTemp += Unittext;
			btTemp.setText(strTemp);
		}
		else{
			// The first key on a fresh length field may only be the fraction key, giving e.g.
			// '1/2″'; other unit keys are ignored and numkeyflg goes back to false so the next key
			// still starts fresh.
			if(numkeyflg == false){
				numkeyflg = true;

				switch(v.getId()){
					case R.id.KeypadUT1 :
						Unittext = Unittext + INCH_SYMBOL;
						strTemp = "";
						break;

					default	:
						Unittext = "";
						numkeyflg = false;
						break;
				}
				strTemp += Unittext;
				btTemp.setText(strTemp);
			}
			else{
				// The 'ft' and 'in' labels are entered as the prime and double prime symbols.
				if(Unittext.equals("ft")) {
					Unittext = FEET_SYMBOL;
				}
				if(Unittext.equals("in")) {
					Unittext = INCH_SYMBOL;
				}

				switch(v.getId()){
					// A fraction is refused after a decimal point or another fraction; otherwise
					// it is added with a leading space and inch mark, with '-0' after bare feet,
					// so '5′' becomes '5′-0 1/2″' and '5′-3' becomes '5′-3 1/2″'.
					case R.id.KeypadUT1 :
						if(strTemp.indexOf(".") > 0){		//ピリオドが指定されている場合は、入力禁止
							Unittext = "";
						}
						else if(strTemp.indexOf("/") > 0){		//スラッシュが指定されている場合は、入力禁止
							notInchMark(strTemp);
							Unittext = "";
						}
						else{
							Unittext = " " + Unittext + INCH_SYMBOL;
							if(strTemp.endsWith(FEET_SYMBOL) == true){
								Unittext = "-0" + Unittext;
							}
						}
						break;

					case R.id.KeypadUT2 :
					case R.id.KeypadUT3 :
					case R.id.KeypadUT4 :

						// Feet may be added only once and not after a fraction; inches may not
						// follow the feet mark directly.
						if(Unittext.equals(FEET_SYMBOL) == true){
							if(strTemp.indexOf("/") > 0){		//スラッシュが指定されている場合は、入力禁止
								notInchMark(strTemp);
								Unittext = "";
							}
							if(strTemp.indexOf(FEET_SYMBOL) > 0){		//フィートが指定されている場合は、入力禁止
								Unittext = "";
							}
						}
						if(Unittext.equals(INCH_SYMBOL) == true){
							if(strTemp.endsWith(FEET_SYMBOL)) {
								Unittext = "";
							}
						}
						break;
				}
				// Once the text ends in the inch mark the value is complete and no further unit is
				// added.
				if(strTemp.endsWith(INCH_SYMBOL)) {
					Unittext = "";
				}
				strTemp +=Unittext;
				btTemp.setText(strTemp);
			}
		}
	}

	//インチ記号が無い場合はKeypadUT4を揺らす
	public void notInchMark(String strInch){
		// Shakes UT4 when the text does not yet end with the inch mark; callers use it where a
		// fraction blocks more input.
		if(strInch.endsWith(INCH_SYMBOL) == false){
			findViewById(R.id.KeypadUT4).startAnimation(shake);
		}
	}

	//*******NUMKEYの処理
	public void numKeyOnClick(View v){
		// Quantity: the number is taken from the field without its unit and redrawn with the unit
		// after each key; keys are taken only while the field text is shorter than 11 characters.
		if(btTemp12.isChecked()){	//数量
			strTemp = btTemp.getText().toString();
			unitTemp = SF.getUnitText(strTemp);
			strTemp =  SF.deleteUnitText(strTemp);			//数量の値

			if(numkeyflg == false){
				strTemp = "0";
			}
			numkeyflg = true;

			if(btTemp.getText().toString().length() < 11){
				// A field ending in '=' is cleared before the key is added.
				if(btTemp.getText().toString().indexOf("=") == (btTemp.getText().toString().length()-1)){
					btTemp.setText("");
				}

				String currentText = ((Button) v).getText().toString();
				if(currentText.equals(".")){
					if(strTemp.length() == 0){
						strTemp = "0.";
					}
					else{
						if(strTemp.indexOf(".") == -1 ){
							strTemp += ".";
						}
					}
				}
				else{
					strTemp +=currentText;
				}

				String showSub = SF.showNumber(strTemp);
				showSub += unitTemp;

				btTemp.setText(showSub);
			}
		}
		else{	//数量以外
			// Length input is plain text in feet and inch notation, and the first key clears the
			// old text.
			strTemp = btTemp.getText().toString();

			if(numkeyflg == false){
				strTemp = "";
			}
			numkeyflg = true;

			String currentText = ((Button) v).getText().toString();
			// A key is refused when a decimal point already stands before the feet mark, inside a
			// fraction (UT4 is shaken), or after an inch mark.
			if(strTemp.indexOf(".") > 0 && strTemp.indexOf(FEET_SYMBOL) > 0){
				if(strTemp.indexOf(".") < strTemp.indexOf(FEET_SYMBOL)){		//フィートの前にドット
					currentText = "";
				}
			}

			if(strTemp.indexOf("/") > 0){		//スラッシュが指定されている場合は、入力禁止
				notInchMark(strTemp);
				currentText = "";
			}

			if(strTemp.endsWith(INCH_SYMBOL)) {
				currentText = "";
			}

			// A point on an empty field gives '0.', a point right after the feet mark becomes
			// '0.', and a second point is dropped.
			if(currentText.equals(".")){
				if(strTemp.length() == 0){
					strTemp = "0";
				}
				else{
					if(strTemp.indexOf(".") == -1 ){		//1つのみ
						if(strTemp.endsWith(FEET_SYMBOL)) {
							currentText = "0.";
						}
					}
					else{
						if(strTemp.indexOf(".") > strTemp.indexOf(FEET_SYMBOL)){		//フィートの後にドット
							currentText = "";
						}
					}
				}
			}
			else{
				// A lone '0' is replaced by the next digit rather than kept as a leading zero.
				if(strTemp.equals("0")){
					strTemp = "";
				}
			}

			//フィートの後の数値の前にマイナスをつける
			if(strTemp.endsWith(FEET_SYMBOL) == true && currentText.equals("") == false){
				// Digits after the feet mark are joined with '-', so '5′' then 3 gives '5′-3', and
				// a point there gives '5′-0.'.
				strTemp +="-";
			}

			strTemp +=currentText;
			btTemp.setText(strTemp);
		}
	}

	//*******FunctionKEYの処理
	public void functionKeyOnClick(View v){
		// Backspace for the active field; in quantity mode it drops the last digit of the number
		// and keeps the unit.
		strTemp = btTemp.getText().toString();
		unitTemp = SF.getUnitText(strTemp);


		int n = 1;			//削除文字数

		if(v.getId() == R.id.KeypadBS){
			if(btTemp12.isChecked()){	//数量
				strTemp =  SF.deleteUnitText(strTemp);
				if(strTemp.length() == 0){
					return;
				}
				strTemp = strTemp.substring(0,(strTemp.length() - n));
				numkeyflg = true;
				String showSub = SF.showNumber(strTemp);
				showSub += unitTemp;
				btTemp.setText(showSub);
			}

			else{
				boolean bInch = strTemp.endsWith(INCH_SYMBOL);
				if(bInch == false ) {
					// A fraction no longer closed by an inch mark is removed whole from its space
					// onward, and a trailing '-' is then dropped: '5′-3 1/2″' goes to '5′-3 1/2',
					// then '5′-3', then '5′'.
					if (strTemp.indexOf("/") > 0) {                //スラッシュが指定されている場合は、分数ごと削除
						int intSapce = strTemp.indexOf(" ");

						if (intSapce > 0) {
							n = strTemp.length() - intSapce;
						} else {
							// A fraction with no space before it is the whole text, so the field
							// empties and numkeyflg returns to false.
							n = strTemp.length();
						}
					}
				}

				if(strTemp.length() == 0){
					return;
				}
				strTemp = strTemp.substring(0,(strTemp.length() - n));
				if(strTemp.length() == 0){
					numkeyflg = false;
				}
				else{
					numkeyflg = true;
				}

				if(strTemp.endsWith("-")==true) {
					strTemp = strTemp.replace("-", "");
				}
				btTemp.setText(strTemp);
			}
		}
	}


	//*******OperatorKEYの処理
	public void operatorKeyOnClick(View v){
		//キーパッドの表示非表示・リストの表示・非表示
		switch(v.getId()){
			// Cancel puts back the text saved by editTextClick and, if a result was showing before
			// a total-button input, restores its red text, icon and calc flag.
			case R.id.KeypadCAN :
				btTemp.setText(btTempstr);						//変更なし単に元通り
				lv2.setVisibility(View.VISIBLE);						//リストをON
				vbtn1.setVisibility(View.VISIBLE);
				ln14.setVisibility(View.GONE);
				radiogrp11.check(0);
				btn1.setBackgroundResource(R.drawable.off);
				numinflg = false;
				if(calcFlagBack == true){
					btn1.setTextColor(Color.RED);
					if(editflg ==true){
						btTemp1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.adddummy, 0,R.drawable.addedit, 0);
					}
					else{
						btTemp1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.adddummy, 0,R.drawable.addplus, 0);
					}
					objUser.setUserCalcflg(calcFlagBack);
					calcFlagBack = false;
				}
				break;

			// OK is refused while the field has no unit; otherwise the keypad closes and weight
			// and area are computed from the fields.
			case R.id.KeypadOK :
				if(SF.getUnitText(btTemp.getText().toString()).length() == 0){
					stoast.cancel();
					stoast.show();
					btTemp.startAnimation(shake);
					if(btTemp.getId() == R.id.editButton12){
						findViewById(R.id.KeypadUT1).startAnimation(shake);
					}
					findViewById(R.id.KeypadUT2).startAnimation(shake);
					findViewById(R.id.KeypadUT3).startAnimation(shake);
					findViewById(R.id.KeypadUT4).startAnimation(shake);
					return ;
				}

				btTemp.setText(btTemp.getText());
				lv2.setVisibility(View.VISIBLE);						//リストをON
				vbtn1.setVisibility(View.VISIBLE);
				ln14.setVisibility(View.GONE);
				radiogrp11.check(0);
				numinflg = false;

				String t1 = btTemp10.getText().toString();
				String t2 = btTemp11.getText().toString();
				String t3 = btTemp12.getText().toString();

				// When the total button was edited, the piece count is worked back with
				// countbacklb, taking a hidden width or length as 1 foot, written to the quantity
				// field, and btTemp moves there so the normal calculation follows.
				if(btTemp.getId() == btn1.getId()){
					btn1.setBackgroundResource(R.drawable.off);
					if(btTemp10.getVisibility() == View.GONE){
						t1 = "1" + FEET_SYMBOL;
					}
					if(btTemp11.getVisibility() != View.VISIBLE){
						t2 = "1" + FEET_SYMBOL;
					}

					//重量から本数を割り返す
					t3 = countbacklb(t1, t2, btTemp.getText().toString())+"Pcs";
					ebt2.setText(t3);
					btTemp = ebt2;
				}

				// An invisible length, as for menus 413 and 414, counts as a plain 1.
				if(btTemp11.getVisibility() == View.INVISIBLE){		//ボタン表示制御
					t2="1";
				}

				// With width shown all three fields are used, with width gone 1 foot stands in for
				// it; a result appears only when each field used is non-empty, and then btn1 shows
				// 'weight(area)' in red with the add or edit icon.
				switch(btTemp10.getVisibility()){
					case View.VISIBLE :
						if(t1.length() > 0 && t2.length() > 0 && t3.length() >0){
							lbtext.setText(SF.showNumber(decimalcalc(t1,t2,t3)) +WEIGHT_SYMBOL);
							ft2text.setText(SF.showNumber(decimalcalcSQ(t1,t2,t3)) + ft2string);		//面積
							btTemp1.setText(lbtext.getText() +"("+ft2text.getText()+")");
							btTemp1.setTextColor(Color.RED);
							if(editflg ==true){
								btTemp1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.adddummy, 0,R.drawable.addedit, 0);
							}
							else{
								btTemp1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.adddummy, 0,R.drawable.addplus, 0);
							}
							objUser.setUserCalcflg(true);
						}
						break;

					case View.GONE :

						if(t2.length() > 0 && t3.length() >0){
							lbtext.setText(SF.showNumber(decimalcalc("1" + FEET_SYMBOL,t2,t3)) +WEIGHT_SYMBOL);
							ft2text.setText(SF.showNumber(decimalcalcSQ("1" + FEET_SYMBOL,t2,t3)) + ft2string);		//面積
							btTemp1.setText(lbtext.getText() +"("+ft2text.getText()+")");
							btTemp1.setTextColor(Color.RED);
							if(editflg ==true){
								btTemp1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.adddummy, 0,R.drawable.addedit, 0);
							}
							else{
								btTemp1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.adddummy, 0,R.drawable.addplus, 0);
							}
							objUser.setUserCalcflg(true);
						}
						break;
				}

				// The history count rises by 2 on every accepted OK, even when a field was empty
				// and no result was shown.
				HistoryUp(objUser.getUserHeadMenuid(),objUser.getUserMenuid(),objUser.getUserIndex(),2 );		//カウント２でヒストリーアップ

				viewDimensionSetText(viewbt1,ebt0.getText().toString());
				viewDimensionSetText(viewbt2,ebt1.getText().toString());

				break;
		}
	}


	//*******重量の計算
	public String decimalcalc(String ebtText1,String ebtText2,String ebtText3){

		// Weight is width × length × quantity × the item value from DV.weightdataIndex × the
		// SF.getunitkeisu values of width and length, with both lengths converted by
		// SF.feetConversionText; an item value of '***' is returned as is.
		BigDecimal wbt1 = new BigDecimal(SF.getunitkeisu(ebtText1));
		BigDecimal wbt2 = new BigDecimal(SF.getunitkeisu(ebtText2));

		String strA = SF.feetConversionText(ebtText1);		//ft単位に変換
		String strB = SF.feetConversionText(ebtText2);		//ft単位に変換
		String strC = SF.deleteUnitText(ebtText3);


		BigDecimal I1 = new BigDecimal(strA);
		BigDecimal I2 = new BigDecimal(strB);
		BigDecimal I3 = new BigDecimal(strC);

		headmenuid = objUser.getUserHeadMenuid();
		menuid = objUser.getUserMenuid();
		ixdata = objUser.getUserIndex();

		dataArray = DV.dataIndex(menuid,headmenuid);
		String[] strarray = dataArray[ixdata].split(",");
		String ebt2strkeisu = DV.weightdataIndex(menuid,strarray,headmenuid).toString();

		//データが欠品の場合は　***
		if(ebt2strkeisu.equals("***")) {
			return "***";
		}

		BigDecimal wbt4 = new BigDecimal(ebt2strkeisu);

		BigDecimal rw = BigDecimal.ZERO;

		rw =  I1.multiply((I2.multiply(I3)).multiply(wbt4)).multiply(wbt1).multiply(wbt2);
		rw = rw.setScale(8, BigDecimal.ROUND_HALF_UP);		// drops the double error of inches (twelfths) first

		// Rounded to 8 places first, then to pointvalue places by fractionvalue: 12.341 at 2
		// places gives 12.35 when rounding up, 12.34 when rounding down and 12.34 for half up.
		int pointValue = Integer.parseInt(shprf.getString("pointvalue", ""));
		int fractionValue = Integer.parseInt(shprf.getString("fractionvalue", ""));
		switch(fractionValue){
			case 1:
				rw =   rw.setScale(pointValue, BigDecimal.ROUND_UP );
				break;
			case 2:
				rw =   rw.setScale(pointValue,  BigDecimal.ROUND_DOWN );
				break;

			case 3:
				rw =   rw.setScale(pointValue,  BigDecimal.ROUND_HALF_UP );
				break;
		}
		return rw.toString();

	}

	//*******面積の計算
	public String decimalcalcSQ(String ebtText1,String ebtText2,String ebtText3){
		// Area is the SV.squaredataIndex value × length × quantity × the SF.getunitkeisu value of
		// length; width is not used, and a square_null value is returned unchanged.
		BigDecimal wbt2 = new BigDecimal(SF.getunitkeisu(ebtText2));

		String strB = SF.feetConversionText(ebtText2);		//ft単位に変換
		String strC = SF.deleteUnitText(ebtText3);

		BigDecimal I2 = new BigDecimal(strB);
		BigDecimal I3 = new BigDecimal(strC);

		headmenuid = objUser.getUserHeadMenuid();
		menuid = objUser.getUserMenuid();
		ixdata = objUser.getUserIndex();

		String ebt2strkeisu = SV.squaredataIndex(menuid,ixdata,headmenuid).toString();

		if(ebt2strkeisu.equals(res.getString(R.string.square_null))) {
			return  ebt2strkeisu;
		}

		BigDecimal wbt4 = new BigDecimal(ebt2strkeisu);
		BigDecimal rw = BigDecimal.ZERO;


		rw = wbt4.multiply(I2.multiply(I3)).multiply(wbt2);
		rw = rw.setScale(8, BigDecimal.ROUND_HALF_UP);		// drops the double error of inches (twelfths) first


		int pointValue = Integer.parseInt(shprf.getString("pointvalue", ""));
		int fractionValue = Integer.parseInt(shprf.getString("fractionvalue", ""));
		switch(fractionValue){
			case 1:
				rw =   rw.setScale(pointValue, BigDecimal.ROUND_UP );
				break;
			case 2:
				rw =   rw.setScale(pointValue,  BigDecimal.ROUND_DOWN );
				break;

			case 3:
				rw =   rw.setScale(pointValue,  BigDecimal.ROUND_HALF_UP );
				break;
		}
		return rw.toString();
	}

	//重量から本数の割り返し
	public String countbacklb(String ebtText1,String ebtText2,String ebtText3  ){
		// Reverses decimalcalc: quantity is weight ÷ (width product × item value × length product)
		// at scale 4 half up, then rounded by the preferences. Weight 120, width product 3, length
		// product 8 and item value 2.5 give 120 ÷ 60 = 2.0000, or 2 at 0 places.
		BigDecimal wbt1 = new BigDecimal(SF.getunitkeisu(ebtText1));
		BigDecimal wbt2 = new BigDecimal(SF.getunitkeisu(ebtText2));

		String strA = SF.feetConversionText(ebtText1);		//ft単位に変換
		String strB = SF.feetConversionText(ebtText2);		//ft単位に変換
		String strC = SF.deleteUnitText(ebtText3);

		BigDecimal I1 = new BigDecimal(strA);
		BigDecimal I2 = new BigDecimal(strB);
		BigDecimal I3 = new BigDecimal(strC);

		headmenuid = objUser.getUserHeadMenuid();
		menuid = objUser.getUserMenuid();
		ixdata = objUser.getUserIndex();

		dataArray = DV.dataIndex(menuid,headmenuid);
		String[] strarray = dataArray[ixdata].split(",");
		String ebt2strkeisu = DV.weightdataIndex(menuid,strarray,headmenuid).toString();

		if(ebt2strkeisu.equals("***")) {
			return "***";
		}

		BigDecimal wbt4 = new BigDecimal(ebt2strkeisu);
		BigDecimal rw = BigDecimal.ZERO;

		BigDecimal ii1 = I1.multiply(wbt1);
		BigDecimal ii2 = I2.multiply(wbt2);

		// If either dimension product is not above 0, the division is skipped and the result is 0
		// at the preferences' scale.
		if (ii1.compareTo(BigDecimal.ZERO) > 0 && ii2.compareTo(BigDecimal.ZERO) > 0){
			// Divides at scale 4, rounding half up. The result is then rounded again to the
			// preferences' scale.
			rw =   I3.divide( ii1.multiply(wbt4.multiply(ii2)) , 4, BigDecimal.ROUND_HALF_UP );
		}

		int pointValue = Integer.parseInt(shprf.getString("pointvalue", ""));
		int fractionValue = Integer.parseInt(shprf.getString("fractionvalue", ""));
		switch(fractionValue){
			case 1:
				rw =   rw.setScale(pointValue, BigDecimal.ROUND_UP );
				break;
			case 2:
				rw =   rw.setScale(pointValue,  BigDecimal.ROUND_DOWN );
				break;

			case 3:
				rw =   rw.setScale(pointValue,  BigDecimal.ROUND_HALF_UP );
				break;
		}
		return rw.toString();
	}


	/**
	 * Back is handled in stages: an enlarged view returns to normal, else an open edit is
	 * cancelled, else an 'Exit?' dialog opens on key down. super is not called for back, so the
	 * activity closes only through YES and finish(); other keys go to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){

			if(vflg == false){
				visiblonoff();
				return false;
			}
			if(editflg == true){
				//編集モードを解除
				item = (DataInflaterStatus)getListView().getItemAtPosition(editposition);
				item.setTextBackgroundColor(Color.TRANSPARENT);
				setListAdapter(adapter);
				lv2.setVisibility(View.VISIBLE);
				vbtn1.setVisibility(View.VISIBLE);
				ln14.setVisibility(View.GONE);
				lv2.setSelection(editposition);
				editflg = false;
				objUser.setUserEditflg(editflg);
				editposition = 0;

				MV.setdataArray(objUser.getUserMenuid(),objUser.getUserHeadMenuid());
				MV.drawImageOnSetImage(objUser.getUserMenuid());

				if(objUser.getUserCalcflg() == true){
					objUser.setUserCalcflg(false);
					btn1.setTextColor(Color.BLACK);
					btn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				return false;
			}
			else{
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Exit?");
					builder.setPositiveButton(
									 "YES",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											finish();
										}
									}
							)
							.setNegativeButton("NO", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							})
							.show();
				}
			}
			return  false;
		}
		else{
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Writes the list as a ten-column CSV named tempcsv.csv in internal storage, in the charset
	 * named by the 'csvcode' preference (Shift-JIS by default), and offers it in a send chooser
	 * through a FileProvider content URI.
	 */
	public void menuCsvShare(Context context){

		String path = getFilesDir().getAbsolutePath();
		try{
			FileOutputStream fos = openFileOutput("tempcsv.csv", MODE_PRIVATE);
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos, shprf.getString("csvcode", "Shift-JIS")));
			ListView lv1 = getListView();
			editcnt = lv1.getCount();

			String strCsv="";
			strCsv = "\"No\",";
			strCsv += "\"DESCRIPTION\",";
			strCsv += "\"SIZE\",";
			strCsv += "\"WIDTH\",";
			strCsv += "\"LENGTH\",";
			strCsv += "\"QUANTITY\",";
			strCsv += "\"WEIGHT(lbs)\",";
			strCsv += "\"GROUND TOTAL(lbs)\",";
			strCsv += "\"SURFACE AREA\",";
			strCsv += "\"GROUND TOTAL(ft2)\"";
			bw.write(strCsv);
			bw.newLine();

			for(int i =0;i<editcnt;i++){
				DataInflaterStatus item = (DataInflaterStatus) lv1.getItemAtPosition(i);
				int hMenuid = Integer.parseInt(item.getTextMenuid());
				int menuid = DV.getAnalyzeId(hMenuid,1);
				int headmenuid = DV.getAnalyzeId(hMenuid,0);
				String strItem = "";
				strItem = "\"" + item.getTextNo() +"\",";

				strItem += "\"" + DV.getItemName(menuid,headmenuid) +"\",";
				strItem += "\""+ item.getTextTop() +"\",";

				if(menuid > 200){
					strItem += "\"\",";
				}

				// Each '×' in the bottom text becomes a cell break, so width, length and quantity
				// land in their own columns; for menu ids above 200 an empty WIDTH cell comes
				// first, so a two-part bottom text still falls under LENGTH and QUANTITY.
				strItem += "\"" + item.getTextBottom().replace("×", "\",\"") + "\",";
				strItem += "\""+ item.getTextRight()+"\",";
				strItem += "\"" + item.getTextidSubtotal()+"\",";	//小計
				strItem += "\"" + item.getTextRightSQ()+"\",";	//平方フィート
				strItem += "\"" + item.getTextidSubtotalSQ()+"\"";	//合計面積

				bw.write(strItem);
				bw.newLine();
			}
			bw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}


		intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/csv");

		intent.putExtra(Intent.EXTRA_SUBJECT, "WEIGHT CALCULATION");
		Uri uri = getContentUri(path ,"tempcsv.csv");							//FileProviderにより処理
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(intent, "Send CSV File"));

	}

	//FileProviderによるcontent URIの取得
	private Uri getContentUri(String filepath, String filekey) {
		// The file must lie in a directory the FileProvider configuration exposes; here it is the
		// app's files directory, where menuCsvShare writes it.
		File tmpfile = new File(filepath, filekey);
		return FileProvider.getUriForFile(this, CONTENT_PROVIDER_AUTHORITY, tmpfile);
	}

	/**
	 * Shares the list as plain text: a title line, then one line per row with the same fields as
	 * the CSV, separated by spaces.
	 */
	public void menuTextShare(Context context){

		ListView lv1 = getListView();
		editcnt = lv1.getCount();
		String strItem="";
		String strItemsub="\n";
		strItem = "WEIGHT CALCULATION\n";
		for(int i =0;i<editcnt;i++){
			DataInflaterStatus item = (DataInflaterStatus) lv1.getItemAtPosition(i);
			int hMenuid = Integer.parseInt(item.getTextMenuid());
			int menuid = DV.getAnalyzeId(hMenuid,1);
			int headmenuid = DV.getAnalyzeId(hMenuid,0);

			String strLine = item.getTextNo() +" "+DV.getItemName(menuid,headmenuid) +" "+item.getTextTop() + " " + item.getTextBottom() + " " + item.getTextRight() + " " + item.getTextidSubtotal() + " " + item.getTextRightSQ() + " " +  item.getTextidSubtotalSQ()+strItemsub;
			strItem +=strLine;
		}

		intent = new Intent(Intent.ACTION_SEND);

		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "WEIGHT CALCULATION");
		intent.putExtra(Intent.EXTRA_TEXT, strItem);
		startActivity(Intent.createChooser(intent, "SHARE"));	// Chooser.

	}

	/**
	 * Opens the help page in a browser; if starting the activity throws, the exception message is
	 * shown as a toast instead.
	 */
	public void menuHelp(Context context){
		try {
			intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://help.example/p/android-help.html"));
			startActivity(intent);
		}
		catch(Exception e){
			trytoast(this,e.getMessage());
		}
	}

	public void menuSetting(Context context){
		Intent intent = new Intent(this, MyPreferenceActivity.class);
		startActivity(intent);
	}

	//		プライバシーポリシー
	public void menuPolicy(Context context){
		// Same pattern as menuHelp for the privacy policy page.
		try {
			intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://help.example/p/privacy-policy.html"));
			startActivity(intent);
		}
		catch(Exception e){
			trytoast(this,e.getMessage());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
