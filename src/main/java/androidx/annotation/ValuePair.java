/*
 * Holds two objects as a fixed, serializable pair with field-based equality and hashing, and a
 * "(first, second)" text form.
 */
package androidx.annotation;

import java.io.Serializable;

public final class ValuePair implements Serializable {
    public final Object first;
    public final Object second;

    public ValuePair(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValuePair)) {
            return false;
        }
        ValuePair valuePair = (ValuePair) obj;
        // Each field is compared through BillingResultFactory.areEqual, and both must match for
        // the pairs to be equal.
        if (!BillingResultFactory.areEqual(this.first, valuePair.first)) {
            return false;
        }
        if (!BillingResultFactory.areEqual(this.second, valuePair.second)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the hashes as hash(first) * 31 + hash(second), with null counting as 0. For
        // example, hashes 2 and 5 give 67.
        int i = 0;
        Object obj = this.first;
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode + i;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
