package com.fenlelia.utils;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 
 * envoi de mails HTML avec pièces jointes (javax.mail, SMTP authentifié).
 * Le serveur est donné par les propriétés système mail.smtp.host et
 * mail.smtp.port, par défaut celui du compte expéditeur.
 * 
 */
public class Mail extends Authenticator {

	/**
	 * Credentials for the SMTP login; this object is the session's Authenticator, so they are only
	 * read through getPasswordAuthentication.
	 */
	private String user;
	private String password;

	private String[] to;
	private String from;
	private String subject;
	private String body;

	/**
	 * Attachments accumulate here; send() inserts the HTML body at index 0 so it comes before
	 * every attachment.
	 */
	private Multipart multipart = new MimeMultipart();

	public Mail(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void set_to(String[] to) {
		this.to = to;
	}

	public void set_from(String from) {
		this.from = from;
	}

	public void set_subject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * joint un fichier au mail
	 * 
	 * @param path chemin du fichier
	 * @throws Exception
	 */
	public void addAttachment(String path) throws Exception {
		MimeBodyPart part = new MimeBodyPart();
		part.setDataHandler(new DataHandler(new FileDataSource(path)));
		part.setFileName(new File(path).getName());
		multipart.addBodyPart(part);
	}

	/**
	 * envoie le mail
	 * 
	 * @return false s'il manque le destinataire, l'expéditeur ou le sujet, true
	 *         une fois le mail accepté par le serveur
	 * @throws Exception erreur du serveur
	 */
	public boolean send() throws Exception {
		// Nothing is contacted when a required field is missing; a null body is allowed and sent
		// as empty HTML.
		if (to == null || to.length == 0 || from == null || subject == null) {
			return false;
		}
		Properties props = new Properties();
		// System properties take precedence over the defaults, which is how the tests point mail
		// at a local GreenMail port.
		props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.mailer.example"));
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
		// With auth on, the session asks this Authenticator for user and password.
		props.put("mail.smtp.auth", "true");
		Session session = Session.getInstance(props, this);

		MimeMessage msg = new MimeMessage(session);
		msg.setFrom(new InternetAddress(from));
		// Each address is parsed on its own; one malformed entry throws before anything is sent.
		InternetAddress[] addressTo = new InternetAddress[to.length];
		for (int i = 0; i < to.length; i++) {
			addressTo[i] = new InternetAddress(to[i]);
		}
		msg.setRecipients(Message.RecipientType.TO, addressTo);
		msg.setSubject(subject, "UTF-8");
		msg.setSentDate(new Date());

		MimeBodyPart bodyPart = new MimeBodyPart();
		bodyPart.setContent(body == null ? "" : body, "text/html; charset=UTF-8");
		multipart.addBodyPart(bodyPart, 0);
		msg.setContent(multipart);

		// Server errors propagate as exceptions; true is returned only after the server accepted
		// the message.
		Transport.send(msg);
		return true;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}
}
