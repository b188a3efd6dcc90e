/*
 * Sends a first start to the policy screen and, once it is accepted, wires category buttons.
 * onCreate reads the boolean "status" from the private "MyPref" preferences. While that flag is
 * false or absent, it starts Policy_Activity and finishes without any layout. Otherwise it gives
 * the i-th child of the categories container a listener that starts the i-th class in CATEGORIES.
 */
package com.zenmelin.banglapopularfunnytrollpicstatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics.Image_Items_1;
import com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics.Image_Items_10;
import com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics.Image_Items_2;
import com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics.Image_Items_3;
import com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics.Image_Items_4;
import com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics.Image_Items_5;
import com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics.Image_Items_6;
import com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics.Image_Items_7;
import com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics.Image_Items_8;
import com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics.Image_Items_9;

/**
 * The launcher. Until Policy_Activity has stored "status" = true in "MyPref" it opens that screen
 * instead; then it shows one button per category, the Nth opening Image_Items_N.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Index i is paired with the i-th child of the categories layout, so the order here fixes
     * which button opens which screen, and the layout needs at least this many children.
     */
    private static final Class<?>[] CATEGORIES = {Image_Items_1.class, Image_Items_2.class,
            Image_Items_3.class, Image_Items_4.class, Image_Items_5.class, Image_Items_6.class,
            Image_Items_7.class, Image_Items_8.class, Image_Items_9.class, Image_Items_10.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The false default sends a start with nothing stored to the policy screen.
        if (!sharedpreferences.getBoolean("status", false)) {
            startActivity(new Intent(MainActivity.this, Policy_Activity.class));
            finish();
            // Returning skips setContentView and the listener wiring for an activity that is
            // already finishing.
            return;
        }
        setContentView(R.layout.activity_main);

        LinearLayout categories = findViewById(R.id.categories);
        for (int i = 0; i < CATEGORIES.length; i++) {
            // A final local per pass, so each listener captures its own class and not the loop
            // index.
            final Class<?> category = CATEGORIES[i];
            categories.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, category));
                }
            });
        }
    }
}
