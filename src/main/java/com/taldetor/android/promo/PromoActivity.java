/*
 * Shows a promotion dialog for another app. onCreate registers the activity with ActivityTracker,
 * records a page view, copies optional intent extras and inflates the promo layout. bindViews then
 * wires the buttons before loadPromo fills the views from PromoManager's current promo. That order
 * matters because loadPromo writes into the view fields that bindViews assigns. openOtherGames
 * opens the other-games screen.
 */
package com.taldetor.android.promo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.activity.OtherGamesActivity;

import garteto.common.ActivityTracker;
import garteto.common.Analytics;
import garteto.common.ImageUtils;
import garteto.res.Ids;
import garteto.res.Layouts;

public class PromoActivity extends Activity {

  private ImageView appIconView = null;
  private ImageView screenshotView = null;

  private TextView appNameView = null;
  private TextView appDescView = null;

  private Button quitButton = null;
  private Button installButton = null;
  private Button moreButton = null;

  PromoItem promo = null;
  
  /**
   * appType, configVersion and appId stay "" when the launching intent lacks the matching extra.
   */
  String appType = "";
  
  private String configVersion = "";
  
  
  String appId = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityTracker.prepare(this);
	ActivityTracker.register(this);
    Analytics.getInstance(this).trackPageView("promo:OnCreate");
    Intent intent = getIntent();
    if (intent.hasExtra("appType")) appType = intent.getStringExtra("appType");
    
    if (intent.hasExtra("configVersion")) configVersion = intent.getStringExtra("configVersion");
    
    if (intent.hasExtra("appId")) appId = intent.getStringExtra("appId");
    
    setContentView(Layouts.si_common_promo_dialog);

    bindViews();
    loadPromo();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Sets the cancelled result before the default back handling finishes the activity, so the
      // caller receives RESULT_CANCELED.
      setResult(Activity.RESULT_CANCELED);
    }
    return super.onKeyDown(keyCode, event);
  }

  private void bindViews() {
    appIconView = (ImageView) findViewById(Ids.promo_app_icon);
    screenshotView = (ImageView) findViewById(Ids.promo_screenshot_iamge);

    appNameView = (TextView) findViewById(Ids.promo_app_name_id);
    appDescView = (TextView) findViewById(Ids.promo_app_desc_id);

    installButton = (Button) findViewById(Ids.promo_button_install_id);
    installButton.setOnClickListener(new InstallClickListener(this));

    quitButton = (Button) findViewById(Ids.promo_button_quit_id);
    quitButton.setOnClickListener(new QuitClickListener(this));

    moreButton = (Button) findViewById(Ids.promo_button_more_id);
    // The more button starts hidden, though its listener is attached regardless.
    moreButton.setVisibility(View.GONE);
    moreButton.setOnClickListener(new MoreClickListener(this));
  }

  private void loadPromo() {

    promo = PromoManager.getInstance().getCurrentPromo();

    // With no current promo the views keep whatever the layout supplies.
    if (promo == null) {
      return;
    }

    // A cached drawable is used when present; otherwise the image is decoded from its file path,
    // here on the main thread during onCreate.
    if (promo.getIconDrawable() == null) {
      appIconView.setBackgroundDrawable(ImageUtils.decodeDrawable(promo.getIconPath(), true));
    } else {
      appIconView.setBackgroundDrawable(promo.getIconDrawable());
    }
    if (promo.getScreenshotDrawable() == null) {
      screenshotView.setBackgroundDrawable(ImageUtils.decodeDrawable(promo.getScreenshotPath(), true));
    } else {
      screenshotView.setBackgroundDrawable(promo.getScreenshotDrawable());
    }

    appNameView.setText(promo.getName());
    appDescView.setText(promo.getDescription());

  }

  public void openOtherGames(){
  	// Analytics failures are swallowed so the navigation below still happens.
  	try {
			Analytics.getInstance(getApplicationContext()).trackEvent("clicks", "promo", "get_more", 1);
		} catch (Exception e) {}

  	Intent intent = new Intent(getBaseContext(), OtherGamesActivity.class);
  	// useToolbar is passed as false for OtherGamesActivity to read.
  	intent.putExtra("useToolbar", false);
    startActivity(intent);
  }

}
