package androidx.annotation;

import android.util.SparseArray;

/**
 * Node of a trie whose children are indexed by code point.
 */
public final class TrieNode {
    /** Sequence that ends at this node, if any. */
    public CodepointSequence value;

    public final SparseArray children;

    public TrieNode() {
        // An initial capacity of one keeps nodes with few children small.
        children = new SparseArray<>(1);
    }

    /**
     * Inserts the sequence below this node, one level per code point from index up to end.
     */
    public final void insert(CodepointSequence sequence, int index, int end) {
        // Descends one level per call, reusing the child for this code point or creating it.
        int codepoint = sequence.codepointAt(index);
        SparseArray children = this.children;
        TrieNode child;
        if (children == null) {
            child = null;
        } else {
            child = (TrieNode) children.get(codepoint);
        }
        if (child == null) {
            child = new TrieNode();
            this.children.put(sequence.codepointAt(index), child);
        }
        // Recursion stops when index reaches end, and the sequence is stored on that last child,
        // so end is inclusive: indices 0 to 2 create three levels.
        if (end > index) {
            child.insert(sequence, index + 1, end);
        } else {
            child.value = sequence;
        }
    }

    public TrieNode(int sizeHint) {
        children = new SparseArray<>(1024);
    }
}
