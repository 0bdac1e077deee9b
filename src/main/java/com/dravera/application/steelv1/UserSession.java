/*
 * Keeps process-wide UI state in one shared instance: a selected index, two menu ids, three flags,
 * screen scale and size, and a tablet flag. Each value is a plain field written by its setter and
 * read by its getter, so a getter returns whatever was last set anywhere in the process, or the 0
 * or false default.
 */
package com.dravera.application.steelv1;

public class UserSession {

	/**
	 * Created eagerly when the class loads; getInstance returns this same object on every call.
	 */
	private static UserSession instance=new UserSession();
	private int Index;		//選択文字列のインデックス
	private int Menuid;		//メニューＩＤ
	private int HeadMenuid;	//ヘッダーメニューのＩＤ
	private boolean Calcflg;
	private boolean Editflg;
	private boolean DialogFLG;
	private float scD;
	private int W_width;
	private int W_height;
	private boolean isHoneyFLG;
	
	
	
	
	
	/**
	 * Private, so getInstance is the only way to reach the state.
	 */
	private UserSession(){
		Index = 0;
		Menuid = 0;
		HeadMenuid = 0;
		scD = 0;
		W_width = 0;
		W_height = 0;
		Calcflg = false;
		Editflg = false;
		DialogFLG = false;
		isHoneyFLG = false;
	}

	public static UserSession getInstance(){
		
		return instance;
	
	}


	//USER INDEX
	public void setUserIndex(int i){
		this.Index = i;
	}

	public int getUserIndex(){
		return this.Index;
	}


	//USER MENUID
	public void setUserMenuid(int i){
		this.Menuid = i;
	}

	public int getUserMenuid(){
		return this.Menuid;
	}
	//USER HEADMENUID
	public void setUserHeadMenuid(int i){
		this.HeadMenuid = i;
	}

	public int getUserHeadMenuid(){
		return this.HeadMenuid;
	}
	
	
	//USER Calc FLG
	public void setUserCalcflg(boolean b){
		this.Calcflg = b;
	}

	public boolean getUserCalcflg(){
		return this.Calcflg;
	}
	
	//USER Edit FLG
	public void setUserEditflg(boolean b){
		this.Editflg = b;
	}

	public boolean getUserEditflg(){
		return this.Editflg;
	}
	
	//USER Dialog Show FLG
	public void setUserShowDialogflg(boolean b){
		this.DialogFLG = b;
	}
	public boolean getUserShowDialogflg(){
		return this.DialogFLG;
	}
	
	//USER 画面倍率
	public void setUserscD(float f){
		this.scD = f;
	}

	public float getUserscD(){
		return this.scD;
	}
	
	//USER 画面の幅
	public void setUserWidth(int i){
		this.W_width = i;
	}

	public int getUserWidth(){
		return this.W_width;
	}
	
	//USER 画面の高さ
	public void setUserHeight(int i){
		this.W_height = i;
	}

	public int getUserHeight(){
		return this.W_height;
	}
	
	
	//USER ハニカム用フラグ
	public void setUserisHoneycombTablet(boolean b){
		this.isHoneyFLG = b;
	}

	public boolean getUserisHoneycombTablet(){
		return this.isHoneyFLG;
	}
	
}
