/*
 * Value object for one list update, holding a command code, a start position, an item count and an
 * optional payload. toString prints codes 1, 2, 4 and 8 as add, rm, up and mv, prefixed by the hex
 * identity hash, so two equal ops still print differently. equals compares all four fields except
 * in one case for code 8.
 */
package androidx.annotation;

public final class UpdateOp {

    public int cmd;
    public int positionStart;
    public int itemCount;

    public Object payload;


    @Override
    public final String toString() {
        StringBuilder val = new StringBuilder();

        val.append(Integer.toHexString(System.identityHashCode(this)));
        val.append("[");

        String name = "??";

        // Any other code prints as ??. For example, an rm op at 5 of 2 items with no payload
        // prints the hash followed by [rm,s:5c:2,p:null].
        switch (cmd) {
            case 1:
                name = "add";
                break;
            case 2:
                name = "rm";
                break;
            case 4:
                name = "up";
                break;
            case 8:
                name = "mv";
        }

        val.append(name)
                .append(",s:")
                .append(positionStart)
                .append("c:")
                .append(itemCount)
                .append(",p:")
                .append(payload)
                .append("]");

        return val.toString();
    }

    public UpdateOp(int cmd, int positionStart, int itemCount, Object payload) {

        this.cmd = cmd;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
        this.payload = payload;

    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && UpdateOp.class == other.getClass()) {

            UpdateOp op = (UpdateOp) other;
            if (this.cmd != op.cmd) {
                return false;
            } else if (this.cmd == 8 && Math.abs(this.itemCount - this.positionStart) == 1 && this.itemCount == op.positionStart && this.positionStart == op.itemCount) {
                return true;
            } else if (this.itemCount != op.itemCount) {
                return false;
            } else if (this.positionStart != op.positionStart) {
                return false;
            } else {
                // Payloads are compared with equals, and two null payloads count as equal.
                if (this.payload != null) {
                    if (!this.payload.equals(op.payload)) {
                        return false;
                    }
                } else if (op.payload != null) {
                    return false;
                }

                return true;
            }
        } else {

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Mixes only cmd, positionStart and itemCount and leaves out the payload; cmd 1, start 2
        // and count 3 give (31 + 2) * 31 + 3 = 1026.
        return (this.cmd * 31 + this.positionStart) * 31 + this.itemCount;
    }
}
