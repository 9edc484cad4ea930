package androidx.annotation;

import android.graphics.Typeface;

import java.util.Objects;

/**
 * Library cases that the first commit's TaskRunnable also ran (R8 merged them into one class):
 * the font provider's typeface callback (kind 0, posted by the library copy ViewDragCallback, which
 * stays out of the build), fragment's strict-mode violation handlers (kinds 1 and 2) and a
 * paging-style item result callback (kind 4). Nothing in the app posts these kinds and their types
 * (StateDispatch, ViolationPolicy, PolicyViolation, ViolationReporter, Checks, ViewHolder,
 * ViewBinder) are neither in the tree nor served, so they are kept here, out of the build, and
 * TaskRunnable runs only the app's kinds.
 */
public final class TaskRunnableLibraryCases implements Runnable {
    /**
     * Selects the case in run. Kind 3 and any value other than 0, 1, 2 and 4 do nothing.
     */
    public final int kind;
    public final Object target, argument;

    /**
     * Target and argument are cast only when run executes, so a pairing that does not fit the kind
     * fails then, on the running thread, not here.
     */
    public TaskRunnableLibraryCases(final Object target, final Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ViewDragCallback) target).onTypefaceReady(((Typeface) argument));
                break;
            case 1: {
                final ViolationPolicy policy = (ViolationPolicy) target;
                final PolicyViolation violation = (PolicyViolation) argument;
                ViolationReporter reporter = ViolationReporter.INSTANCE;
                // Both null checks throw before the handler is called.
                Checks.checkNotNullParameter(policy, "$policy");
                Checks.checkNotNullParameter(violation, "$violation");
                // The handler is called without the violation, which is checked only for null.
                policy.handler.apply();
                break;
            }
            case 2: {
                final String policyName = (String) target;
                final PolicyViolation violation = (PolicyViolation) argument;
                ViolationReporter reporter = ViolationReporter.INSTANCE;
                Checks.checkNotNullParameter(violation, "$violation");
                Checks.stringPlus("Policy violation with PENALTY_DEATH in ", policyName);
                // This always ends the run by rethrowing the violation on the thread running this
                // task.
                throw violation;
            }
            case 4: {
                final ViewHolder item = (ViewHolder) this.target;
                final LoadResult loadResult = (LoadResult) this.argument;
                // A null item throws here, outside the try below, so that failure is not
                // swallowed.
                Objects.requireNonNull(item);
                // The item is expected to also be a ViewBinder, or the cast throws.
                ViewBinder binder = (ViewBinder) item;
                // A listener failure is printed and swallowed, so one failing callback does not
                // stop the posting thread.
                try {
                    ResultListener listener = binder.listener;
                    // Without a listener the result is dropped with no error.
                    if (listener != null) {
                        listener.onResultFetched(loadResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
