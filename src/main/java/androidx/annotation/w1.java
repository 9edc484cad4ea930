/*
 * Handles the buttons of donation dialogs, with mode choosing the action. Mode 0 submits the text
 * typed into the input field, and any other mode finishes the donation once one has been made.
 */
package androidx.annotation;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import org.telvinia.megaclock.activity.ActivityDonate;

public final class w1 implements DialogInterface.OnClickListener {

    public final ActivityDonate a;

    public final Context a_2;

    public final int b;

    public w1(ActivityDonate activityDonate, Context context, int mode) {
        this.b = mode;
        this.a = activityDonate;
        this.a_2 = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (b) {
            case 0:
                ActivityDonate activityDonate = this.a;
                activityDonate.inputText = activityDonate.inputField.getText().toString();
                // Empty input is not submitted, though the text is still stored in inputText.
                if (this.a.inputText.length() > 0) {
                    ActivityDonate activityDonate2 = this.a;
                    activityDonate2.submit(this.a_2, activityDonate2.inputText);
                }
                Button button = ActivityDonate.donateButton;
                return;
            default:
                // Nothing happens unless the donated flag is already set.
                if (ActivityDonate.donated) {
                    Button donateButton = ActivityDonate.donateButton;
                    this.a.finishDonation();
                }
                return;
        }
    }
}
