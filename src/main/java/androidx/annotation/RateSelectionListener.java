/*
 * Reacts to a spinner selection by reloading the exchange-rate choices in
 * ActivityMain.modeSpinner2 and enabling or disabling the related spinners, checkboxes and layout
 * to match. Position 0 acts as off: it clears the stored exchange-rate JSON when an exchange is
 * selected and disables most controls. When the position differs from bw.k, it is written to bw.k,
 * copied to optionSpinner and shown as a label, and the activity is refreshed.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class RateSelectionListener implements AdapterView.OnItemSelectedListener {
   public final boolean enabled;
   public final Context context;
   public final Spinner rateSpinner;
   public final Spinner unitSpinner;
   public final CheckBox checkBox;
   public final CheckBox secondCheckBox;
   public final CheckBox thirdCheckBox;
   public final ActivityMain activity;
   public final RelativeLayout layout;
   public final Spinner optionSpinner;
   public final SharedPreferences.Editor editor;

   public RateSelectionListener(ActivityMain activityMain, SharedPreferences.Editor editor, boolean z, Context context, Spinner spinner, Spinner spinner2, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, RelativeLayout relativeLayout, Spinner spinner3) {
      this.activity = activityMain;
      this.editor = editor;
      this.enabled = z;
      this.context = context;
      this.rateSpinner = spinner;
      this.unitSpinner = spinner2;
      this.checkBox = checkBox;
      this.secondCheckBox = checkBox2;
      this.thirdCheckBox = checkBox3;
      this.layout = relativeLayout;
      this.optionSpinner = spinner3;
   }

   @Override
   public final void onItemSelected(AdapterView adapterView, View view, int i, long i2) {

      // The saved rates are cleared only while exchangeSelect is above 0, so repeated selections
      // of 0 write the preference once.
      if (i == 0) {
         if (ClockDisplay.exchangeSelect > 0) {
            ClockDisplay.exchangeRatesJson = "";
            // apply() writes the preference asynchronously, so a read right after may still see
            // the old file.
            this.editor.putString("JSON exchange rates", "").apply();
            ClockDisplay.exchangeSelect = 0;
         }

         ActivityMain.modeSpinner2.setSelection(ClockDisplay.exchangeSelect, false);
      }

      // With service 1, the controls also need the enabled flag; e.g. i=2, service 1 and enabled
      // false give active false.
      boolean active = i != 0;
      int service = ClockDisplay.exchangeService;
      if (service == 1) {
         active = active && this.enabled;
      }

      // Services other than 0 and 1 keep the previous exchangeArrayRes.
      if (service == 0) {
         this.activity.exchangeArrayRes = R.array.exchange_list_service0;
      }

      if (service == 1) {
         this.activity.exchangeArrayRes = R.array.exchange_list_service1;
      }

      this.activity.arrayAdapter = ArrayAdapter.createFromResource(this.context, this.activity.exchangeArrayRes, R.layout.spinner_item_blue);
      this.activity.arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
      ActivityMain.modeSpinner2.setAdapter(this.activity.arrayAdapter);
      // The selection is set again because setAdapter resets the spinner to the new adapter's
      // first item.
      ActivityMain.modeSpinner2.setSelection(ClockDisplay.exchangeSelect, false);
      // Both active and enabled are needed, so under service 0 with i=2 and enabled false,
      // rateSpinner stays disabled while modeSpinner2 is enabled.
      this.rateSpinner.setEnabled(active && this.enabled);
      this.unitSpinner.setEnabled(false);
      ActivityMain.modeSpinner2.setEnabled(active);
      this.checkBox.setEnabled(active);
      // These follow i and the checkbox's current state but not active; e.g. i=2, service 1,
      // enabled false and checkBox checked leave checkBox disabled but secondCheckBox enabled.
      this.secondCheckBox.setEnabled(i != 0 && this.checkBox.isChecked());
      this.thirdCheckBox.setEnabled(i != 0);
      this.rateSpinner.setFocusable(active && this.enabled);
      this.unitSpinner.setFocusable(false);
      ActivityMain.modeSpinner2.setFocusable(active);
      this.checkBox.setFocusable(active);
      this.secondCheckBox.setFocusable(i != 0 && this.checkBox.isChecked());
      this.thirdCheckBox.setFocusable(i != 0);
      // The layout is shown only when i is non-zero, bw.B is false and exchangeSelect is non-zero.
      if (i != 0 && !bw.B && ClockDisplay.exchangeSelect != 0) {
         this.layout.setVisibility(View.VISIBLE);
      } else {
         this.layout.setVisibility(View.GONE);
      }

      if (bw.k != i) {
         bw.k = i;
         this.optionSpinner.setSelection(i);
         // The labels are indexed by the new position, so exchange_position_labels needs at least
         // i+1 entries, or an ArrayIndexOutOfBoundsException is thrown.
         String[] selectedText = this.activity.getResources().getStringArray(R.array.exchange_position_labels);
         this.activity.exchangeTextView.setText(selectedText[bw.k]);
         // True only when both the position and exchangeSelect are above 0.
         MegaClockService.exchangeActive = bw.k > 0 && ClockDisplay.exchangeSelect > 0;
         this.activity.refreshState();
      }
   }

   /**
    * Clearing the selection changes nothing.
    */
   @Override
   public final void onNothingSelected(AdapterView adapterView) {
   }
}
