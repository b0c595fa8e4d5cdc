/*
 * Main screen activity; on creation it only inflates the main layout and does nothing else.
 */
package com.fenlelia;

import android.app.Activity;
import android.os.Bundle;

/**
 * 
 * écran principal de l'application
 * 
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}
}
