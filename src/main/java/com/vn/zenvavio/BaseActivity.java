/*
 * Common base for the app's activities. It lets the window turn the screen on and show over the
 * lock screen, records itself as ContextCommont.curentActivity on create and resume so receivers
 * can reach the visible screen, and opens the BATTERRYPROTECT preferences.
 */
package com.vn.zenvavio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class BaseActivity extends AppCompatActivity {
    protected MySharedPreferences mySharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        ContextCommont.curentActivity = this;
        mySharedPreferences = new MySharedPreferences(getApplicationContext(), "BATTERRYPROTECT");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContextCommont.curentActivity = this;
    }

}
