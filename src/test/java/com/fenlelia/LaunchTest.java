/*
 * Checks what the splash screen opens: the registration form on a fresh install, and the main
 * screen once a contact is registered and activated. The two static helpers, launch and register,
 * are also used by the activation and registration tests. Their splash timing and fixture contact
 * are therefore shared assumptions across those tests.
 */
package com.fenlelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlelia.dao.AccessDB;
import com.fenlelia.utils.MsgBean;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * lancement de l'application : splash, puis formulaire ou écran principal
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** lance SplashActivity et renvoie l'activité qu'elle ouvre après 1,5 s */
	static Intent launch() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		assertTrue(splash.get().findViewById(android.R.id.content).isShown());
		// Advancing the main looper by 1000 ms and then another 500 ms pins the delay. Nothing has
		// started at 1 s, and by 1.5 s the splash has started its next activity and is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(splash.get().isFinishing());
		return shadowOf(splash.get()).getNextStartedActivity();
	}

	/** inscrit le contact Dupont / Acme / 0612345678 / jean@acme.fr, pas encore actif */
	static void register(Context ctx) {
		AccessDB accessBDD = new AccessDB();
		// init_db must run first so the database exists before the contact row is updated; the
		// contact stays not active.
		accessBDD.init_db(ctx);
		MsgBean msg = new MsgBean();
		msg.setNom("Dupont");
		msg.setSociete("Acme");
		msg.setGsm("0612345678");
		msg.setEmail("jean@acme.fr");
		accessBDD.updateContact(ctx, msg);
	}

	@Test
	public void newUserGetsTheFormAndActiveContactTheMainScreen() {
		assertEquals(RecordActivity.class.getName(), launch().getComponent().getClassName());

		register(RuntimeEnvironment.getApplication());
		// Only after activation does the splash switch from the form to the main screen.
		new AccessDB().activeContact(RuntimeEnvironment.getApplication());

		Intent next = launch();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ViewGroup content = main.findViewById(android.R.id.content);
		// The main layout's first child is expected to be a text view showing the app name.
		assertEquals("Fenlelia", ((TextView) content.getChildAt(0)).getText().toString());
	}
}
