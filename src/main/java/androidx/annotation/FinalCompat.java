/*
 * A final subclass of BaseState that declares no members.
 */
package androidx.annotation;

public final class FinalCompat extends BaseState {}
