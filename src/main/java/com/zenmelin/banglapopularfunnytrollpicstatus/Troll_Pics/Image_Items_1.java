/*
 * Shows the image links stored under the Firebase Realtime Database node "Bangla Funny Status 1"
 * as a two-column grid, with a Facebook banner ad in the layout's banner container. onCreate sets
 * up the layout, the banner and the database reference. onStart then attaches a
 * FirebaseRecyclerAdapter that hands each child's link to BlogViewHolder, and onStop releases it,
 * so the list is bound only between those two calls. Tapping a thumbnail requests an interstitial
 * ad and opens Image_Full_View_Activity with that link. Back requests another interstitial, opens
 * MainActivity and finishes this screen.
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

public class Image_Items_1 extends AppCompatActivity {
    private RecyclerView mImageList;
    private GridLayoutManager lLayout;

    /**
     * Set in onCreate and read by onStart, which needs it to be non-null when it builds its
     * adapter.
     */
    private DatabaseReference mdatabase;

    // Facebook ad
    private InterstitialAd interstitialAd;
    AdRequest adRequest;
    private AdView adView_banner;

    ProgressDialog progressDialog;
    ImageView postimage;
    LinearLayout lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // Dialog Bar
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Please On Your Internet Connection...!");
        progressDialog.setIcon(R.drawable.wait);
        progressDialog.show();

        //Banner facebook Ad
        adView_banner = new AdView(Image_Items_1.this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the Banner ad to the ad view
        adContainer.addView(adView_banner);
        // Initiate a request to load an ad.
        adView_banner.loadAd();
        // Dismissed before onCreate returns, so the dialog covers only the banner setup; the
        // grid's data starts loading later, when onStart attaches the adapter.
        progressDialog.dismiss();

        lLayout = new GridLayoutManager(this, 2);

        // Each child of this node becomes one grid cell. keepSynced keeps the node's data synced
        // on the device even between onStop and onStart, while no adapter is listening.
        mdatabase = FirebaseDatabase.getInstance().getReference().child("Bangla Funny Status 1");
        mdatabase.keepSynced(true);

        mImageList = findViewById(R.id.img_list);
        mImageList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mImageList.scrollToPosition(RecyclerView.NO_POSITION);

        // Keeps up to 4 off-screen item views ready, so scrolling back to them needs no rebind and
        // no new Glide request.
        mImageList.setItemViewCacheSize(4);
        mImageList.setDrawingCacheEnabled(true);
        mImageList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

    }

    @Override
    protected void onStart() {
        super.onStart();


        // Listens to mdatabase, reads each child as an Image_Sample_Activity, inflates show_sample
        // for it and calls populateViewHolder. A new adapter is made on every start because onStop
        // cleans up the previous one.
        FirebaseRecyclerAdapter<Image_Sample_Activity, BlogViewHolder> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Image_Sample_Activity, BlogViewHolder>(Image_Sample_Activity.class, R.layout.show_sample, BlogViewHolder.class, mdatabase) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, final Image_Sample_Activity model, int position) {
                viewHolder.setImage(Image_Items_1.this, (model.getImg_link_3D()));
            }
        };
        mImageList.setAdapter(firebaseRecyclerAdapter);

    }

    /**
     * onStart builds a fresh adapter on return, so the one shown lets go of the node here.
     */
    @Override
    protected void onStop() {
        // The cast below holds because onStart, which runs before onStop, always sets a
        // FirebaseRecyclerAdapter on the list.
        super.onStop();
        ((FirebaseRecyclerAdapter) mImageList.getAdapter()).cleanup();
    }

    @Override
    protected void onDestroy() {
        adView_banner.destroy();
        super.onDestroy();
    }


    /**
     * Static, so it keeps no reference to the activity; the context it needs is passed in through
     * setImage.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {

        private ImageView postimage;
        View mview;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mview = itemView;

        }

        /**
         * Called on every bind, including when a recycled holder gets another child, so the view
         * lookup, the image request and the click listener are all redone for the new link.
         */
        public void setImage(final Context ctx, final String image) {
            postimage = mview.findViewById(R.id.post_image);
            // Glide shows image_thum until the link loads. dontAnimate skips the fade-in, and
            // dontTransform applies no resize or crop transformation.
            Glide.with(ctx)
                    .load(image)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.image_thum)
                            .dontAnimate()
                            .dontTransform()
                    )
                    .into(postimage);

            // Setting the listener again on each bind means a tap opens the link this holder shows
            // now, not one from an earlier bind.
            postimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //code for showing an ad.

                    String fb_Interstitial = ctx.getResources().getString(R.string.fb_Interestial);
                    // A new interstitial for each tap, held only by this local and its listener.
                    // It is shown only from onAdLoaded, so a failed load just leaves no ad.
                    final InterstitialAd interstitialAd = new InterstitialAd(ctx, fb_Interstitial);
                    // Set listeners for the Interstitial Ad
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
                    interstitialAd.loadAd();

                    Context context = mview.getContext();
                    Intent intent = new Intent(context, Image_Full_View_Activity.class);
                    // The link goes under the "news_Item" key, and the full view starts at once,
                    // without waiting for the interstitial to load.
                    intent.putExtra("news_Item", image);
                    ctx.startActivity(intent);
                    postimage.setVisibility(View.INVISIBLE);
                    Toast.makeText(mview.getContext(), " Please Wait.. ", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    ///Interestial Facebook Ad
    @Override
    public void onBackPressed() {
        // Stored in the field so that showAds can reach it from the listener. Each Back press
        // replaces any earlier instance.
        interstitialAd = new InterstitialAd(getApplicationContext(), getApplicationContext().getResources().getString(R.string.fb_Interestial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                showAds();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        interstitialAd.loadAd();
        // Opens MainActivity explicitly before super.onBackPressed finishes this activity, so Back
        // leads there.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        super.onBackPressed();
    }

    public void showAds() {
        // Guards a call made before any Back press, since only onBackPressed assigns the field.
        if (interstitialAd != null) {
            // Show the ad
            interstitialAd.show();
        }
    }

}
