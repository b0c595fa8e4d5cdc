/*
 * Wraps SQLiteOpenHelper so each instance opens its named database for writing at construction and
 * hands that handle out through getDb. The create and upgrade hooks do nothing, so tables must
 * already exist in the file.
 */
package com.fenlelia.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * 
 * Gestionnaire de la base de données SQLite
 * 
 * 
 */

public class MaBaseSQLite extends SQLiteOpenHelper {

	private Context context_sql;

	private SQLiteDatabase db;

	private static final String NOM_BDD = "dbouter";

	private static final String TABLE_CATEG = "categories";
	private static final String COL_ID = "ID";
	private static final String COL_LIB = "LIB";
	private static final String COL_CATEG = "CATEG";
	private static final String COL_ENREG = "ENREG";

	private static final String CREATE_BDD_1 = "CREATE TABLE " + TABLE_CATEG
			+ " (" + COL_ID + " TEXT NOT NULL, " + COL_LIB + " TEXT NOT NULL"
			+ ");";

	public MaBaseSQLite(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		context_sql = context;
		// The handle is opened once here; callers such as AccessDB close it after each use and
		// build a new instance next time.
		db = getWritableDatabase();
		onCreate(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void reset() {
	}

	/**
	 * Checks the file named by NOM_BDD, not the name given to the constructor.
	 */
	public boolean doesDatabaseExist(Context context) {
		File database = context.getDatabasePath(NOM_BDD);
		return database.exists();
	}

	public SQLiteDatabase getDb() {
		return db;
	}

}
