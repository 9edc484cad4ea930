/*
 * Contract for something that can be started, paused, stopped and asked whether it is active.
 */
package androidx.annotation;

public interface ScanControl {
    boolean isActive();

    void pause();

    void start();

    void stop();
}
