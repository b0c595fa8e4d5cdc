/*
 * Builds and sends one mail per execution on a background thread. doInBackground takes the first
 * MsgBean, picks the contact template or the request template by typeMsg, fills placeholders with
 * HTML-escaped fields, and hands the result to Mail. Outcome toasts are posted back to the
 * Activity's UI thread, and only for request messages; getCode derives the activation code put
 * into contact mails.
 */
package com.fenlelia.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 
 * envoi de msgs asynch version android
 * 
 * 
 */
public class SendTask extends AsyncTask<MsgBean, Integer, Long> {

	/**
	 * template des mails demande
	 */
	String template_demande="<html>"
			+ "<head></head>"
			+ "<body>"
			+ "<h2>Informations de la demande :</h2>"
			+ "<table width=\"100%\" border=\"5\" cellpadding=\"0\" cellspacing=\"1\">"
			+ "<tbody>"
			+ "<tr>"
			+ "\t<td><strong>Référence de la demande :</strong></td>"
			+ "\t<td>"
			+ "\t<div> xxxrefxxx"
			+ "\t </div>"
			+ "\t</td>"
			+ "\t</tr>"
			+ "</tr>"
			+ "<tr>"
			+ "\t<td><strong>Quantité :</strong></td>"
			+ "\t<td>"
			+ "\t<div> xxxsquantitexxx"
			+ "\t </div>"
			+ "\t</td>"
			+ "\t</tr>"
			+ "</tr>"
			+ "<tr>"
			+ "\t<td><strong>Descriptif supplémentaire :</strong></td>"
			+ "\t<td>"
			+ "\t<div> xxxdescrxxx"
			+ "\t </div>"
			+ "\t</td>"
			+ "\t</tr>"
			+ "</tr>"
			+ "\t\t\t\t\t</tbody>"
			+ "</table>"
			+ "</tbody> <br>"
			+ "<br><strong>Contact : </strong> <br>"
			+ "Nom : xxxnomxxx <br>"
			+ "Société : xxxsocietexxx <br>"
			+ "Email : xxxemailxxx <br>"
			+ "GSM : xxxgsmxxx "
			+ "<br></body>"
			+"</html>";

	/**
	 * template des mails contact activation
	 */
	String template_contact="<html>"
			+ "<head></head>"
			+ "<body>"
			+ "<h2>Informations Nouveau Contact :</h2>"
			+ "<table width=\"100%\" border=\"5\" cellpadding=\"0\" cellspacing=\"1\">"
			+ "<tbody>"
			+ "<tr>"
			+ "\t<td><strong>Nom Contact :</strong></td>"
			+ "\t<td>"
			+ "\t<div> xxxnomxxx"
			+ "\t </div>"
			+ "\t</td>"
			+ "\t</tr>"
			+ "</tr>"
			+ "<tr>"
			+ "\t<td><strong>Société :</strong></td>"
			+ "\t<td>"
			+ "\t<div> xxxsocietexxx"
			+ "\t </div>"
			+ "\t</td>"
			+ "\t</tr>"
			+ "</tr>"
			+ "<tr>"
			+ "\t<td><strong> Email :</strong></td>"
			+ "\t<td>"
			+ "\t<div> xxxemailxxx"
			+ "\t </div>"
			+ "\t</td>"
			+ "\t</tr>"
			+ "</tr>"
			+ "<tr>"
			+ "\t<td ><strong>GSM :</strong></td>"
			+ "\t<td>"
			+ "\t<div> xxxgsmxxx"
			+ "\t </div>"
			+ "\t</td>"
			+ "\t</tr>"
			+ "</tr>"
			+ "<tr>"
			+ "\t<td><strong> Code Activation :</strong></td>"
			+ "\t<td>"
			+ "\t<div> xxxcodexxx"
			+ "\t </div>"
			+ "\t</td>"
			+ "\t</tr>"
			+ "</tr>"
			+ "\t\t\t\t\t</tbody>"
			+ "</table>"
			+ "</tbody>"
			+ "</body>"
			+"</html>";

	/**
	 * Used only to post toasts on its UI thread, since doInBackground runs off that thread.
	 */
	private Activity activity;

	public SendTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Long doInBackground(MsgBean... params) {
		// Only the first argument is read; extra MsgBeans passed to execute are ignored.
		MsgBean msg = params[0];
		Mail m = new Mail(
				"app.sender@mailer.example",
				"YOUR_MAIL_PASSWORD"); // connexion
		String[] toArr = { "contact@company.example" }; // to Email
		m.set_to(toArr);
		m.set_from("app.sender@mailer.example");// from Email

		// Only the exact string "CONTACT" selects the activation template; null, "DEMANDE" or
		// anything else falls through to the request template.
		if ("CONTACT".equals(msg.getTypeMsg())) {
			m.set_subject("Nouveau Contact : "+msg.getNom());
			m.setBody(formMsgContact(msg));
		} else {
			m.set_subject("Nouvelle Demande de : "+msg.getNom());
			m.setBody(formMsgDemande(msg));
		}

		try {
			// The attachment is added only for DEMANDE messages whose file name is not the empty
			// string.
			if ("DEMANDE".equals(msg.getTypeMsg())
					&& !"".equals(msg.getFichierDemande())) {

				m.addAttachment(msg.getFichierDemande());
			}
			// send() is called for every message, but feedback is shown only for DEMANDE: a
			// success toast when it returns true, an error toast when it returns false; CONTACT
			// mails give no visible result.
			if (m.send() && "DEMANDE".equals(msg.getTypeMsg())) {
				// A Toast has to be shown from the UI thread, hence runOnUiThread from this worker
				// thread.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity,
								"Demande envoyé avec succés.", Toast.LENGTH_LONG)
								.show();
					}
				});
			} else if ("DEMANDE".equals(msg.getTypeMsg())) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(
								activity,
								"Erreur d'envoi, merci de s'assurer que tu es bien connecté à internet.",
								Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception e) {
			// An exception from attaching or sending gets the same error toast as a false return,
			// again only for DEMANDE.
			if ("DEMANDE".equals(msg.getTypeMsg())) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(
								activity,
								"Erreur d'envoi, merci de s'assurer que tu es bien connecté à internet.",
								Toast.LENGTH_LONG).show();
					}
				});
			}
			e.printStackTrace();
		}
		// The Long result is always null; success or failure is reported only through the toasts
		// above.
		return null;
	}

	/**
	 * 
	 * formate le mail envoyé pour le bouton d'activation
	 * 
	 * @param contact
	 * @return String mail
	 */
	public String formMsgContact(MsgBean contact){
		// Each value is escaped with TextUtils.htmlEncode before insertion, so a société typed as
		// "A&B" appears as "A&amp;B" and user input cannot add markup to the mail.
		String msg=template_contact.replace("xxxnomxxx", TextUtils.htmlEncode(contact.getNom()));
		msg =msg.replace("xxxsocietexxx", TextUtils.htmlEncode(contact.getSociete()));
		msg =msg.replace("xxxemailxxx", TextUtils.htmlEncode(contact.getEmail()));
		msg =msg.replace("xxxgsmxxx", TextUtils.htmlEncode(contact.getGsm()));
		msg =msg.replace("xxxcodexxx", TextUtils.htmlEncode(getCode(contact)));
		return msg;
	}


	/**
	 * 
	 * formate le mail de demande
	 * 
	 * @param contact
	 * @return String mail
	 */
	public String formMsgDemande(MsgBean contact){
		// Placeholder strings must match the template exactly, including the extra s in
		// xxxsquantitexxx; each replace swaps every occurrence.
		String msg=template_demande.replace("xxxrefxxx", TextUtils.htmlEncode(contact.getRefDemande()));
		msg =msg.replace("xxxsquantitexxx", TextUtils.htmlEncode(contact.getQuantiteDemande()));
		msg =msg.replace("xxxdescrxxx", TextUtils.htmlEncode(contact.getDescptifDemande()));
		msg =msg.replace("xxxnomxxx", TextUtils.htmlEncode(contact.getNom()));
		msg =msg.replace("xxxsocietexxx", TextUtils.htmlEncode(contact.getSociete()));
		msg =msg.replace("xxxemailxxx", TextUtils.htmlEncode(contact.getEmail()));
		msg =msg.replace("xxxgsmxxx", TextUtils.htmlEncode(contact.getGsm()));
		return msg;
	}
	/**
	 * generation sinple de code
	 * @param msg
	 * @return code formé de la première lettre du nom, de la société, du gsm et de l'email
	 */
	String getCode(MsgBean msg){
		// Each part defaults to "0" so a missing or empty field still yields a four-character
		// code.
		String c1="0";
		String c2="0";
		String c3="0";
		String c4="0";

		if(msg.getNom()!=null && msg.getNom().length()>0){
			c1=msg.getNom().charAt(0)+"";
		}
		if(msg.getSociete()!=null && msg.getSociete().length()>0){
			c2=msg.getSociete().charAt(0)+"";
		}
		if(msg.getGsm()!=null && msg.getGsm().length()>0){
			c3=msg.getGsm().charAt(0)+"";
		}
		if(msg.getEmail()!=null && msg.getEmail().length()>0){
			c4=msg.getEmail().charAt(0)+"";
		}
		// Example: nom "Bob", societe null, gsm "0612", email "zed" give "B" + "0" + "0" + "z" =
		// "B00z".
		return c1+c2+c3+c4;
	}
}
