/*
 * Reacts to media-button broadcasts by moving the overlay window or closing the app, and by
 * capturing key codes while keys are being assigned. onReceive forwards an intent to
 * handleMediaButton only when bw.a_6 exists and media buttons are enabled. handleMediaButton reads
 * the configured key codes and mode flags from static fields of MegaClockService and ActivityMain
 * and acts only on key-down events. In move mode it shifts bw.E and bw.F, clamps them and applies
 * them to the window layout. In key-assign mode it names the media key, writes its code into the
 * focused field's label and shows a toast.
 */
package org.telvinia.megaclock.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.bw;
import androidx.appcompat.widget.PopupMenu;

import java.util.Locale;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.R;
import org.telvinia.megaclock.service.MegaClockService;

public class ReceiverRemoteControlMedia extends BroadcastReceiver {

    /**
     * Kept across calls; a key code the switch below does not know leaves the previous name in
     * place.
     */
    public static String lastButtonName = "";

    /**
     * Handles media button
     * @param context Context
     * @param intent Intent
     * @return true if the key event was handled
     */
    public static boolean handleMediaButton(Context context, Intent intent) {
        int buttonCloseApp = MegaClockService.keyCodeCloseApp;
        int button1 = MegaClockService.upKeyCode;
        int button1Left = MegaClockService.downKeyCode;
        int button2 = MegaClockService.leftKeyCode;
        int button2Right = MegaClockService.rightKeyCode;
        // 0 means the axis has separate keys. When both keys of an axis share one code, e.g. up
        // and down both 24, that code is stored here; one key then toggles reverseMove on its
        // first press and steps while held.
        int buttonSingleValue1 = 0;
        int buttonSingleValue2 = 0;

        // One key for both directions of an axis toggles the direction instead
        if(button1 == button1Left)
            buttonSingleValue1 = button1;
        if(button2 == button2Right)
            buttonSingleValue2 = button2;

        // Any other action, or a missing KeyEvent, yields false.
        if (Intent.ACTION_MEDIA_BUTTON.equalsIgnoreCase(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            // The toast text includes the null event and a hint string from resources before
            // returning false.
            if (event == null) {
                Toast.makeText(context, "KeyEvent = " + event+"."+"\n"+context.getResources().getString(R.string.notification_check_hardware_keyboard),
                        Toast.LENGTH_SHORT).show();
                return false;
            }

            // Key-up and other actions return false, so one press acts once; holding a key
            // delivers further ACTION_DOWN events with a rising repeat count.
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return false;

            int keyCode = event.getKeyCode();
            int keyRepeatCount = event.getRepeatCount();

            if(!ActivityMain.keyAssignMode) {
                if(MegaClockService.moveMode) {
                    // Only the configured movement keys are consumed in move mode; any other key
                    // falls through to return false.
                    if (keyCode == button1 || keyCode == button1Left || keyCode == buttonSingleValue1 || keyCode == button2 || keyCode == button2Right || keyCode == buttonSingleValue2) {
                        button1 = MegaClockService.upKeyCode;
                        button1Left = MegaClockService.downKeyCode;
                        button2 = MegaClockService.leftKeyCode;
                        button2Right = MegaClockService.rightKeyCode;
                        buttonSingleValue1 = 0;
                        buttonSingleValue2 = 0;

                        if (button1 == button1Left)
                            buttonSingleValue1 = button1;
                        if (button2 == button2Right)
                            buttonSingleValue2 = button2;

                        // Any exception in the move steps is swallowed, and the event still counts
                        // as handled because return true follows the try block.
                        try {
                            // Without overlay permission or a visible overlay the position stays
                            // unchanged, yet the key is still reported as handled.
                            if (MegaClockService.hasOverlayPermission) {
                                if (MegaClockService.overlayVisible) {
                                    // An open apps menu is dismissed and the view made unfocusable
                                    // before the step is applied, and menuShown is cleared so this
                                    // runs once per open menu.
                                    if (MegaClockService.menuShown) {
                                        bw.a_6.setFocusableInTouchMode(false);
                                        bw.a_6.setFocusable(false);
                                        PopupMenu appsMenu = MegaClockService.appsMenu;
                                        if (appsMenu != null)
                                            appsMenu.dismiss();
                                        MegaClockService.menuShown = false;
                                    }

                                    int keyCode1 = event.getKeyCode();
                                    int keyRepeatCount1 = event.getRepeatCount();

                                    if (MegaClockService.moveMode) {
                                        // The move-mode hint goes away with the first step.
                                        if (MegaClockService.toastPopup != null)
                                            MegaClockService.toastPopup.dismiss();

                                        // Each step is 2 px. bw.F is the vertical axis, so Up
                                        // subtracts. The reverseMove direction flag is shared by
                                        // both axes.
                                        if (keyCode1 == button1 && buttonSingleValue1 == 0)
                                            bw.F -= 2;
                                        else if (keyCode1 == button1Left && buttonSingleValue1 == 0)
                                            bw.F += 2;
                                        else if (keyCode1 == buttonSingleValue1 && !MegaClockService.reverseMove && keyRepeatCount1 == 0)
                                            MegaClockService.reverseMove = true;
                                        else if (keyCode1 == buttonSingleValue1 && MegaClockService.reverseMove && keyRepeatCount1 == 0)
                                            MegaClockService.reverseMove = false;
                                        else if (keyCode1 == buttonSingleValue1 && !MegaClockService.reverseMove && keyRepeatCount1 > 0)
                                            bw.F -= 2;
                                        else if (keyCode1 == buttonSingleValue1 && MegaClockService.reverseMove && keyRepeatCount1 > 0)
                                            bw.F += 2;
                                        else if (keyCode1 == button2 && buttonSingleValue2 == 0)
                                            bw.E -= 2;
                                        else if (keyCode1 == button2Right && buttonSingleValue2 == 0)
                                            bw.E += 2;
                                        else if (keyCode1 == buttonSingleValue2 && !MegaClockService.reverseMove && keyRepeatCount1 == 0)
                                            MegaClockService.reverseMove = true;
                                        else if (keyCode1 == buttonSingleValue2 && MegaClockService.reverseMove && keyRepeatCount1 == 0)
                                            MegaClockService.reverseMove = false;
                                        else if (keyCode1 == buttonSingleValue2 && !MegaClockService.reverseMove && keyRepeatCount1 > 0)
                                            bw.E -= 2;
                                        else if (keyCode1 == buttonSingleValue2 && MegaClockService.reverseMove && keyRepeatCount1 > 0)
                                            bw.E += 2;
                                        // Clamps each offset into 0..max, checking the upper bound
                                        // first; e.g. bw.E 1 stepped left gives -1 and becomes 0,
                                        // and if maxOffsetX were negative the second check would
                                        // still leave 0.
                                        if (bw.E > MegaClockService.maxOffsetX)
                                            bw.E = MegaClockService.maxOffsetX;
                                        if (bw.E < 0)
                                            bw.E = 0;

                                        if (bw.F > MegaClockService.maxOffsetY)
                                            bw.F = MegaClockService.maxOffsetY;
                                        if (bw.F < 0)
                                            bw.F = 0;

                                        // bw.E becomes the layout x and bw.F the layout y.
                                        MegaClockService.overlayParams.x = bw.E;
                                        // The clamped offsets reach the window only through
                                        // updateViewLayout with bw.a_6 and the shared
                                        // overlayParams.
                                        MegaClockService.overlayParams.y = bw.F;
                                        MegaClockService.windowManager.updateViewLayout(bw.a_6, MegaClockService.overlayParams);
                                        MegaClockService.startMoveModeTimer(context, 10);
                                        // The main screen's offset fields are refreshed only while
                                        // its activity is active; Locale.US keeps the digits ASCII
                                        // whatever the device locale.
                                        if (MegaClockService.mainActivityActive) {
                                            ActivityMain.horizontalOffsetInput.setText(String.format(Locale.US, "%d", bw.E));
                                            ActivityMain.verticalOffsetInput.setText(String.format(Locale.US, "%d", bw.F));
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        return true;
                    }
                } else {
                    // Outside move mode the close key or code 89, which the switch below names
                    // Rewind, closes the app, but only on the first event of a press, so holding
                    // it does not repeat.
                    if ((keyCode == buttonCloseApp || keyCode == 89) && keyRepeatCount == 0) {
                        MegaClockService.closeApp(context);
                        return true;
                    }
                }
            } else {// Show Toast
            // In key-assign mode only the nine named media key codes set a name and show a toast;
            // others leave the flag false.
            boolean showRebuildMediaDBToast = true;
            String lastButtonName1;
            switch(keyCode) {
                case 130:
                    lastButtonName1 = "Record";
                    break;
                case 85:
                    lastButtonName1 = "Play/Pause";
                    break;
                case 86:
                    lastButtonName1 = "Stop";
                    break;
                case 87:
                    lastButtonName1 = "Next";
                    break;
                case 88:
                    lastButtonName1 = "Previous";
                    break;
                case 89:
                    lastButtonName1 = "Rewind";
                    break;
                case 90:
                    lastButtonName1 = "Fast forward";
                    break;
                case 126:
                    lastButtonName1 = "Play";
                    break;
                case 127:
                    lastButtonName1 = "Pause";
                    break;
                default:
                    showRebuildMediaDBToast = false;
                    lastButtonName1 = lastButtonName;
            }
            lastButtonName = lastButtonName1;

            // Only the first event of a press is shown, so holding a key gives one toast.
            if (showRebuildMediaDBToast && keyRepeatCount == 0) {
                String keyCodeStr = String.valueOf(keyCode);
                // The code goes to the label of each of the five fields that has focus, e.g.
                // Play/Pause puts 85 into that label and the toast reads Play/Pause: 85.
                if (ActivityMain.keyCodeField1.isFocused())
                    ActivityMain.keyCodeLabel1.setText(keyCodeStr);
                if (ActivityMain.keyCodeField2.isFocused())
                    ActivityMain.keyCodeLabel2.setText(keyCodeStr);
                if (ActivityMain.keyCodeField3.isFocused())
                    ActivityMain.keyCodeLabel3.setText(keyCodeStr);
                if (ActivityMain.keyCodeField4.isFocused())
                    ActivityMain.keyCodeLabel4.setText(keyCodeStr);
                if (ActivityMain.keyCodeField5.isFocused())
                    ActivityMain.keyCodeLabel5.setText(keyCodeStr);

                Toast.makeText(
                        context,
                        lastButtonName + ": " + keyCode,
                        Toast.LENGTH_SHORT).show();
            }
        }
        }
        // Key-assign mode always ends here, so its events are never reported as handled.
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Does nothing unless the clock exists and media buttons are enabled; the handled flag is
        // ignored.
        if (bw.a_6 != null) {
            if(MegaClockService.mediaButtonsEnabled)
                handleMediaButton(context, intent);
        }
    }
}
