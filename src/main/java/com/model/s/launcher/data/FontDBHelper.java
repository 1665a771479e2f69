/*
 * Opens font.db at version 1 and makes sure it has UserFontsTable, with columns for package, app
 * name, font name and path.
 */
package com.model.s.launcher.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FontDBHelper extends SQLiteOpenHelper {

	public FontDBHelper(Context context) {
		super(context, "font.db", null, 1);
	}

	public void onCreate(SQLiteDatabase database) {
		try {
			UserFonts.GetInstance();
			// SQL errors are ignored, so a failed create leaves the database without the table.
			database.execSQL("CREATE TABLE IF NOT EXISTS UserFontsTable(_id INTEGER PRIMARY KEY,pkgName VARCHAR,appName NVARCHAR,FontName VARCHAR,path VARCHAR)");
		} catch (SQLException e) {
		}
	}

	/**
	 * Upgrading only reruns the IF NOT EXISTS create, so existing rows survive.
	 */
	public void onUpgrade(SQLiteDatabase database, int i, int i2) {
		onCreate(database);
	}
}
