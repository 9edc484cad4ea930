/*
 * Callback interface with one run method that takes no arguments and returns nothing.
 */
package androidx.annotation;

public interface Task2 {
    void run();
}
