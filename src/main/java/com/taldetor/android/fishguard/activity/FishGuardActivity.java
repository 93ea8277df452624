/*
 * Hosts the game inside a libGDX Android application. onCreate configures the backend, records
 * screen size and app version, builds the GameController and passes it to initialize, then picks a
 * billing controller from a string resource and creates the ad manager. onStart starts billing.
 * onDestroy closes the image cache, detaches and closes billing, and then kills its own process.
 * Back and Menu key presses are routed by the type of the controller's current screen. Purchase
 * results arriving on request code 1 go to tryCollect with the response code the billing
 * controller stored.
 */
package com.taldetor.android.fishguard.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.firegnom.rat.ExceptionHandler;
import com.taldetor.android.Logger;
import com.taldetor.android.activity.ExceptionReportActivity;
import com.taldetor.android.fishguard.billing.BillingController;
import com.taldetor.android.fishguard.billing.BillingPaymentController;
import com.taldetor.android.fishguard.billing.PayPalBillingController;

import garteto.ads.AdManager;
import garteto.game.GameController;
import garteto.editor.GameScreen;
import garteto.au.BaseScreen;
import garteto.au.ComicHost;
import garteto.au.WaveEditorHost;
import garteto.au.LoadingScreen;
import garteto.au.GameHost;
import garteto.au.LevelSelectHost;
import garteto.au.PackageShopHost;
import garteto.utils.AppUtils;
import garteto.utils.GameConfig;
import garteto.res.Strings;

public class FishGuardActivity extends AndroidApplication{

    private View adView;
    public BillingController billingController;
    /**
     * The default "2" is overwritten in onCreate from the configVersion string resource. It is
     * static so other code can read the mode without holding the activity.
     */
    public static String billingMode = "2";

    private GameController appController;
    private Handler handler;

    /**
     * Stays at 1 if the package lookup in onCreate throws NameNotFoundException.
     */
    public static int versionCode = 1;
    
    public AdManager adManager = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        com.badlogic.gdx.backends.android.AndroidApplicationConfiguration config = new com.badlogic.gdx.backends.android.AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useWakelock = true;
        config.useGL20 = false;
        
        // size holds the width, then the height.
        int[] size = AppUtils.findClosestResolution(this);
        
        GameConfig.screenSize[0] = size[0];
        GameConfig.screenSize[1] = size[1];
        
        // Verbose mode is switched on only when the detected width is exactly 320.
        if (size[0] == 320) {
            GameConfig.verbose = true;
        }
        
        GameConfig.screenSize[0] = 600;
        GameConfig.screenSize[1] = 1024;
        
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        Logger.debugEnabled = false;
        
        ExceptionHandler.register(this, ExceptionReportActivity.class);
        
        appController = new GameController(this);
        
        // The billing controller and ad manager created below are built after initialize and share
        // this same appController.
        initialize(appController, config);
        // "2" selects market billing, "5" selects PayPal
        billingMode = getResources().getString(Strings.configVersion);
        handler = new Handler();
        // Any value other than "2" or "5" leaves billingController unset.
        if(billingMode.equals("2")){
            billingController = new BillingPaymentController(appController, handler);
        } else if(billingMode.equals("5")){
            billingController = new PayPalBillingController(appController, handler);
        }
        
        adManager = new AdManager(appController);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // start is empty in BillingController, and neither BillingPaymentController nor
        // PayPalBillingController overrides it.
        billingController.start();
    }
    
    /**
     * Package-private so HideAdRunnable can reset it to false. It is read through isAdShown.
     */
    boolean adShown = false;
    
    public void hideAdOnUiThread() {
        // View visibility has to change on the UI thread, so hiding is posted with runOnUiThread
        // rather than done on the calling thread.
        runOnUiThread(new HideAdRunnable(this));
    }
    
    public void setAdView(View a) {
        this.adView = a;
    }
    
    public View getAdView() {
        return adView;
    }
    
    /**
     * The body is empty, so calls change nothing.
     */
    public void setAdState(boolean hidden, boolean enabled) {
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key. Any case that reaches break falls through to
        // super.onKeyDown and gets the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                final BaseScreen screen = appController.getCurrentScreen();
                if (screen instanceof GameHost){
                    // While an intro is present, Back closes it through a task queued on the
                    // controller instead of leaving the screen.
                    if (((GameHost) screen).getGameView().getIntro() == null) {
                        if(!((GameHost)screen).isResultShown()){
                            // During play, Back goes to screen 4 unless GameScreen.isPlacing is
                            // true, in which case the pause dialog opens. Once results are shown,
                            // Back always goes to screen 4.
                            if (!GameScreen.isPlacing()) {
                                appController.showScreen(4);
                            } else {
                                appController.showPauseDialog();
                            }
                            return true;
                        }else{
                            appController.showScreen(4);
                            return true;
                        }
                    } else {
                        appController.queueTask(new CloseIntroRunnable(this, screen));
                        return true;
                    }
                }else if (screen instanceof LevelSelectHost){
                    appController.showScreen(4);
                    return true;
                }else if (screen instanceof PackageShopHost){
                    appController.showScreen(5);
                    return true;
                }else if (screen instanceof WaveEditorHost){
                    appController.showScreen(1);
                    return true;
                }else if (screen instanceof LoadingScreen){
                    return true;
                }else if (screen instanceof ComicHost){
                    appController.showScreen(4);
                    return true;
                }
                break;
            // Menu opens the pause dialog only on a GameHost. On other screens it gets the default
            // handling.
            case KeyEvent.KEYCODE_MENU:
                BaseScreen current = appController.getCurrentScreen();
                if (current instanceof GameHost){
                    appController.showPauseDialog();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        // The cache close is wrapped so that a failure there still lets listeners be cleared and
        // billing be detached and closed.
        try {
            this.appController.gameContext.imageCache.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.appController.clearListeners();
        this.billingController.detach();
        this.billingController.close();
        super.onDestroy();
        
        // After super.onDestroy the process kills itself, so static fields such as billingMode and
        // versionCode start fresh on the next launch.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one PayPalBillingController passes to startActivityForResult. Its
        // purchase stores the coin count as the response code, and that count is what reaches
        // tryCollect here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    int response = billingController.getResponseCode();
                    appController.tryCollect(response, null, 0);
                    Logger.debug("PAYMENT", "SUCCESS REQUEST_BUY_COIN-- " + response);
                    break;
            }
        }
        // Result code 2 is only logged. Other codes pass straight to super.
        if (resultCode == 2) {
            Logger.debug("PAYMENT", "FAILURE REQUEST_BUY_COIN");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private View gameView;

    public void setGameView(View gameView) {
        this.gameView = gameView;
    }

    public boolean isAdShown() {
        return adShown;
    }
}
