/*
 * Runs one of two deferred actions chosen by an int kind: ending a scheduled job, or handling a
 * weather refresh result. The weather path reads a response whose layout is chosen by the provider
 * value bw.b. From it the path pulls temperature, humidity, pressure, wind and condition, turns
 * wind speed, wind direction and condition into icon strings, and hands everything to
 * SpeedFormatSettings.holder.saveWeatherData. When there is no response, or ps.a_5 is set, it may
 * instead advance a cycling entry in one of two lists and send a notification through
 * WeatherData.send. Both weather-side paths share static state in SpeedFormatSettings,
 * ClockWidgetBuilder and ps, and both end by clearing ps.b_4.
 */
package androidx.annotation;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Instances carry everything run() needs as final public fields, so one Runnable class serves
 * unrelated tasks; run() casts the untyped target and argument according to kind.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Fixed at construction, so a given instance takes the same branch every time it runs.
     */
    public final int kind;
    /**
     * For kind 3, target is the JobService and argument its JobParameters; otherwise target must
     * be an ExecutorHolder and argument a JsonObject response or null.
     */
    public final Object target, argument;

    /**
     * Stores the values without checking them against kind; note the parameter order is target,
     * argument, kind.
     */
    public TaskRunnable(final Object target, final Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * run() does no thread switching of its own, so parsing, icon lookups and the notification
     * call all happen on whichever thread invokes it.
     */
    @Override
    public final void run() {
        // The kind selects how target and argument are cast. A kind that does not match what they
        // are makes run() throw a ClassCastException. Any kind other than 3 takes the default
        // weather branch.
        switch (kind) {
            case 3: {
                final JobService service = (JobService) this.target;
                final JobParameters jobParameters = (JobParameters) argument;
                // Passing false tells the system the job is complete and should not be
                // rescheduled.
                service.jobFinished(jobParameters, false);
                break;
            }
            default: {
                final ExecutorHolder mainThreadExecutor = (ExecutorHolder) this.target;
                final JsonObject onComplete = (JsonObject) this.argument;
                // A null target throws here, before the shared wind values or any other static
                // state are touched.
                Objects.requireNonNull(mainThreadExecutor);
                // The parsing path needs ps.a_5 false and a response present; a null response or a
                // set ps.a_5 leads to the notification path instead.
                if (!ps.a_5 && onComplete != null) {
                    // The shared wind values are reset first, so fields missing from this response
                    // leave 0 rather than values from an earlier run; the icon lookups below read
                    // these fields.
                    SpeedFormatSettings.windSpeed = 0.0;
                    SpeedFormatSettings.windDegree = 0;
                    new SimpleDateFormat("dd.MM.yyyy hh:mm", Locale.US);
                    new HashMap<>();
                    new HashMap<>();
                    new HashMap<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    new HashMap<>();
                    new HashMap<>();
                    // Provider 1 replaces this empty object with the response's condition only
                    // when its hour lookup succeeds; otherwise its condition lookups run against
                    // this empty object.
                    JsonObject condition = new JsonObject();

                    // Each optional field has its own try, so a missing value falls back to 0,
                    // "Unknown", "N/A" or the fallback glyph while the rest is still read.
                    try {
                        // bw.b picks the response layout: 0, 1 and 2 each have a branch, and any
                        // other value saves nothing.
                        int provider = bw.b;
                        // All three icons start as the same fallback glyph and keep it when their
                        // lookup fails.
                        String conditionIcon = "&#xf07b;";
                        String speedIcon = "&#xf07b;";
                        String directionIcon = "&#xf07b;";

                        if (provider == 0) {
                            // Position 0 takes current conditions from a flat object; any other
                            // position takes the hourly branch below.
                            if (ClockWidgetBuilder.forecastPosition == 0) {
                                JsonObject current = onComplete.getObject("current");
                                current.getString("time");
                                int temperature = 0;
                                try {
                                    // Math.round rounds halves upward, so 21.5 becomes 22 and -0.5
                                    // becomes 0; a missing value leaves 0.
                                    temperature = (int) Math.round(current.getDouble("temperature_2m"));
                                } catch (Exception ignored) {
                                }

                                int humidity = 0;
                                int pressure;
                                // Humidity and pressure share one try: if humidity fails, both
                                // stay 0; if only pressure fails, humidity keeps its value and
                                // pressure is 0. The pressure passed on is the raw response value.
                                try {
                                    humidity = current.getInt("relative_humidity_2m");
                                    pressure = current.getInt("surface_pressure");
                                    // hPa to mmHg; the result is not used
                                    Math.round(pressure * 0.75006375541921);
                                } catch (Exception e) {
                                    pressure = 0;
                                }

                                try {
                                    // If speed is read but direction fails, windSpeed keeps the
                                    // new value while windDegree stays at the 0 set at the start.
                                    SpeedFormatSettings.windSpeed = current.getDouble("wind_speed_10m");
                                    SpeedFormatSettings.windDegree = current.getInt("wind_direction_10m");
                                } catch (Exception ignored) {
                                }

                                try {
                                    // The speed icon is derived from the shared windSpeed; on
                                    // failure the speed is zeroed as well, so later readers of
                                    // windSpeed see 0 alongside the fallback glyph.
                                    speedIcon = WeatherIcons.getTemperatureIcon(SpeedFormatSettings.windSpeed);
                                } catch (Exception e) {
                                    SpeedFormatSettings.windSpeed = 0.0;
                                    speedIcon = "&#xf07b;";
                                }

                                try {
                                    // The direction icon comes from ps.d with the context from
                                    // bw.K_3 and the shared windDegree; on failure the degree is
                                    // zeroed and the fallback glyph kept.
                                    directionIcon = ps.d(bw.K_3.getContext(), SpeedFormatSettings.windDegree);
                                } catch (Exception e) {
                                    SpeedFormatSettings.windDegree = 0;
                                    directionIcon = "&#xf07b;";
                                }

                                current.getDouble("rain");
                                // Cloud cover refines codes 1 and 2, and codes 58 to 65, in the
                                // mapping below.
                                int cloudCover = current.getInt("cloud_cover");
                                int weatherCode = 0;
                                try {
                                    weatherCode = current.getInt("weather_code");
                                } catch (Exception ignored) {
                                }
                                // is_day equal to 1 gives "d" and any other value gives "n"; the
                                // letter is the last argument to getWeatherIcon.
                                String dayPart = current.getInt("is_day") == 1 ? "d" : "n";

                                // Map the WMO weather code to the icon set's condition ids
                                int conditionCode = 300;
                                // Worked cases: code 0 gives 800; code 1 gives 800 with 30% cloud,
                                // but with 60% falls through to 800 + 1 = 801; code 2 gives 801
                                // below 80% cloud, else 802; code 3 gives 803. Codes 45 to 48 give
                                // 700, and 49 to 57 keep 300.
                                if (weatherCode < 45) {
                                    if (weatherCode == 0 || weatherCode == 1 && cloudCover < 50) {
                                        conditionCode = 800;
                                    } else if (weatherCode == 2 && cloudCover < 80) {
                                        conditionCode = 801;
                                    } else if (weatherCode == 2) {
                                        conditionCode = 802;
                                    } else {
                                        conditionCode = 800 + weatherCode;
                                    }
                                } else if (weatherCode < 49) {
                                    conditionCode = 700;
                                } else if (weatherCode >= 58) {
                                    // Codes 58 to 65 give 500 below 80% cloud and otherwise keep
                                    // 300; 66 to 69 give 511; 70 to 77 give 600.
                                    if (weatherCode < 66) {
                                        if (cloudCover < 80) {
                                            conditionCode = 500;
                                        }
                                    } else if (weatherCode < 70) {
                                        conditionCode = 511;
                                    } else if (weatherCode >= 78) {
                                        // From 78 up: 80 to 82 give 505; 78, 79, 83 and 84 give
                                        // 200; 85 and 86 give 600; 87 and above give 200.
                                        if (weatherCode > 79 && weatherCode < 83) {
                                            conditionCode = 505;
                                        } else if (weatherCode <= 84 || weatherCode >= 87) {
                                            conditionCode = 200;
                                        } else {
                                            conditionCode = 600;
                                        }
                                    } else {
                                        conditionCode = 600;
                                    }
                                }

                                try {
                                    // Both times are passed as 0 together with the day letter; a
                                    // failure leaves the fallback glyph.
                                    conditionIcon = WeatherIcons.getWeatherIcon(conditionCode, 0L, 0L, dayPart);
                                } catch (Exception ignored) {
                                }

                                current.getLong("is_day");
                                // Provider 0 saves an empty location text, while providers 1 and 2
                                // build "City, Country".
                                SpeedFormatSettings.holder.saveWeatherData("", temperature, humidity, pressure, speedIcon, directionIcon, conditionIcon);
                            } else {
                                // The forecast offset is in three-hour steps. The request asks
                                // for that one hour (start_hour and end_hour), so each hourly
                                // array holds a single entry, read by getDouble() and getInt().
                                ClockFormatter.formatMinuteOffset(bw.forecastPosition * 3);
                                JsonObject hourly = onComplete.getObject("hourly");
                                hourly.getString("time");
                                int temperature = 0;
                                try {
                                    // The arrays are read without an index, so this relies on the
                                    // single-entry request described above.
                                    temperature = (int) Math.round(hourly.getArray("temperature_2m").getDouble());
                                } catch (Exception ignored) {
                                }

                                int humidity = 0;
                                int pressure;
                                try {
                                    humidity = hourly.getArray("relative_humidity_2m").getInt();
                                    pressure = hourly.getArray("surface_pressure").getInt();
                                    // hPa to mmHg; the result is not used
                                    Math.round(pressure * 0.75006375541921);
                                } catch (Exception e) {
                                    pressure = 0;
                                }

                                try {
                                    SpeedFormatSettings.windSpeed = hourly.getArray("wind_speed_10m").getDouble();
                                    SpeedFormatSettings.windDegree = hourly.getArray("wind_direction_10m").getInt();
                                } catch (Exception ignored) {
                                }

                                try {
                                    speedIcon = WeatherIcons.getTemperatureIcon(SpeedFormatSettings.windSpeed);
                                } catch (Exception e) {
                                    SpeedFormatSettings.windSpeed = 0.0;
                                    speedIcon = "&#xf07b;";
                                }

                                try {
                                    directionIcon = ps.d(bw.K_3.getContext(), SpeedFormatSettings.windDegree);
                                } catch (Exception e) {
                                    SpeedFormatSettings.windDegree = 0;
                                    directionIcon = "&#xf07b;";
                                }

                                int cloudCover = hourly.getArray("cloud_cover").getInt();
                                int weatherCode = 0;
                                try {
                                    weatherCode = hourly.getArray("weather_code").getInt();
                                } catch (Exception ignored) {
                                }
                                String dayPart = hourly.getArray("is_day").getInt() == 1 ? "d" : "n";

                                // Map the WMO weather code to the icon set's condition ids
                                int conditionCode = 300;
                                // Same mapping as the current-conditions branch except for the
                                // cloud thresholds: code 1 counts as 800 only below 40% cloud, and
                                // code 2 gives 801 only below 70%, so code 2 at 75% cloud gives
                                // 802 here but 801 in the other branch.
                                if (weatherCode < 45) {
                                    if (weatherCode == 0 || weatherCode == 1 && cloudCover < 40) {
                                        conditionCode = 800;
                                    } else if (weatherCode == 2 && cloudCover < 70) {
                                        conditionCode = 801;
                                    } else if (weatherCode == 2) {
                                        conditionCode = 802;
                                    } else {
                                        conditionCode = weatherCode + 800;
                                    }
                                } else if (weatherCode < 49) {
                                    conditionCode = 700;
                                } else if (weatherCode >= 58) {
                                    if (weatherCode < 66) {
                                        if (cloudCover < 80) {
                                            conditionCode = 500;
                                        }
                                    } else if (weatherCode < 70) {
                                        conditionCode = 511;
                                    } else if (weatherCode >= 78) {
                                        if (weatherCode > 79 && weatherCode < 83) {
                                            conditionCode = 505;
                                        } else if (weatherCode <= 84 || weatherCode >= 87) {
                                            conditionCode = 200;
                                        } else {
                                            conditionCode = 600;
                                        }
                                    } else {
                                        conditionCode = 600;
                                    }
                                }

                                try {
                                    conditionIcon = WeatherIcons.getWeatherIcon(conditionCode, 0L, 0L, dayPart);
                                } catch (Exception ignored) {
                                }

                                SpeedFormatSettings.holder.saveWeatherData("", temperature, humidity, pressure, speedIcon, directionIcon, conditionIcon);
                            }
                        } else if (provider == 1) {
                            // Location and the current object are read side by side; data is
                            // replaced by a forecast hour when a position is selected.
                            JsonObject location = onComplete.getObject("location");
                            JsonObject data = onComplete.getObject("current");

                            // Pick the forecast hour matching the selected offset
                            boolean hourFound = true;
                            // With a position set, every hour of every forecast day is scanned for
                            // a time equal to hourText, and the labelled break stops both loops at
                            // the first match; position 2 gives an offset of 6 hours.
                            if (ClockWidgetBuilder.forecastPosition != 0) {
                                hourFound = false;
                                JsonArray forecastDays = onComplete.getObject("forecast").getArray("forecastday");
                                String hourText = ClockFormatter.formatHourOffset(bw.forecastPosition * 3) + ":00";
                                searchDays:
                                for (int dayIndex = 0; dayIndex < forecastDays.size(); dayIndex++) {
                                    JsonArray hours = forecastDays.getObject(dayIndex).getArray("hour");
                                    for (int hourIndex = 0; hourIndex < hours.size(); hourIndex++) {
                                        // data is overwritten on each step. When nothing matches,
                                        // it ends as the last hour scanned, so the readings below
                                        // come from that hour while condition stays the empty
                                        // object. With no forecast days, data stays the current
                                        // object.
                                        data = hours.getObject(hourIndex);
                                        if (data.getString("time").equals(hourText)) {
                                            hourFound = true;
                                            break searchDays;
                                        }
                                    }
                                }
                            }
                            if (hourFound) {
                                // condition is taken only when data holds the current object or a
                                // matched hour.
                                condition = data.getObject("condition");
                            }

                            String country = "N/A";
                            try {
                                country = location.getString("country");
                            } catch (Exception ignored) {
                            }

                            String cityName = "Unknown";
                            try {
                                cityName = location.getString("name");
                            } catch (Exception ignored) {
                            }
                            // An empty name becomes "Unknown"; if both lookups fail, the text is
                            // "Unknown, N/A".
                            String cityText = (cityName.equals("") ? "Unknown" : cityName) + ", " + country;

                            int temperature = 0;
                            try {
                                temperature = (int) Math.round(data.getDouble("temp_c"));
                            } catch (Exception ignored) {
                            }

                            int humidity = 0;
                            int pressure;
                            try {
                                humidity = data.getInt("humidity");
                                pressure = data.getInt("pressure_mb");
                                // hPa to mmHg; the result is not used
                                Math.round(pressure * 0.75006375541921);
                            } catch (Exception e) {
                                pressure = 0;
                            }

                            try {
                                // mph to m/s
                                SpeedFormatSettings.windSpeed = data.getDouble("wind_mph") * 0.44704;
                                SpeedFormatSettings.windDegree = data.getInt("wind_degree");
                            } catch (Exception ignored) {
                            }

                            try {
                                data.getLong("last_updated");
                            } catch (Exception ignored) {
                            }

                            // The whole condition icon step is one try, so a missing is_day, icon
                            // or code leaves the fallback glyph.
                            try {
                                String dayPart;
                                if (data.getInt("is_day") == 1) {
                                    dayPart = "d";
                                } else {
                                    dayPart = "n";
                                }
                                if (condition.getString("icon").contains("day")) {
                                    dayPart.equals("d");
                                }

                                // Map the icon file name to the icon set's condition ids
                                String icon = condition.getString("icon");
                                int code = condition.getInt("code");
                                // The code starts as the condition code minus 200, or as 800 for
                                // an icon ending in 113.png. Each later line may overwrite it, so
                                // the last matching suffix wins: 392.png and 395.png match both
                                // the 200 and the 600 lists and end as 600, and an unlisted icon
                                // with code 1087 gives 887.
                                code = icon.endsWith("113.png") ? 800 : (code - 200);
                                code = (icon.endsWith("116.png") || icon.endsWith("119.png")) ? 801 : code;
                                code = (icon.endsWith("122.png") || icon.endsWith("143.png")) ? 802 : code;
                                code = (icon.endsWith("200.png") || icon.endsWith("386.png") || icon.endsWith("389.png") || icon.endsWith("392.png") || icon.endsWith("395.png")) ? 200 : code;
                                code = (icon.endsWith("185.png") || icon.endsWith("263.png") || icon.endsWith("266.png") || icon.endsWith("281.png") || icon.endsWith("284.png") || icon.endsWith("293.png") || icon.endsWith("296.png") || icon.endsWith("299.png")) ? 300 : code;
                                code = icon.endsWith("176.png") ? 500 : code;
                                code = icon.endsWith("179.png") ? 501 : code;
                                code = icon.endsWith("182.png") ? 502 : code;
                                code = (icon.endsWith("302.png") || icon.endsWith("305.png") || icon.endsWith("308.png") || icon.endsWith("311.png") || icon.endsWith("314.png") || icon.endsWith("353.png") || icon.endsWith("356.png") || icon.endsWith("359.png")) ? 505 : code;
                                code = (icon.endsWith("227.png") || icon.endsWith("230.png") || icon.endsWith("317.png") || icon.endsWith("320.png") || icon.endsWith("323.png") || icon.endsWith("326.png") || icon.endsWith("329.png") || icon.endsWith("332.png") || icon.endsWith("335.png") || icon.endsWith("338.png") || icon.endsWith("350.png") || icon.endsWith("362.png") || icon.endsWith("365.png") || icon.endsWith("368.png") || icon.endsWith("371.png") || icon.endsWith("374.png") || icon.endsWith("377.png") || icon.endsWith("392.png") || icon.endsWith("395.png")) ? 600 : code;
                                code = (icon.endsWith("248.png") || icon.endsWith("260.png")) ? 700 : code;

                                // dayPart here comes only from is_day, so it is always "d" or "n".
                                conditionIcon = WeatherIcons.getWeatherIcon(code, 0L, 0L, dayPart);
                            } catch (Exception ignored) {
                            }

                            try {
                                speedIcon = WeatherIcons.getTemperatureIcon(SpeedFormatSettings.windSpeed);
                            } catch (Exception e) {
                                SpeedFormatSettings.windSpeed = 0.0;
                                speedIcon = "&#xf07b;";
                            }

                            try {
                                directionIcon = ps.d(bw.K_3.getContext(), SpeedFormatSettings.windDegree);
                            } catch (Exception e) {
                                SpeedFormatSettings.windDegree = 0;
                                directionIcon = "&#xf07b;";
                            }

                            SpeedFormatSettings.holder.saveWeatherData(cityText, temperature, humidity, pressure, speedIcon, directionIcon, conditionIcon);
                        } else if (provider == 2) {
                            // Position 0 reads a single current-weather object; any other position
                            // reads a forecast list.
                            if (ClockWidgetBuilder.forecastPosition == 0) {
                                // Only the first entry of the weather array feeds the icon.
                                JsonObject weather = onComplete.getArray("weather").getObject(0);
                                JsonObject main = onComplete.getObject("main");
                                JsonObject wind = onComplete.getObject("wind");

                                String country = "N/A";
                                try {
                                    country = onComplete.getObject("sys").getString("country");
                                } catch (Exception ignored) {
                                }

                                String cityName = "Unknown";
                                try {
                                    cityName = onComplete.getString("name");
                                } catch (Exception ignored) {
                                }
                                String cityText = (cityName.equals("") ? "Unknown" : cityName) + ", " + country;

                                int temperature = 0;
                                try {
                                    temperature = (int) Math.round(main.getDouble("temp"));
                                } catch (Exception ignored) {
                                }

                                int humidity = 0;
                                int pressure;
                                try {
                                    humidity = main.getInt("humidity");
                                    pressure = main.getInt("pressure");
                                    // hPa to mmHg; the result is not used
                                    Math.round(pressure * 0.75006375541921);
                                } catch (Exception e) {
                                    pressure = 0;
                                }

                                try {
                                    // Wind speed is stored as given, without the 0.44704 factor
                                    // that provider 1 applies.
                                    SpeedFormatSettings.windSpeed = wind.getDouble("speed");
                                    SpeedFormatSettings.windDegree = wind.getInt("deg");
                                } catch (Exception ignored) {
                                }

                                try {
                                    onComplete.getLong("dt");
                                } catch (Exception ignored) {
                                }

                                String iconCode = "";
                                try {
                                    iconCode = weather.getString("icon");
                                } catch (Exception ignored) {
                                }

                                try {
                                    // This is the only getWeatherIcon call that passes real times:
                                    // sunrise and sunset from sys, each multiplied by 1000, along
                                    // with the response's icon code instead of a d or n letter.
                                    // Any failure, including a missing sys, gives the fallback
                                    // glyph.
                                    conditionIcon = WeatherIcons.getWeatherIcon(weather.getInt("id"),
                                            onComplete.getObject("sys").getLong("sunrise") * 1000L,
                                            onComplete.getObject("sys").getLong("sunset") * 1000L, iconCode);
                                } catch (Exception e) {
                                    conditionIcon = "&#xf07b;";
                                }

                                try {
                                    speedIcon = WeatherIcons.getTemperatureIcon(SpeedFormatSettings.windSpeed);
                                } catch (Exception e) {
                                    SpeedFormatSettings.windSpeed = 0.0;
                                    speedIcon = "&#xf07b;";
                                }

                                try {
                                    directionIcon = ps.d(bw.K_3.getContext(), SpeedFormatSettings.windDegree);
                                } catch (Exception e) {
                                    // Only the degree is reset here; directionIcon keeps the
                                    // fallback glyph it started with.
                                    SpeedFormatSettings.windDegree = 0;
                                }

                                onComplete.getObject("sys").getLong("sunrise");
                                SpeedFormatSettings.holder.saveWeatherData(cityText, temperature, humidity, pressure, speedIcon, directionIcon, conditionIcon);
                            } else {
                                // The list is read from a JsonObject rebuilt from the response's
                                // text.
                                JsonArray list = new JsonObject(onComplete.toString()).getArray("list");
                                // The entry used is the last one in the list; with 8 entries,
                                // lastIndex is 7.
                                int lastIndex = list.size() - 1;
                                TimeUtils.getHourOfDay(0);
                                // The offset counts three-hour steps, so position 2 gives 6.
                                int hourOffset = ClockWidgetBuilder.forecastPosition * 3;
                                TimeUtils.getHourOfDay(hourOffset);
                                JsonObject entry = list.getObject(lastIndex);
                                TimeUtils.formatHourOffset(hourOffset);
                                JsonObject main = entry.getObject("main");
                                JsonObject weather = entry.getArray("weather").getObject(0);
                                entry.getString("dt_txt");

                                String country = "N/A";
                                try {
                                    // Country and name come from the top-level city object, not
                                    // from the list entry.
                                    country = onComplete.getObject("city").getString("country");
                                } catch (Exception ignored) {
                                }

                                String cityName = "Unknown";
                                try {
                                    cityName = onComplete.getObject("city").getString("name");
                                } catch (Exception ignored) {
                                }
                                String cityText = (cityName.equals("") ? "Unknown" : cityName) + ", " + country;

                                int temperature = 0;
                                try {
                                    temperature = (int) Math.round(main.getDouble("temp"));
                                } catch (Exception ignored) {
                                }

                                int humidity = 0;
                                int pressure;
                                try {
                                    humidity = main.getInt("humidity");
                                    pressure = main.getInt("pressure");
                                    // hPa to mmHg; the result is not used
                                    Math.round(pressure * 0.75006375541921);
                                } catch (Exception e) {
                                    pressure = 0;
                                }

                                // Unlike the current-weather branch, wind is read from the chosen
                                // entry rather than from the top level.
                                JsonObject wind = entry.getObject("wind");
                                try {
                                    SpeedFormatSettings.windSpeed = wind.getDouble("speed");
                                    SpeedFormatSettings.windDegree = wind.getInt("deg");
                                } catch (Exception ignored) {
                                }

                                try {
                                    entry.getLong("dt");
                                } catch (Exception ignored) {
                                }

                                String iconCode = "";
                                try {
                                    iconCode = weather.getString("icon");
                                } catch (Exception ignored) {
                                }

                                // Here failures are simply skipped: a failed lookup keeps that
                                // icon's fallback glyph and leaves the shared wind values as they
                                // are.
                                try {
                                    conditionIcon = WeatherIcons.getWeatherIcon(weather.getInt("id"), 0L, 0L, iconCode);
                                } catch (Exception ignored) {
                                }

                                try {
                                    directionIcon = ps.d(bw.K_3.getContext(), SpeedFormatSettings.windDegree);
                                } catch (Exception ignored) {
                                }

                                try {
                                    speedIcon = WeatherIcons.getTemperatureIcon(SpeedFormatSettings.windSpeed);
                                } catch (Exception ignored) {
                                }

                                entry.getLong("dt");
                                SpeedFormatSettings.holder.saveWeatherData(cityText, temperature, humidity, pressure, speedIcon, directionIcon, conditionIcon);
                            }
                        }
                    } catch (Exception error) {
                        // a malformed response leaves the stored data unchanged
                    }

                } else {
                    // Title and subtitle are captured once and passed unchanged to whichever send
                    // call runs.
                    String titleText = SpeedFormatSettings.titleText;
                    String subtitleText = SpeedFormatSettings.subtitleText;

                    // Nothing is sent unless the service's active flag is set and notifications
                    // are not muted.
                    if (MegaClockService.serviceActive && !ClockWidgetBuilder.notificationsMuted) {
                        // When status equals ps.c, a send happens only for a nonzero provider,
                        // after the cycling step, and provider 0 sends nothing; any other status
                        // sends at once.
                        if (StringUtils2.isSameText(SpeedFormatSettings.status, ps.c)) {
                            int provider = bw.b;
                            if (provider != 0) {
                                if (provider == 1) {
                                    // ps.a_4 takes the size of the provider's list; for other
                                    // nonzero providers it keeps its earlier value.
                                    ps.a_4 = ps.a_2.size();
                                } else if (provider == 2) {
                                    ps.a_4 = ps.b.size();
                                }

                                // Cycling happens only while ps.c_2 is below that size, and each
                                // step raises it by one, so once it reaches the size, later runs
                                // send without advancing.
                                if (ps.c_2 < ps.a_4) {
                                    int currentProvider = bw.b;
                                    if (currentProvider != 0) {
                                        ps.c_2++;
                                        if (currentProvider == 1) {
                                            ArrayList listViewModel = ps.a_2;
                                            if (listViewModel != null) {
                                                final int size = listViewModel.size();
                                                // Advance to the entry after the current one, wrapping to index 1
                                                for (int i = 0; i < size && !StringUtils2.isSameText(ps.f, ps.a_2.get(0)); ++i) {
                                                    // Example with the list [X, A, B, C]: f = B moves to
                                                    // C, and f = C wraps to A at index 1. f = X, or a
                                                    // value not in the list, leaves f unchanged, because
                                                    // the loop header stops when f equals the first
                                                    // entry.
                                                    if (StringUtils2.isSameText(ps.f, ps.a_2.get(i))) {
                                                        ps.f = (StringUtils2.isSameText(ps.f,
                                                                ps.a_2.get(size - 1)) ? ps.a_2.get(1)
                                                                : ps.a_2.get(i + 1));
                                                        break;
                                                    }
                                                }
                                            }
                                        } else if (currentProvider == 2) {
                                            ArrayList listViewModel2 = ps.b;
                                            if (listViewModel2 != null) {
                                                final int size2 = listViewModel2.size();
                                                // Advance to the entry after the current one, wrapping to index 1
                                                for (int j = 0; j < size2 && !StringUtils2.isSameText(ps.e, ps.b.get(0)); ++j) {
                                                    // Same stepping as for provider 1, applied to ps.e
                                                    // over ps.b.
                                                    if (StringUtils2.isSameText(ps.e, ps.b.get(j))) {
                                                        ps.e = (StringUtils2.isSameText(ps.e,
                                                                ps.b.get(size2 - 1)) ? ps.b.get(1)
                                                                : ps.b.get(j + 1));
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Sent for any nonzero provider whether or not a cycling step was
                                // taken.
                                WeatherData.send(ps.a, titleText, subtitleText);
                            }
                        } else {
                            WeatherData.send(ps.a, titleText, subtitleText);
                        }
                    }
                }
                // ps.b_4 is cleared after either path, including a parse that ended in the catch;
                // an exception thrown outside that try, such as a failed cast, leaves it as it
                // was.
                ps.b_4 = false;
                break;
            }
        }
    }
}
