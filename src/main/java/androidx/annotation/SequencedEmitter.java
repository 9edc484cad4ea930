/*
 * On each run, passes the next counter value to the emitter's onNext, counting 0, 1, 2 and up.
 */
package androidx.annotation;

public final class SequencedEmitter implements Action {
    public long counter;
    public final Emitter observer;
    public final Completion completion;

    public SequencedEmitter(Emitter emitter, Completion completion) {
        this.observer = emitter;
        this.completion = completion;
    }

    @Override
    public final void run() {
        try {
            // counter++ is evaluated before onNext runs, so the count advances even when onNext
            // throws; completion then runs even if onError throws too.
            observer.onNext(counter++);
        }
        catch(Throwable e) {
            try {
                observer.onError(e);
            }
            finally {
                completion.complete();
            }
        }
    }
}
