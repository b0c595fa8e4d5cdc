/*
 * Collects a contact's name, company, mobile number and email, and when all are filled and the
 * email parses, it saves them through AccessDB, hands them to SendTask and opens MainActivity. On
 * creation it reads the stored record, and if it is marked updated "YES" but active "NO", it shows
 * an activation dialog instead. That dialog derives the expected code from the stored record with
 * passWordOk, and on a match it activates the contact and moves to MainActivity. The lifecycle
 * overrides only delegate to the superclass.
 */
package com.fenlelia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlelia.dao.AccessDB;
import com.fenlelia.utils.MsgBean;
import com.fenlelia.utils.SendTask;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public class RecordActivity extends Activity { 
	private TextView text;
	private EditText codeText;
	/**
	 * Single AccessDB instance shared by the form handler, the activation dialog and the flag
	 * check in onCreate.
	 */
	private AccessDB accessBDD = new AccessDB();
	

	private EditText nomField;
	private EditText societeField;
	private EditText emailField;
	private EditText gsmField;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record);
		
	    Button sendButton = (Button) findViewById(R.id.send_email);
	    nomField	= (EditText) findViewById(R.id.editText1_nom);
	    societeField	= (EditText) findViewById(R.id.editText1_societe);
	    emailField	= (EditText) findViewById(R.id.editText1_email);
	    gsmField	= (EditText) findViewById(R.id.editText1_gsm);
	    

	    // Putting the literal first means a null flag compares as false instead of throwing; the
	    // form stays usable behind the dialog either way.
	    if("YES".equals(accessBDD.getMsg(this).getUpdated())){
	    	if("NO".equals(accessBDD.getMsg(this).getActive())){
	    		showAccess();
	    	}
	    }
	    sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Every field must be non-empty and the email must pass isValidEmailAddress, or
				// nothing is saved or sent.
				if (!("".equals(nomField.getText().toString())) &&
						!("".equals(societeField.getText().toString())) &&
						!("".equals(gsmField.getText().toString())) &&
						!("".equals(emailField.getText().toString())	)&&
						isValidEmailAddress (emailField.getText().toString())
					)
				{
 					MsgBean msg = new MsgBean();
					msg.setTypeMsg("CONTACT");
					msg.setNom(nomField.getText().toString());
					msg.setSociete(societeField.getText().toString());
					msg.setGsm(gsmField.getText().toString());
					msg.setEmail(emailField.getText().toString());
					
					// The contact is stored before sending and navigating, and finish() removes
					// this screen so Back does not return to the form.
					accessBDD.updateContact(getApplicationContext(),msg);
					new SendTask(RecordActivity.this).execute(msg);
			    	Intent intent = new Intent(RecordActivity.this, MainActivity.class);
			    	RecordActivity.this.startActivity(intent);
			    	RecordActivity.this.finish();
				}else{
					// The email check runs first, so a malformed email shows its own message even
					// when other fields are also empty.
					if (!isValidEmailAddress (emailField.getText().toString())) {
						CharSequence text = "Adresse email erroné !!";
						int duration = Toast.LENGTH_SHORT;
						Toast toast = Toast.makeText(getApplicationContext(), text, duration);
						toast.show();
					}
					else{
						CharSequence text = "Veuillez saisir toutes les informations";
						int duration = Toast.LENGTH_SHORT;
						Toast toast = Toast.makeText(getApplicationContext(), text, duration);
						toast.show();
					}
				}
			}
		    });
	}
	
public void showAccess() {
	
	final Dialog dialog = new Dialog(RecordActivity.this);
	dialog.setContentView(R.layout.dialog);
	dialog.setTitle("Confirmation d'accès");

	// Kept in a field so the button listener can recolour and reword this prompt after a wrong
	// code.
	text = (TextView) dialog.findViewById(R.id.text);
	text.setText("Un code d'activation vous sera communiqué par SMS ou par email. \n Veuillez saisir le code d'activation : ");
	codeText = (EditText) dialog.findViewById(R.id.codetext);

	Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
	// on a correct code, activate the contact and open the main screen
	dialogButton.setOnClickListener(new View.OnClickListener() {
		@Override
	
		public void onClick(View v) {
			// Re-reads the stored record at click time, so the expected code comes from saved
			// data, not from the form fields.
			MsgBean msg = accessBDD.getMsg(getApplicationContext());
			if(RecordActivity.this.passWordOk(msg, codeText.getText().toString())){
				accessBDD.activeContact(getApplicationContext());
				dialog.dismiss();
		    	Intent intent = new Intent(RecordActivity.this, MainActivity.class);
		    	RecordActivity.this.startActivity(intent);
		    	RecordActivity.this.finish();
			}
			else{
		 		// A wrong code leaves the dialog open, so the user can retry.
		 		RecordActivity.this.text.setTextColor(Color.parseColor("#FF0000"));
		 		RecordActivity.this.text.setText("Code saisi est erroné !! \n Veuillez saisir le bon code d'activation : ");
			}
		}

	});

	dialog.show();
	
}

    /**
     * Returns false only when parsing or validate() throws AddressException; any other exception
     * propagates to the caller.
     */
    public static boolean isValidEmailAddress(String email){
        boolean result = true;
        try {
           InternetAddress emailAddr = new InternetAddress(email);
           emailAddr.validate();
        } catch (AddressException ex) {
           result = false;
        }
        return result;
     }    
    
	    
	// the expected code is the first character of each contact field, "0" for an empty one
	boolean passWordOk(MsgBean msg, String pass) {
		String c1 = "0";
		String c2 = "0";
		String c3 = "0";
		String c4 = "0";
		boolean result = false;
		
		if ((msg.getNom()!= null) && (msg.getNom().length()>0))
		 c1 = msg.getNom().charAt(0)+"";
		if ((msg.getSociete()!= null)&& (msg.getSociete().length()>0))
			 c2 = msg.getSociete().charAt(0)+"";
		if ((msg.getGsm()!= null)&& (msg.getGsm().length()>0))
			 c3 = msg.getGsm().charAt(0)+"";
		if ((msg.getEmail()!= null)&& (msg.getEmail().length()>0))
			 c4 = msg.getEmail().charAt(0)+"";
		
		if (pass.equals(c1+c2+c3+c4)) result = true; 
		
		
		return result;
	}

	@Override
	protected void onPause() {
		  super.onPause();
		}
	@Override
	protected void onResume() {
	    super.onResume();
	}
	@Override
	protected void onDestroy() {
	     super.onDestroy();
	}


}
