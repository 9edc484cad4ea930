/*
 * Dialog that edits one ARGB colour with four seek bars and previews every user change live
 * through ClockWidgetBuilder.applySettingChange, tagged with the static source string. OK writes
 * the colour into the ActivityMain field chosen by the callback's target and refreshes the
 * activity. Cancel, back and a tap outside the dialog instead re-apply initialColor to undo the
 * previews. Every exit path ends in dismissDialog, which clears the static active flag. For one
 * source value it also triggers a service refresh, and it may schedule AnimationHelper's hide
 * runnable. The static fields are shared across instances, so constructing a new dialog overwrites
 * them.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import java.util.Objects;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public SeekBar redSeekBar;
    public SeekBar greenSeekBar;
    public SeekBar blueSeekBar;
    public SeekBar alphaSeekBar;
    /**
     * onClick casts this to ColorTargetImpl, so any other RateMarker passed in fails on OK.
     */
    public final RateMarker callback;
    /**
     * The colour being edited; it starts at initialColor and is rebuilt from all four bars on
     * every user move.
     */
    public int color;
    /**
     * The colour re-applied on cancel, back or an outside tap, undoing the live previews.
     */
    public final int initialColor;
    public View previewView;
    /**
     * Static, so it holds the source of the most recently constructed dialog; dismissDialog
     * compares it with "ChangeFontColorLow".
     */
    public static String source;
    /**
     * Set true by the constructor and false by OK and dismissDialog.
     */
    public static boolean active;

    @Override
    public final void onClick(View view) {
    int id = view.getId();
    // The target picks one of six destinations: 0 to 4 map to counterE14, counterF14, counterG13,
    // counterH9 and backgroundColor, each with its own preview view. For example, target 2 stores
    // the colour in counterG13 and paints colorPreviewC.
    if (id == R.id.color_picker_ok) {
    int color = this.color;
    switch (((ColorTargetImpl) this.callback).target) {
    case 0: {
    ColorTargetImpl callback = (ColorTargetImpl) this.callback;
    callback.activity.counterE14 = color;
    callback.activity.colorPreviewA.setBackgroundColor(color);
    ColorPickerDialog.active = false;
    MegaClockService.colorPickerActive = false;
    ((ColorTargetImpl) this.callback).activity.onColorsChanged();
    if (ActivityMain.doubleBackExitEnabled || ActivityMain.flagW0) {
    ActivityMain.requestFocusIfNeeded();
    }
    break;
    }
    case 1: {
    ColorTargetImpl callback = (ColorTargetImpl) this.callback;
    callback.activity.counterF14 = color;
    callback.activity.colorPreviewB.setBackgroundColor(color);
    ColorPickerDialog.active = false;
    MegaClockService.colorPickerActive = false;
    ((ColorTargetImpl) this.callback).activity.onColorsChanged();
    if (ActivityMain.doubleBackExitEnabled || ActivityMain.flagW0) {
    ActivityMain.requestFocusIfNeeded();
    }
    break;
    }
    case 2: {
    ColorTargetImpl callback = (ColorTargetImpl) this.callback;
    callback.activity.counterG13 = color;
    callback.activity.colorPreviewC.setBackgroundColor(color);
    ColorPickerDialog.active = false;
    MegaClockService.colorPickerActive = false;
    ((ColorTargetImpl) this.callback).activity.onColorsChanged();
    if (ActivityMain.doubleBackExitEnabled || ActivityMain.flagW0) {
    ActivityMain.requestFocusIfNeeded();
    }
    break;
    }
    case 3: {
    ColorTargetImpl callback = (ColorTargetImpl) this.callback;
    callback.activity.counterH9 = color;
    callback.activity.colorPreviewD.setBackgroundColor(color);
    ColorPickerDialog.active = false;
    MegaClockService.colorPickerActive = false;
    ((ColorTargetImpl) this.callback).activity.onColorsChanged();
    if (ActivityMain.doubleBackExitEnabled || ActivityMain.flagW0) {
    ActivityMain.requestFocusIfNeeded();
    }
    break;
    }
    case 4: {
    ColorTargetImpl callback = (ColorTargetImpl) this.callback;
    callback.activity.backgroundColor = color;
    callback.activity.colorPreviewE.setBackgroundColor(color);
    ColorPickerDialog.active = false;
    MegaClockService.colorPickerActive = false;
    ((ColorTargetImpl) this.callback).activity.onColorsChanged();
    if (ActivityMain.doubleBackExitEnabled || ActivityMain.flagW0) {
    ActivityMain.requestFocusIfNeeded();
    }
    break;
    }
    // Any other target value, negative ones included, sets borderColor.
    default: {
    ColorTargetImpl callback = (ColorTargetImpl) this.callback;
    callback.activity.borderColor = color;
    callback.activity.colorPreviewF.setBackgroundColor(color);
    ColorPickerDialog.active = false;
    MegaClockService.colorPickerActive = false;
    ((ColorTargetImpl) this.callback).activity.onColorsChanged();
    if (ActivityMain.doubleBackExitEnabled || ActivityMain.flagW0) {
    ActivityMain.requestFocusIfNeeded();
    }
    break;
    }
    }
    // cancel closes the window, and dismissDialog then does the shared cleanup for every exit
    // path.
    cancel();
    dismissDialog();
    } else if (id == R.id.color_picker_cancel) {
    cancel();
    // The slider previews were applied live, so the starting colour is pushed back out before
    // closing.
    ClockWidgetBuilder.applySettingChange(this.previewView.getContext(), this.initialColor, source);
    dismissDialog();
    } else if (id == R.id.color_picker_presets || id == R.id.color_picker_preview) {
    if (ActivityMain.doubleBackExitEnabled) {
    // A duration of 0 is Toast.LENGTH_SHORT.
    Toast.makeText(getContext(), getContext().getResources().getString(R.string.toast_pick_preset_color), 0).show();
    }
    new ColorPresetDialog(getContext(), new ActivityMainTaskHolder(this), this.color).show();
    }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Feature 1 is Window.FEATURE_NO_TITLE.
    requestWindowFeature(1);
    setTitle(R.string.color_picker_title);
    setCancelable(true);
    setContentView(R.layout.dialog_color_picker);
    this.redSeekBar = findViewById(R.id.color_seek_red);
    this.greenSeekBar = findViewById(R.id.color_seek_green);
    this.blueSeekBar = findViewById(R.id.color_seek_blue);
    this.alphaSeekBar = findViewById(R.id.color_seek_alpha);
    this.previewView = findViewById(R.id.color_picker_preview);
    // Each bar gets one channel of the starting colour; 0x80FF0000 gives red 255, green 0, blue 0
    // and alpha 128. Listeners are attached only afterwards, so these calls trigger no previews.
    this.redSeekBar.setProgress(Color.red(this.color));
    this.greenSeekBar.setProgress(Color.green(this.color));
    this.blueSeekBar.setProgress(Color.blue(this.color));
    this.alphaSeekBar.setProgress(Color.alpha(this.color));
    this.previewView.setBackgroundColor(this.color);
    this.redSeekBar.setOnSeekBarChangeListener(this);
    this.greenSeekBar.setOnSeekBarChangeListener(this);
    this.blueSeekBar.setOnSeekBarChangeListener(this);
    this.alphaSeekBar.setOnSeekBarChangeListener(this);
    // Each bar names itself as its right-hand focus target, so moving right keeps focus on the
    // same bar.
    this.redSeekBar.setNextFocusRightId(R.id.color_seek_red);
    this.greenSeekBar.setNextFocusRightId(R.id.color_seek_green);
    this.blueSeekBar.setNextFocusRightId(R.id.color_seek_blue);
    this.alphaSeekBar.setNextFocusRightId(R.id.color_seek_alpha);
    this.previewView.setOnClickListener(this);
    findViewById(R.id.color_picker_ok).setOnClickListener(this);
    findViewById(R.id.color_picker_cancel).setOnClickListener(this);
    findViewById(R.id.color_picker_presets).setOnClickListener(this);
    Window window = getWindow();
    Objects.requireNonNull(window);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // A dim amount of 0 leaves the content behind the dialog undarkened while colours are
    // previewed.
    layoutParams.dimAmount = 0.0f;
    getWindow().setAttributes(layoutParams);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    // The third argument is the fromUser flag, so progress set by code causes no recomputation or
    // preview.
    if (z) {
    // Color.argb takes alpha first; all four bars are read, not just the one that moved.
    this.color = Color.argb(this.alphaSeekBar.getProgress(), this.redSeekBar.getProgress(), this.greenSeekBar.getProgress(), this.blueSeekBar.getProgress());
    this.previewView.setBackgroundColor(this.color);
    ClockWidgetBuilder.applySettingChange(getContext(), this.color, source);
    if (bw.H && bw.I) {
    if (bw.exchangeIndicatorView != null) {
    bw.exchangeIndicatorView.setText(ColorRefresher.indicatorText(getContext(), this.color));
    }
    }
    }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
    // The event always goes through normal dispatch first. Afterwards, only an ACTION_DOWN (action
    // 0) outside the decor view's hit rectangle restores the starting colour; every other event
    // returns false.
    super.dispatchTouchEvent(motionEvent);
    Rect rect = new Rect();
    getWindow().getDecorView().getHitRect(rect);
    if (rect.contains((int) motionEvent.getX(), (int) motionEvent.getY()) || motionEvent.getAction() != 0) {
    return false;
    }
    ClockWidgetBuilder.applySettingChange(this.previewView.getContext(), this.initialColor, source);
    dismissDialog();
    return true;
    }

    @Override
    public final void onBackPressed() {
    // super handles the back press, and the starting colour is then restored just as on cancel.
    super.onBackPressed();
    ClockWidgetBuilder.applySettingChange(this.previewView.getContext(), this.initialColor, source);
    dismissDialog();
    }

    // Constructor for the color picker dialog
    public ColorPickerDialog(Context context, RateMarker callback, int initialColor, String source) {
    super(context);
    this.callback = callback;
    this.color = initialColor;
    this.initialColor = initialColor;
    active = true;
    ColorPickerDialog.source = source;
    }

    /**
     * Runs on every exit path: OK, cancel, back and an outside tap.
     */
    public final void dismissDialog() {
    active = false;
    if (source.equals("ChangeFontColorLow")) {
    MegaClockService.lowFontColorPending = false;
    // For the "ChangeFontColorLow" source, a refresh action is sent to MegaClockService through an
    // immutable PendingIntent. FLAG_CANCEL_CURRENT replaces any matching pending intent, and a
    // cancelled send is ignored.
    Intent intent = (new Intent()).setAction(IntentActions.refreshAction).setClass(getContext(), MegaClockService.class);

    PendingIntent pendingIntent = PendingIntent.getService(getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    try {
    pendingIntent.send();
    } catch (PendingIntent.CanceledException e) {
    // Pending intent canceled
    }
    }
    // When bw.y_2 is positive and the service animation is not stopped, hideRunnable is posted on
    // AnimationHelper.handler after bw.z_2 milliseconds.
    if (bw.y_2 > 0 && !MegaClockService.animationStopped) {
    AnimationHelper.handler.postDelayed(AnimationHelper.hideRunnable, bw.z_2);
    }
    }
}
