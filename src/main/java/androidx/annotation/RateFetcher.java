/*
 * Downloads exchange-rate text and formats currency amounts for the clock widget. fetchRates works
 * only when a selected position and an exchange selection are both set. For the cbr-xml source it
 * chooses between the JSON cached in ClockWidgetBuilder.exchangeRatesJson and a fresh download. It
 * also keeps the MegaClockService flags ratesAvailable, ratesRefreshAllowed and touchDelayMillis
 * in step with the outcome. Downloaded cbr-xml text is stripped of spaces, held in memory and
 * saved to "common_prefs", while other URLs get the raw body back. formatCurrency and trendArrow
 * are standalone display helpers.
 */
package androidx.annotation;

import android.content.Context;
import android.os.Build;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.telvinia.megaclock.service.MegaClockService;

public abstract class RateFetcher {
   /**
    * Symbol table that formatCurrency queries by country code.
    */
   public static final RateSource CURRENCY_SYMBOLS = new RateSource();

   // When set, the rates server's address (scheme, host and port) in place of the provider's: a
   // server of one's own, or a test's local one. Path and query stay the provider's.
   public static String ratesServer = "";

   /**
    * Worked example: ("1234.5", "US") formats as symbol + "1,234.50". The grouping separator is
    * dropped before "." becomes ",", giving symbol + "1234,50", so grouping commas never mix with
    * the new decimal comma. On null, empty or unparsable input the stack trace is printed and the
    * input is returned unchanged.
    */
   public static String formatCurrency(String amount, String country) {
      try {
         if (amount == null || amount.isEmpty()) {
            throw new Exception("Amount is null/empty");
         }

         Double value = Double.parseDouble(amount);
         Format format = NumberFormat.getCurrencyInstance(new Locale("en", country));
         DecimalFormatSymbols symbols = ((DecimalFormat)format).getDecimalFormatSymbols();
         String groupingSeparator = String.valueOf(symbols.getGroupingSeparator());
         symbols.setCurrencySymbol(CURRENCY_SYMBOLS.get(country));
         ((DecimalFormat)format).setDecimalFormatSymbols(symbols);
         amount = format.format(value).replace(groupingSeparator, "").replace(".", ",").trim();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return amount;
   }

   public static String fetchRates(String url) {
      // Unless bw.k and exchangeSelect are both nonzero, "" is returned at once.
      int position = bw.k;
      String result = "";
      if (position != 0 && ClockWidgetBuilder.exchangeSelect != 0) {
         Context context = null;
         View view;
         // context comes from whichever view has one; if neither does, it stays null and a
         // download is never saved.
         if (ClockWidgetBuilder.exchangeIndicatorView.getContext() != null) {
            view = ClockWidgetBuilder.exchangeIndicatorView;
            context = view.getContext();
         } else if (bw.a_14.getContext() != null) {
            view = bw.a_14;
            context = view.getContext();
         }

         try {
            System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            // Hour (field 11, HOUR_OF_DAY) and day (field 7, DAY_OF_WEEK, with Saturday 7 and
            // Sunday 1) are read in Moscow time; for example, Tuesday 21:00 gives hour > 20.
            calendar.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
            int hour = calendar.get(11);
            int dayOfWeek = calendar.get(7);
            boolean weekend = 7 == dayOfWeek || 1 == dayOfWeek;
            // on weekends and outside 10..20 Moscow time the refresh flag is cleared
            if (MegaClockService.touchDelayMillis != 2000L
               && MegaClockService.startTime == 0L
               && url.contains("cbr-xml")
               && (weekend || hour < 10 || hour > 20)) {
               MegaClockService.ratesRefreshAllowed = false;
            }

            // break cached skips the download and jumps to returning the cached JSON.
            cached: {
               // The cache is used only when it is non-empty, exchangeService is 0, the URL is
               // cbr-xml, and either refresh is not allowed or there is no lockscreen widget.
               if (!ClockWidgetBuilder.exchangeRatesJson.equals("")
                  && ClockWidgetBuilder.exchangeService == 0
                  && (!MegaClockService.ratesRefreshAllowed || !MegaClockService.hasLockscreenWidget)
                  && url.contains("cbr-xml")) {
                  if (!ClockWidgetBuilder.exchangeRatesJson.equals("")) {
                     MegaClockService.ratesAvailable = true;
                     break cached;
                  }

                  MegaClockService.ratesAvailable = false;
               }

               // With no lockscreen widget nothing is fetched and "" is returned.
               if (!MegaClockService.hasLockscreenWidget) {
                  return result;
               }

               if (ColorRefresher.currentTask.isCancelled()) {
                  MegaClockService.ratesAvailable = false;
                  return result;
               }

               // An empty ratesServer means the provider URL is used as given.
               URL address = new URL(ratesServer.equals("") ? url : ratesServer + new URL(url).getFile());
               // Runs before every connection, so HttpsURLConnection on older Android already has
               // the TLS factory in place.
               installTlsSocketFactory();
               URLConnection connection = address.openConnection();
               // 20-second connect and read limits; a timeout lands in the catch below.
               connection.setConnectTimeout(20000);
               connection.setReadTimeout(20000);
               InputStream input = connection.getInputStream();
               StringBuilder builder = new StringBuilder();
               BufferedReader reader = new BufferedReader(new InputStreamReader(input));

               // readLine drops line terminators, so the body is joined with no newlines.
               while (true) {
                  String line = reader.readLine();
                  if (line == null) {
                     break;
                  }

                  builder.append(line);
               }

               reader.close();
               ColorRefresher.lastFetchTime = System.currentTimeMillis();
               // Reset to 0 after a success, which makes the touchDelayMillis != 2000 test above
               // pass on the next call.
               MegaClockService.touchDelayMillis = 0L;
               if (context != null) {
                  try {
                     if (url.contains("cbr-xml")) {
                        // Save failures are ignored. When context is null nothing is stored, so
                        // the return below gives the previously cached JSON.
                        ClockWidgetBuilder.exchangeRatesJson = builder.toString().replace(" ", "");
                        context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().putString("JSON exchange rates", ClockWidgetBuilder.exchangeRatesJson).apply();
                     }
                  } catch (Exception ignored) {
                  }
               }

               MegaClockService.ratesAvailable = true;
               // Only non-cbr-xml URLs return the fresh body directly.
               if (!url.contains("cbr-xml")) {
                  return builder.toString();
               }
            }

            result = ClockWidgetBuilder.exchangeRatesJson;
         } catch (Exception e) {
            // If not cancelled, cbr-xml returns the last cached JSON and marks rates available
            // only when it is non-empty; an empty cache returns "" with ratesAvailable left as it
            // was. Other URLs return "" as available when widgetText is non-empty.
            if (!ColorRefresher.currentTask.isCancelled()) {
               if (url.contains("cbr-xml")) {
                  if (!ClockWidgetBuilder.exchangeRatesJson.equals("")) {
                     MegaClockService.ratesAvailable = true;
                  }

                  return ClockWidgetBuilder.exchangeRatesJson;
               }

               if (!MegaClockService.widgetText.equals("")) {
                  MegaClockService.ratesAvailable = true;
                  return result;
               }
            }

            MegaClockService.ratesAvailable = false;
         }
      }

      return result;
   }

   public static void installTlsSocketFactory() {
      // Only on Android N (API 24) and below.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
         try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers select the platform defaults.
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public static String trendArrow(double current, double previous) {
      // Example: (75.2, 74.9) gives ▲. "" is returned only when a NaN makes all three comparisons
      // false.
      return current > previous ? "▲" : (current < previous ? "▼" : (current == previous ? "◆" : ""));
   }
}
