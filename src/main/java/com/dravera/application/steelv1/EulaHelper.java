/*
 * Shows a non-cancelable agreement dialog until the user accepts, keeping the answer in the
 * default SharedPreferences under a key taken from resources. show() first reloads the stored
 * flag; if it is false, accepting saves it, and refusing finishes the parent activity. Saving the
 * flag also writes a fixed set of default setting values. The dialog's size comes from the shared
 * UserSession.
 */
package com.dravera.application.steelv1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup.LayoutParams;

public class EulaHelper {
	private Activity _parentActivity = null;
	/**
	 * Mirrors the stored answer only after load; show() replaces any value set beforehand.
	 */
	private boolean _isAgreed = false;
	private String _appName = "";
	private String _eulaMessage = "";
	private UserSession objUser =UserSession.getInstance();
	private final int MP=LayoutParams.MATCH_PARENT;
	private final int WC=LayoutParams.WRAP_CONTENT;
	/**
	 * Constructor
	 * 
	 * @param parentActivity
	 *            EULA受諾操作を行うActivity
	 * @param appName
	 *            アプリケーション名
	 */
	public EulaHelper(Activity parentActivity, String appName) {
		_parentActivity = parentActivity;
		_appName = appName;
		// Seeds the message from resources, or leaves it empty without an activity.
		clearEulaMessage();
	}

	/**
	 * EULA受諾の有無をを保持するフラグのセッター
	 * 
	 * @param isAgreed
	 */
	public void setIsAgreed(boolean isAgreed) {
		_isAgreed = isAgreed;
	}

	/**
	 * EULA受諾の有無をを保持するフラグのゲッター
	 * 
	 * @return
	 */
	public boolean isAgreed() {
		return _isAgreed;
	}

	/**
	 * アプリケーション名のセッター
	 * 
	 * @param appName
	 *            アプリケーション名
	 */
	public void setAppName(String appName) {
		_appName = appName;
	}

	/**
	 * アプリケーション名のゲッター
	 * 
	 * @return
	 */
	public String getAppName() {
		return _appName;
	}

	/**
	 * EULAの内容を指定するセッター
	 * 
	 * @param eulaMessage
	 *            EULAのメッセージ
	 */
	public void setEulaMessage(String eulaMessage) {
		_eulaMessage = eulaMessage;
	}

	/**
	 * EULAの内容を公開するゲッター
	 * 
	 * @return
	 */
	public String getEulaMessage() {
		return _eulaMessage;
	}

	/**
	 * EULAの内容を初期化します。
	 */
	public void clearEulaMessage() {
		if (_parentActivity == null) {
			_eulaMessage = "";
		} else {
			// If the resource lookup throws, the message keeps its earlier value.
			try {
				_eulaMessage = _parentActivity.getString(R.string.eula_message);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * 構成情報のロードとダイヤログのeula をshowします。
	 */
	public void show() { 

		// Height is the session's stored height on a Honeycomb tablet and wrap-content otherwise;
		// the width is always the session's width.
		int ih=WC;
	  
		if(objUser.getUserisHoneycombTablet()){
			ih=objUser.getUserHeight();
		}else{
			ih=LayoutParams.WRAP_CONTENT;                                     
		}
		// Loads first so that the stored flag, not the in-memory one, decides whether the dialog
		// opens.
		load(_parentActivity);
		// EULAエージェントを実行していない場合や受諾済でない場合、show
		if (_parentActivity != null && !isAgreed()) { 
			// Not cancelable, so Back cannot dismiss the dialog; one of the two buttons must be
			// chosen.
			new AlertDialog.Builder(_parentActivity)
					.setTitle(_parentActivity.getString(R.string.eula_title))
					.setMessage(getEulaMessage()).setCancelable(false)
					.setPositiveButton(R.string.eula_agree,
								new DialogInterface.OnClickListener() {
									// Accepting stores the flag and the defaults but leaves
									// _isAgreed alone; the next show() reads the stored value.
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// ボタンを押されたらeulaを受け入れたことのフラグを保存
										save(_parentActivity, true);
									}
								})
								.setNegativeButton(R.string.eula_disagree,
								new DialogInterface.OnClickListener() {
									// Nothing is saved on refusal, so the dialog opens again the
									// next time show() runs.
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// eulaを受け入れていなかった場合、アプリケーションを終了する。
										_parentActivity.finish();
									}
								}).show().getWindow().setLayout(objUser.getUserWidth(),ih);
		}

	}

	/**
	 * 指定キーに値を保存
	 * 
	 * @param c
	 * @param isAgreed
	 */
	private void save(Context c, boolean isAgreed) {

		// With a null context nothing is written.
		if (c != null) {
			// プリファレンス設定に従って対応するプリファレンス取得
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(c);
			if (prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				// キーに値を保存
				editor.putBoolean(c.getString(R.string.eula_is_agreed_key),
						isAgreed);

				// These defaults are written with the flag, overwriting whatever the keys held,
				// and commit writes them synchronously; save is called only from the agree button.
				editor.putString("itemabb101", "PL ");
				editor.putString("itemabb102", "FPL ");
				editor.putString("itemabb103", "");
				editor.putString("itemabb104", "HPL ");
				editor.putString("itemabb105", "");
				editor.putString("itemabb106", "");
				editor.putString("itemabb201", "");
				editor.putString("itemabb202", "");
				editor.putString("itemabb203", "");
				editor.putString("itemabb204", "");
				editor.putString("itemabb205", "");
				editor.putString("itemabb206", "");
				editor.putString("itemabb207", "");
				editor.putString("itemabb208", "");
				editor.putString("itemabb209", "");
				editor.putString("itemabb301", "");
				editor.putString("itemabb302", "");
				editor.putString("itemabb303", "");
				editor.putString("itemabb304", "HSS ");
				editor.putString("itemabb305", "HSS ");
				editor.putString("itemabb306", "HSS ");
				editor.putString("itemabb307", "");
				editor.putString("itemabb401", "BH ");
				editor.putString("itemabb402", "BC ");
				editor.putString("itemabb403", "BL ");
				editor.putString("itemabb404", "BT ");
				editor.putString("itemabb405", "BP ");
				editor.putString("itemabb406", "BSP ");
				editor.putString("itemabb407", "BRB ");
				editor.putString("itemabb408", "BSB ");
				editor.putString("itemabb409", "BHB ");
				editor.putInt("buttonunit1", 0);
				editor.putInt("buttonunit2", 1);
				editor.putInt("buttonunit3", 2);
				editor.putInt("buttonunit4", 3);
				editor.putString("rate0", "0");
				editor.putString("rate1", "0");
				editor.putString("rate2", "1");
				editor.putString("rate3", "0.0833");
				editor.putInt("quantity1", 0);
				editor.putInt("quantity2", 1);
				editor.putInt("quantity3", 2);
				editor.putInt("quantity4", 3);
				editor.putString("pointvalue", "2");
				editor.putString("fractionvalue", "3");
				editor.putBoolean("grid_menuvalue", true);
				editor.putString("and_inch", "1/2");
				editor.putString("and_inch_build", "1/2");
				// データを保存します。
				editor.commit();

			}

		}
	}

	/**
	 * 指定キーの値をロード
	 * 
	 * @param c
	 */
	public void load(Context c) {
		// A null context leaves the flag unchanged; a missing key reads as false.
		if (c != null) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(c);
			if (prefs != null) {
				setIsAgreed(prefs.getBoolean(
						c.getString(R.string.eula_is_agreed_key), false));
			}
		}
	}

}
