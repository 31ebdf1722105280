/*
 * Shows twelve pro features as title, text and button triples whose text can be expanded and
 * collapsed, alongside a banner ad and a store button. onCreate loads the ad and wires the store
 * button to open the rating URI when an app can handle it. It then collects the three view arrays
 * in the same order and gives every title and button one shared listener that calls toggleDetails.
 * Items 2 through 12 are toggled once at start, from whatever visibility the layout declares.
 */
package es.brarirex.scx;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import es.brarirex.scxCommon.BaseActionBarActivity;

import app.rating.MarketLinks;

/**
 * Show Pro features
 * 
 */
public class ProFeaturesActivity extends BaseActionBarActivity {
    
    /**
     * Parallel arrays: index i in each refers to the same feature, which toggleDetails relies on
     * when mapping a clicked view to its text.
     */
    private TextView[] titleViews;
    private TextView[] textViews;
    private Button[] showButtons;

    private void toggleDetails(View sender) {
        TextView details = null;
        Button buttonView = null;
        int i = 0;
        
        // Linear search until a match; with sender titleViews[3], the loop stops with i at 4 and
        // details set to textViews[3]. There is no bound check, so sender must be one of these
        // buttons or titles or the index runs past the end.
        while (details == null) {
            if (showButtons[i] == sender) {
                details = textViews[i];
                buttonView = showButtons[i];
            }
            if (titleViews[i] == sender) {
                details = textViews[i];
                buttonView = showButtons[i];
            }
            i++;
        }
        
        // Visible text becomes GONE with a down arrow on the button; GONE or INVISIBLE text
        // becomes visible with an up arrow.
        boolean isDetailsVisible = details.getVisibility() == View.VISIBLE;
        if (!isDetailsVisible) {
            details.setVisibility(View.VISIBLE);
            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(android.R.drawable.arrow_up_float), null, null);
        } else {
            details.setVisibility(View.GONE);
            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(android.R.drawable.arrow_down_float), null, null);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pro_features;
    }

    @Override
    protected boolean showsHomeAsUp() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.w("ProFeatures", "[onCreate] NO-FROYO");
        // Builds the ad request through three chained builder calls and loads it into the layout's
        // AdView.
        AdRequest adRequest = new AdRequest.Builder()
                .c("B3EEABB8EE11C2BE770B684D95219ECB")
                .c("TEST_DEVICE_ID")
                .c("7EB364A977FAB198C2814F504ECAFDB8")
                .build();
        AdView adView = (AdView) findViewById(R.id.ad_pro_features);
        adView.loadAd(adRequest);
        
        Button btnGooglePlay = (Button) findViewById(R.id.pro_btnGooglePlay);
        btnGooglePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch the Market Intent
                Intent goToMarket = new Intent(
                        Intent.ACTION_VIEW, MarketLinks.buildRatingUri(ProFeaturesActivity.this));
                // resolveActivity returns null when no app handles the VIEW intent, so the click
                // does nothing instead of throwing ActivityNotFoundException.
                if (goToMarket.resolveActivity(getPackageManager()) != null)
                    startActivity(goToMarket);
            }
        });

        // The three arrays must keep the same length and order, because the loop below indexes all
        // of them with titleViews.length.
        titleViews = new TextView[] {
            (TextView) findViewById(R.id.pro_1title),
            (TextView) findViewById(R.id.pro_2title),
            (TextView) findViewById(R.id.pro_3title),
            (TextView) findViewById(R.id.pro_4title),
            (TextView) findViewById(R.id.pro_5title),
            (TextView) findViewById(R.id.pro_6title),
            (TextView) findViewById(R.id.pro_7title),
            (TextView) findViewById(R.id.pro_8title),
            (TextView) findViewById(R.id.pro_9title),
            (TextView) findViewById(R.id.pro_10title),
            (TextView) findViewById(R.id.pro_11title),
            (TextView) findViewById(R.id.pro_12title),
        };
        textViews = new TextView[] {
                (TextView) findViewById(R.id.pro_1text),
                (TextView) findViewById(R.id.pro_2text),
                (TextView) findViewById(R.id.pro_3text),
                (TextView) findViewById(R.id.pro_4text),
                (TextView) findViewById(R.id.pro_5text),
                (TextView) findViewById(R.id.pro_6text),
                (TextView) findViewById(R.id.pro_7text),
                (TextView) findViewById(R.id.pro_8text),
                (TextView) findViewById(R.id.pro_9text),
                (TextView) findViewById(R.id.pro_10text),
                (TextView) findViewById(R.id.pro_11text),
                (TextView) findViewById(R.id.pro_12text),
            };
        showButtons = new Button[] {
                (Button) findViewById(R.id.pro_1show),
                (Button) findViewById(R.id.pro_2show),
                (Button) findViewById(R.id.pro_3show),
                (Button) findViewById(R.id.pro_4show),
                (Button) findViewById(R.id.pro_5show),
                (Button) findViewById(R.id.pro_6show),
                (Button) findViewById(R.id.pro_7show),
                (Button) findViewById(R.id.pro_8show),
                (Button) findViewById(R.id.pro_9show),
                (Button) findViewById(R.id.pro_10show),
                (Button) findViewById(R.id.pro_11show),
                (Button) findViewById(R.id.pro_12show),
            };
        
        View.OnClickListener toggleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDetails(v); }
        };
        for (int i = 0; i < titleViews.length; i++) {
            Button button = showButtons[i];
            TextView titleView = titleViews[i];
            button.setOnClickListener(toggleListener);
            titleView.setOnClickListener(toggleListener);
            // Skipping index 0 leaves the first item as the layout declares it while flipping
            // every other one. For example, a layout with all texts visible ends with only the
            // first expanded.
            if (i > 0) {
                toggleDetails(button);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
