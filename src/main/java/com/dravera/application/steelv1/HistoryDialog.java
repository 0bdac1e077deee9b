/*
 * Shows the stored history as a dialog list that can be sorted three ways. Tapping a row reopens
 * that entry, and a long-press deletes one entry or all of them. ListMake queries HistoryTable in
 * the order chosen by the radio group, turns each row into a HistListStatus through DataValue and
 * installs a fresh HistListAdapter; HistoryDel runs a DELETE and then calls ListMake again. A tap
 * copies the row's ids into the UserSession singleton and the host SteelV1 activity, resets
 * several of the host's views and hands control back to it. The chosen sort button is saved to
 * preferences on stop and restored on create.
 */
package com.dravera.application.steelv1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

//--------------------------------------------------
//	履歴選択画面ダイアログ用
//--------------------------------------------------

public class HistoryDialog extends Dialog {
    /**
     * Created only when root.payappl is false and stays null otherwise, which the dismiss listener
     * checks before destroying it.
     */
    AdView adView4 = null;
    RadioButton rbt1, rbt2, rbt3;
    RadioGroup rgrp11;
    DataValue DV;
    SharedPreferences pref;
    private ListView hlist;
    private MaterialView MV;
    HistListAdapter adapter;
    Cursor cursor;
    private SteelV1 root;
    /**
     * These three fields are written both by ListMake's row loop and by a tap, so after a rebuild
     * they hold the last row read, not a selected entry.
     */
    int menuid;
    int headmenuid;
    int ixdata;
    Animation trananime;
    private UserSession objUser = UserSession.getInstance();
    boolean listlastflg = false;
    /**
     * Set when a long-press opens the action dialog and cleared when that dialog closes; item taps
     * are ignored while it is true.
     */
    boolean longTapflg = false;
    Activity activity;

    LinearLayout lineAD;
    LinearLayout l_ad4;

    int width, height;

    /**
     * The context must be the SteelV1 activity, since it is cast both to Activity and to SteelV1;
     * any other context throws ClassCastException here.
     */
    public HistoryDialog(Context context, MaterialView mv) {
        super(context, R.style.FillDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        activity = (Activity) context;
        MV = mv;
        root = (SteelV1) activity;

        // Screen size is read once from the session; only the tablet branch of the window layout
        // uses the height.
        width = objUser.getUserWidth();
        height = objUser.getUserHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks a dialog as showing in the shared session; onStop clears the flag again.
        objUser.setUserShowDialogflg(true);

        setContentView(R.layout.historydialog);

        //Analytics//////////////////////////////////////////////////////////////////////////////////////////////////////
        Tracker t = ((AnalyticsApplication) root.getApplication()).getTracker();
        // screen name
        t.setScreenName("HistoryDialog");
        // send view
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // HistoryDialog　firebase Share////////////////////////////////////////////////////////////
        Bundle bundla004 = new Bundle();
        bundla004.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "HistoryDialog");
        bundla004.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        root.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundla004);

        // Width always follows the MaterialView; the height wraps the content unless the session
        // reports a Honeycomb tablet, in which case the stored user height is used.
        if (!objUser.getUserisHoneycombTablet()) {
            getWindow().setLayout(MV.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout(MV.getWidth(), height);

        }


        rbt1 = (RadioButton) findViewById(R.id.hRadio1);
        rbt2 = (RadioButton) findViewById(R.id.hRadio2);
        rbt3 = (RadioButton) findViewById(R.id.hRadio3);

        rgrp11 = (RadioGroup) findViewById(R.id.hRadioGroup11);
        // NO.2が初期選択
        pref = PreferenceManager
                .getDefaultSharedPreferences(getContext());
        // Restores the last saved radio id, falling back to the second button. Because the
        // listener is attached only afterwards, this restore does not trigger ListMake, which runs
        // once explicitly after the list view is set up.
        rgrp11.check(pref.getInt("histcheck", rbt2.getId()));
        rgrp11.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change of sort order rebuilds the whole list from the database.
                ListMake(checkedId);
            }
        });


        hlist = (ListView) findViewById(R.id.hlistView1);
        hlist.setScrollingCacheEnabled(false);
        hlist.setFocusableInTouchMode(true);
        hlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Taps arriving while the long-press dialog is open are dropped.
                if (!longTapflg) {

                    ListView listView = (ListView) parent;
                    HistListStatus item = (HistListStatus) listView.getItemAtPosition(position);
                    // The ids come from the tapped item, because the fields of the same names were
                    // overwritten by ListMake's loop.
                    headmenuid = item.getHid();
                    menuid = item.getMid();
                    ixdata = item.getIxd();

                    //ValueUpdate
                    objUser.setUserHeadMenuid(headmenuid);
                    objUser.setUserMenuid(menuid);
                    objUser.setUserIndex(ixdata);

                    // Hides the host's top button, clears the text of four host buttons and resets
                    // the calculation flag, so no value from the previously shown item stays on
                    // screen.
                    root.topbtn.setVisibility(View.GONE);

                    Button ccbtn = (Button) activity.findViewById(R.id.button11);
                    Button cbtn = (Button) activity.findViewById(R.id.editButton10);
                    Button sqbtn = (Button) activity.findViewById(R.id.editButton11);
                    Button qbtn = (Button) activity.findViewById(R.id.editButton12);
                    ccbtn.setText(null);

                    cbtn.setText(null);
                    sqbtn.setText(null);
                    qbtn.setText(null);

                    objUser.setUserCalcflg(false);

                    ccbtn.setTextColor(Color.BLACK);

                    // Passing 0 for all four sides removes any compound drawable, such as the
                    // icon, from the button.
                    ccbtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);// ICON

                    // Shows the host's list and its toggle button and hides linearLayout14.
                    ListView lv = (ListView) activity.findViewById(android.R.id.list);
                    lv.setVisibility(View.VISIBLE);
                    Button revisiB = (Button) activity.findViewById(R.id.visiblebtn11);
                    revisiB.setVisibility(View.VISIBLE);
                    LinearLayout llout = (LinearLayout) activity.findViewById(R.id.linearLayout14);
                    llout.setVisibility(View.GONE);

                    root.menuid = menuid;
                    root.ebtVisible(menuid);

                    root.viewDimension(menuid);
                    // MV loads its data array for the ids just stored in the session before
                    // drawing the image for that menu id.
                    MV.setdataArray(objUser.getUserMenuid(), objUser.getUserHeadMenuid());
                    MV.drawImageOnSetImage(objUser.getUserMenuid());

                    //Analytics////////////////////////////////////////////////////////////////////////////////////////////////////
                    ((AnalyticsApplication) root.getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                                    .setCategory("Item Select")
                                    .setAction("Click")
                            .setLabel(DV.getItemName(menuid, headmenuid))
                            .build()
                    );


                    Bundle paramsfirebase = new Bundle();

                    // DV is the instance created by the most recent ListMake, so ListMake must
                    // have run before any tap reaches this point.
                    paramsfirebase.putString(FirebaseAnalytics.Param.CONTENT_TYPE, DV.getItemName(menuid, headmenuid));
                    // The Firebase item id is the same formatted data text shown in the row's
                    // second line.
                    paramsfirebase.putString(FirebaseAnalytics.Param.ITEM_ID, item.getText2());

                    root.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, paramsfirebase);


                    // The dialog is dismissed, which also runs the ad cleanup, before the host
                    // receives the selected ids through HistoryUp.
                    dismiss();
                    root.HistoryUp(headmenuid, menuid, ixdata, 2);
                }
            }
        });

        // Initial fill, sorted by the radio selection restored above.
        ListMake(rgrp11.getCheckedRadioButtonId());

        // setOnDismissListener
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // no ad view exists in the paid app
                if (adView4 != null) {
                    adView4.destroy();
                }
            }
        });

        // Long-presses on the list are routed to onCreateContextMenu.
        registerForContextMenu(hlist);

        // The ad view is built only in the free build; payappl true skips the whole block.
        if (root.payappl == false) {
            l_ad4 = (LinearLayout) findViewById(R.id.adview4);

            adView4 = new AdView(root);
            adView4.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adView4.setAdSize(root.adsize);
            adView4.setVisibility(View.VISIBLE);

            AdRequest adRequest = root.newAD_Request();

            adView4.loadAd(adRequest);


            l_ad4.setGravity(Gravity.CENTER);
            l_ad4.addView(adView4);

            // The container stays hidden until the ad request finishes. Both a load and a failure
            // make it visible, so the space appears in either case.
            l_ad4.setVisibility(View.GONE);

            adView4.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    l_ad4.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    l_ad4.setVisibility(View.VISIBLE);
                }

            });


        }


    }

    /**
     * Rebuilds the list on every call. A new adapter wraps an empty list, and the cursor loop then
     * fills that list, which the adapter sees through the shared reference. The method also
     * replaces DV and overwrites headmenuid, menuid and ixdata with the last row read.
     */
    private void ListMake(int radnum) {

        // -- リストを作成
        final ArrayList<HistListStatus> list = new ArrayList<HistListStatus>();
        adapter = new HistListAdapter(getContext(), list);

        String sql = " SELECT" +
                " No ,Menuid ,Date ,Cnt ,Hid ,Mid ,Ixd";
        sql += " FROM HistoryTable";

        // A radnum that matches none of the three radio ids adds no ORDER BY, so SQLite returns
        // the rows in no defined order.
        switch (radnum) {
            case R.id.hRadio1:
                sql += " ORDER BY Date DESC, Cnt DESC;";
                break;
            case R.id.hRadio2:
                sql += " ORDER BY Cnt DESC, Date DESC;";
                break;
            case R.id.hRadio3:
                sql += " ORDER BY Mid,Ixd,Hid;";
                break;
            default:
                break;
        }

        // DB接続
        DatabaseHelper helper = new DatabaseHelper(getContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        DV = new DataValue(getContext());
        try {
            // Columns are read by position to match the SELECT list: 2 is Date, 4 is Hid, 5 is Mid
            // and 6 is Ixd.
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                headmenuid = cursor.getInt(4);
                menuid = cursor.getInt(5);
                ixdata = cursor.getInt(6);
                String menuname = DV.getItemName(menuid, headmenuid);

                // Ixd picks one comma-separated entry from that menu's data index. An Ixd outside
                // the array throws ArrayIndexOutOfBoundsException, which leaves ListMake after the
                // finally block has closed the cursor and database.
                String[] ixdatas = DV.dataIndex(menuid, headmenuid)[ixdata].split(",");
                HistListStatus item = new HistListStatus();
                item.setText1(menuname);
                // Any "$$$" markers are removed from the formatted text before it is shown.
                item.setText2(DV.dataIndexformat(menuid, ixdatas, headmenuid).replace("$$$", ""));// CommonFormat
                // The third line shows the clock time for entries from today and the date for
                // older ones, as decided by toDate.
                item.setText3(toDate(cursor.getString(2)));

                item.setHid(headmenuid);
                item.setMid(menuid);
                item.setIxd(ixdata);
                item.setImage1(DV.getIconArry2(menuid));// CommonFormat

                list.add(item);

            }
        } finally {
            // Runs even when a row throws, but in that case the adapter below is never installed.
            if (cursor != null) cursor.close();
            db.close();
        }

        // An opaque white background is used only when at least one row exists; with an empty list
        // it is fully transparent.
        if (adapter.getCount() > 0) {
            hlist.setBackgroundColor(Color.argb(255, 255, 255, 255));
        } else {
            hlist.setBackgroundColor(Color.argb(0, 255, 255, 255));
        }
        // listViewにListをセット
        hlist.setAdapter(adapter);


    }

    /**
     * A menuid of 0 or less deletes every row; otherwise only rows matching all three ids are
     * deleted. For example, (3, 7, 2) adds WHERE ((Hid = 3) AND (Mid = 7) AND (Ixd = 2)). An
     * SQLException is caught with no action, and the list is rebuilt either way.
     */
    public void HistoryDel(final int headmenuid, final int menuid, final int index) {

        // DB接続
        DatabaseHelper helper = new DatabaseHelper(getContext());
        SQLiteDatabase mydb = helper.getWritableDatabase();

        String sql = "DELETE FROM HistoryTable";

        if (menuid > 0) {
            sql += " WHERE ((Hid = " + headmenuid + ") AND (Mid = " + menuid + ") AND (Ixd = " + index + "));";
        }

        sql = sql + ";";

        try {
            mydb.execSQL(sql);
        } catch (SQLException e) {
        }
        mydb.close();
        // Rebuilds the list with the current sort order so that deleted rows disappear.
        ListMake(rgrp11.getCheckedRadioButtonId());

    }


    /**
     * Adds nothing to the platform menu. Instead it opens an AlertDialog offering "Delete" or "All
     * Delete", and each choice leads to a YES/NO confirmation before HistoryDel runs. This method
     * reads DV, so ListMake must have run first.
     */
    @Override
    public void onCreateContextMenu(final ContextMenu menu, View v,
                                    final ContextMenu.ContextMenuInfo menuInfo) {

        longTapflg = true;

        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        ListView listView = (ListView) v;
        HistListStatus listvalue = (HistListStatus) listView.getItemAtPosition(info.position);

        // Copied into final locals so the nested click listeners can use them.
        final int headmenuidTemp = listvalue.getHid();
        final int menuidTemp = listvalue.getMid();
        final int ixdataTemp = listvalue.getIxd();

        // Uses the same lookup and formatting as ListMake, so the dialog title matches the row's
        // text.
        String[] ixdatas = DV.dataIndex(menuidTemp, headmenuidTemp)[ixdataTemp].split(",");

        final String itemStr = DV.getItemName(menuidTemp, headmenuidTemp)
                + "\n  " + DV.dataIndexformat(menuidTemp, ixdatas, headmenuidTemp).replace("$$$", "");

        String[] items = {"Delete", "All Delete"};

        // 確認ダイアログの生成
        AlertDialog.Builder alertDlg = new AlertDialog.Builder(getContext()).setTitle(itemStr).setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                AlertDialog.Builder adb2 = new AlertDialog.Builder(getContext());
                switch (which) {
                    case 0:

                        // The position is captured so that after the rebuild the list scrolls back
                        // to about where the deleted row was.
                        final int editposition = info.position;
                        adb2.setTitle(itemStr)
                                .setMessage("Are you sure want to delete?")
                                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        HistoryDel(headmenuidTemp, menuidTemp, ixdataTemp);
                                        hlist.setSelection(editposition);
                                    }
                                })
                                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                        break;
                    case 1:
                        adb2.setTitle("All Delete")
                                .setMessage("Are you sure want to all delete?")
                                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A menuid of 0 fails the greater-than-zero test in
                                        // HistoryDel, so the whole table is cleared.
                                        HistoryDel(0, 0, 0);
                                    }
                                })
                                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                        break;
                    default:
                        break;
                }

            }
        });
        // show returns the dialog, so the dismiss listener can only be attached after it is on
        // screen.
        AlertDialog alm = alertDlg.show();

        alm.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Re-enables taps once the choice dialog closes. Picking an item closes it too, so
                // taps work again while a YES/NO confirmation is still open.
                longTapflg = false;

            }
        });

    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop() {

        SharedPreferences.Editor editor = pref.edit();
        // Saves the checked radio id, which onCreate restores the next time; commit writes it
        // synchronously.
        editor.putInt("histcheck", rgrp11.getCheckedRadioButtonId());
        editor.commit();
        // Clears the flag set in onCreate.
        objUser.setUserShowDialogflg(false);

    }


    /**
     * Expects at least 16 characters: a yyyy-MM-dd date in characters 0–9 and a clock time in
     * characters 11–15. If the first ten characters equal today's local date, the time is
     * returned; otherwise the date is returned. A shorter string throws
     * StringIndexOutOfBoundsException.
     */
    public String toDate(String string) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String mDate = sdf.format(cal.getTime());

        String TimeS = string.substring(11, 16);
        String DateS = string.substring(0, 10);

        // show the time for today's entries, the date otherwise
        if (!mDate.equals(DateS)) {
            return DateS;
        }
        return TimeS;

    }
}
