package garteto.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taldetor.android.fishguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    @Test
    public void showsMessageAndButtonsAndRunsTheChosenListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] yes = {false};
        MessageDialog dialog = new MessageDialog(activity)
                .setMessage(R.string.alertNewServerVersion)
                .setPositiveButton(android.R.string.yes, v -> yes[0] = true)
                .setNegativeButton(android.R.string.no, v -> { });
        dialog.show();

        TextView message = (TextView) dialog.findViewById(R.id.message_label);
        assertEquals(activity.getString(R.string.alertNewServerVersion), message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.close_button).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.negative_button).getVisibility());
        assertTrue(dialog.findViewById(R.id.positive_button).performClick());
        assertTrue(yes[0]);
    }
}
