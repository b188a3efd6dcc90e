/*
 * Shows one image, whose URL arrives in the launching intent's "news_Item" extra, and offers
 * floating buttons to rate the app, set the image as wallpaper, share it or save it. Set, share,
 * save and the back key each first call inter(), which starts loading a fresh interstitial that
 * shows itself once loaded, so the ad runs alongside the action rather than before it. Share and
 * save need external-storage write permission and write files to shared storage, while wallpaper
 * needs an active network. Each action reads the pixels the ImageView currently shows, not the
 * downloaded file.
 */
package com.zenmelin.banglapopularfunnytrollpicstatus;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DatabaseReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

public class Image_Full_View_Activity extends AppCompatActivity {

    /**
     * Target of the Glide load and the only source of the bitmaps used for wallpaper, share and
     * save.
     */
    ImageView image;
    private DatabaseReference mdatabase;
    private AdView adView_banner;
    /**
     * Replaced by each inter() call; showAds() shows whichever ad it holds at that moment.
     */
    private InterstitialAd interstitialAd;
    AdRequest adRequest;

    FloatingActionMenu materialDesignFAM;
    FloatingActionButton share_btn, rate_btn, set_btn, dn_btn;
    /**
     * Taken once in onCreate, so every save during one opening of the screen gets the same file
     * name, and a later save replaces the earlier file.
     */
    Date currentTime;
    int n;
    private RecyclerView aDsList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view);

        currentTime = Calendar.getInstance().getTime();


        image = findViewById(R.id.image_details);
        // The image URL comes only from this intent extra; it is handed to Glide and not kept
        // anywhere else.
        String imageUrl = getIntent().getStringExtra("news_Item");

        // Until the load finishes, the placeholder is what the view shows, and so what wallpaper,
        // share or save would capture; dontAnimate and dontTransform leave the view's own scaling
        // as the only change to the image.
        Glide.with(this)
                .load(imageUrl)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.image_thum)
                        .dontAnimate()
                        .dontTransform())
                .into(image);


        materialDesignFAM = findViewById(R.id.material_design_android_floating_action_menu);
        rate_btn = findViewById(R.id.rate_btn);
        set_btn = findViewById(R.id.set_btn);
        share_btn = findViewById(R.id.share_btn);
        dn_btn = findViewById(R.id.dn_btn);

        rate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Rating This Apps", Toast.LENGTH_SHORT).show();
                // Opens the app's store listing through whatever handles ACTION_VIEW for this
                // https link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zenmelin.banglapopularfunnytrollpicstatus")));
            }
        });


        set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the ad load without waiting for it, so the wallpaper work below runs at
                // once.
                inter();
                // The drawing cache holds the view's on-screen pixels, at the view's size and
                // scaling, not the full downloaded image.
                image.buildDrawingCache();
                Bitmap bitmap = image.getDrawingCache();

                WallpaperManager mWallpaperManager = WallpaperManager.getInstance(Image_Full_View_Activity.this);
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when there is no network, so null is checked
                // first; offline, the wallpaper is not set and a dialog and toast explain why.
                if (netInfo != null && netInfo.isConnected()) {
                    try {
                        // On IOException the error toast shows and the handler returns before any
                        // success toast.
                        mWallpaperManager.setBitmap(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(Image_Full_View_Activity.this, " Error in Wallpaper Set !\n TRY AGAIN", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(Image_Full_View_Activity.this, " Show Ads ", Toast.LENGTH_SHORT).show();

                    Toast.makeText(Image_Full_View_Activity.this, "Wallpaper Set Finished!  ", Toast.LENGTH_LONG).show();
                    try {
                        mWallpaperManager.setBitmap(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(Image_Full_View_Activity.this, "Processing...   ", Toast.LENGTH_LONG).show();
                } else {
                    showAlertDialog(Image_Full_View_Activity.this, "No Internet Connection",
                            "Connect With Internet ", false);
                    Toast.makeText(Image_Full_View_Activity.this, "Connect With Internet", Toast.LENGTH_LONG).show();
                }
            }

        });


        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inter();
                // Without the storage permission this press only asks for it, as the write below
                // would fail; the share runs on a press once it is granted.
                if (ContextCompat.checkSelfPermission(Image_Full_View_Activity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Image_Full_View_Activity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    return;
                }

                // Share draws the view into a fresh bitmap at its laid-out size, rather than using
                // the drawing cache as wallpaper and save do.
                Bitmap bmp = viewToBitmap(image, image.getWidth(), image.getHeight());

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Compresses to JPEG at quality 100 in memory first, so the file write below is a
                // single array write.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // One fixed name, so each share overwrites the previously shared image.
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Imagedemo.jpg");
                try {
                    // createNewFile just returns false when the file already exists; the stream
                    // opened next truncates it either way.
                    file.createNewFile();
                    FileOutputStream fo = new FileOutputStream(file);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Image_Full_View_Activity.this, " Error in Share !\n TRY AGAIN", Toast.LENGTH_LONG).show();
                    return;
                }

                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/Imagedemo.jpg"));
                // The chooser lists the apps that accept ACTION_SEND with an image/jpeg stream.
                startActivity(Intent.createChooser(sendIntent, "Share Image Via"));


            }
        });


        dn_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inter();
                // As with share, without the storage permission this press only asks for it.
                if (ContextCompat.checkSelfPermission(Image_Full_View_Activity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Image_Full_View_Activity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    return;
                }

                Toast.makeText(Image_Full_View_Activity.this, "Download Start...", Toast.LENGTH_LONG).show();

                // Save takes the same on-screen pixels as wallpaper does, via the drawing cache.
                image.buildDrawingCache();
                Bitmap bmp = image.getDrawingCache();

                File sdCardDirectory = Environment.getExternalStorageDirectory();


                File dir = new File(sdCardDirectory + "/Funny Troll Photos/");
                // mkdirs returns false when the folder already exists or cannot be made; a folder
                // that is truly missing shows up as FileNotFoundException when the stream opens.
                dir.mkdirs();
                // The name is the screen-open time as Date.toString gives it, with its colons made
                // dashes, since FAT storage refuses colons, plus ".png".
                String fileName = currentTime.toString().replace(':', '-') + ".png";
                File outfile = new File(dir, fileName);
                OutputStream outputStream;
                try {
                    outputStream = new FileOutputStream(outfile);
                    // PNG is lossless, so the quality value 100 is ignored for this format.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();

                    Toast.makeText(Image_Full_View_Activity.this, "Download Completed!", Toast.LENGTH_LONG).show();

                } catch (FileNotFoundException e) {
                    // FileNotFoundException is a subclass of IOException, and both branches give
                    // the same toast.
                    e.printStackTrace();
                    Toast.makeText(Image_Full_View_Activity.this, " Error in Download !\n TRY AGAIN", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Image_Full_View_Activity.this, " Error in Download !\n TRY AGAIN", Toast.LENGTH_LONG).show();
                }


            }
        });


    }


    /**
     * Shows a dialog with the warning icon, the given title and message, and an OK button whose
     * empty handler leaves the default dismissal as its only effect.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.warning);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Requests an interstitial before the screen closes.
        inter();
        super.onBackPressed();
        finish();
    }

    private void ShowAds() {
        Toast.makeText(this, " Show Ads ", Toast.LENGTH_SHORT).show();
    }



    /**
     * Draws the view onto a new ARGB_8888 bitmap of the given size at 4 bytes per pixel, so a 1080
     * by 1920 view takes 8,294,400 bytes; width and height must both be above zero, which holds
     * only once the view has been laid out.
     */
    public static Bitmap viewToBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }



    /**
     * Each call makes a new interstitial with the placement ID from the fb_Interestial string
     * resource and drops the reference to any earlier one; the listener acts only on load, so a
     * failed load shows nothing.
     */
    private void inter() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getApplicationContext().getResources().getString(R.string.fb_Interestial));

        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing waits for this callback, since an interstitial can only be shown once
                // its content has loaded.
                showAds();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAd.loadAd();
    }

    public void showAds(){

        // The field stays null until inter() first runs.
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }


}
