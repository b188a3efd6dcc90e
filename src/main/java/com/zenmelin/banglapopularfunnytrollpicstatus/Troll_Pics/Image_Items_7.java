/*
 * Shows the images under one Firebase Realtime Database node as a two-column grid, with a banner
 * ad at the bottom. onCreate prepares the banner, the database reference and the grid. onStart
 * binds a new FirebaseRecyclerAdapter to that reference whenever the screen becomes visible, and
 * onStop releases it. Each cell loads its image URL with Glide and, when tapped, opens the
 * full-view screen with that URL while an interstitial ad loads. Pressing back also requests an
 * interstitial, then starts MainActivity and closes this screen.
 */
package com.zenmelin.banglapopularfunnytrollpicstatus.Troll_Pics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

public class Image_Items_7 extends AppCompatActivity {

    /**
     * Filled by the adapter built in onStart; onStop reads that adapter back from here to release
     * it.
     */
    private RecyclerView mImageList;
    /**
     * Set once in onCreate and handed to every adapter built in onStart.
     */
    private DatabaseReference mdatabase;
    ImageView postimage;

    ProgressDialog progressDialog;
    AdRequest adRequest;
    LinearLayout lin;
    private AdView adView_banner;
    /**
     * Assigned only in onBackPressed, so it stays null until the first back press.
     */
    private InterstitialAd interstitialAd;
    private GridLayoutManager lLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        progressDialog = new ProgressDialog(Image_Items_7.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("loading...");
        progressDialog.setTitle("Please On Your Internet Connection...!");
        progressDialog.setIcon(R.drawable.wait);
        progressDialog.show();

        // The banner goes into banner_container before loadAd, so it has a place on screen when
        // the ad arrives.
        adView_banner = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView_banner);
        adView_banner.loadAd();
        progressDialog.dismiss();

        lLayout = new GridLayoutManager(Image_Items_7.this, 2);
        // Rows come from the child named "Bangla Funny Status 7" under the database root.
        mdatabase = FirebaseDatabase.getInstance().getReference().child("Bangla Funny Status 7");
        // Asks the Firebase client to keep this node cached and current locally, so the grid can
        // fill from the local copy when reopened.
        mdatabase.keepSynced(true);

        mImageList = findViewById(R.id.img_list);
        mImageList.setLayoutManager(new GridLayoutManager(Image_Items_7.this, 2, LinearLayoutManager.VERTICAL, false));

        mImageList.scrollToPosition(RecyclerView.NO_POSITION);
        // Up to four off-screen cells stay bound before going to the recycled pool, so a short
        // scroll back does not rebind them.
        mImageList.setItemViewCacheSize(4);
        mImageList.setDrawingCacheEnabled(true);
        mImageList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The adapter inflates show_sample for each child of the node, wraps it in BlogViewHolder
        // and reads the child into Image_Sample_Activity.
        FirebaseRecyclerAdapter<Image_Sample_Activity, Image_Items_7.BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Image_Sample_Activity, Image_Items_7.BlogViewHolder>(Image_Sample_Activity.class, R.layout.show_sample, Image_Items_7.BlogViewHolder.class, mdatabase) {
            @Override
            protected void populateViewHolder(Image_Items_7.BlogViewHolder viewHolder, Image_Sample_Activity model, int position) {

                // Only getImg_link_3D is used; this activity serves as the context for both Glide
                // and the click handler.
                viewHolder.setImage(Image_Items_7.this, model.getImg_link_3D());
            }
        };

        // Each return to the screen gets a fresh adapter that reads the node again.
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
        adView_banner.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A new interstitial is created on every back press and stored in the field that showAds
        // reads.
        interstitialAd = new InterstitialAd(getApplicationContext(), getApplicationContext().getResources().getString(R.string.fb_Interestial));
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // show waits for this callback, since before loading finishes there is nothing to
                // display.
                showAds();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        };
        interstitialAd.setAdListener(adListener);

        // Loading runs in the background, so the next two lines run at once; if the ad loads, it
        // appears after MainActivity has started and this screen has finished.
        interstitialAd.loadAd();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        super.onBackPressed();
    }

    /**
     * The null check covers a call made before onBackPressed has created the ad.
     */
    public void showAds() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    /**
     * Keeps one cell's root view; the image view inside it is looked up again on every bind.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        View mview;
        private ImageView postimage;

        public BlogViewHolder(View itemView) {
            super(itemView);

            mview = itemView;
        }

        /**
         * Glide shows image_thum until the picture arrives, with no fade and no transform on the
         * loaded image; the click handler captures ctx and this URL.
         */
        public void setImage(final Context ctx, final String image) {
            postimage = mview.findViewById(R.id.post_image);

            Glide.with(ctx)
                    .load(image)

                    .apply(new RequestOptions().placeholder(R.drawable.image_thum).dontAnimate().dontTransform())
                    .into(postimage);
            postimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String placementid = ctx.getResources().getString(R.string.fb_Interestial);
                    // Each tap creates its own interstitial, which shows itself from onAdLoaded;
                    // it is final so the listener can reach it.
                    final InterstitialAd interstitialAd = new InterstitialAd(ctx, placementid);

                    InterstitialAdListener listener = new InterstitialAdListener() {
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

                    };
                    interstitialAd.setAdListener(listener);
                    interstitialAd.loadAd();

                    final Context context = mview.getContext();
                    Intent items_intent = new Intent(context, Image_Full_View_Activity.class);

                    // The tapped URL reaches the full-view screen under the key "news_Item".
                    items_intent.putExtra("news_Item", image);
                    ctx.startActivity(items_intent);

                    // Hides the tapped thumbnail and shows a long toast while the full-view screen
                    // opens.
                    postimage.setVisibility(View.INVISIBLE);
                    Toast.makeText(mview.getContext(), " Please Wait.. ", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
