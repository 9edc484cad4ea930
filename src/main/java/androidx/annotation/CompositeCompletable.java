/*
 * Holds a group of mc0 children and tears them all down at once through a(), while b() reports
 * whether that has happened. The kind given to the constructor picks the storage: 0 keeps a
 * LinkedList, which keeps insertion order and allows duplicates, and any other value keeps a
 * HashSet, which holds no duplicates and has no fixed order. The unsubscribed flag is read and set
 * under the instance lock. That way a() tears down only once, and add() either stores a child or
 * unsubscribes it straight away. Errors from children are collected so that every child is still
 * tried before anything is thrown.
 */
package androidx.annotation;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class CompositeCompletable implements mc0 {

    /**
     * The flag is set under the lock before the loop, so a concurrent or repeated call returns
     * early, and the children's a() calls themselves run outside the lock.
     */
    @Override
    public final void a() {
        switch (kind) {
            case 0:
                synchronized (this) {
                    if (unsubscribed) {
                        return;
                    }
                    unsubscribed = true;
                }

                if (subscriptions != null) {
                    List list = (List) subscriptions;
                    List errors = null;

                    mc0 mc;

                    for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                        mc = (mc0) iterator.next();
                        try {
                            mc.a();
                        } catch (Throwable throwable) {
                            // The error list is created only on the first failure, so a null list
                            // after the loop means every child unsubscribed without throwing.
                            if (errors == null) {
                                errors = new ArrayList();
                            }
                            errors.add(throwable);
                        }
                    }

                    if (errors != null) {
                        // A lone RuntimeException is rethrown as is. A lone checked exception or
                        // Error, or two or more failures of any kind, are wrapped together in an
                        // of that carries the whole list.
                        if (errors.size() == 1) {
                            Throwable first = (Throwable) errors.get(0);
                            if (first instanceof RuntimeException) {
                                throw (RuntimeException) first;
                            } else {
                                throw new of(
                                        "Failed to unsubscribe to 1 or more subscriptions.", errors);
                            }
                        } else {
                            throw new of(
                                    "Failed to unsubscribe to 2 or more subscriptions.", errors);
                        }
                    }
                }
                // This line is reached only when nothing was thrown, so after a failure the list
                // stays referenced.
                subscriptions = null;
                return;
            default:
                synchronized (this) {
                    if (unsubscribed) {
                        return;
                    }
                    unsubscribed = true;
                }
                List errors = null;
                if (subscriptions != null) {
                    Set subscription = (Set) subscriptions;
                    for (Iterator iterator1 = subscription.iterator(); iterator1.hasNext(); ) {
                        mc0 mc = (mc0) iterator1.next();
                        try {
                            mc.a();
                        } catch (Throwable throwable) {
                            if (errors == null) {
                                errors = new ArrayList();
                            }
                            errors.add(throwable);
                        }
                    }
                    if (errors != null) {
                        if (errors.size() == 1) {
                            Throwable first = (Throwable) errors.get(0);
                            if (first instanceof RuntimeException) {
                                throw (RuntimeException) first;
                            } else {
                                throw new of(
                                        "Failed to unsubscribe to 1 or more subscriptions.", errors);
                            }
                        } else {
                            throw new of(
                                    "Failed to unsubscribe to 2 or more subscriptions.", errors);
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final boolean b() {
        // Both branches read the flag the same way; taking the lock keeps the read consistent with
        // a() and add().
        switch (kind) {
            case 0:
                boolean flag;
                synchronized (this) {
                    flag = unsubscribed;
                }
                return flag;
            default:
                boolean flag1;
                synchronized (this) {
                    flag1 = unsubscribed;
                }
                return flag1;
        }
    }

    // once unsubscribed, a newly added subscription is unsubscribed right away
    public final void add(mc0 mc) {
        switch (kind) {
            case 0:
                synchronized (this) {
                    if (!unsubscribed) {
                        if (subscriptions == null) {
                            subscriptions = new LinkedList();
                        }
                        subscriptions.add(mc);
                        // Setting mc to null marks it as stored, so the check below skips it; a
                        // rejected child has its a() called outside the lock.
                        mc = null;
                    }
                }
                if (mc != null) {
                    mc.a();
                }
                return;
            default:
                synchronized (this) {
                    if (!unsubscribed) {
                        if (subscriptions == null) {
                            // The set starts with capacity 4, and adding a child that is already
                            // present leaves the set unchanged.
                            subscriptions = new HashSet(4);
                        }
                        subscriptions.add(mc);
                        mc = null;
                    }
                }
                if (mc != null) {
                    mc.a();
                }
                return;
        }
    }

    public final int kind;
    public boolean unsubscribed;
    public AbstractCollection subscriptions;

    /**
     * Kind 0 selects list storage and any other value selects set storage; subscriptions stays
     * null until the first successful add.
     */
    public CompositeCompletable(int i) {
        kind = i;
        unsubscribed = false;
    }
}
