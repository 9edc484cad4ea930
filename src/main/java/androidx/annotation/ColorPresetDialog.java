/*
 * A grid of fixed colours feeds ColorPickerDialog. The constructor takes the picker from the
 * holder and remembers the alpha of the starting colour. The onCreate method lays the presets out
 * four to a row. Each tap goes through choose, which rebuilds the colour with that alpha, pushes
 * it into the picker's bars, preview and the clock, and then dismisses.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

/**
 * Preset colours for ColorPickerDialog: a tap puts the colour into the picker (bars, preview and
 * the live clock) and closes this dialog; the picker's own buttons then keep or revert it.
 */
public final class ColorPresetDialog extends Dialog {
    /**
     * There are sixteen entries, which makes a 4 by 4 grid. The alphas of the two argb presets are
     * replaced in choose, so only their RGB part is used.
     */
    public static final int[] PRESETS = {
        Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK,
        Color.rgb(183, 255, 255), Color.CYAN, Color.BLUE, Color.rgb(93, 0, 60),
        Color.GREEN, Color.YELLOW, Color.rgb(255, 152, 0), Color.RED,
        Color.MAGENTA, Color.argb(60, 100, 100, 100), Color.argb(254, 30, 30, 30), Color.TRANSPARENT
    };

    public final ColorPickerDialog picker;
    public final int alpha;

    public ColorPresetDialog(Context context, ActivityMainTaskHolder holder, int color) {
        super(context);
        // The holder's task must be a ColorPickerDialog, or this cast throws ClassCastException.
        this.picker = (ColorPickerDialog) holder.task;
        this.alpha = Color.alpha(color);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.color_picker_title);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(4);
        // The swatch size is 48 dp in pixels. At density 2.0 this gives 96 px, with a margin of 96
        // / 8 = 12 px on each side.
        int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        for (int preset : PRESETS) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(preset);
            swatch.setFocusable(true);
            swatch.setOnClickListener(v -> choose(preset));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(swatch, params);
        }
        setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // Presets keep the transparency the picker had, except the fully transparent one.
    public final void choose(int preset) {
        // For example, with a starting alpha of 128, Color.RED (0xFFFF0000) becomes 0x80FF0000.
        // TRANSPARENT (0) stays 0 whatever the alpha is.
        int color = preset == Color.TRANSPARENT ? preset : Color.argb(alpha, Color.red(preset), Color.green(preset), Color.blue(preset));
        picker.color = color;
        picker.redSeekBar.setProgress(Color.red(color));
        picker.greenSeekBar.setProgress(Color.green(color));
        picker.blueSeekBar.setProgress(Color.blue(color));
        picker.alphaSeekBar.setProgress(Color.alpha(color));
        picker.previewView.setBackgroundColor(color);
        bw.i(getContext(), color, ColorPickerDialog.source);
        dismiss();
    }
}
