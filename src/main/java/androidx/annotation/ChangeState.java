/*
 * Three constants marking a state as unchanged, being added or being removed.
 */
package androidx.annotation;

public enum ChangeState {

    NONE,
    ADDING,
    REMOVING;

    private ChangeState() {
    }

}
