/*
 * Implements a goal row for a linear constraint solver. The row holds a list of variables and a
 * constant, and each variable carries nine coefficients. getPivotCandidate picks the variable
 * whose coefficient vector, compared from index 8 down to 0, is smallest among those whose highest
 * non-zero entry is negative. updateFromRow substitutes a defining row into the goal by adding
 * scaled coefficient vectors and constants, then drops that row's variable. All methods share the
 * single cursor field, which is repointed at each variable in turn before its coefficients are
 * read or changed.
 */
package androidx.annotation;

import java.util.Arrays;

public final class PriorityGoalRow extends ArrayRow {
    public ClockEntry[] variables = new ClockEntry[128];
    public ClockEntry[] sortedVariables = new ClockEntry[128];
    public int size = 0;
    public BundleUtils cursor = new BundleUtils(this, this);

    public PriorityGoalRow(MessageScheduler cache) {
        super(cache);
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public final ClockEntry getPivotCandidate(boolean[] flags) {
        // -1 means no candidate has been found yet. It stays -1, and null is returned, when every
        // variable is flagged or none has a negative leading coefficient.
        int candidate = -1;
        for (int i = 0; i < this.size; ++i) {
            ClockEntry variable = this.variables[i];
            if (flags[variable.id]) {
                continue;
            }
            // The shared cursor is aimed at the current variable, and the coefficient reads below
            // go through it.
            BundleUtils cursor = this.cursor;
            cursor.variable = variable;
            if (candidate == -1) {
                // the highest non-zero coefficient must be negative
                boolean negative = false;
                // Example: coefficients that are zero at indices 8 to 3 and -2 at index 2 qualify.
                // A variable whose first non-zero entry is +1 ends the scan and is skipped.
                for (int j = 8; j >= 0; --j) {
                    float value = ((ClockEntry) cursor.variable).coefficients[j];
                    if (value > 0.0f) {
                        break;
                    }
                    if (value < 0.0f) {
                        negative = true;
                        break;
                    }
                }
                if (!negative) {
                    continue;
                }
            } else {
                // the first differing coefficient from the top must be smaller
                ClockEntry target = this.variables[candidate];
                boolean smaller = false;
                // Any variable that wins here is also negative at its highest non-zero index,
                // because it is smaller at the first index where it differs from a candidate that
                // was already negative.
                for (int j = 8; j >= 0; --j) {
                    float targetValue = target.coefficients[j];
                    float value = ((ClockEntry) cursor.variable).coefficients[j];
                    if (value != targetValue) {
                        smaller = value < targetValue;
                        break;
                    }
                }
                if (!smaller) {
                    continue;
                }
            }
            candidate = i;
        }
        if (candidate == -1) {
            return null;
        }
        return this.variables[candidate];
    }

    @Override
    public final void updateFromRow(LinearSystem linearSystem, ArrayRow row, boolean removeFromDefinition) {
        ClockEntry target = row.variable;
        if (target == null) {
            return;
        }
        VariableTable table = row.variablesTable;
        int size = table.size();
        for (int i = 0; i < size; ++i) {
            ClockEntry variable = table.getVariable(i);
            float value = table.getVariableValue(i);
            BundleUtils cursor = this.cursor;
            cursor.variable = variable;
            // inRow is set by addVariable and cleared by removeVariable. If it is set, the
            // variable's vector is accumulated into. If not, the vector is overwritten with the
            // scaled target vector and the variable is appended.
            if (variable.inRow) {
                boolean canRemove = true;
                for (int j = 0; j < 9; ++j) {
                    float[] coefficients = ((ClockEntry) cursor.variable).coefficients;
                    coefficients[j] = coefficients[j] + (value * target.coefficients[j]);
                    // Magnitudes below 0.0001 are snapped to zero to absorb float noise, and a
                    // variable whose nine entries all end up zero leaves the goal. Example: an
                    // existing 1.5 plus -0.5 × 3.0 gives 0, so that slot is cleared.
                    if (Math.abs(coefficients[j]) < 0.0001f) {
                        ((ClockEntry) cursor.variable).coefficients[j] = 0.0f;
                        continue;
                    }
                    canRemove = false;
                }

                if (canRemove) {
                    ((PriorityGoalRow) cursor.owner).removeVariable((ClockEntry) cursor.variable);
                }
            } else {
                for (int j = 0; j < 9; ++j) {
                    float coefficient = target.coefficients[j];
                    if (coefficient != 0.0f) {
                        float value2 = value * coefficient;
                        if (Math.abs(value2) < 0.0001f) {
                            value2 = 0.0f;
                        }
                        ((ClockEntry) cursor.variable).coefficients[j] = value2;
                        continue;
                    }
                    ((ClockEntry) cursor.variable).coefficients[j] = 0.0f;
                }
                addVariable(variable);
            }
            float f7 = this.constant;
            // The constant gains value times the row's constant for every table entry, whether or
            // not that variable stays in the goal.
            this.constant = f7 + (value * row.constant);
        }
        // The row's defining variable is then taken out of the goal, because the substitution has
        // replaced it.
        removeVariable(target);
    }

    @Override
    public final String toString() {
        String s = StringUtils.startBuilder("", " goal -> (").append(this.constant).append(") : ").toString();
        for (int i = 0; i < this.size; ++i) {
            ClockEntry variable = this.variables[i];
            this.cursor.variable = variable;
            s = StringUtils.toBuilder(s).append(this.cursor).append(" ").toString();
        }
        return s;
    }

    public final void addVariable(ClockEntry variable) {
        // Capacity doubles when the array is full. With 128 slots, adding the 129th variable grows
        // the array to 256.
        if (this.size + 1 > this.variables.length) {
            this.variables = Arrays.copyOf(this.variables, this.variables.length * 2);
            this.sortedVariables = Arrays.copyOf(this.variables, this.variables.length * 2);
        }
        this.variables[this.size] = variable;
        this.size += 1;
        if (this.size > 1 && this.variables[this.size - 1].id > variable.id) {
            int i;
            for (i = 0; i < this.size; ++i) {
                this.sortedVariables[i] = this.variables[i];
            }
            Arrays.sort(this.sortedVariables, 0,this.size, new ClockEntryComparator());
            for (i = 0; i < this.size; ++i) {
                this.variables[i] = this.sortedVariables[i];
            }
        }
        variable.inRow = true;
        // Marks the variable as present and hands this row to its addToRow.
        variable.addToRow(this);
    }

    public final void removeVariable(ClockEntry variable) {
        // The match is by identity, and later entries shift down to keep their order. An absent
        // variable leaves size and inRow unchanged.
        for (int i = 0; i < this.size; ++i) {
            if (this.variables[i] == variable) {
                while (i < this.size - 1) {
                    this.variables[i] = this.variables[i + 1];
                    ++i;
                }
                this.size -= 1;
                variable.inRow = false;
                return;
            }
        }
    }
}
