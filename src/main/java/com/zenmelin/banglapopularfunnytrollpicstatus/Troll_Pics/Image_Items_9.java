/*
 * Shows a two-column grid of images read from the "Bangla Funny Status 9" node of the Firebase
 * Realtime Database, with a banner ad at the bottom container. onCreate prepares the list and the
 * database reference, onStart binds a FirebaseRecyclerAdapter that hands each row's image link to
 * BlogViewHolder.setImage, and onStop releases that adapter. Tapping an image starts loading an
 * interstitial ad that shows itself once loaded and opens the full-view activity with the link. A
 * back press loads another interstitial through the interstitialAd field and showAds, then starts
 * MainActivity and leaves this screen.
 */
package com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.zenmelin.banglapopularfunnytrollpicstatus.Image_Full_View_Activity;
import com.zenmelin.banglapopularfunnytrollpicstatus.Image_Sample_Activity;
import com.zenmelin.banglapopularfunnytrollpicstatus.MainActivity;
import com.zenmelin.banglapopularfunnytrollpicstatus.R;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Image_Items_9 extends AppCompatActivity {
    private RecyclerView mImageList;
    private DatabaseReference mdatabase;
    private AdView adView_banner;
    ImageView postimage;
    LinearLayout lin;
    private GridLayoutManager lLayout;
    /**
     * Set in onBackPressed so that showAds, called from that ad's listener, can reach it; it is
     * null until the first back press.
     */
    private InterstitialAd interstitialAd;
    AdRequest adRequest;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);


            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("loading...");
            progressDialog.setTitle("Please On Your Internet Connection...!");
            progressDialog.setIcon(R.drawable.wait);
            progressDialog.show();

            // The banner view is added to banner_container before loadAd so it has a parent to
            // draw in once the ad arrives.
            adView_banner = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(adView_banner);
            adView_banner.loadAd();

            progressDialog.dismiss();


        lLayout = new GridLayoutManager(Image_Items_9.this,2);

        mdatabase = FirebaseDatabase.getInstance().getReference().child("Bangla Funny Status 9");

        // Asks the database client to keep a local copy of this node up to date, so the grid can
        // fill from cache.
        mdatabase.keepSynced(true);

        mImageList = findViewById(R.id.img_list);
        mImageList.setLayoutManager(new GridLayoutManager(this, 2,GridLayoutManager.VERTICAL, false));
        mImageList.scrollToPosition(RecyclerView.NO_POSITION);
        // Keeps up to four off-screen item views bound and ready for reuse without rebinding them.
        mImageList.setItemViewCacheSize(4);
        mImageList.setDrawingCacheEnabled(true);
        mImageList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);



    }

    @Override
    protected void onStart() {

        super.onStart();


        // The adapter gets the model class, the item layout, the holder class and the node; the
        // library builds holders from the class, so BlogViewHolder needs a public constructor
        // taking a View.
        FirebaseRecyclerAdapter<Image_Sample_Activity, BlogViewHolder> firebaseRecyclerAdapter =
                new FirebaseRecyclerAdapter<Image_Sample_Activity, BlogViewHolder>(
                        Image_Sample_Activity.class,
                        R.layout.show_sample,
                        BlogViewHolder.class,
                        mdatabase
                ) {
                    @Override
                    protected void populateViewHolder(BlogViewHolder viewHolder, Image_Sample_Activity model, int position) {

                        // Runs for each row as it is bound; the activity is passed as the context
                        // for Glide and for starting the full-view activity.
                        viewHolder.setImage(Image_Items_9.this, model.getImg_link_3D());



                    }

                };

        // A new adapter is set on every onStart, replacing the one that onStop cleaned up.
        mImageList.setAdapter(firebaseRecyclerAdapter);
    }

    /**
     * onStart builds a fresh adapter on return, so the one shown lets go of the node here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ((FirebaseRecyclerAdapter) mImageList.getAdapter()).cleanup();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy, while the activity is still valid.
        adView_banner.destroy();
        super.onDestroy();
    }

    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mview;
        private ImageView postimage;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mview = itemView;
        }

        /**
         * Each bind looks up the image view again and replaces its click listener, so a recycled
         * holder always opens the link it currently shows.
         */
        public void setImage(final Context ctx, final String img) {
            postimage = mview.findViewById(R.id.post_image);

            // The placeholder is shown while loading; Glide applies no crossfade and no
            // transformation to the loaded image.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.image_thum).dontAnimate().dontTransform();
            Glide.with(ctx)
                    .load(img)
                    .apply(options)
                    .into(postimage);

            postimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String interstitialId = ctx.getResources().getString(R.string.fb_Interestial);

                    // A new ad per tap, held in a final local so onAdLoaded can show it; only
                    // onAdLoaded acts, so a failed load is ignored.
                    final InterstitialAd interstitialAd = new InterstitialAd(ctx, interstitialId);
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
                            interstitialAd.show();

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    // Loading is asynchronous, so the intent below starts at once and the ad shows
                    // on top later if it loads.
                    interstitialAd.loadAd();


                    Context context = mview.getContext();

                    Intent intent = new Intent(context, Image_Full_View_Activity.class);
                    // The receiving activity must read the link under this same key.
                    intent.putExtra("news_Item", img);
                    ctx.startActivity(intent);
                    postimage.setVisibility(View.INVISIBLE);

                    Toast.makeText(mview.getContext()," Please Wait.. ",Toast.LENGTH_LONG).show();

                }

            });


        }


    }

    @Override
    public void onBackPressed() {
        String interstitialId = getApplicationContext().getResources().getString(R.string.fb_Interestial);
        // Kept in the field rather than a local so showAds can show it from the listener.
        interstitialAd = new InterstitialAd(getApplicationContext(), interstitialId);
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
        // MainActivity is started first, then super.onBackPressed finishes this screen.
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        super.onBackPressed();
    }

    public void showAds() {

        // Guards against the field never having been set.
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

}
