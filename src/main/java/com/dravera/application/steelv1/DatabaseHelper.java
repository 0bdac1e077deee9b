/*
 * Opens the SQLite database historydb at schema version 2. A fresh database gets HistoryTable and
 * BuildTable in their full form. A version 1 database is upgraded by adding three integer columns
 * to HistoryTable and creating BuildTable. Both paths are meant to end with the same columns.
 */
package com.dravera.application.steelv1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "historydb";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new numbers; only
	 * the 1 to 2 step is handled, so any other pair leaves the schema as it was.
	 */
	private static final int DB_VER = 2;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VER);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Historyのテーブルがない場合作成する。 >> create table HistoryTable();です。
		String textB = "";
		// No is an autoincrement primary key; Hid, Mid and Ixd are the columns that onUpgrade adds
		// to a version 1 table.
		textB = textB + "create table HistoryTable (";
		textB = textB + " No integer primary key autoincrement";
		textB = textB + ",Menuid integer";
		textB = textB + ",Date text";
		textB = textB + ",Cnt integer";
		textB = textB + ",Hid INTEGER ";
		textB = textB + ",Mid INTEGER ";
		textB = textB + ",Ixd INTEGER";
		textB = textB + ");";

		db.execSQL(textB);

		// DnDのテーブルがない場合作成する。 >> create table BuildTable();です。
		String textC = "";
		// All columns after Menuid are declared as text, so numbers stored there come back as
		// strings; this list must stay identical to the copy in onUpgrade.
		textC = textC + "create table BuildTable (";
		textC = textC + " No integer primary key autoincrement";
		textC = textC + ",Menuid integer";
		textC = textC + ",S1 text";
		textC = textC + ",S2 text";
		textC = textC + ",S3 text";
		textC = textC + ",S4 text";
		textC = textC + ",S5 text";
		textC = textC + ",S6 text";
		textC = textC + ",Ain2 text";
		textC = textC + ",Ixin4 text";
		textC = textC + ",Iyin4 text";
		textC = textC + ",rxin text";
		textC = textC + ",ryin text";
		textC = textC + ",Sxin3 text";
		textC = textC + ",Syin3 text";

		textC = textC + ",lbft1 text";
		textC = textC + ",lbft2 text";
		textC = textC + ",lbft3 text";
		textC = textC + ",lbft4 text";
		textC = textC + ",lbft5 text";
		textC = textC + ",lbft6 text";
		textC = textC + ",lbft7 text";
		textC = textC + ");";

		db.execSQL(textC);

	}

	// 過去の設定のまま，コンテンツを追加 (VER1 → VER2)
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion == 1 && newVersion == 2) {

			// SQLite appends each new column at the end with NULL in existing rows, which matches
			// the column order onCreate uses.
			db.execSQL("ALTER TABLE HistoryTable ADD Hid INTEGER;");
			db.execSQL("ALTER TABLE HistoryTable ADD Mid INTEGER;");
			db.execSQL("ALTER TABLE HistoryTable ADD Ixd INTEGER;");

			// DnDのテーブルがない場合作成する。 >> create table BuildTable();です。
			String textC = "";
			textC = textC + "create table BuildTable (";
			textC = textC + " No integer primary key autoincrement";
			textC = textC + ",Menuid integer";
			textC = textC + ",S1 text";
			textC = textC + ",S2 text";
			textC = textC + ",S3 text";
			textC = textC + ",S4 text";
			textC = textC + ",S5 text";
			textC = textC + ",S6 text";
			textC = textC + ",Ain2 text";
			textC = textC + ",Ixin4 text";
			textC = textC + ",Iyin4 text";
			textC = textC + ",rxin text";
			textC = textC + ",ryin text";
			textC = textC + ",Sxin3 text";
			textC = textC + ",Syin3 text";

			textC = textC + ",lbft1 text";
			textC = textC + ",lbft2 text";
			textC = textC + ",lbft3 text";
			textC = textC + ",lbft4 text";
			textC = textC + ",lbft5 text";
			textC = textC + ",lbft6 text";
			textC = textC + ",lbft7 text";
			textC = textC + ");";
			db.execSQL(textC);
		}
	}
}
