/*
 * Shows a full-screen picker over the SteelV1 activity. A top radio group picks one of four groups
 * (100 to 400). A second row of buttons lists that group's items (ids like 203). Some items also
 * get a third row of headings, and a ListView shows the item's data rows. Choosing a row writes
 * menuid, headmenuid and the index into UserSession, dismisses the dialog and refreshes the host
 * activity and MaterialView. An optional grid of every group's items checks the same radio groups.
 * Group 4 adds a "Create a new" first row that opens BuildDialog, and a long press offers delete
 * or delete-all on BuildTable and HistoryTable.
 */
package com.dravera.application.steelv1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * The dialog itself is the checked-change listener of radiogrp2, the item row. radiogrp1 and
 * radiogrp3 use anonymous listeners.
 */
public class ListDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Shared session that holds the current menu, heading, index and screen metrics, read on
	 * create and written back when a row is chosen.
	 */
	private UserSession objUser = UserSession.getInstance();
	public ListView lv1;
	private RadioGroup radiogrp1,radiogrp2,radiogrp3;
	private MyHorizontalView hrz_g1,hrz_g2,hrz_g3;//HorizontalView用
	private LinearLayout ln_g11,ln_g21,ln_g31;
	private ToggleButton tb1;
	private MyScrollView sview1;
	private LinearLayout ln_sview1;
	private FrameLayout frm1;
	/**
	 * Item id whose headings were last built. onCheckedChanged compares against it to decide
	 * whether the item changed, and it starts as the session menuid.
	 */
	private int checkedIdBack;
	/**
	 * Text of the last chosen heading, used to find the same heading again when a different item
	 * is opened.
	 */
	private String grp3strBack;
	HistListAdapter adapter;
	Cursor cursor;
	int menuid;
	/**
	 * Also the id of the checked radiogrp3 button, because setparam11 gives each heading button
	 * its position as id.
	 */
	int headmenuid;//選択している見出しのIndex用
	private boolean grid_menuvalue;
	SharedPreferences pref;
	/**
	 * Row to select when the list is rebuilt and the item or heading has not changed.
	 */
	int ixdata;//選択している材料等のIndex用 
	RadioButton rbt1,rbt2,rbt3;
	RadioGroup rgrp11;
	Animation trananime;
	
	AdView adView2 = null;
	private static final String REPLACE_KEY = "replace_key";
	private static final String ACTION_INTERCEPT = "com.adamrocker.android.simeji.ACTION_INTERCEPT";

	private String[] dataArray;
	int Allid;
	private SteelV1 root;
	private Context rootContext;

	LinearLayout l_ad1,l_ad2;//広告用Layout
	LinearLayout lineAD;
	private SharedPreferences shprf;
	int width,height;
	float scD;
	private final int MP = LinearLayout.LayoutParams.MATCH_PARENT;
	private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	private MaterialView MV;
	private DataValue DV;
	private Resources res;
	Activity  activity;
	boolean listlastflg = false;

	int topid = 0;
	/**
	 * Last item id seen by onCheckedChanged; chengeFLG2 is only recomputed when the checked id
	 * differs from it.
	 */
	int tempchkID = 0;
	/**
	 * True when the checked item differs from checkedIdBack; the list then scrolls to row 0
	 * instead of ixdata.
	 */
	boolean chengeFLG2=false;
	/**
	 * Set when the user picks a heading other than the current one, so the list keeps its scroll
	 * position instead of jumping to ixdata.
	 */
	boolean chengeFLG3=false;
	/**
	 * First visible list row saved just before a heading change rebuilds the list.
	 */
	int lv1position = 0;
	
	/**
	 * The context is cast to both Activity and SteelV1, so the dialog can only be opened from a
	 * SteelV1 activity. Screen width, height and the scale factor scD come from UserSession and
	 * size every view built below.
	 */
	public  ListDialog(Context context,MaterialView mv) {
		super(context, R.style.FillDialog);
		// Must run before setContentView, which happens later in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//タイトルを消すため
		activity = ((Activity) context);
		MV=mv;
		DV= new DataValue(getContext());
		res = activity.getResources();
		rootContext = (root = (SteelV1) activity);
		shprf = PreferenceManager.getDefaultSharedPreferences(rootContext);
		this.width=objUser.getUserWidth();
		this.height=objUser.getUserHeight();
		this.scD=objUser.getUserscD();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Copies the session's current selection so the dialog opens on the item, heading and row
		// already in use.
		menuid=objUser.getUserMenuid();
		ixdata=objUser.getUserIndex();
		headmenuid=objUser.getUserHeadMenuid();
		Tracker t = ((AnalyticsApplication) root.getApplication()).getTracker();
	    t.setScreenName("ListDialog");
	    t.send(new HitBuilders.ScreenViewBuilder().build());
		Bundle bu = new Bundle();
		bu.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ListDialog");
		bu.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
		root.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bu);
		
		// Build menus put a "Create a new" row at list position 0, so the stored data index is
		// shifted by one to match list positions. For example, stored index 2 becomes row 3.
		if (menuid/100==4){//Build
			ixdata++;
		}
		// Seeding checkedIdBack with menuid makes the first onCheckedChanged for the restored item
		// count as unchanged, so the stored row is selected instead of row 0.
		checkedIdBack=menuid;//Radiobuttonの状態セット用
		// Cleared again by the dismiss listener.
		objUser.setUserShowDialogflg(true);
		this.setContentView(R.layout.listdialog);
		if (objUser.getUserisHoneycombTablet() == true){

			// Honeycomb tablets get a window sized to the stored screen width and height.
			getWindow().setLayout(width, height);

		}
		setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });
		setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            	// Detaches and destroys the ad; the next dialog creates its own. It also
            	// resets the flag set in onCreate, and that reset runs even when there is no ad.
            	if (adView2 != null){
            	      ViewGroup parent = (ViewGroup) adView2.getParent();
            	      if (parent != null) {
            	    	  parent.removeView(adView2);
            	    	  adView2.destroy();
            	    	  adView2 = null;
            	      }
            	}
            	objUser.setUserShowDialogflg(false);
            }
        });

		hrz_g1 = (MyHorizontalView)findViewById(R.id.horizonview_g1);
		ln_g11 = (LinearLayout)findViewById(R.id.linearLayout_g11);
		hrz_g2 = (MyHorizontalView)findViewById(R.id.horizonview_g2);
		ln_g21 = (LinearLayout)findViewById(R.id.linearLayout_g21);
		hrz_g3 = (MyHorizontalView)findViewById(R.id.horizonview_g3);
		ln_g31 = (LinearLayout)findViewById(R.id.linearLayout_g31);
		frm1 = (FrameLayout)findViewById(R.id.frameLayout1);

        sview1 = (MyScrollView)findViewById(R.id.scrollView1);
        ln_sview1 = (LinearLayout) findViewById(R.id.linearLayoutsview1);
		lv1 = (ListView) findViewById(R.id.listView1);
		// The item and heading rows are as wide as the screen so their horizontal views can
		// scroll.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(objUser.getUserWidth(),LinearLayout.LayoutParams.WRAP_CONTENT);
		hrz_g2.setLayoutParams(rowParams);
		hrz_g3.setLayoutParams(rowParams);
		radiogrp1 = (RadioGroup) findViewById(R.id.RadioGroup01);
		// A new group means the old headings no longer apply, so radiogrp3 is emptied and dropped
		// after radiogrp2 is rebuilt.
		radiogrp1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            	radiogrp1Changed(group,checkedId);
            	if(radiogrp3!=null){
            		radiogrp3.removeAllViews();
            		radiogrp3=null;
            	}
			}
        });
		// The grid toggle exists only when the preference is on, and the default is on.
		grid_menuvalue = shprf.getBoolean("grid_menuvalue", true);

		tb1= (ToggleButton) findViewById(R.id.togglebutton1);
		if(grid_menuvalue){
			tb1.setTextOff("");
			tb1.setTextOn("");
			tb1.setTextColor(Color.RED);
			tb1.setChecked(true);
			tb1.setCompoundDrawablePadding(-30);
			tb1.setVisibility(View.VISIBLE);
			// Checked shows the grid and hides the list and both button rows. a1 is 100 times the
			// position of the checked group button, so the second button gives 200; it is passed
			// to sview1.SetStart. Unchecked hides the grid and shows the list and rows again.
			tb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					if (isChecked) {
						lv1.setVisibility(View.GONE);
						if (radiogrp2 != null) {
							radiogrp2.setVisibility(View.GONE);
						}
						if (radiogrp3 != null) {
							radiogrp3.setVisibility(View.GONE);
						}
						sview1.setVisibility(View.VISIBLE);
						int a1 = 0;
						for (int i = 0; i < radiogrp1.getChildCount(); i++) {
							int c1 = radiogrp1.getCheckedRadioButtonId();
							int c2 = radiogrp1.getChildAt(i).getId();
							if (c1 == c2) {
								a1 = 100 * (i + 1);
								break;
							}
						}
						sview1.SetStart(a1);
					} else {
						sview1.setVisibility(View.GONE);
						if (radiogrp2 != null) {
							radiogrp2.setVisibility(View.VISIBLE);
							hrz_g2.setstartFLG(false);
						}
						if (radiogrp3 != null) {
							radiogrp3.setVisibility(View.VISIBLE);
							hrz_g3.setstartFLG(false);
						}
						lv1.setVisibility(View.VISIBLE);
					}
				}
			});
		}else{
			// With the preference off, both the toggle and the grid stay hidden.
			tb1.setVisibility(View.GONE);
		    sview1.setVisibility(View.GONE);
		}
		//Gridviewにメニュー表示
		GridViewMake();
		// メニューIDによりラジオボタンの選択状態セット
		if(menuid>100){
			switch (menuid/100) {
			case 1:
				this.radiogrp1.check(R.id.Option1);
				radiogrp2.check(menuid);
				break;
			case 2:
				this.radiogrp1.check(R.id.Option2);
				radiogrp2.check(menuid);
				break;
			case 3:
				this.radiogrp1.check(R.id.Option3);
				radiogrp2.check(menuid);
				break;
			case 4:
				this.radiogrp1.check(R.id.Option4);
				radiogrp2.check(menuid);
				break;
			}
		}
		// Ads are added only for the non-paid build.
		if (!(root.payappl)){
			l_ad2 = (LinearLayout)findViewById(R.id.adview2);
			// 広告追加
		    adView2 = new AdView(root);
			adView2.setAdUnitId("ca-app-pub-0000000000000000/0000000000");	
			adView2.setAdSize(root.adsize);
			adView2.setVisibility(View.VISIBLE);
		    AdRequest adRequ = root.newAD_Request();
		    adView2.loadAd(adRequ);
			l_ad2.setGravity(Gravity.CENTER);
			l_ad2.addView(adView2);
			// The ad row stays hidden until a load finishes; both success and failure reveal it.
			l_ad2.setVisibility(View.GONE);
			adView2.setAdListener(new AdListener(){
			    @Override
			    public void onAdLoaded() {
			        l_ad2.setVisibility(View.VISIBLE);
			     };
			    @Override
			    public void onAdFailedToLoad (int errorCode){
			    	l_ad2.setVisibility(View.VISIBLE);
			    };
			});
		}
	}
	
	//Gridviewにメニュー表示するメソッド
	public void GridViewMake(){
		// Builds one white header and one three-column GridView per group. Each grid's view id is
		// its group base id (100 to 400), which the click handler uses to work out the group.
		String[] menu = {res.getString(R.string.menustr100),
				res.getString(R.string.menustr200),res.getString(R.string.menustr300),
				res.getString(R.string.menustr400)};
		int h1=0;
		ln_sview1.setBackgroundColor (Color.BLACK);
		for(int i=0;i<menu.length;i++){
			
			h1 = 100*(i+1);
			TextView Texgv = new TextView(rootContext);
			setparamTextviewTop(Texgv,h1,menu[i]);
			ln_sview1.addView(Texgv,createParam(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			
			int[] Menutopdraw = DV.getIconArry(h1);
			String[] id0 = DV.getItemArry(h1);
			LinearLayout li = new LinearLayout(rootContext);
			li.setOrientation(LinearLayout.VERTICAL);
			li.setPadding(0,(int)(1*scD), 0, 0);
			// The grid's height is set ahead of time: rows of three items at 109 scaled pixels
			// each. With 7 items that gives ceil(7/3)=3 rows, so 327*scD.
			ln_sview1.addView(li,createParam(LinearLayout.LayoutParams.WRAP_CONTENT,(int)(Math.ceil(id0.length/3.0)*109*scD)));
			GridView gridview= new GridView(rootContext);
            //アダプタを作成してデータをセット
            ArrayList<GridviewStatus> arrayList = new ArrayList<GridviewStatus>();
            
            GridviewAdapter gridviewAdapter = new GridviewAdapter(rootContext, arrayList);

            // Icons and labels are paired by position, so DV.getIconArry must return at least as
            // many entries as DV.getItemArry for the same group.
            for (int h=0;h<id0.length;h++){
            	GridviewStatus gridviewStatus = new GridviewStatus();
            	gridviewStatus.setImageID(Menutopdraw[h]);
                gridviewStatus.setTextID(id0[h]);
                arrayList.add(gridviewStatus);
            }
            //ここでアダプタをセット
            gridview.setAdapter(gridviewAdapter);
            gridview.setNumColumns(3);
            gridview.setColumnWidth(85);
            gridview.setVerticalSpacing(5);		//縦の余白
            gridview.setHorizontalSpacing(5);	//横の余白
            gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridview.setGravity(Gravity.CENTER);
            gridview.setId(h1);
            li.addView(gridview,createParam(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            //グリッドビューのクリックしたときの処理
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if(radiogrp2!=null){
						radiogrp2.setVisibility(View.VISIBLE);
					}
					if(radiogrp3!=null){
						radiogrp3.setVisibility(View.VISIBLE);
					}
					int c1 = parent.getId();
					// Recreates the item id in the same scheme radiogrp2 uses. Grid 200 at
					// position 2 gives 203.
					int b2 = c1 +  position +1;
					// The group is checked before the item so radiogrp2 already holds that group's
					// buttons when b2 is checked.
					switch (c1) {
					case 100:radiogrp1.check(R.id.Option1);
						break;
					case 200:radiogrp1.check(R.id.Option2);
						break;
					case 300:radiogrp1.check(R.id.Option3);
						break;
					case 400:radiogrp1.check(R.id.Option4);
						break;
					}
					radiogrp2.check(b2);
					hrz_g1.setstartFLG(false);
					hrz_g2.setstartFLG(false);
					hrz_g3.setstartFLG(false);
					sview1.setVisibility(View.GONE);
					hrz_g1.scrollTo(3000,0);
					// Unchecking the toggle runs its listener, which shows the list view again.
					if (tb1.getVisibility() == View.VISIBLE){
						tb1.setChecked(false);
					}
				}
            });
		}
	}
	//Gridview Textのセット
	 public void setparamTextview(TextView textview,int id,String textViewStr) {
		 	textViewStr = textViewStr.replace("\n", "");
	      	textview.setText(textViewStr);
	      	textview.setId(id);
	      	textview.setTextSize(13 * scD);
		 	textview .setWidth(width);	//横幅をセット
		 	textview.setHeight((int) (60*scD));		//高さをセット
		 	textview.setGravity(Gravity.CENTER_VERTICAL);	//文字の位置を設定
		 	textview.setBackgroundResource(R.drawable.border);
	      	textview.setPadding((int)(13*scD), 0, 0, 0);
	 } 
	 //Gridview 見出しTextのセット
	 public void setparamTextviewTop(TextView textview,int id,String textViewStr) {
		 	// Header text for a grid section: line breaks removed, 22sp white text on the system
		 	// title bar, 40 scaled pixels high.
		 	textViewStr = textViewStr.replace("\n", "");
	      	textview.setText(textViewStr);
	      	textview.setId(id);
	      	textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		 	textview .setWidth(width);	//横幅をセット
		 	textview.setHeight((int) (40*scD));		//高さをセット
		 	textview.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);	//文字の位置を設定
		 	textview.setPadding((int)(7*scD), 0, 0, 0);
		 	textview.setTextColor(Color.WHITE);
		 	textview.setBackgroundResource( android.R.drawable.title_bar);
	 }
	//radiogroup1が変更になったときに呼ばれるメソッド
	 //材料等を表示するRadioGroup2をセット
	 public void radiogrp1Changed(RadioGroup group, int checkedId){
		 // Switching groups always leaves grid mode; unchecking a visible toggle also runs its
		 // listener.
		 sview1.setVisibility(View.GONE);
		 if (tb1.getVisibility() == View.VISIBLE){
			 tb1.setChecked(false);
		 }

		 // When the checked id is above 999, the list gets an empty adapter and the old item row
		 // is removed before the new one is added.
		 if (checkedId > 999){
			 ArrayAdapter<String> adapter = new ArrayAdapter<String>(rootContext, R.layout.listview_row);//ArrayAdapter
			 lv1.setAdapter(adapter);	
			 ln_g21.removeAllViewsInLayout();
		 }
		 // If the checked id matches none of the four options, topid stays 0 and the item list is
		 // requested for 0.
		 topid =0;//GroupTopIDセット
		 if (group.getId() == radiogrp1.getId()) {
			 if (checkedId == R.id.Option1){ topid = 100;} 
			 if (checkedId == R.id.Option2){ topid = 200;}
			 if (checkedId == R.id.Option3){ topid = 300;}
			 if (checkedId == R.id.Option4){ topid = 400;}
			 frm1.setBackgroundResource(R.drawable.info1);
			 int h1;//アイテムID
			 String[] g2data = DV.getItemArry(topid);
			 radiogrp2 = new RadioGroup(rootContext);
			 radiogrp2.setOrientation(LinearLayout.HORIZONTAL);
			 for(int i=0;i<g2data.length;i++){
				 // Item ids are the group base plus a 1-based position, so group 300 gets 301, 302
				 // and so on. menuid, the grid and DV all use this scheme.
				 h1 = topid+(i+1);
				 RadioButton raddb1 = new RadioButton(rootContext);
				 setparam(raddb1,h1,g2data[i]);
				 radiogrp2.addView(raddb1);
			 }
			 chengeFLG2=false;
			 // In edit mode tempchkID starts at the session menuid, so checking that same item
			 // leaves chengeFLG2 as it is.
			 if(root.editflg==true){
				 tempchkID = objUser.getUserMenuid();
			 }
			 radiogrp2.setOnCheckedChangeListener(this);
			 // The listener is attached before the group is added to the layout.
			 ln_g21.addView(radiogrp2,createParam(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));//(ここでセット必須)
			 hrz_g2.scrollTo(ln_g21.getPaddingLeft(),0);
		 }
	 }

	 @Override
	 public void onCheckedChanged(RadioGroup group, int checkedId) {
	     // chengeFLG2 is recomputed only when the checked item differs from the last one seen, and
	     // it becomes true only if the item also differs from the one whose headings were built
	     // last.
	     if(tempchkID!=checkedId){//前回のIDと違うとき
	    	 tempchkID =checkedId;
	    	 if (checkedIdBack==checkedId){//前回のIDが同じ
	    		 chengeFLG2=false;
	    	 }else{//前回のIDと違う
	    		 chengeFLG2=true;
	    	 }
	     }

	      //リストビューのビジブル削除
		  ArrayAdapter<String> adapter = new ArrayAdapter<String>(rootContext ,R.layout.listview_row);//ArrayAdapter
		  lv1.setAdapter(adapter);	
		  
		  ln_g31.removeAllViewsInLayout();	
		  
		  frm1.setBackgroundResource(R.drawable.info1);
		  String[] g3data;

		  if (group.getId() == radiogrp2.getId()){
			  //見出し表示無し
			  int[] setSxsdatano1 = {101,102,104,105,106,
		 				 				 		202,205,206,207,208,209,
		 				 				 		301,302,303,304,305,306,307};
			  for(int i=0; i<setSxsdatano1.length; i++){
				  if(setSxsdatano1[i] == tempchkID ){
					  if(radiogrp3!=null){//グループ数多い少ない処理
						  radiogrp3.removeAllViews();
						  radiogrp3=null;
					  }
					  listviewmake(tempchkID);
					  if (chengeFLG2==true){
						  lv1.setSelection(0);
					  }else{
						  lv1.setSelection(ixdata);
					  }
					  headmenuid = 0;
				  }
		  	 }
			  //見出し表示なし処理終わり
			  
			  //見出し表示する処理
			  int headflg=0;// 1 when the menu shows headings
			  //見出しを表示するメニューのID
			  int[] setSxsdatano = {103,201,203,204,
		 				 		401,402,403,404,405,406,407,408,409};
			  for(int i1=0; i1<setSxsdatano.length; i1++){
				  if(setSxsdatano[i1] == tempchkID ){//メニュー一致のとき
					  headflg = 1;
				  }
			  }
			  //見出しのグループを出すタイプのメニュー
			  if(headflg!=0){//一致のとき処理
				  // All nine Build items (401 to 409) share one heading array.
				  switch (tempchkID){
				  			case 401:
				  			case 402:
				  			case 403:
				  			case 404:
				  			case 405:
				  			case 406:
				  			case 407:
				  			case 408:
				  			case 409: g3data = res.getStringArray(R.array.BUILD1_array); break;
				  			case 103: g3data = res.getStringArray(R.array.Expanded_Metal_array); break;
				  			case 201: g3data = res.getStringArray(R.array.H_Beam_array); break;
				  			case 203: g3data = res.getStringArray(R.array.Channel_array); break;
				  			case 204: g3data = res.getStringArray(R.array.Angle_array); break;
							default:
								g3data = null;
								break;
				  }
				  if(radiogrp3!=null){
					  radiogrp3.removeAllViews();
					  radiogrp3=null;
				  }
				  radiogrp3 = new RadioGroup(rootContext);
				  radiogrp3.setOrientation(LinearLayout.HORIZONTAL);
				  for(int i=0;i<g3data.length;i++){
					  RadioButton rdb1 = new RadioButton(rootContext);
					  setparam11(rdb1,i,g3data);
					  radiogrp3.addView(rdb1);
				  }
				  // When the item changed, the heading with the same text as the previous one is
				  // kept, or else heading 0. The loop has no break, so the last match wins; a
				  // match at index 2 gives headmenuid 2.
				  if(tempchkID != checkedIdBack){
					  headmenuid =0;
					  for(int a=0;a<g3data.length;a++){
						  if(g3data[a].equals(grp3strBack)==true){
							  headmenuid=a;
						  }
					  }
				  }
				  // Records the item and heading text these headings were built for, to use on the
				  // next change.
				  checkedIdBack =tempchkID;
				  grp3strBack=g3data[headmenuid];
				  chengeFLG3=false;
				  // Because each heading button's id is its position, checkedId doubles as the
				  // heading index and as the child index passed to getChildAt. A heading other
				  // than the current one sets chengeFLG3, so the list keeps the row that was first
				  // visible. Otherwise it goes back to ixdata.
				  radiogrp3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if(headmenuid!=checkedId){
							chengeFLG3 =true;
						}
						headmenuid = checkedId;//見出しID
						RadioButton rdb2 =(RadioButton)group.getChildAt(checkedId);
						grp3strBack=rdb2.getText().toString();
						lv1position = lv1.getFirstVisiblePosition();
						listviewmake(radiogrp2.getCheckedRadioButtonId());
						if (chengeFLG3==true){
							lv1.setSelection(lv1position);
						}else{
							lv1.setSelection(ixdata);
						}
					}
				  });
				  ln_g31.addView(radiogrp3,createParam(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));//(ここでセット必須)	
				  if(width>(100*g3data.length)){
					  ln_g31.setPadding((int)(100*scD),0,(int)(100*scD),0);
				  }else{
					  ln_g31.setPadding((int)(100*scD),0,(int)(100*scD),0);
				  }
				  // The new group has nothing checked, so this check runs the heading listener
				  // with checkedId equal to headmenuid and leaves chengeFLG3 false. The list is
				  // then rebuilt and selected using chengeFLG2.
				  radiogrp3.check(headmenuid);
				  listviewmake(radiogrp2.getCheckedRadioButtonId());
				  if (chengeFLG2==true){
					  lv1.setSelection(0);
				  }else{
					  lv1.setSelection(ixdata);
				  }
				  hrz_g3.setstartFLG(false);
			  }
		 }
	 }
	 

	 //入力ボタンのタイトル・ID・レイアウト指定  (Radiogroup2)
	 public void setparam(RadioButton rdbtn,int id,String str) {
		 // The button id is the item id (for example 203), which is also the key for its icon
		 // drawn under the text. The negative padding pulls the icon and text together.
		 rdbtn.setText(str);  
		 rdbtn.setId(id);
		 rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
		 rdbtn.setHeight((int)(63*scD));
		 rdbtn.setMinWidth((int) (66*scD));

		 rdbtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, res.getDrawable(DV.getIconArry2(id)));
		 rdbtn.setCompoundDrawablePadding((int) (-33*scD));
	}
	//見出しボタンのタイトル・ID・レイアウト指定 (Radiogroup3)
	public void setparam11(RadioButton rdbtn,int id,String[] Rdbtntxtarray){
	  	// The button id is the heading's position in the array, which the radiogrp3 listener
	  	// relies on.
	  	rdbtn.setText(Rdbtntxtarray[id]);  
	   	rdbtn.setId(id);
	   	rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
	   	rdbtn.setHeight((int)(40*scD));
	   	rdbtn.setMinWidth((int) (66*scD));	
	   	// With at most 4 headings (7 on a Honeycomb tablet), the screen width is split evenly. For
	   	// example, 1080 pixels and 3 headings gives 360 each; with more headings each button keeps
	   	// only its minimum width.
	   	int addnum = 4;
		if(SteelV1.isHoneycombTablet(root) == true){
			addnum = 7;
		}
	   	if (Rdbtntxtarray.length <= addnum){
		   	rdbtn.setWidth(width/Rdbtntxtarray.length);
	   	}
	}	
	//リストビューの作成
	public void listviewmake(int menuidno){
		// The rows come from DV for the item and the current headmenuid, so headmenuid must be set
		// before this call. The result is also kept in dataArray, which the click handler indexes.
		dataArray =DV.dataIndex(menuidno,headmenuid); // データを取り出す
		ListviewAdapter listviewAdapter;
		ArrayList<ListviewStatus> arrayList;
		arrayList = new ArrayList<ListviewStatus>();
		listviewAdapter = new ListviewAdapter(rootContext, arrayList);
			
		// For Build items, a blue row naming the current heading goes first, which shifts every
		// data row down by one position.
		if ((menuidno/100)==4){
			ListviewStatus listviewStatus00 = new ListviewStatus();

			String[]dataBui1S = res.getStringArray(R.array.BUILD1_array);
			String Groupname ="Create a new("+dataBui1S[headmenuid]+")";
			listviewStatus00.setTextNameItem(Groupname);
			listviewStatus00.setSpannablePoint(0);
			listviewStatus00.setTextColor(Color.BLUE);
			arrayList.add(listviewStatus00);	
		}
		if(dataArray!= null){
			// cntspn holds the text before the marker on the previous row. It starts null and row
			// 0 is skipped, so the first row never counts as a repeat.
			String cntspn = null;
			String[] dataallsp ={"1","2"};
			String dataall1="";
			for (int i=0;i<dataArray.length;i++){
				dataallsp= dataArray[i].split(",");// データを分ける

				dataall1 = DV.dataIndexformat(menuidno, dataallsp, headmenuid);//文字列の調整
				ListviewStatus listviewStatus00 = new ListviewStatus();
				// Text before a "$$$" marker that matches the previous row's gets the marker
				// offset as its spannable point. For example, "A$$$x" followed by "A$$$y" gives
				// the second row point 1. The marker is removed from the shown text either way.
				int a = dataall1.indexOf("$$$");
				if(a == -1){
					listviewStatus00.setSpannablePoint(-1);
				}else{
					String b=dataall1.substring(0, a);
					if(i!=0){
						if(b.equals(cntspn)==true){
							listviewStatus00.setSpannablePoint(dataall1.indexOf("$$$"));
						}
					}
					cntspn=b;
					dataall1 = dataall1.replace("$$$", "");
				}
				listviewStatus00.setTextNameItem(dataall1);	//データをlistviewStatus.java経由でtextviewにセット
				
				// Rows whose weight field is "-" are shown in light gray; the click handler also
				// does nothing for them.
				if (DV.weightdataIndex(menuidno, dataallsp,headmenuid).equals("-")){
					listviewStatus00.setTextColor(Color.LTGRAY);
				}else{
					listviewStatus00.setTextColor(Color.BLACK);
				}
					
				arrayList.add(listviewStatus00);

			}

		}

		Drawable dr = new ColorDrawable(R.color.nocolor);
		lv1.setDivider(dr);
		lv1.setDividerHeight(0);
		lv1.setAdapter(listviewAdapter);//リストにデータを挿入
		lv1.setScrollingCacheEnabled(false);// 塗りつぶし透明
		lv1.setFocusableInTouchMode(true);
		// A new handler object is attached each time the list is rebuilt.
		lv1.setOnItemClickListener(new lv1ClickEvent());
		lv1.setOnItemLongClickListener(new lv1ClickEvent());
	}	
	
	//Build ALLDelete
	public void BuildDelAll(int menuidTemp0,int headmenuidTemp0){
		// Removes every BuildTable row for the menu and every HistoryTable row with that Mid. Each
		// statement catches its own SQLException, so the second delete still runs if the first
		// fails.
		DatabaseHelper databaseHelper = new DatabaseHelper(rootContext);	//データベース処理
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		String sql0 = null;

		sql0 = "DELETE FROM BuildTable WHERE Menuid=" + menuidTemp0+";";
		try {
	        db.execSQL(sql0);
		} catch (SQLException e) {
		}
		sql0 = "DELETE FROM HistoryTable WHERE Mid = "+menuidTemp0+";";
		try {
	        db.execSQL(sql0);
		} catch (SQLException e) {
		}
		db.close();
		//表示中のメニューならデータを再設定
		if (objUser.getUserMenuid()==menuidTemp0){
			MV.setdataArray(menuidTemp0,headmenuidTemp0);
		}
		listviewmake(menuidTemp0);
	}

		//Build Delete
		public void BuildDel(int menuidTemp,int headmenuidTemp,int indexTemp){
			// indexTemp is a data index, meaning the list position minus the "Create a new" row,
			// and it must be a valid position in this query's result ordered by No. The first
			// column of the row found there is used as the No key for the delete.
			DatabaseHelper databaseHelper = new DatabaseHelper(rootContext);	//データベース処理
			SQLiteDatabase db = databaseHelper.getReadableDatabase();
			String sql0;
			sql0 = " SELECT BuildTable.*";
			sql0 += " FROM BuildTable";
			sql0 += " WHERE Menuid = " + menuidTemp ;
			sql0 += " ORDER BY BuildTable.No;";
			Cursor cr0 = db.rawQuery(sql0, null);
			cr0.moveToPosition(indexTemp);		
			int datatemp1 = cr0.getInt(0);
			cr0.close();

			sql0 = "DELETE FROM BuildTable WHERE No=" + datatemp1 + ";";
			try {
		        db.execSQL(sql0);
			} catch (SQLException e) {
			}
			// Drops history entries for the deleted index. Entries after it are then moved down by
			// one through a temporary table. For example, deleting index 2 turns Ixd 3 and 4 into
			// 2 and 3.
			sql0 = "DELETE FROM HistoryTable WHERE ";
			sql0 += "((Mid = " + menuidTemp + ")";
			sql0 += " AND (Ixd = " + indexTemp + "))";
			sql0 += ";";
			try {
		        db.execSQL(sql0);
			} catch (SQLException e) {
			}
			sql0 = "";//テーブルのコピー(部分的）
			// The later rows are copied before they are deleted from HistoryTable, and decremented
			// before they are inserted back, so the copy is the only place they live in between.
			// The temporary table is then dropped.
			sql0 = sql0 + " CREATE TABLE NewHistoryTable AS SELECT * FROM HistoryTable";
			sql0 = sql0 + " WHERE ";
			sql0 = sql0 + "((Mid = " + menuidTemp + ")";
			sql0 = sql0 + " AND (Ixd > " + indexTemp + "));";
			try {
		        db.execSQL(sql0);
			} catch (SQLException e) {
			}
			sql0 = "";//元テーブルのデータ消去
			sql0 = sql0 + "DELETE FROM HistoryTable";
			sql0 = sql0 + " WHERE ";
			sql0 = sql0 + "((Mid = " + menuidTemp + ")";
			sql0 = sql0 + " AND (Ixd > " + indexTemp + "));";
			try {
		        db.execSQL(sql0);
			} catch (SQLException e) {
			}
			sql0 = "";//NewHistoryテーブルのIxdを1つ詰める
			sql0 = sql0 + "UPDATE NewHistoryTable SET Ixd = Ixd - 1;";
			try {
		        db.execSQL(sql0);
			} catch (SQLException e) {
			}
			sql0 = "";//元データへコピー
			sql0 = sql0 + "INSERT INTO HistoryTable (Menuid, Date, Cnt, Hid, Mid, Ixd) SELECT Menuid, Date, Cnt, Hid, Mid, Ixd FROM NewHistoryTable;";
			try {
		        db.execSQL(sql0);
			} catch (SQLException e) {
			}
			sql0 = "";//コピーしたテーブル消去
			sql0 = sql0 + "DROP TABLE NewHistoryTable;";
			try {
		        db.execSQL(sql0);
			} catch (SQLException e) {
			}
			db.close();

			// If the selected entry was deleted, selection moves to the previous one, never below
			// 0. If an earlier entry was deleted, the selected one has moved up by one.
			if (objUser.getUserMenuid()==menuidTemp){//現在の計算内容の項目を削除したとき
				if (indexTemp==objUser.getUserIndex()){//index値も一致していたら

					if (indexTemp==0){//index値が0だったら0のまま
						objUser.setUserIndex(0);
					}else{
						objUser.setUserIndex(indexTemp-1);
					}
				}else if (indexTemp<objUser.getUserIndex()){
					objUser.setUserIndex(objUser.getUserIndex()-1);
				}
				MV.setdataArray(menuidTemp,headmenuidTemp);//onDrawの設定
			}
			listviewmake(menuidTemp);//表示の更新
			// Row 0 is the "Create a new" row, so position indexTemp+1 is the row that now takes
			// the deleted entry's place.
			lv1.setSelection(indexTemp+1);
		}

	
	/**
	 * One object serves as both the tap and the long-press handler for list rows.
	 */
	class lv1ClickEvent implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
		public void onItemClick(final AdapterView<?> parent, final View view, int position,long id) {

			
			// A missing heading row counts as heading 0.
			int gp2id = radiogrp2.getCheckedRadioButtonId();
			int gp3id = 0;
			if(radiogrp3!=null){
				gp3id = radiogrp3.getCheckedRadioButtonId();
			}
			//アイテム設定処理
			int groupno = gp2id/100;
			//Build の時はBuildDialogを開く
			if(groupno == 4){
				// In a Build item, row 0 only opens BuildDialog for the current item and heading.
				// Other rows have position and id shifted down by one to get the data index.
				if (position == 0){
					BuildDialog buidlD = new BuildDialog(rootContext,MV);
					buidlD.setMenuid(gp2id);
					if (radiogrp3 == null) {
						buidlD.setHeadMenuid(0);
					}else{
						buidlD.setHeadMenuid(radiogrp3.getCheckedRadioButtonId());
					}
					buidlD.show();
					return;//Dialog呼び出ししかして居無いのでREturn
				}else{
					position--;
					id--;
				}
			}
			// Uses dataArray from the latest listviewmake, so it matches the rows on screen.
			String dataallsp[] = dataArray[position].split(",");// データを分ける//Index値の分割（読み込み）
			if (DV.weightdataIndex(gp2id, dataallsp,gp3id).equals("-")){
			}else{
				// The shifted list id is stored as the chosen index, and it is what HistoryUp
				// receives below.
				objUser.setUserIndex((int) id);
				if (radiogrp3 == null) {//グループ３のR.IDを取得できれば文字列のIndex値を取得できる
					headmenuid=0;				//内部のIndex値をセット
					objUser.setUserHeadMenuid(headmenuid);
				}else{
					headmenuid=radiogrp3.getCheckedRadioButtonId();				//内部のIndex値をセット
					objUser.setUserHeadMenuid(headmenuid);
				}
				menuid=radiogrp2.getCheckedRadioButtonId();				//内部のID値をセット
				objUser.setUserMenuid(menuid);
				
	    		Tracker t = ((AnalyticsApplication) root.getApplication()).getTracker();
	    		  // Build and send an Event.
	    		  t.send(new HitBuilders.EventBuilder()
	    		      .setCategory("Item Select")
	    		      .setAction("Click")
	    		      .setLabel(DV.getItemName(menuid,headmenuid))
	    		      .build());
	    		  
	    		Bundle bu = new Bundle();
	    		bu.putString(FirebaseAnalytics.Param.CONTENT_TYPE, DV.getItemName(menuid,headmenuid));
	    		bu.putString(FirebaseAnalytics.Param.ITEM_ID, DV.dataIndexformat(menuid,dataallsp,headmenuid));
	    		root.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bu);
				
				// The dialog is dismissed before the host is updated; the dismiss listener also
				// clears the dialog-showing flag.
				dismiss();
				
				root.topbtn.setVisibility(View.GONE);
				root.btn1.setText(null);
				root.ebt0.setText(null);
				root.ebt1.setText(null);
				root.ebt2.setText(null);
				objUser.setUserCalcflg(false);
				root.btn1.setTextColor(Color.BLACK);
				root.btn1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				root.lv2.setVisibility(View.VISIBLE);
				root.vbtn1.setVisibility(View.VISIBLE);
				root.ln14.setVisibility(View.GONE);
				root.numinflg=false;
				root.menuid=menuid;
				root.ebtVisible(menuid);
				root.viewDimension(menuid);
				// MaterialView reads the selection back from the session that was just written
				// above.
				MV.setdataArray(objUser.getUserMenuid(),objUser.getUserHeadMenuid());//データを設定
				MV.drawImageOnSetImage(objUser.getUserMenuid());
				root.HistoryUp(headmenuid,menuid,(int)id,1);
			}
		}

		/**
		 * Every path returns true, so a long press never also counts as a tap. In edit mode it
		 * does nothing; otherwise only data rows of Build items open the delete menu.
		 */
		public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position,final long id) {
			if(root.editflg){//編集中
				return true;
			}
			if((radiogrp2.getCheckedRadioButtonId()/100) == 4){//そのメニューのIDが　Build
				if(position != 0){//先頭の新規作成行以外
					final int Temp1id = radiogrp2.getCheckedRadioButtonId();
					// Subtracts the "Create a new" row to get the data index BuildDel expects.
					final int Temp3id = position -1;
					// This local shadows the field of the same name, so the field keeps its value.
					int tempchkID;
					if(radiogrp3 == null){
						tempchkID = 0;
					}else{
						tempchkID = radiogrp3.getCheckedRadioButtonId();
					}
					// The rows are fetched again from DV for this item and heading, instead of
					// using dataArray. The title is the item name over the formatted row with its
					// marker removed.
					String[] dataSum = DV.dataIndex(Temp1id,tempchkID);
					String dataSum1[] = dataSum[Temp3id].split(",");// データを分ける//Index値の分割（読み込み）
					String strDisp0 = DV.getItemName(Temp1id,tempchkID);
					strDisp0 = strDisp0 + "\n";
					String strDisp1 = DV.dataIndexformat(Temp1id,dataSum1,tempchkID);
					strDisp1 = strDisp1.replace("$$$", "");
					final String strDisp = strDisp0 + strDisp1;

			        //選択肢(削除・削除すべて）
					final String[] arvalue = {"Delete","All Delete"};
					final int Temp2id =tempchkID;
					AlertDialog.Builder alertDialog0 = new AlertDialog.Builder(ListDialog.this.getContext());
					alertDialog0.setTitle(strDisp);
					// A pick here only opens a YES/NO confirmation; the delete runs on YES with
					// the values captured above.
					alertDialog0.setItems(arvalue,
		                    new DialogInterface.OnClickListener() {
		                        public void onClick (DialogInterface dialog, int which){
		                        	AlertDialog.Builder alertDialog = new AlertDialog.Builder(
		                        			ListDialog.this.getContext());
		                			switch (which) {

		             		        case 0://削除
		             		            alertDialog.setTitle(strDisp)
		             		            		.setMessage("Are you sure want to delete?")
		             		            		.setPositiveButton("YES", new DialogInterface.OnClickListener() {
		             		            			public void onClick(DialogInterface dialog, int which) {
		             		            				BuildDel(Temp1id,Temp2id,Temp3id);
		             		            				return;
		             		            				
		             		            			}

		             		            		})
		             		            		.setNegativeButton("NO", new DialogInterface.OnClickListener() {
		             		            			public void onClick(DialogInterface dialog, int which) {
		             		            				return;
		             		            			}
		             		            		})
		             		            		.show();
		             		        	break;
		                			case 1://ALLDelete
		                				 alertDialog.setTitle("All Delete")
		             		            		.setMessage("Are you sure want to all delete?")
		             		            		.setPositiveButton("YES", new DialogInterface.OnClickListener() {
		             		            			public void onClick(DialogInterface dialog, int which) {
		             		            				BuildDelAll(Temp1id,Temp2id);
		             		            				return;
		             		            				
		             		            			}

		             		            		})
		             		            		.setNegativeButton("NO", new DialogInterface.OnClickListener() {
		             		            			public void onClick(DialogInterface dialog, int which) {
		             		            				return;
		             		            			}
		             		            		})
		             		            		.show();
		                					break;
								}
                	   }});
					alertDialog0.show();
				}
			}
			return true;
		}
	
	}
	
	//LinearLayout.LayoutParams
	private LinearLayout.LayoutParams createParam(int width,int height) {
		return new LinearLayout.LayoutParams(width,height);
	}
}
