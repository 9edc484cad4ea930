/*
 * Policy violation for a change of a fragment's user-visible hint; its message names the requested
 * value and the connection.
 */
package androidx.annotation;

public final class UserVisibleHintException extends PolicyViolation {
    public UserVisibleHintException(Connection connection, boolean visible) {
        super(connection, "Attempting to set user visible hint to " + visible + " for fragment " + connection);
    }
}
