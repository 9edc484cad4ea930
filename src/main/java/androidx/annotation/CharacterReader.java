/*
 * Buffers characters from a markable Reader into a window of at most 32768 chars, so a tokenizer
 * can scan, match and consume text by moving bufferPos. bufferUp refills the window once bufferPos
 * passes bufferRefillPos. It slides forward by skipping already-consumed input on the reader,
 * which always sits at the start of the current window. markPos keeps a saved position inside the
 * window across such a slide. Short results go through cacheString, so repeated tokens share one
 * String instance. Most methods call bufferUp first, but consumeAttributeValue, consumeRawData,
 * isEmptyNoBufferUp and toString read the window as it is.
 */
package androidx.annotation;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

public final class CharacterReader {
   /**
    * Count of valid chars in charBuf; positions at or past it lie beyond the current window.
    */
   public int bufferLength;
   /**
    * Input offset of charBuf[0]; each refill adds the distance the window slid.
    */
   public int bufferOffset;
   public int bufferPos;
   /**
    * When bufferPos reaches this, the next bufferUp slides the window. It is the smaller of the
    * chars read and 24576, which leaves up to 8192 chars of lookahead in a full 32768-char buffer.
    */
   public int bufferRefillPos;
   public char[] charBuf;
   public boolean eof;
   /**
    * Window index of a saved position, or -1 when none. A refill starts the new window at the mark
    * so the marked text is kept.
    */
   public int markPos;
   public Reader reader;
   /**
    * 512 slots indexed by the low nine bits of a string's hash, used by cacheString.
    */
   public String[] stringCache;

   public CharacterReader(Reader input, int size) {
      this.bufferOffset = 0;
      this.markPos = -1;
      this.stringCache = new String[512];
      // Refills depend on the reader's mark and reset, so mark support is checked up front. The
      // buffer cap of 32768 equals the read-ahead limit later passed to reader.mark.
      BillingResultFactory.checkTrue(input.markSupported());
      this.reader = input;
      this.charBuf = new char[Math.min(size, 32768)];
      // Fills the first window; bufferPos and bufferRefillPos both start at 0, so the refill
      // condition holds.
      this.bufferUp();
   }

   /**
    * Strings of 1 to 12 chars are looked up by a hash computed like String.hashCode. A slot
    * holding equal chars returns the stored instance; otherwise the new string replaces that slot.
    * Longer strings are never cached, and counts below 1 give "". Example: "ab" hashes to 97*31+98
    * = 3105, and 3105 & 511 = 33, so it uses slot 33.
    */
   public static String cacheString(char[] charBuf, String[] stringCache, int start, int count) {
      if (count > 12) {
         return new String(charBuf, start, count);
      } else if (count < 1) {
         return "";
      } else {
         int hash = 0;

         for(int offset = 0; offset < count; ++offset) {
            hash = hash * 31 + charBuf[start + offset];
         }

         // The mask keeps the index in 0..511 even when the hash has overflowed to a negative int.
         int index = hash & 511;
         String cached = stringCache[index];
         if (cached != null) {
            byte matches;
            label48: {
               if (count == cached.length()) {
                  int pos = start;
                  int remaining = count;
                  int cachedPos = 0;

                  // Compares char by char; reaching remaining == 0 means all count chars matched.
                  while(true) {
                     int nextRemaining = remaining - 1;
                     if (remaining == 0) {
                        matches = 1;
                        break label48;
                     }

                     char ch = charBuf[pos];
                     ++pos;
                     ++cachedPos;
                     if (ch != cached.charAt(cachedPos - 1)) {
                        break;
                     }

                     remaining = nextRemaining;
                  }
               }

               matches = 0;
            }

            if (matches != 0) {
               return cached;
            }
         }

         cached = new String(charBuf, start, count);
         stringCache[index] = cached;
         return cached;
      }
   }

   /**
    * Moves one char forward without refilling or checking bounds.
    */
   public final void advance() {
      ++this.bufferPos;
   }

   /**
    * Does nothing after end of input, or while bufferPos is below bufferRefillPos. Otherwise the
    * new window starts at the mark if one is set, or else at bufferPos. Example: with no mark and
    * bufferPos 24576, readFrom is 24576 and bufferPos becomes 0. With markPos 24000, readFrom is
    * 24000, bufferPos becomes 576 and markPos becomes 0.
    */
   public final void bufferUp() {
      if (!this.eof) {
         if (this.bufferPos >= this.bufferRefillPos) {
            int mark = this.markPos;
            int readFrom;
            int newPos;
            if (mark != -1) {
               newPos = this.bufferPos - mark;
               readFrom = mark;
            } else {
               readFrom = this.bufferPos;
               newPos = 0;
            }

            try {
               long toSkip = (long)readFrom;
               long skipped = this.reader.skip(toSkip);
               // Marking here and resetting after the read leaves the reader at the new window
               // start, which is where the next refill's skip counts from.
               this.reader.mark(32768);
               int read = 0;

               // Reads until more than 1024 chars are in hand, the buffer is full, or the reader
               // returns 0 or -1; -1 also sets eof.
               while(read <= 1024) {
                  int count = this.reader.read(this.charBuf, read, this.charBuf.length - read);
                  if (count == -1) {
                     this.eof = true;
                  }

                  if (count <= 0) {
                     break;
                  }

                  read += count;
               }

               this.reader.reset();
               // If nothing was read, the window, positions and mark stay as they were.
               if (read > 0) {
                  boolean skippedAll;
                  if (skipped == toSkip) {
                     skippedAll = true;
                  } else {
                     skippedAll = false;
                  }

                  // A short skip would misalign bufferOffset with the data, so it is checked
                  // before any window state changes.
                  BillingResultFactory.checkTrue(skippedAll);
                  this.bufferLength = read;
                  this.bufferOffset += readFrom;
                  this.bufferPos = newPos;
                  if (this.markPos != -1) {
                     this.markPos = 0;
                  }

                  this.bufferRefillPos = Math.min(read, 24576);
               }

            } catch (IOException e) {
               // The IOException surfaces as ReaderException, which needs no throws clause.
               throw new ReaderException(e);
            }
         }
      }
   }

   /**
    * Closes the reader, ignoring any IOException, and always drops the reader, buffer and cache. A
    * second call finds reader null and does nothing.
    */
   public final void close() {
      Reader input = this.reader;
      if (input != null) {
         try {
            input.close();
         } catch (IOException e) {
         } finally {
            this.reader = null;
            this.charBuf = null;
            this.stringCache = null;
         }

      }
   }

   public final char consume() {
      this.bufferUp();
      char c;
      if (this.isEmptyNoBufferUp()) {
         c = '\uffff';
      } else {
         c = this.charBuf[this.bufferPos];
      }

      ++this.bufferPos;
      return c;
   }

   /**
    * Scans only what is already buffered, since bufferUp is not called. It stops at NUL, '&' or a
    * quote as selected by single, and leaves bufferPos on that char for the caller.
    */
   public final String consumeAttributeValue(boolean single) {
      int start = this.bufferPos;
      int length = this.bufferLength;
      char[] buf = this.charBuf;

      int pos;
      for(pos = start; pos < length; ++pos) {
         char c = buf[pos];
         if (c == 0) {
            break;
         }

         if (c != '"') {
            if (c == '&') {
               break;
            }

            if (c != '\'') {
               continue;
            }

            if (single) {
               break;
            }
         }

         if (!single) {
            break;
         }
      }

      this.bufferPos = pos;
      if (pos > start) {
         return cacheString(this.charBuf, this.stringCache, start, pos - start);
      } else {
         return "";
      }
   }

   /**
    * Stops at NUL, '&' or '<', also without bufferUp, leaving the stop char unconsumed.
    */
   public final String consumeRawData() {
      int start = this.bufferPos;
      int length = this.bufferLength;
      char[] buf = this.charBuf;

      int pos;
      for(pos = start; pos < length; ++pos) {
         char c = buf[pos];
         if (c == 0 || c == '&' || c == '<') {
            break;
         }
      }

      this.bufferPos = pos;
      if (pos > start) {
         return cacheString(this.charBuf, this.stringCache, start, pos - start);
      } else {
         return "";
      }
   }

   /**
    * Takes ASCII letters by a quick range test and others via Character.isLetter. It stops at the
    * first non-letter or at the window end, and returns "" if no letter comes first.
    */
   public final String consumeLetterSequence() {
      this.bufferUp();
      int start = this.bufferPos;

      while(true) {
         int pos = this.bufferPos;
         if (pos < this.bufferLength) {
            char c = this.charBuf[pos];
            if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && !Character.isLetter(c)) {
               return cacheString(this.charBuf, this.stringCache, start, this.bufferPos - start);
            }

            ++this.bufferPos;
            continue;
         }

         return cacheString(this.charBuf, this.stringCache, start, this.bufferPos - start);
      }
   }

   /**
    * Returns text up to but not including c, or the rest of the window if c is absent. Example:
    * window "ab=c" at 0 with c '=' gives offset 2, returns "ab" and sets bufferPos to 2.
    */
   public final String consumeTo(char c) {
      this.bufferUp();
      int pos = this.bufferPos;
      int offset;

      while(true) {
         if (pos >= this.bufferLength) {
            offset = -1;
            break;
         }

         if (c == this.charBuf[pos]) {
            offset = pos - this.bufferPos;
            break;
         }

         ++pos;
      }

      if (offset != -1) {
         String consumed = cacheString(this.charBuf, this.stringCache, this.bufferPos, offset);
         this.bufferPos += offset;
         return consumed;
      } else {
         return this.consumeToEnd();
      }
   }

   /**
    * Tests each char against every stop char and stops on the first match, leaving it unconsumed.
    */
   public final String consumeToAny(char... chars) {
      this.bufferUp();
      int start = this.bufferPos;
      int length = this.bufferLength;
      char[] buf = this.charBuf;
      int count = chars.length;
      int pos = start;

      outer:
      while(pos < length) {
         for(int i = 0; i < count; ++i) {
            if (buf[pos] == chars[i]) {
               break outer;
            }
         }

         ++pos;
      }

      this.bufferPos = pos;
      if (pos > start) {
         return cacheString(this.charBuf, this.stringCache, start, pos - start);
      } else {
         return "";
      }
   }

   /**
    * Arrays.binarySearch requires chars sorted in ascending order; otherwise stop chars may be
    * missed.
    */
   public final String consumeToAnySorted(char... chars) {
      this.bufferUp();
      int start = this.bufferPos;
      int length = this.bufferLength;
      char[] buf = this.charBuf;

      int pos;
      for(pos = start; pos < length && Arrays.binarySearch(chars, buf[pos]) < 0; ++pos) {
      }

      this.bufferPos = pos;
      if (pos > start) {
         return cacheString(this.charBuf, this.stringCache, start, pos - start);
      } else {
         return "";
      }
   }

   /**
    * Consumes only to the end of the current window, not to the end of the whole input.
    */
   public final String consumeToEnd() {
      this.bufferUp();
      char[] buf = this.charBuf;
      String[] cache = this.stringCache;
      int start = this.bufferPos;
      String consumed = cacheString(buf, cache, start, this.bufferLength - start);
      this.bufferPos = this.bufferLength;
      return consumed;
   }

   public final char currentChar() {
      this.bufferUp();
      char c;
      if (this.isEmptyNoBufferUp()) {
         c = '\uffff';
      } else {
         c = this.charBuf[this.bufferPos];
      }

      return c;
   }

   public final boolean isEmpty() {
      this.bufferUp();
      boolean empty;
      if (this.bufferPos >= this.bufferLength) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   /**
    * Same test as isEmpty, applied to the current window without refilling.
    */
   public final boolean isEmptyNoBufferUp() {
      boolean empty;
      if (this.bufferPos >= this.bufferLength) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   /**
    * Matches only against buffered chars: if seq is longer than what remains in the window, it
    * returns false without comparing. An empty seq matches and consumes nothing.
    */
   public final boolean matchConsume(String seq) {
      this.bufferUp();
      this.bufferUp();
      int length = seq.length();
      boolean matched = false;
      if (length <= this.bufferLength - this.bufferPos) {
         for(int i = 0; i < length; ++i) {
            if (seq.charAt(i) != this.charBuf[this.bufferPos + i]) {
               return false;
            }
         }

         matched = true;
         this.bufferPos += seq.length();
      }

      return matched;
   }

   /**
    * Compares after Character.toUpperCase on both sides, and otherwise behaves like matchConsume.
    */
   public final boolean matchConsumeIgnoreCase(String seq) {
      this.bufferUp();
      int length = seq.length();
      boolean matched = false;
      if (length <= this.bufferLength - this.bufferPos) {
         for(int i = 0; i < length; ++i) {
            if (Character.toUpperCase(seq.charAt(i)) != Character.toUpperCase(this.charBuf[this.bufferPos + i])) {
               return false;
            }
         }

         matched = true;
         this.bufferPos += seq.length();
      }

      return matched;
   }

   public final boolean matchesAny(char... chars) {
      if (this.isEmpty()) {
         return false;
      } else {
         this.bufferUp();
         char current = this.charBuf[this.bufferPos];
         int count = chars.length;

         for(int i = 0; i < count; ++i) {
            char c = chars[i];
            if (c == current) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Unlike matchesLetter, accepts only A-Z and a-z.
    */
   public final boolean matchesAsciiLetter() {
      boolean empty = this.isEmpty();
      boolean letter = false;
      if (empty) {
         return false;
      } else {
         char c = this.charBuf[this.bufferPos];
         if (c >= 'A') {
            if (c <= 'Z') {
               letter = true;
            } else if (c >= 'a' && c <= 'z') {
               letter = true;
            }
         }

         return letter;
      }
   }

   public final boolean matchesChar(char c) {
      boolean matches;
      if (!this.isEmpty() && this.charBuf[this.bufferPos] == c) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   public final boolean matchesLetter() {
      boolean empty = this.isEmpty();
      boolean letter = false;
      if (empty) {
         return false;
      } else {
         char c = this.charBuf[this.bufferPos];
         if (c >= 'A') {
            if (c <= 'Z') {
               letter = true;
            } else if (c >= 'a' && c <= 'z') {
               letter = true;
            }
         }

         if (!letter) {
            letter = Character.isLetter(c);
         }

         return letter;
      }
   }

   /**
    * Returns the offset from bufferPos of the first occurrence of seq in the window, or -1. seq
    * needs at least one char, because charAt(0) is read first. Example: window "xxab" at 0 with
    * seq "ab" skips to offset 2, giving next 3 and last 4. buf[3] matches 'b', pos reaches last,
    * and it returns 2.
    */
   public final int nextIndexOf(CharSequence seq) {
      this.bufferUp();
      char startChar = seq.charAt(0);
      int next;

      for(int offset = this.bufferPos; offset < this.bufferLength; offset = next) {
         int matchIndex = 1;
         if (startChar != this.charBuf[offset]) {
            do {
               ++offset;
            } while(offset < this.bufferLength && startChar != this.charBuf[offset]);
         }

         next = offset + 1;
         int last = next + seq.length() - 1;
         // Skips the comparison when the first char was not found or seq would run past the window
         // end.
         if (offset < this.bufferLength && last <= this.bufferLength) {
            int pos;
            for(pos = next; pos < last && seq.charAt(matchIndex) == this.charBuf[pos]; ++pos, ++matchIndex) {
            }

            if (pos == last) {
               return offset - this.bufferPos;
            }
         }
      }

      return -1;
   }

   /**
    * The mark is one-shot: resetting clears it, and with no mark it throws ReaderException.
    */
   public final void resetToMark() {
      int mark = this.markPos;
      if (mark == -1) {
         throw new ReaderException(new IOException("Mark invalid"));
      }

      this.bufferPos = mark;
      this.markPos = -1;
   }

   /**
    * Shows the unconsumed rest of the window without refilling. It gives "" when bufferPos has
    * passed bufferLength after consume at the end.
    */
   @Override
   public final String toString() {
      int remaining = this.bufferLength;
      remaining -= this.bufferPos;
      return remaining < 0 ? "" : new String(this.charBuf, this.bufferPos, remaining);
   }

   /**
    * Steps back one char within the current window. At position 0 it throws, because chars before
    * the window start are no longer buffered.
    */
   public final void unconsume() {
      int pos = this.bufferPos;
      if (pos >= 1) {
         this.bufferPos = pos - 1;
      } else {
         throw new ReaderException(new IOException("WTF: No buffer left to unconsume."));
      }
   }
}
