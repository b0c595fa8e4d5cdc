package com.fenlelia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlelia.utils.MsgBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * classe de traitement avec la base de données
 * 
 * 
 */
public class AccessDB {

	private static String DB_PATH = "/data/data/com.fenlelia/databases/";

	private static String DB_NAME = "dbouter";

	private static String DB_NAME_IN = "dbin";

	/**
	 * Shared handle, overwritten by every method. Each public method builds a new helper, uses
	 * this handle and closes it before returning.
	 */
	private SQLiteDatabase bdd;

	private MaBaseSQLite maBaseSQLite;
	private MaBaseSQLite maBaseSQLiteIn;

	private static final int VERSION_BDD = 1;

	/**
	 * initialise les bases de données et copie la base de l'asset si besoin
	 * 
	 * @param ctx
	 */
	public void init_db(Context ctx) {
		// Opening each helper creates its database file if it is missing. The asset is copied over
		// "dbouter" only when its test query fails. Both handles are closed again before
		// returning.
		try {
			maBaseSQLiteIn = new MaBaseSQLite(ctx, DB_NAME_IN, null,
					VERSION_BDD);
			maBaseSQLite = new MaBaseSQLite(ctx, DB_NAME, null, VERSION_BDD);
			bdd = maBaseSQLiteIn.getDb();
			if (!create_dir_base(ctx)) {
				copyDataBase(ctx);
			}
			bdd.close();
			bdd = maBaseSQLite.getDb();
			bdd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param ctx
	 * @return true si la base de données existe déjà
	 */
	public boolean create_dir_base(Context ctx) {
		// Creates the parent directory of the "dbouter" path when it is absent. Returns true only
		// when Testquery ran without error.
		boolean dbExist = checkDataBase(ctx);
		if (!dbExist) {
			try {
				String destPath = ctx.getDatabasePath(DB_NAME).getParent();
				File f = new File(destPath);
				if (!f.exists()) {
					f.mkdirs();
					f.createNewFile();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return dbExist;
	}

	/**
	 * Any exception from Testquery, such as a missing table, counts as "no usable database".
	 */
	private boolean checkDataBase(Context ctx) {
		boolean retour = false;
		try {
			Testquery(ctx);
			retour = true;
		} catch (Exception e) {
		}
		return retour;
	}

	/**
	 * requete select test si la base de données contient des informations
	 * 
	 * @param ctx
	 * @throws Exception
	 */
	public void Testquery(Context ctx) throws Exception {
		// connexion locale : ne remplace pas celles qu'init_db fermera
		MaBaseSQLite maBaseSQLite = new MaBaseSQLite(ctx, DB_NAME, null, VERSION_BDD);
		SQLiteDatabase bdd = maBaseSQLite.getDb();
		String query = "SELECT fileName,dateRecord FROM listRecords";

		try {
			// rawQuery throws when listRecords does not exist, and checkDataBase relies on that.
			// The rows themselves are never used. The finally block closes the database even when
			// the query throws.
			Cursor cursor = bdd.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				while (cursor.moveToNext()) {
				}
			}
			cursor.close();
		} finally {
			bdd.close();
		}
	}

	/**
	 * 
	 * Copie la DB prédefinis dans l'asset vers la DB Dans la DB
	 * 
	 * @param ctx
	 * @throws IOException
	 */
	public void copyDataBase(Context ctx) throws IOException {
		// Open data database
		try {
			// Copies the asset named like DB_NAME_IN byte for byte onto the "dbouter" path. Any
			// exception is swallowed, so the caller cannot tell whether the copy happened.
			InputStream myInput = ctx.getAssets().open(DB_NAME_IN);

			// transfer bytes from the in file to the out file
			String outFileName = ctx.getDatabasePath(DB_NAME).getPath();
			OutputStream myOutput = new FileOutputStream(outFileName);

			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {

		}
	}

	/**
	 * recuperation de la liste des fichiers à jouer
	 * 
	 * @param ctx
	 * @return List<RecordBean>
	 */
	public List<RecordBean> getListfilesToPlay(Context ctx) {
		// Rows come back in query order. An empty table gives an empty list, never null.
		maBaseSQLite = new MaBaseSQLite(ctx, DB_NAME, null, VERSION_BDD);
		bdd = maBaseSQLite.getDb();
		List<RecordBean> listRecords = new ArrayList<RecordBean>();
		String query = "SELECT fileName,dateRecord FROM listRecords";
		Cursor cursor = bdd.rawQuery(query, null);
		while (cursor.moveToNext()) {
			String fileToPlay = cursor.getString(0);
			String dateRecord = cursor.getString(1);
			RecordBean recordBean = new RecordBean(fileToPlay, dateRecord);
			listRecords.add(recordBean);
		}
		cursor.close();
		bdd.close();
		return listRecords;
	}

	/**
	 * 
	 * recuperation de la conf
	 * 
	 * @param ctx
	 * @return ConfBean
	 */
	public ConfBean getConf(Context ctx) {
		maBaseSQLite = new MaBaseSQLite(ctx, DB_NAME, null, VERSION_BDD);
		bdd = maBaseSQLite.getDb();
		List<RecordBean> listRecords = new ArrayList<RecordBean>();
		String query = "SELECT read,dureeRecord,timeNotif FROM confTable";
		Cursor cursor = bdd.rawQuery(query, null);
		// Only the first confTable row is read. With no row, the ConfBean has all three fields
		// null.
		if (cursor.moveToNext()) {
			String read = cursor.getString(0);
			String dureeRecord = cursor.getString(1);
			String timeNotif = cursor.getString(2);
			cursor.close();
			bdd.close();
			return new ConfBean(read, dureeRecord, timeNotif);
		} else {
			cursor.close();
			bdd.close();
			return new ConfBean();
		}
	}

	/**
	 * pour inserer un record dans la table des enregistrements
	 * 
	 * @param ctx
	 * @param fileName
	 * @param dateRecord
	 */
	public void insertRecord(Context ctx, String fileName, String dateRecord) {
		maBaseSQLite = new MaBaseSQLite(ctx, DB_NAME, null, VERSION_BDD);
		bdd = maBaseSQLite.getDb();
		ContentValues values = new ContentValues();
		values.put("fileName", fileName);
		values.put("dateRecord", dateRecord);
		bdd.insert("listRecords", null, values);
		bdd.close();
	}

	/**
	 * 
	 * marque la conf comme lue / déjà consultée
	 * 
	 * @param ctx
	 */
	public void setRead(Context ctx) {
		maBaseSQLite = new MaBaseSQLite(ctx, DB_NAME, null, VERSION_BDD);
		bdd = maBaseSQLite.getDb();
		ContentValues values = new ContentValues();
		values.put("read", "YES");
		// A null where clause updates every row of confTable.
		bdd.update("confTable", values, null, null);
		bdd.close();
	}

	/**
	 * 
	 * met à jour les détails du contact/ demandeur
	 * 
	 * @param ctx
	 * @param msg
	 */
	public void updateContact(Context ctx, MsgBean msg) {
		maBaseSQLite = new MaBaseSQLite(ctx, DB_NAME, null, VERSION_BDD);
		bdd = maBaseSQLite.getDb();
		ContentValues values = new ContentValues();
		values.put("nom", msg.getNom());
		values.put("gsm", msg.getGsm());
		values.put("societe", msg.getSociete());
		values.put("email", msg.getEmail());
		values.put("updated", "YES");
		// A null where clause updates every contact row. Null values from msg are stored as NULL.
		bdd.update("contact", values, null, null);
		bdd.close();
	}

	/**
	 * 
	 * marque le contact comme actif
	 * 
	 * @param ctx
	 */
	public void activeContact(Context ctx) {
		maBaseSQLite = new MaBaseSQLite(ctx, DB_NAME, null, VERSION_BDD);
		bdd = maBaseSQLite.getDb();
		ContentValues values = new ContentValues();
		values.put("active", "YES");
		bdd.update("contact", values, null, null);
		bdd.close();
	}

	/**
	 * 
	 * retrouve tout les détails du contact demandeur
	 * 
	 * @param ctx
	 * @return MsgBean du contact
	 */
	public MsgBean getMsg(Context ctx) {
		maBaseSQLite = new MaBaseSQLite(ctx, DB_NAME, null, VERSION_BDD);
		bdd = maBaseSQLite.getDb();
		MsgBean msg = new MsgBean();
		String query = "SELECT updated,nom,societe,gsm,email,active FROM contact";
		Cursor cursor = bdd.rawQuery(query, null);
		// Only the first contact row is read. With none, every field of the returned MsgBean stays
		// null.
		if (cursor.moveToNext()) {
			msg.setUpdated(cursor.getString(0));
			msg.setNom(cursor.getString(1));
			msg.setSociete(cursor.getString(2));
			msg.setGsm(cursor.getString(3));
			msg.setEmail(cursor.getString(4));
			msg.setActive(cursor.getString(5));
		}
		cursor.close();
		bdd.close();
		return msg;

	}

}
