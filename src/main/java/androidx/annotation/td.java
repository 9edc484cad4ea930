package androidx.annotation;

import android.text.Html;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Background task that fetches currency rates, from a URL passed as the first parameter, into
 * MegaClockService.rateText.
 */
public final class td extends jb {

   public sd a;

   public td(sd callback) {
      this.a = callback;
   }

   @Override
   public final Object b(Object[] params) {
      String[] urls = (String[])params;
      if(MegaClockService.fetchPending) {
         this.a(true);
      }

      // When the task was cancelled, nothing is fetched and the callback receives an empty
      // string.
      boolean offline = isCancelled();
      String result = "";
      if(offline) {
         ((q0)this.a).a("");
      } else {
         try {
            String saved;
            // Snapshot of the previous text, so a failed fetch can restore it instead of showing
            // nothing.
            if(!MegaClockService.rateText.equals("")) {
               saved = MegaClockService.rateText;
            } else {
               saved = "";
            }

            if(urls[0].contains("cbr-xml")) {
               result = ud.b(urls[0]);
               // An empty response with no saved text is still returned, so f() can decide what to
               // show.
               if(!result.equals("") || saved.equals("")) {
                  return result;
               }

               ((q0)this.a).a(saved);
            } else if(urls[0].contains("iss.moex.com")) {
               return ud.b(urls[0]);
            } else if(urls[0].contains("www.moex.com")) {
               // Copies the codes first so that changes to bw.a_10 during the loop do not affect
               // the iteration.
               String[] codes = (String[])(new ArrayList<>(bw.a_10)).toArray(new String[0]);
               if(MegaClockService.fetchPending) {
                  this.a(true);
               }

               // kept across iterations
               String exchangeType = "";
               double rate = 0.0D;
               double previousRate = 0.0D;

               for(String code : codes) {
                  String query = "?language=ru&currency=" + code + "/RUB";
                  Time time = ClockFormatter.clockTime;
                  // Requests a ten-day window, so that rates are present even after weekends or
                  // holidays.
                  query = query + "&moment_start=" + LocalDate.now().minusDays(10).format(DateTimeFormatter.ISO_LOCAL_DATE);
                  query = query + "&moment_end=" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                  String url = urls[0] + query;
                  String response = ud.b(url);
                  // With saved text present, an empty response is retried once; when all six
                  // listed codes are configured, the saved text is shown and the loop stops
                  // instead.
                  if(response.equals("") && !saved.equals("")) {
                     if(Arrays.toString(codes).contains("GBP") && Arrays.toString(codes).contains("CAD")
                        && Arrays.toString(codes).contains("CHF") && Arrays.toString(codes).contains("UAH")
                        && Arrays.toString(codes).contains("INR") && Arrays.toString(codes).contains("JPY")) {
                        pc.a_3 = code;
                        ((q0)this.a).a(saved);
                        return null;
                     }

                     pc.a_3 = "";
                     response = ud.b(url);
                  }

                  try {
                     xw rtsdata = new xw(response).f("rtsdata");
                     // The first three characters are the currency code, compared with the
                     // requested code in finally.
                     exchangeType = rtsdata.h("exchange-type").substring(0, 3);
                     vw rates = rtsdata.f("rates").e("rate");
                     rate = rates.d(0).c("value");
                     xw previous = rates.d(1);
                     // A zero latest value moves both the current and previous values one entry
                     // further, to the next pair of rates.
                     if(rate == 0.0D) {
                        rate = rates.d(1).c("value");
                        previous = rates.d(2);
                     }

                     previousRate = previous.c("value");
                  } catch (Exception e) {
                     bw.K = true;
                     pc.a_3 = code;
                     rate = 0.0D;
                  } finally {
                     // A mismatch means the response belongs to another currency or failed to
                     // parse, so the saved text is kept instead.
                     if(!exchangeType.equals(code)) {
                        bw.K = true;
                        if(!saved.equals("")) {
                           MegaClockService.rateText = saved;
                        }
                     } else if(rate != 0.0D) {
                        // these currencies are quoted per 100 or per 10 units
                        if(code.equals("AMD") || code.equals("KZT") || code.equals("KGS") || code.equals("INR") || code.equals("JPY")) {
                           // For example, a quote of 25.40 for JPY is shown as 0.254.
                           rate /= 100.0D;
                           previousRate /= 100.0D;
                        }

                        if(code.equals("TRY") || code.equals("UAH")) {
                           rate /= 10.0D;
                           previousRate /= 10.0D;
                        }

                        String rateString = Double.toString(rate);
                        // The optional change marker is appended only when bw.H is set; entries
                        // are joined with single spaces.
                        String text = "" + Html.fromHtml(ud.a(rateString, exchangeType) + (bw.H ? ud.c(rate, previousRate) : ""));
                        if(!MegaClockService.rateText.equals("")) {
                           text = MegaClockService.rateText + " " + text;
                        }

                        MegaClockService.rateText = text;
                     } else if(!saved.equals("")) {
                        MegaClockService.rateText = saved;
                     }
                  }

                  // Never leave the display empty when earlier text exists.
                  if(MegaClockService.rateText.equals("") && !saved.equals("")) {
                     MegaClockService.rateText = saved;
                  }

                  if(MegaClockService.fetchPending) {
                     this.a(true);
                  }

                  ((q0)this.a).a(MegaClockService.rateText);
               }
            }
         } catch (Exception e) {
         }

         result = null;
      }

      return result;
   }

   @Override
   public final void f(Object value) {
      String response = (String)value;
      boolean offline = isCancelled();
      String charCode = "";
      if(offline) {
         ((q0)this.a).a("");
      } else {
         ArrayList list = new ArrayList<>(bw.a_10);
         String[] codes = (String[])list.toArray(new String[0]);
         // A null or empty response, or no configured codes, reuses the current rateText and
         // returns when it is empty.
         if(response != null && !response.equals("") && bw.k > 0 && codes.length > 0) {
            if(bw.b_4.contains("cbr-xml")) {
               MegaClockService.rateText = "";
               try {
                  // lets the checked ww be caught below
                  if(false) {
                     throw (ww)null;
                  }

                  xw valute = new xw(response).f("Valute");
                  charCode = "";
                  for(String code : codes) {
                     xw item = valute.f(code);
                     int nominal = item.d("Nominal");
                     charCode = item.h("CharCode");
                     double previous = item.c("Previous");
                     double current = item.c("Value");
                     // Value is for Nominal units; for example, 50.0 for a nominal of 10 gives 5.0
                     // per unit.
                     String rateString = Double.toString(current / nominal);
                     String text = "" + Html.fromHtml(ud.a(rateString, charCode) + (bw.H ? ud.c(current, previous) : ""));
                     if(!MegaClockService.rateText.equals("")) {
                        text = MegaClockService.rateText + " " + text;
                     }

                     MegaClockService.rateText = text;
                  }
               } catch (IndexOutOfBoundsException | ww e) {
                  bw.K = true;
                  MegaClockService.rateAvailable = false;
                  pc.a_3 = charCode;
                  return;
               }
            } else {
               if(!bw.b_4.contains("iss.moex.com")) {
                  return;
               }

               String saved;
               if(!MegaClockService.rateText.equals("")) {
                  saved = MegaClockService.rateText;
               } else {
                  saved = "";
               }

               MegaClockService.rateText = "";
               String currency = "";
               try {
                  vw root = new vw(new yw(response));
                  vw marketdata = root.d(1).e("marketdata");
                  // Fewer rows than configured codes means some are missing; each missing code is
                  // stored in pc.a_3 and the saved text is restored.
                  if(marketdata.e() < bw.a_10.size()) {
                     for(String code : codes) {
                        if(!marketdata.toString().contains(code)) {
                           pc.a_3 = code;
                        }
                     }

                     bw.K = true;
                     if(!saved.equals("")) {
                        MegaClockService.rateText = saved;
                     }

                     ((q0)this.a).a(MegaClockService.rateText);
                     return;
                  }

                  for(String code : codes) {
                     for(int j = 0; j < marketdata.e(); j++) {
                        xw item = marketdata.d(j);
                        // Tracks the code being processed, so an exception can report which one
                        // failed.
                        currency = code;
                        if(item.h("SECID").contains(code)) {
                           double last = 0.0D;
                           try {
                              // A missing LAST leaves the value at 0, which is handled below as a
                              // failure.
                              last = item.c("LAST");
                           } catch (Exception ignored) {
                           }

                           double change = item.c("LASTCHANGE");
                           // Falls back to CHANGE when LASTCHANGE is zero.
                           if(change == 0.0D) {
                              change = item.c("CHANGE");
                           }

                           // Previous value, computed before the per-100 or per-10 scaling,
                           // which then applies to both.
                           double previous = last - change;
                           // No price means the whole update is abandoned, with the saved text
                           // restored.
                           if(last == 0.0D) {
                              bw.K = true;
                              if(!saved.equals("")) {
                                 MegaClockService.rateText = saved;
                              }

                              pc.a_3 = code;
                              ((q0)this.a).a(MegaClockService.rateText);
                              return;
                           }

                           // these currencies are quoted per 100 or per 10 units
                           if(code.equals("AMD") || code.equals("KZT") || code.equals("KGS") || code.equals("INR") || code.equals("JPY")) {
                              last /= 100.0D;
                              previous /= 100.0D;
                           }

                           if(code.equals("TRY") || code.equals("UAH")) {
                              last /= 10.0D;
                              previous /= 10.0D;
                           }

                           String rateString = Double.toString(last);
                           String text = "" + Html.fromHtml(ud.a(rateString, code) + (bw.H ? ud.c(last, previous) : ""));
                           if(!MegaClockService.rateText.equals("")) {
                              text = MegaClockService.rateText + " " + text;
                           }

                           MegaClockService.rateText = text;
                        }
                     }
                  }
               } catch (IndexOutOfBoundsException | ww e) {
                  bw.K = true;
                  pc.a_3 = currency;
                  MegaClockService.rateDetail = "";
                  if(!saved.equals("")) {
                     MegaClockService.rateText = saved;
                  }
               }
            }
         } else if(MegaClockService.rateText.equals("")) {
            return;
         }

         ((q0)this.a).a(MegaClockService.rateText);
      }
   }

   /**
    * On cancellation, the display is cleared.
    */
   @Override
   public final void e() {
      ((q0)this.a).a("");
      RateSource rateSource = RateFetcher.CURRENCY_SYMBOLS;
   }

   @Override
   public final void g() {
   }
}
