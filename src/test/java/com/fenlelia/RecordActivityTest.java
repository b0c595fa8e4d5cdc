/*
 * Drives the registration form end to end against a local GreenMail SMTP server. Incomplete input
 * or a malformed email is refused with a toast, and nothing is saved. A valid form saves the
 * contact as updated, opens the main screen and sends exactly one notification mail. The server
 * starts before and stops after each test. startMailServer points the mail.smtp host and port
 * system properties at it, which is how the app's mail code reaches it.
 */
package com.fenlelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;

import com.fenlelia.dao.AccessDB;
import com.fenlelia.utils.MsgBean;
import com.fenlelia.utils.SendTaskTest;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * inscription : formulaire, contact enregistré et mail envoyé à la société
 */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

	private GreenMail greenMail;

	@Before
	public void startMailServer() {
		greenMail = SendTaskTest.startMailServer();
	}

	@After
	public void stopMailServer() {
		greenMail.stop();
	}

	/**
	 * Each call rewrites all four fields before clicking send, so text from an earlier attempt
	 * does not carry over.
	 */
	private static void fill(RecordActivity activity, String nom, String societe, String gsm, String email) {
		((EditText) activity.findViewById(R.id.editText1_nom)).setText(nom);
		((EditText) activity.findViewById(R.id.editText1_societe)).setText(societe);
		((EditText) activity.findViewById(R.id.editText1_gsm)).setText(gsm);
		((EditText) activity.findViewById(R.id.editText1_email)).setText(email);
		activity.findViewById(R.id.send_email).performClick();
	}

	@Test
	public void wrongInputsAreRefusedAndGoodFormRegisters() throws Exception {
		Intent form = LaunchTest.launch();
		RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, form).setup().get();

		fill(activity, "", "Acme", "0612345678", "jean@acme.fr");
		assertEquals("Veuillez saisir toutes les informations", ShadowToast.getTextOfLatestToast());
		fill(activity, "Dupont", "Acme", "0612345678", "jean dupont");
		assertEquals("Adresse email erroné !!", ShadowToast.getTextOfLatestToast());
		// Both refused attempts must leave the stored contact not updated and start no activity.
		assertEquals("NO", new AccessDB().getMsg(activity).getUpdated());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		fill(activity, "Dupont", "Acme", "0612345678", "jean@acme.fr");
		MsgBean contact = new AccessDB().getMsg(activity);
		assertEquals("YES", contact.getUpdated());
		assertEquals("Dupont Acme 0612345678 jean@acme.fr", contact.getNom() + " " + contact.getSociete()
				+ " " + contact.getGsm() + " " + contact.getEmail());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// The mail is sent in the background, so the test waits up to 10 s for it instead of
		// reading the server at once.
		assertTrue(greenMail.waitForIncomingEmail(10000, 1));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("Nouveau Contact : Dupont", mail.getSubject());
		assertEquals("contact@company.example", mail.getAllRecipients()[0].toString());
		assertEquals("app.sender@mailer.example", mail.getFrom()[0].toString());
		String body = GreenMailUtil.getBody(mail);
		// The body must carry the four form values and the activation code that the activation
		// test later accepts.
		for (String value : new String[] { "Dupont", "Acme", "0612345678", "jean@acme.fr", "DA0j" }) {
			assertTrue(value, body.contains(value));
		}
		// SendTask fini (exécuteur série des AsyncTask) : une seule demande de mail
		FutureTask<Void> sent = new FutureTask<Void>(() -> null);
		// Waiting on this no-op task, with a 10 s limit, ensures no further send is still pending
		// when the messages are counted.
		AsyncTask.SERIAL_EXECUTOR.execute(sent);
		sent.get(10, TimeUnit.SECONDS);
		assertEquals(1, greenMail.getReceivedMessages().length);
	}
}
