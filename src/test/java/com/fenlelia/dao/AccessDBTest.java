/*
 * Exercises the data layer in one pass on a fresh database. init_db creates the database file, and
 * records come back in insertion order with their file name and date. The read flag, and the
 * contact's updated and active flags, go from NO to YES. A second init_db keeps the existing rows.
 */
package com.fenlelia.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlelia.utils.MsgBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * données de l'application : base copiée de l'asset, enregistrements, conf, contact
 */
@RunWith(RobolectricTestRunner.class)
public class AccessDBTest {

	@Test
	public void recordsConfAndContactAfterInit() {
		Context ctx = RuntimeEnvironment.getApplication();
		AccessDB accessBDD = new AccessDB();
		// This helper is used only to check whether the database named dbin exists, before and
		// after init_db.
		MaBaseSQLite base = new MaBaseSQLite(ctx, "dbin", null, 1);
		assertFalse(base.doesDatabaseExist(ctx));
		accessBDD.init_db(ctx);
		assertTrue(base.doesDatabaseExist(ctx));

		accessBDD.insertRecord(ctx, "rec1.3gp", "2026-12-01");
		accessBDD.insertRecord(ctx, "rec2.3gp", "2026-12-02");
		List<RecordBean> records = accessBDD.getListfilesToPlay(ctx);
		// Two inserts on a new database give exactly two rows, so the initial database holds no
		// records.
		assertEquals(2, records.size());
		assertEquals("rec1.3gp", records.get(0).getFileToPlay());
		assertEquals("2026-12-02", records.get(1).getDateRecord());

		assertEquals("NO", accessBDD.getConf(ctx).getRead());
		accessBDD.setRead(ctx);
		assertEquals("YES", accessBDD.getConf(ctx).getRead());

		MsgBean msg = accessBDD.getMsg(ctx);
		// A fresh contact is neither updated nor active; updateContact sets the updated flag and
		// activeContact sets the active flag.
		assertEquals("NO", msg.getUpdated());
		assertEquals("NO", msg.getActive());
		msg.setNom("Dupont");
		msg.setSociete("Acme");
		msg.setGsm("0612345678");
		msg.setEmail("jean@acme.fr");
		accessBDD.updateContact(ctx, msg);
		accessBDD.activeContact(ctx);
		msg = accessBDD.getMsg(ctx);
		assertEquals("YES", msg.getUpdated());
		assertEquals("YES", msg.getActive());
		assertEquals("Dupont Acme 0612345678 jean@acme.fr",
				msg.getNom() + " " + msg.getSociete() + " " + msg.getGsm() + " " + msg.getEmail());

		// une base déjà en place n'est pas recopiée : les données restent
		accessBDD.init_db(ctx);
		// Still two records shows the second init_db did not replace the existing file.
		assertEquals(2, accessBDD.getListfilesToPlay(ctx).size());
	}
}
