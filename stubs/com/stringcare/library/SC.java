package com.stringcare.library;

import androidx.annotation.ValueSupplier;

/**
 * Stand-in for the StringCare library, which no registry serves. It reveals nothing: b returns
 * the hidden string it is given unchanged, so the code that reads hidden values sees them still
 * hidden. a is the context supplier that the library's init would set; nothing sets it here.
 */
public final class SC {

    public static ValueSupplier a;

    private SC() {
    }

    public static String b(String value) {
        return value;
    }
}
