package androidx.annotation;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * {@link Completable} that holds the latest added {@link Completable}; disposing the holder
 * disposes it, and any one added afterwards is disposed at once.
 */
public final class DisposableHolder implements Completable {
	/**
	 * Shared starting state: not disposed, holding the sharedHelper placeholder.
	 */
	public static final HolderState EMPTY = new HolderState(false, BillingResultFactory.sharedHelper);

	public static final AtomicReferenceFieldUpdater<DisposableHolder, HolderState> STATE_UPDATER =
		AtomicReferenceFieldUpdater.newUpdater(DisposableHolder.class, HolderState.class, "a");

	// Looked up by name through STATE_UPDATER
	public volatile HolderState a = EMPTY;


	@Override
	public final void dispose() {
		// Compare-and-set retry loop; a lost race rereads the state and tries again.
		do {
			HolderState state = this.a;

			// Repeat calls are no-ops.
			if(state.disposed) return;

			HolderState updated = new HolderState(true, state.disposable);

			// Only the thread whose swap succeeds disposes the held item, so it is disposed once.
			if(STATE_UPDATER.compareAndSet(this, state, updated)) {
				state.disposable.dispose();

				return;
			}
		} while(true);
	}


	@Override
	public final boolean isDisposed() {
		return a.disposed;
	}


	/**
	 * Replaces the held item without disposing the previous one; once disposed, each new item is
	 * disposed at once.
	 */
	public final void subscribe(Completable completable) {
		do {
			HolderState state = this.a;

			if(state.disposed) {
				completable.dispose();

				return;
			}

			// state.disposed is always false here.
			HolderState updated = new HolderState(state.disposed, completable);

			if(STATE_UPDATER.compareAndSet(this, state, updated)) {
				return;
			}
		} while(true);
	}
}
