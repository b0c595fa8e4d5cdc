/*
 * Checks the request mail built by SendTask. For a DEMANDE message with a file path, the server
 * receives a two-part mail: an HTML body with the request and contact values, then the file as an
 * attachment. A success toast is shown. Once the server is stopped, the same send shows the
 * connection error toast. startMailServer is shared with the registration test.
 */
package com.fenlelia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenlelia.MainActivity;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * mail de demande : HTML avec le fichier joint, toast de succès ou d'erreur
 */
@RunWith(RobolectricTestRunner.class)
public class SendTaskTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** serveur SMTP GreenMail sur un port libre de 127.0.0.1, où l'application envoie ses mails */
	public static GreenMail startMailServer() {
		// Port 0 lets GreenMail pick a free port, which is read back for mail.smtp.port. These
		// system properties override Mail's default host and port, so they must be set before any
		// send.
		GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
		greenMail.start();
		// The account must exist on the server for the authenticated SMTP login to succeed.
		greenMail.setUser("app.sender@mailer.example", "YOUR_MAIL_PASSWORD");
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		return greenMail;
	}

	private static String send(Activity activity, MsgBean msg) throws Exception {
		// get waits for the background send, and idling the main looper then runs the step that
		// shows the toast. So the latest toast reflects this send.
		new SendTask(activity).execute(msg).get();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void requestIsSentWithItsFileThenFailsWithoutServer() throws Exception {
		GreenMail greenMail = startMailServer();

		File file = folder.newFile("plan.txt");
		Files.write(file.toPath(), "cote 12 x 40".getBytes(StandardCharsets.UTF_8));
		MsgBean msg = new MsgBean();
		msg.setTypeMsg("DEMANDE");
		msg.setRefDemande("REF-42");
		msg.setQuantiteDemande("17");
		msg.setDescptifDemande("Pompe inox");
		msg.setNom("Dupont");
		msg.setSociete("Acme");
		msg.setGsm("0612345678");
		msg.setEmail("jean@acme.fr");
		msg.setFichierDemande(file.getPath());
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		try {
			assertEquals("Demande envoyé avec succés.", send(activity, msg));
			MimeMessage mail = greenMail.getReceivedMessages()[0];
			assertEquals("Nouvelle Demande de : Dupont", mail.getSubject());
			MimeMultipart parts = (MimeMultipart) mail.getContent();
			// Two parts are expected: the body first, then the attachment, because Mail inserts
			// the body at index 0 ahead of any attachment.
			assertEquals(2, parts.getCount());
			String body = (String) parts.getBodyPart(0).getContent();
			assertTrue(parts.getBodyPart(0).isMimeType("text/html"));
			for (String value : new String[] { "REF-42", "17", "Pompe inox", "Dupont", "Acme", "0612345678",
					"jean@acme.fr" }) {
				assertTrue(value, body.contains(value));
			}
			BodyPart attachment = parts.getBodyPart(1);
			assertEquals("plan.txt", attachment.getFileName());
			assertEquals("cote 12 x 40", new String(attachment.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		} finally {
			greenMail.stop();
		}

		// Sent after the server is stopped, so the connection fails and the error toast is
		// expected.
		assertEquals("Erreur d'envoi, merci de s'assurer que tu es bien connecté à internet.", send(activity, msg));
	}
}
