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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import org.telvinia.megaclock.service.MegaClockService;

public final class td extends AsyncTaskImpl {

   public sd callback;

   public td(sd callback) {
      this.callback = callback;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      String[] urls = (String[])params;
      // When MegaClockService.fetchPending is set, cancel(true) makes isCancelled below true, so
      // no request is made.
      if(MegaClockService.fetchPending) {
         this.cancel(true);
      }

      // When the task was cancelled, nothing is fetched and the callback receives an empty
      // string.
      boolean offline = isCancelled();
      String result = "";
      if(offline) {
         this.callback.onRateText("");
      } else {
         try {
            String saved;
            if(!MegaClockService.rateText.equals("")) {
               saved = MegaClockService.rateText;
            } else {
               saved = "";
            }

            // For cbr-xml the raw body goes to onPostExecute, except when it is empty while older
            // text exists. In that case the old text is sent now and null is returned, so
            // onPostExecute only re-sends rateText.
            if(urls[0].contains("cbr-xml")) {
               result = ud.b(urls[0]);
               // An empty response with no saved text is still returned, so onPostExecute can decide what to
               // show.
               if(!result.equals("") || saved.equals("")) {
                  return result;
               }

               this.callback.onRateText(saved);
            } else if(urls[0].contains("iss.moex.com")) {
               // For iss.moex.com the body is returned as is, for onPostExecute to parse.
               return ud.b(urls[0]);
            } else if(urls[0].contains("www.moex.com")) {
               // Copies the configured currency codes from bw.a_10; each code gets its own request
               // below.
               String[] codes = (String[])(new ArrayList<>(bw.a_10)).toArray(new String[0]);
               if(MegaClockService.fetchPending) {
                  this.cancel(true);
               }

               // kept across iterations
               String exchangeType = "";
               double rate = 0.0D;
               double previousRate = 0.0D;

               // Each pass asks for code/RUB over a window ending today and appends at most one
               // entry to rateText.
               for(String code : codes) {
                  String query = "?language=ru&currency=" + code + "/RUB";
                  Time time = ClockFormatter.clockTime;
                  // moment_start is ten days before today in ISO yyyy-MM-dd form, and moment_end
                  // is today in the same pattern, formatted with the default locale.
                  query = query + "&moment_start=" + LocalDate.now().minusDays(10).format(DateTimeFormatter.ISO_LOCAL_DATE);
                  query = query + "&moment_end=" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                  String url = urls[0] + query;
                  String response = ud.b(url);
                  // An empty reply while old text exists has two outcomes. If the code list holds
                  // all six of GBP, CAD, CHF, UAH, INR and JPY, the old text is sent and the
                  // method returns null. Otherwise the same request is made once more.
                  if(response.equals("") && !saved.equals("")) {
                     if(Arrays.toString(codes).contains("GBP") && Arrays.toString(codes).contains("CAD")
                        && Arrays.toString(codes).contains("CHF") && Arrays.toString(codes).contains("UAH")
                        && Arrays.toString(codes).contains("INR") && Arrays.toString(codes).contains("JPY")) {
                        pc.unreadCurrency = code;
                        this.callback.onRateText(saved);
                        return null;
                     }

                     pc.unreadCurrency = "";
                     response = ud.b(url);
                  }

                  try {
                     JSONObject rtsdata = new JSONObject(response).getJSONObject("rtsdata");
                     // Only the first three characters are kept, and the finally block uses the
                     // value only when they equal code.
                     exchangeType = rtsdata.getString("exchange-type").substring(0, 3);
                     JSONArray rates = rtsdata.getJSONObject("rates").getJSONArray("rate");
                     rate = rates.getJSONObject(0).getDouble("value");
                     JSONObject previous = rates.getJSONObject(1);
                     // A zero first value shifts both reads one entry down; e.g. values 0.0, 91.2,
                     // 90.8 give rate 91.2 and previousRate 90.8.
                     if(rate == 0.0D) {
                        rate = rates.getJSONObject(1).getDouble("value");
                        previous = rates.getJSONObject(2);
                     }

                     previousRate = previous.getDouble("value");
                  } catch (Exception e) {
                     // Any parse failure, including a missing third entry after a zero first
                     // value, marks this code unread and zeroes rate, so finally adds nothing for
                     // it.
                     bw.K = true;
                     pc.unreadCurrency = code;
                     rate = 0.0D;
                  } finally {
                     // A type that differs from the code counts as a failure, including a type
                     // left over from the previous code when parsing failed early.
                     if(!exchangeType.equals(code)) {
                        bw.K = true;
                        if(!saved.equals("")) {
                           MegaClockService.rateText = saved;
                        }
                     } else if(rate != 0.0D) {
                        // these currencies are quoted per 100 or per 10 units
                        if(code.equals("AMD") || code.equals("KZT") || code.equals("KGS") || code.equals("INR") || code.equals("JPY")) {
                           // E.g. a JPY rate of 60.0 becomes 0.6, and previousRate is scaled the
                           // same way so both stay on one scale.
                           rate /= 100.0D;
                           previousRate /= 100.0D;
                        }

                        if(code.equals("TRY") || code.equals("UAH")) {
                           rate /= 10.0D;
                           previousRate /= 10.0D;
                        }

                        String rateString = Double.toString(rate);
                        // The ud.c part is added only when bw.H is set. Concatenating with ""
                        // turns the Html.fromHtml result into plain text.
                        String text = "" + Html.fromHtml(ud.a(rateString, exchangeType) + (bw.H ? ud.c(rate, previousRate) : ""));
                        // Entries are joined with a single space onto whatever rateText already
                        // holds.
                        if(!MegaClockService.rateText.equals("")) {
                           text = MegaClockService.rateText + " " + text;
                        }

                        MegaClockService.rateText = text;
                     } else if(!saved.equals("")) {
                        MegaClockService.rateText = saved;
                     }
                  }

                  if(MegaClockService.rateText.equals("") && !saved.equals("")) {
                     MegaClockService.rateText = saved;
                  }

                  if(MegaClockService.fetchPending) {
                     this.cancel(true);
                  }

                  // The callback fires after every code, so the displayed line grows entry by
                  // entry.
                  this.callback.onRateText(MegaClockService.rateText);
               }
            }
         } catch (Exception e) {
         }

         result = null;
      }

      return result;
   }

   @Override
   public final void onPostExecute(Object value) {
      String response = (String)value;
      boolean offline = isCancelled();
      String charCode = "";
      if(offline) {
         this.callback.onRateText("");
      } else {
         ArrayList list = new ArrayList<>(bw.a_10);
         String[] codes = (String[])list.toArray(new String[0]);
         // Parsing needs a non-empty body, bw.k above zero and at least one code. Otherwise the
         // current rateText is re-sent, or nothing is sent when it is empty.
         if(response != null && !response.equals("") && bw.k > 0 && codes.length > 0) {
            // Branches on bw.b_4, not on the URL that was passed to doInBackground.
            if(bw.b_4.contains("cbr-xml")) {
               MegaClockService.rateText = "";
               try {
                  JSONObject valute = new JSONObject(response).getJSONObject("Valute");
                  charCode = "";
                  // rateText is rebuilt from scratch. Each code is read from Valute, and its Value
                  // is divided by Nominal; e.g. Value 45.0 with Nominal 100 shows 0.45.
                  for(String code : codes) {
                     JSONObject item = valute.getJSONObject(code);
                     int nominal = item.getInt("Nominal");
                     charCode = item.getString("CharCode");
                     double previous = item.getDouble("Previous");
                     double current = item.getDouble("Value");
                     String rateString = Double.toString(current / nominal);
                     // ud.c receives the undivided Value and Previous, which share the same
                     // Nominal.
                     String text = "" + Html.fromHtml(ud.a(rateString, charCode) + (bw.H ? ud.c(current, previous) : ""));
                     if(!MegaClockService.rateText.equals("")) {
                        text = MegaClockService.rateText + " " + text;
                     }

                     MegaClockService.rateText = text;
                  }
               } catch (IndexOutOfBoundsException | JSONException e) {
                  // A missing code or field stops parsing without calling the callback. rateText
                  // keeps the entries built so far, and rateAvailable is set to false.
                  bw.K = true;
                  MegaClockService.rateAvailable = false;
                  pc.unreadCurrency = charCode;
                  return;
               }
            } else {
               // Any other source returns without sending anything.
               if(!bw.b_4.contains("iss.moex.com")) {
                  return;
               }

               String saved;
               if(!MegaClockService.rateText.equals("")) {
                  saved = MegaClockService.rateText;
               } else {
                  saved = "";
               }

               // rateText is cleared so it holds only this response's entries, with saved as the
               // fallback.
               MegaClockService.rateText = "";
               String currency = "";
               try {
                  // The body is a JSON array whose second element holds the marketdata rows.
                  JSONArray root = new JSONArray(new JSONTokener(response));
                  JSONArray marketdata = root.getJSONObject(1).getJSONArray("marketdata");
                  // Fewer rows than configured codes means some are missing; each missing code is
                  // stored in pc.unreadCurrency and the saved text is restored.
                  if(marketdata.length() < bw.a_10.size()) {
                     // When several codes are missing, the last one in codes order is the one left
                     // in pc.unreadCurrency.
                     for(String code : codes) {
                        if(!marketdata.toString().contains(code)) {
                           pc.unreadCurrency = code;
                        }
                     }

                     bw.K = true;
                     if(!saved.equals("")) {
                        MegaClockService.rateText = saved;
                     }

                     this.callback.onRateText(MegaClockService.rateText);
                     return;
                  }

                  // Every row whose SECID contains the code adds an entry, so a code matching two
                  // rows is shown twice. The currency variable records the code for the catch
                  // below.
                  for(String code : codes) {
                     for(int j = 0; j < marketdata.length(); j++) {
                        JSONObject item = marketdata.getJSONObject(j);
                        currency = code;
                        if(item.getString("SECID").contains(code)) {
                           double last = 0.0D;
                           try {
                              // A missing or unreadable LAST leaves 0.0, which the check below
                              // treats as no quote.
                              last = item.getDouble("LAST");
                           } catch (Exception ignored) {
                           }

                           // A zero LASTCHANGE falls back to CHANGE; e.g. LAST 90.5 with a change
                           // of 0.5 gives previous 90.0.
                           double change = item.getDouble("LASTCHANGE");
                           if(change == 0.0D) {
                              change = item.getDouble("CHANGE");
                           }

                           // Previous value, computed before the per-100 or per-10 scaling,
                           // which then applies to both.
                           double previous = last - change;
                           // A zero price ends the whole response, skipping later codes. The saved
                           // text, when there is one, is sent instead.
                           if(last == 0.0D) {
                              bw.K = true;
                              if(!saved.equals("")) {
                                 MegaClockService.rateText = saved;
                              }

                              pc.unreadCurrency = code;
                              this.callback.onRateText(MegaClockService.rateText);
                              return;
                           }

                           // these currencies are quoted per 100 or per 10 units
                           if(code.equals("AMD") || code.equals("KZT") || code.equals("KGS") || code.equals("INR") || code.equals("JPY")) {
                              // E.g. a JPY LAST of 60.0 with previous 59.6 becomes 0.6 and 0.596.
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
               } catch (IndexOutOfBoundsException | JSONException e) {
                  // Malformed JSON or a missing field marks the code being processed as unread,
                  // clears rateDetail and restores saved; the callback below still runs.
                  bw.K = true;
                  pc.unreadCurrency = currency;
                  MegaClockService.rateDetail = "";
                  if(!saved.equals("")) {
                     MegaClockService.rateText = saved;
                  }
               }
            }
         } else if(MegaClockService.rateText.equals("")) {
            return;
         }

         // Reached after a successful parse, after the iss.moex.com catch, or when there was no
         // body but rateText is non-empty.
         this.callback.onRateText(MegaClockService.rateText);
      }
   }

   @Override
   public final void onCancelled() {
      // Matches the empty string that doInBackground and onPostExecute send when they see the task
      // cancelled.
      this.callback.onRateText("");
   }

   @Override
   public final void onPreExecute() {
   }
}
