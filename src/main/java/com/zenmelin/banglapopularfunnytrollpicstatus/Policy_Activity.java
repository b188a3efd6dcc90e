/*
 * Shows the bundled privacy policy in a WebView with a terms checkbox, an OK button and an Exit
 * button. Two booleans in the "MyPref" preferences hold the state: "terms" is written on every
 * checkbox change, and "status" is set true only by OK, which then opens MainActivity and closes
 * this screen. A tick saved earlier is restored when the screen opens, so a returning user can
 * press OK at once. Exit ends the whole process.
 */
package com.zenmelin.banglapopularfunnytrollpicstatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Policy_Activity extends AppCompatActivity {
    boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);

        WebView policyContent = findViewById(R.id.webvew);
        // Loaded from the app's own assets folder, so no network is needed.
        policyContent.loadUrl("file:///android_asset/privacy_policy.html");

        final CheckBox terms = findViewById(R.id.terms_condition);
        final SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // A single editor serves every listener below; each commit writes synchronously before
        // returning.
        final SharedPreferences.Editor editor = sharedpreferences.edit();
        // On first run both keys are stored as false, matching the defaults used when reading, so
        // later runs see only values written here or by the listeners.
        if (!sharedpreferences.contains("terms")) {
            editor.putBoolean("terms", false);
            editor.commit();
        }
        if (!sharedpreferences.contains("status")) {
            editor.putBoolean("status", false);
            editor.commit();
        }
        // Read once here; it decides only whether the box starts ticked.
        boolean checkboxstatus = sharedpreferences.getBoolean("terms", false);
        terms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean("terms", true);
                    editor.commit();

                    // OK has no click handler until the box is ticked, here or by the restore
                    // below. Each tick sets the handler again, and unticking takes it away.
                    Button okButton = findViewById(R.id.Ok_Btn);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set true only here, on OK after the box has been ticked.
                            editor.putBoolean("status", true);
                            editor.commit();

                            Intent i = new Intent(Policy_Activity.this, MainActivity.class);
                            startActivity(i);
                            Policy_Activity.this.finish();
                        }
                    });

                } else {
                    editor.putBoolean("terms", false);
                    editor.commit();
                    findViewById(R.id.Ok_Btn).setOnClickListener(null);

                }
            }
        });
        // Restores the checkbox after the listener is attached, so a restored tick sets OK's
        // handler too.
        if (checkboxstatus == true)
            terms.setChecked(true);
        Button exitButton = findViewById(R.id.Exit_Btn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit(0) stops the whole app process at once, not only this screen; the
                // preferences keep what was last committed.
                System.exit(0);
                Policy_Activity.this.finish();
            }
        });


    }
}
