/*
 * Iterator over the linked ListNodes of a NodeList. It also implements NodeVisitor so onChange can
 * adjust its position. It keeps the last returned node in current, plus a beforeStart flag for the
 * state before the first element. When onChange names the current node, the iterator steps back to
 * that node's previous link, or to the before-start state if there is none, so the following
 * next() continues from there.
 */
package androidx.annotation;

import java.util.Iterator;

public final class NodeIterator implements Iterator, NodeVisitor {
   public boolean beforeStart = true;
   public final NodeList list;
   public ListNode current;

   public NodeIterator(NodeList list) {
      this.list = list;
   }

   @Override
   public final void onChange(ListNode node) {
      ListNode currentNode = this.current;
      if (node == currentNode) {
         ListNode previous = currentNode.previous;
         this.current = previous;
         // No previous node means current was at the head, so the next call restarts from whatever
         // list.head is at that moment.
         this.beforeStart = previous == null;
      }
   }

   @Override
   public final boolean hasNext() {
      if (this.beforeStart) {
         // Before the first next(), an element exists exactly when the list has a head.
         ListNode head = this.list.head;
         boolean result = true;
         if (head == null) {
            result = false;
         }

         return result;
      } else {
         ListNode node = this.current;
         boolean result;
         // Afterwards, a null current or a node without a next link ends iteration.
         if (node != null && node.next != null) {
            result = true;
         } else {
            result = false;
         }

         return result;
      }
   }

   @Override
   public final Object next() {
      ListNode node;
      if (this.beforeStart) {
         this.beforeStart = false;
         node = this.list.head;
      } else {
         node = this.current;
         if (node != null) {
            // At the end, next() does not throw; it returns null and sets current to null, after
            // which hasNext() returns false.
            node = node.next;
         } else {
            node = null;
         }
      }

      this.current = node;
      return node;
   }
}
