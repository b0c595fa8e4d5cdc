/*
 * Shows a splash layout, initialises the AccessDB store and reads the contact's updated and active
 * flags, then posts a delayed message to itself. When that message arrives, it opens MainActivity
 * if both flags are "YES", and RecordActivity otherwise, and closes the splash.
 */
package com.fenlelia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenlelia.dao.AccessDB;

public class SplashActivity extends Activity {
    private static final int STOPSPLASH = 0;
    /**
     * Delay in milliseconds before the splash message is handled.
     */
    private static final long SPLASHTIME = 1500;
    private AccessDB accessBDD = new AccessDB();
    /**
     * Both flags default to "NO", and onCreate replaces them with the stored values.
     */
    private String updated="NO";
    private String active="NO";
    @Override
    protected void onCreate(Bundle icicle) {
    	
        super.onCreate(icicle);
        setContentView(R.layout.splash);
        
        // The database is initialised before getMsg reads the flags from it.
        accessBDD.init_db(this);
        updated = accessBDD.getMsg(this).getUpdated();
        active = accessBDD.getMsg(this).getActive();
        
        Message msg = new Message();
        msg.what = STOPSPLASH;
        splashHandler.sendMessageDelayed(msg, SPLASHTIME);

    }

    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main thread's looper.
     */
    private final transient Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case STOPSPLASH:
            	Intent intent;
            	
            	// a registered, active contact goes straight to the main screen; the others to the form (or its activation dialog)
            	if("YES".equals(updated) && "YES".equals(active)){
                	intent = new Intent(SplashActivity.this, MainActivity.class);
            	}else{
            		intent = new Intent(SplashActivity.this, RecordActivity.class);
            	}
            	SplashActivity.this.startActivity(intent);
                // Finishing the splash keeps Back from returning to it.
                SplashActivity.this.finish();
                break;
            }
            super.handleMessage(msg);
        }
    };
}
