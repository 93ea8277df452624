/*
 * Checks PromoActivity's screen against the promo list held by the PromoManager singleton. Each
 * test stores the promos first and only then builds the activity, because the activity takes its
 * content when it is set up. open() does this before every test with one plain PromoItem. The
 * tests cover the shown texts, the quit and more buttons, and the icon and screenshot backgrounds.
 */
package com.taldetor.android.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.taldetor.android.activity.OtherGamesActivity;

import java.util.Arrays;

import garteto.res.Ids;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoActivityTest {
    private PromoActivity activity;

    @Before
    public void open() {
        // PromoManager is a shared singleton, so each test sets its own list rather than relying
        // on state left by an earlier test.
        PromoManager.getInstance().setPromos(Arrays.asList(
                new PromoItem("Reef Run", "Swim past the sharks.", "com.example.reefrun", null, null)));
        activity = Robolectric.setupActivity(PromoActivity.class);
    }

    @Test
    public void showsThePromoAndQuitFinishes() {
        assertEquals("Reef Run", ((TextView) activity.findViewById(Ids.promo_app_name_id)).getText().toString());
        assertEquals("Swim past the sharks.", ((TextView) activity.findViewById(Ids.promo_app_desc_id)).getText().toString());
        assertFalse(activity.isFinishing());
        activity.findViewById(Ids.promo_button_quit_id).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreOpensOtherGames() {
        activity.findViewById(Ids.promo_button_more_id).performClick();
        // The more button must start OtherGamesActivity with useToolbar false. Passing true as the
        // default to getBooleanExtra makes a missing extra fail the check.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherGamesActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("useToolbar", true));
    }

    @Test
    public void showsThePromosCachedImages() {
        final Drawable icon = new ColorDrawable(Color.RED), screenshot = new ColorDrawable(Color.BLUE);
        // The anonymous subclass overrides the two image getters. assertSame then shows that the
        // activity uses these exact drawables, unchanged, as the view backgrounds.
        PromoManager.getInstance().setPromos(Arrays.asList(new PromoItem("Reef Run", "", "com.example.reefrun", null, null) {
            public Drawable getIconDrawable() { return icon; }
            public Drawable getScreenshotDrawable() { return screenshot; }
        }));
        // Replaces the activity built by open(), which had read the earlier promo list.
        activity = Robolectric.setupActivity(PromoActivity.class);
        assertSame(icon, activity.findViewById(Ids.promo_app_icon).getBackground());
        assertSame(screenshot, activity.findViewById(Ids.promo_screenshot_iamge).getBackground());
    }
}
