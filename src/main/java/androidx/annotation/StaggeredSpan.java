/*
 * Holds one span (column) of a StaggeredGridLayoutManager: its child views in layout order, cached
 * start and end lines, and the summed size of full-span views. Integer.MIN_VALUE marks a cached
 * line as unknown. Adding or removing views resets the affected line, and getStartLine/getEndLine
 * recompute it lazily through layoutManager.a_10. Each add or remove also sets or clears the
 * view's SpanLayoutParams.span, so every held view points back to this span. The find methods scan
 * in an order chosen by the manager's g_2 flag.
 */
package androidx.annotation;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Objects;

public final class StaggeredSpan {
   public final StaggeredGridLayoutManager layoutManager;
   /**
    * Index 0 is the first view along the layout, the last index the final one.
    */
   public ArrayList views;
   public int cachedStart;
   public int cachedEnd;
   /**
    * Sum of decorated measurements of the views whose params are full-span or filled by span, kept
    * current by every add and remove.
    */
   public int fullSpanSize;
   public final int index;

   public StaggeredSpan(StaggeredGridLayoutManager manager, int index) {
      this.layoutManager = manager;
      this.views = new ArrayList();
      this.cachedStart = Integer.MIN_VALUE;
      this.cachedEnd = Integer.MIN_VALUE;
      this.fullSpanSize = 0;
      this.index = index;
   }

   public final void appendView(View view) {
      SpanLayoutParams params = (SpanLayoutParams)view.getLayoutParams();
      params.span = this;
      this.views.add(view);
      // Appending moves the end line; when this is the only view it is also the first, so the
      // start line is reset as well.
      this.cachedEnd = Integer.MIN_VALUE;
      if (this.views.size() == 1) {
         this.cachedStart = Integer.MIN_VALUE;
      }

      if (params.isFullSpan() || params.isFilledBySpan()) {
         this.fullSpanSize += this.layoutManager.a_10.getDecoratedMeasurement(view);
      }
   }

   /**
    * Throws if views is empty; getEndLine only calls it when views is non-empty.
    */
   public final void cacheEndLine() {
      ArrayList viewList = this.views;
      View view = (View)viewList.get(viewList.size() - 1);
      SpanLayoutParams params = this.getSpanLayoutParams(view);
      this.cachedEnd = this.layoutManager.a_10.getDecoratedEnd(view);
      Objects.requireNonNull(params);
   }

   public final void cacheStartLine() {
      View view = (View)this.views.get(0);
      SpanLayoutParams params = this.getSpanLayoutParams(view);
      this.cachedStart = this.layoutManager.a_10.getDecoratedStart(view);
      Objects.requireNonNull(params);
   }

   public final void clear() {
      this.views.clear();
      this.cachedStart = Integer.MIN_VALUE;
      this.cachedEnd = Integer.MIN_VALUE;
      this.fullSpanSize = 0;
   }

   /**
    * With g_2 set the scan runs first-to-last, otherwise last-to-first; findLastVisible uses the
    * reverse order. Each returns an adapter position, or -1.
    */
   public final int findFirstVisible() {
      int from;
      int to;
      if (this.layoutManager.g_2) {
         from = 0;
         to = this.views.size();
      } else {
         from = this.views.size() - 1;
         to = -1;
      }

      return this.findVisibleIndex(from, to);
   }

   public final int findLastVisible() {
      int from;
      int to;
      if (this.layoutManager.g_2) {
         from = this.views.size() - 1;
         to = -1;
      } else {
         from = 0;
         to = this.views.size();
      }

      return this.findVisibleIndex(from, to);
   }

   /**
    * from is inclusive and to exclusive. Example: with bounds 0..1000, a view at 950..1100
    * overlaps and passes the end, so it counts; a view at 100..300 lies fully inside and is
    * skipped.
    */
   public final int findVisibleIndex(int from, int to) {
      int start = this.layoutManager.a_10.getStartAfterPadding();
      int end = this.layoutManager.a_10.getEndAfterPadding();
      int position = -1;
      int step = to > from ? 1 : -1;

      for(; from != to; from += step) {
         View view = (View)this.views.get(from);
         int viewStart = this.layoutManager.a_10.getDecoratedStart(view);
         int viewEnd = this.layoutManager.a_10.getDecoratedEnd(view);
         boolean startsBeforeEnd = viewStart <= end;
         boolean endsAfterStart = viewEnd >= start;

         // only a view that is cut off at the start or at the end counts
         if (startsBeforeEnd && endsAfterStart && (viewStart < start || viewEnd > end)) {
            position = this.layoutManager.getPosition(view);
            break;
         }
      }

      return position;
   }

   /**
    * Returns the furthest view in an unbroken run of focusable views lying beyond position in the
    * scan direction; the first view that fails either test ends the run, and null means the first
    * one already failed.
    */
   public final View findFocusableView(int position, int direction) {
      View found = null;
      // -1 walks from the first view, any other direction from the last one
      if (direction == -1) {
         int size = this.views.size();

         for(int i = 0; i < size; ++i) {
            View candidate = (View)this.views.get(i);
            if (this.layoutManager.g_2 && this.layoutManager.getPosition(candidate) <= position) {
               return found;
            }

            if (!this.layoutManager.g_2 && this.layoutManager.getPosition(candidate) >= position || !candidate.hasFocusable()) {
               return found;
            }

            found = candidate;
         }

         return found;
      } else {
         for(int i = this.views.size() - 1; i >= 0; --i) {
            View candidate = (View)this.views.get(i);
            if (this.layoutManager.g_2 && this.layoutManager.getPosition(candidate) >= position) {
               break;
            }

            if (!this.layoutManager.g_2 && this.layoutManager.getPosition(candidate) <= position || !candidate.hasFocusable()) {
               break;
            }

            found = candidate;
         }

         return found;
      }
   }

   /**
    * defaultValue is returned only when nothing is cached and the span is empty; otherwise the
    * line is read from the last view and cached.
    */
   public final int getEndLine(int defaultValue) {
      int end = this.cachedEnd;
      if (end != Integer.MIN_VALUE) {
         return end;
      } else if (this.views.size() == 0) {
         return defaultValue;
      } else {
         this.cacheEndLine();
         return this.cachedEnd;
      }
   }

   public final SpanLayoutParams getSpanLayoutParams(View view) {
      return (SpanLayoutParams)view.getLayoutParams();
   }

   public final int getStartLine(int defaultValue) {
      int start = this.cachedStart;
      if (start != Integer.MIN_VALUE) {
         return start;
      } else if (this.views.size() == 0) {
         return defaultValue;
      } else {
         this.cacheStartLine();
         return this.cachedStart;
      }
   }

   /**
    * Prepending moves the start line; for a lone view the end line is reset too.
    */
   public final void prependView(View view) {
      SpanLayoutParams params = (SpanLayoutParams)view.getLayoutParams();
      params.span = this;
      this.views.add(0, view);
      this.cachedStart = Integer.MIN_VALUE;
      if (this.views.size() == 1) {
         this.cachedEnd = Integer.MIN_VALUE;
      }

      if (params.isFullSpan() || params.isFilledBySpan()) {
         this.fullSpanSize += this.layoutManager.a_10.getDecoratedMeasurement(view);
      }
   }

   /**
    * Throws IndexOutOfBoundsException on an empty span. Clearing params.span unlinks the removed
    * view from this span.
    */
   public final void removeFirst() {
      View view = (View)this.views.remove(0);
      SpanLayoutParams params = this.getSpanLayoutParams(view);
      params.span = null;
      if (this.views.size() == 0) {
         this.cachedEnd = Integer.MIN_VALUE;
      }

      if (params.isFullSpan() || params.isFilledBySpan()) {
         this.fullSpanSize -= this.layoutManager.a_10.getDecoratedMeasurement(view);
      }

      this.cachedStart = Integer.MIN_VALUE;
   }

   public final void removeLast() {
      int size = this.views.size();
      View view = (View)this.views.remove(size - 1);
      SpanLayoutParams params = this.getSpanLayoutParams(view);
      params.span = null;
      if (params.isFullSpan() || params.isFilledBySpan()) {
         this.fullSpanSize -= this.layoutManager.a_10.getDecoratedMeasurement(view);
      }

      // size is the count before removal, so 1 means the span is now empty and both lines are
      // reset.
      if (size == 1) {
         this.cachedStart = Integer.MIN_VALUE;
      }

      this.cachedEnd = Integer.MIN_VALUE;
   }
}
