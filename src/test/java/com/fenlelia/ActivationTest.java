/*
 * Checks the activation step for a contact who is registered but not yet active. After a launch
 * through the splash, the record screen shows an access confirmation dialog. A wrong code keeps
 * the dialog open with a red message and leaves the contact inactive. The expected code marks the
 * contact active, closes the dialog and opens the main screen.
 */
package com.fenlelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlelia.dao.AccessDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * activation : un contact inscrit mais pas encore actif saisit son code
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

	/**
	 * Types the code into the dialog's field and clicks OK, which is what triggers the check.
	 */
	private static void enter(Dialog dialog, String code) {
		((EditText) dialog.findViewById(R.id.codetext)).setText(code);
		dialog.findViewById(R.id.dialogButtonOK).performClick();
	}

	@Test
	public void wrongCodeStaysRightCodeActivates() {
		Context ctx = RuntimeEnvironment.getApplication();
		AccessDB accessBDD = new AccessDB();
		// Registering first leaves a saved contact that is not yet active, the state in which the
		// record screen opens with the confirmation dialog.
		LaunchTest.register(ctx);

		RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, LaunchTest.launch()).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Confirmation d'accès", shadowOf(dialog).getTitle());

		enter(dialog, "XXXX");
		TextView text = dialog.findViewById(R.id.text);
		assertTrue(dialog.isShowing());
		assertEquals(Color.RED, text.getCurrentTextColor());
		assertTrue(text.getText().toString().startsWith("Code saisi est erroné !!"));
		// The failed attempt must not change the stored active flag.
		assertEquals("NO", accessBDD.getMsg(ctx).getActive());

		enter(dialog, "DA0j");
		assertEquals("YES", accessBDD.getMsg(ctx).getActive());
		assertFalse(dialog.isShowing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Once activated, a fresh launch goes straight to the main screen.
		assertEquals(MainActivity.class.getName(), LaunchTest.launch().getComponent().getClassName());
	}
}
