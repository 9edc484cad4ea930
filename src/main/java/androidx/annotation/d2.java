package androidx.annotation;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import org.telvinia.megaclock.activity.ActivityAppsList;
import org.telvinia.megaclock.activity.ActivityHelp;

/**
 * Item-selected listener. Kinds 0 and 1 are the help screen's language spinner (set up in onCreate
 * and again from the menu); kind 2 follows the D-pad selection in the apps list.
 */
public final class d2 implements AdapterView.OnItemSelectedListener {
	public final int b;
	public final Object a;

	public d2(Object host, int kind) {
		this.b = kind;
		this.a = host;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Kinds 0 and 1 share the default branch.
		switch (this.b) {
			case 2: {
				// Keeps the selected row in view while moving through the list with keys.
				ActivityAppsList activity = (ActivityAppsList) this.a;
				activity.appListView.smoothScrollToPosition(position);
				return;
			}
			default: {
				// Items read like "English (en)": the code between the brackets picks the page.
				String item = parent.getItemAtPosition(position).toString();
				// lastIndexOf takes the final brackets, e.g. "Chinese (Traditional) (zh-TW)" gives
				// "zh-TW".
				int open = item.lastIndexOf('(');
				int close = item.lastIndexOf(')');
				// An item with no brackets, or with ")" before "(", is ignored.
				if (open < 0 || close <= open) return;
				String language = item.substring(open + 1, close);
				// The spinner reports its first selection on layout; the page already shown is
				// not loaded again.
				if (language.equals(ActivityHelp.helpLanguage)) return;
				ActivityHelp activity = (ActivityHelp) this.a;
				ActivityHelp.helpLanguage = language;
				// The choice is stored before the page loads, so it survives a restart.
				activity.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().putString("Select help language", language).apply();
				activity.loadHelpPage(language);
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
