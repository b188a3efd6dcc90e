/*
 * Shows the image links stored under one Firebase Realtime Database node as a two-column grid,
 * with a banner ad and interstitial ads on image taps and on back presses. onCreate builds the
 * banner, the node reference and the RecyclerView. The activity lifecycle then runs onStart, which
 * attaches a FirebaseRecyclerAdapter that binds each child to a BlogViewHolder; onStop releases
 * that adapter. Tapping an image opens Image_Full_View_Activity with that image's link. Pressing
 * back starts MainActivity and leaves this screen. Each interstitial is shown from its own load
 * callback, so it appears only if loading succeeds.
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

public class Image_Items_3 extends AppCompatActivity {

    private GridLayoutManager lLayout;
    private RecyclerView mImageList;
    /**
     * Reference to the node whose children fill the grid; it is set in onCreate and read by the
     * adapter built in onStart.
     */
    private DatabaseReference mdatabase;
    ProgressDialog progressDialog;
    LinearLayout lin;
    ImageView postimage;
    /**
     * Holds the interstitial from the latest back press; showAds reads this field rather than the
     * ad passed to the listener.
     */
    private InterstitialAd interstitialAd;

    AdRequest adRequest;
    private AdView adView_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // The dialog is dismissed a few lines below, right after the banner load is started, so it
        // is up only while the banner view is built.
        progressDialog = new ProgressDialog(Image_Items_3.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("loading...");
        progressDialog.setTitle("Please On Your Internet Connection...!");
        progressDialog.setIcon(R.drawable.wait);
        progressDialog.show();

        // The banner is 50dp high and uses the placement ID from resources; it is added to
        // banner_container before loading, and onDestroy frees it.
        adView_banner = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView_banner);
        adView_banner.loadAd();

        progressDialog.dismiss();

        lLayout = new GridLayoutManager(Image_Items_3.this, 2);

        // keepSynced keeps this node's data in the local cache up to date even when no adapter is
        // listening.
        mdatabase = FirebaseDatabase.getInstance().getReference().child("Bangla Funny Status 3");
        mdatabase.keepSynced(true);

        mImageList = findViewById(R.id.img_list);

        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(Image_Items_3.this, 2, GridLayoutManager.VERTICAL, false);
        mImageList.setLayoutManager(layoutManager);
        mImageList.scrollToPosition(RecyclerView.NO_POSITION);
        // Keeps up to 4 off-screen rows ready to reattach without rebinding.
        mImageList.setItemViewCacheSize(4);
        mImageList.setDrawingCacheEnabled(true);
        mImageList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

    }


    @Override
    protected void onStart() {
        super.onStart();

        // Maps each child snapshot of mdatabase to an Image_Sample_Activity and inflates
        // show_sample into a BlogViewHolder for each row.
        FirebaseRecyclerAdapter<Image_Sample_Activity, BlogViewHolder> adapter = new FirebaseRecyclerAdapter<Image_Sample_Activity, BlogViewHolder>(
                Image_Sample_Activity.class,
                R.layout.show_sample,
                Image_Items_3.BlogViewHolder.class,
                mdatabase
        ) {
            @Override
            protected void populateViewHolder(BlogViewHolder viewHolder, Image_Sample_Activity model, int position) {
                // Every row binds getImg_link_3D and passes the activity as the context for Glide
                // and for starting the full view.
                viewHolder.setImage(Image_Items_3.this, model.getImg_link_3D());
            }
        };
        mImageList.setAdapter(adapter);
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
        // The banner is released before the superclass teardown runs.
        adView_banner.destroy();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {

        // A new interstitial is created on each press, using the application context and the
        // placement string from resources.
        interstitialAd = new InterstitialAd(getApplicationContext(), getApplicationContext().getResources().getString(R.string.fb_Interestial));
        interstitialAd.setAdListener(new InterstitialAdListener() {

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

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

        });

        // loadAd only starts the request, so MainActivity is started and super.onBackPressed runs
        // at once; showAds is called later, and only if the load completes.
        interstitialAd.loadAd();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        super.onBackPressed();
    }

    /**
     * Shows the latest interstitial; the null check covers a call made before any back press.
     */
    public void showAds() {

        if (interstitialAd != null) {
            interstitialAd.show();
        }

    }


    /**
     * Holds one show_sample row; setImage is called again each time the adapter binds a new item
     * to it.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {

        View mview;
        private ImageView postimage;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mview = itemView;
        }

        /**
         * Loads the link into post_image with Glide, using image_thum as the placeholder, with no
         * animation or transformation. It then sets a new click listener, so a recycled row opens
         * the link it was last bound to.
         */
        public void setImage(final Context ctx, final String image) {

            postimage = mview.findViewById(R.id.post_image);
            Glide.with(ctx).load(image).apply(new RequestOptions().placeholder(R.drawable.image_thum).dontAnimate().dontTransform()).into(postimage);

            postimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final String fb_Interstitial = ctx.getResources().getString(R.string.fb_Interestial);
                    // One interstitial per tap, shown from its own load callback and kept in no
                    // field.
                    final InterstitialAd interstitialAd = new InterstitialAd(ctx, fb_Interstitial);

                    interstitialAd.setAdListener(new InterstitialAdListener() {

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

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                        }

                    });

                    // The load runs in the background while the full view starts right away.
                    interstitialAd.loadAd();

                    Context context = mview.getContext();
                    Intent intent = new Intent(context, Image_Full_View_Activity.class);
                    // The full view receives the link under the key news_Item.
                    intent.putExtra("news_Item", image);
                    ctx.startActivity(intent);
                    // The tapped image is hidden and a long toast is shown while the full view
                    // opens.
                    postimage.setVisibility(View.INVISIBLE);
                    Toast.makeText(mview.getContext(), " Please Wait.. ", Toast.LENGTH_LONG).show();

                }
            });
        }
    }
}
