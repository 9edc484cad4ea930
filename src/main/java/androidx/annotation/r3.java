/*
 * Reacts to a selection in the mode spinner by enabling or disabling the activity's related
 * controls and, when the selection changes, restarting the clock service in the new mode. Position
 * 0 disables the controls; any other position enables them only if allowSelection b was true at
 * construction. The shared static bw.a holds the current mode, so the restart runs only when the
 * new position differs from it.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class r3 implements AdapterView.OnItemSelectedListener {
   public final ActivityMain a;
   public final boolean b;
   public final Spinner a_2;
   public final Spinner b_2;
   public final Spinner c;
   public final Spinner d;
   public final Spinner e;
   public final CheckBox a_3;
   public final CheckBox b_3;
   public final Button a_4;
   public final Button b_4;
   public final Button c_2;
   public final Button d_2;
   public final RelativeLayout a_5;
   public final Spinner f;

   public r3(ActivityMain activity, boolean allowSelection, Spinner firstSpinner, Spinner secondSpinner, Spinner thirdSpinner, Spinner fourthSpinner, Spinner fifthSpinner, CheckBox firstCheckBox, CheckBox secondCheckBox, Button firstButton, Button secondButton, Button thirdButton, Button fourthButton, RelativeLayout optionsLayout, Spinner modeSpinner) {
      super();
      this.a = activity;
      this.b = allowSelection;
      this.a_2 = firstSpinner;
      this.b_2 = secondSpinner;
      this.c = thirdSpinner;
      this.d = fourthSpinner;
      this.e = fifthSpinner;
      this.a_3 = firstCheckBox;
      this.b_3 = secondCheckBox;
      this.a_4 = firstButton;
      this.b_4 = secondButton;
      this.c_2 = thirdButton;
      this.d_2 = fourthButton;
      this.a_5 = optionsLayout;
      this.f = modeSpinner;
   }

   @Override  // android.widget.AdapterView.OnItemSelectedListener
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      // Controls are enabled only for a non-zero position with b set; e.g. position 2 with b false
      // leaves them disabled, though checkbox b_3 below follows the position alone.
      boolean enabled = false;
      boolean showOptions = true;
      if(position != 0 && this.b) {
         enabled = true;
      }

      // b10.d runs with the application context on every selection, before any control update or
      // early return.
      b10.d(this.a.getApplicationContext(), true);
      this.a_2.setEnabled(enabled);
      ActivityMain.autoCompleteInput.setEnabled(enabled);
      this.b_2.setEnabled(enabled);
      this.c.setEnabled(enabled);
      this.d.setEnabled(enabled);
      this.e.setEnabled(enabled);
      this.a_3.setEnabled(enabled);
      this.b_3.setEnabled(position == 0 ? false : true);
      this.a_2.setFocusable(enabled);
      ActivityMain.autoCompleteInput.setFocusable(enabled);
      this.b_2.setFocusable(enabled);
      this.c.setFocusable(enabled);
      this.d.setFocusable(enabled);
      this.e.setFocusable(enabled);
      this.a_3.setFocusable(enabled);
      this.b_3.setFocusable(position == 0 ? false : true);
      // The first two buttons also need bw.B to be false, and the options layout below is shown
      // under the same condition.
      this.a_4.setEnabled(enabled && !bw.B);
      this.b_4.setEnabled(enabled && !bw.B);
      this.a_4.setFocusable(enabled && !bw.B);
      this.b_4.setFocusable(enabled && !bw.B);
      this.c_2.setEnabled(enabled);
      this.d_2.setEnabled(enabled);
      this.c_2.setFocusable(enabled);
      this.d_2.setFocusable(enabled);
      if(!(enabled && !bw.B)) {
         showOptions = false;
      }

      if(showOptions) {
         this.a_5.setVisibility(View.VISIBLE);
      }
      else {
         this.a_5.setVisibility(View.GONE);
      }

      // Controls were refreshed above even when the mode is unchanged; only the service restart is
      // skipped.
      if(bw.a == position) {
         return;
      }

      bw.a = position;
      // Spinner f receives the raw position before clamping, so it keeps the unclamped value.
      this.f.setSelection(position);
      String[] modeNames = this.a.getResources().getStringArray(R.array.weather_position_labels);
      // Positions past the last label fall back to 0; e.g. position 5 with 4 labels sets bw.a to
      // 0, shows the first label and leaves clockEnabled false.
      if(bw.a > modeNames.length - 1) {
         bw.a = 0;
      }

      this.a.selectedModeText.setText(modeNames[bw.a]);
      // The service is stopped, its initialized flag cleared, and clockEnabled set for any mode
      // above 0 before it is started again.
      this.a.stopClockService();
      MegaClockService.initialized = false;
      MegaClockService.clockEnabled = bw.a > 0;
      this.a.startClockService();
   }

   @Override  // android.widget.AdapterView.OnItemSelectedListener
   public final void onNothingSelected(AdapterView parent) {
   }
}
