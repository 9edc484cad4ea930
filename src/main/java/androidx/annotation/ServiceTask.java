/*
 * One Runnable type that performs many service jobs, with taskId choosing which. The jobs include
 * loading root and screenshot settings, refreshing weather, exchange and network data, saving and
 * showing overlay offsets, resetting the pointer count and reading the display-cutout flag.
 * Several cases post the service's handler runnables again, forming repeating loops that continue
 * while their conditions hold. All state is shared through static fields on MegaClockService,
 * ClockWidgetBuilder, WeatherData, StringUtils2 and bw. The object itself holds only the service
 * and the id.
 */
package androidx.annotation;

import android.content.Context;
import android.content.SharedPreferences;

import com.stringcare.library.SC;

import java.util.List;
import java.util.Locale;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class ServiceTask implements Runnable {

   public final int taskId;
   public final MegaClockService service;

    @Override
    public final void run() {
        int taskId = this.taskId;
        boolean yes = true;
        // Ids with no case of their own, such as 17, negatives or anything above 19, fall into the
        // default, which only reads the display-cutout preference.
        switch (taskId) {
            case 0: {
                // The availability result is stored in both bw.apiAvailable and xv.e, and the
                // settings below are read only when it is true.
                if (bw.apiAvailable = xv.e = ApiHelper.isAvailable()) {
                    bw.j_2 = this.service.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show CPU usage", false);
                    ApiHelper.useRootAccess = this.service.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Use root access", false);
                    bw.v = this.service.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Add take screenshot to menu", false);
                    bw.w = (MegaClockService.screenshotKeyCode = this.service.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getInt("ScreenshotRemoteMediaKeyCode", 0)) != 0;
                    // Because && binds tighter than ||, the helper thread starts for CPU usage
                    // only when root access is also enabled, but for either screenshot option on
                    // its own.
                    if (bw.j_2 && ApiHelper.useRootAccess || bw.v || bw.w) {
                        new Thread(new DelayedRunnable(this, 13)).start();
                    }
                }

                return;
            }
            case 1: {
                // Loads StringUtils2.disabled from LocalSettings, which the overlay and
                // notification checks in case 6 consult.
                StringUtils2.disabled = LocalSettings.get(this.service.self).getBoolean(IntentActions.storedFlagKey, false);
                return;
            }
            case 2: {
                Lifecycle.startTasks(this.service.self);
                return;
            }
            case 3: {
                Lifecycle.runAction(this.service.self, MegaClockService.pendingAction);
                return;
            }
            case 4: {
                // Setting manualOverride before the weather update marks it as explicitly
                // requested.
                MegaClockService.manualOverride = true;
                WeatherData.update(this.service.self);
                return;
            }
            case 5: {
                WeatherData.publish(this.service.self, WeatherData.temperature, WeatherData.weatherIcon, WeatherData.windSpeedIcon, WeatherData.humidity, WeatherData.pressure, WeatherData.details);
                return;
            }
            case 6: {
                MegaClockService svc = this.service;
                // Removing any pending refresh first stops the loop from running twice when this
                // task is posted while one is already queued.
                svc.removeCallbacksReflective(svc.uiHandler, svc.refreshTask);
                if (MegaClockService.isInteractive) {
                    // While the primary animator is running and seconds are shown, the three views
                    // are forced back to full opacity.
                    if (ClockFormatter.primaryAnimator.isRunning()) {
                        if (ClockWidgetBuilder.showSeconds && bw.x_2 > 0) {
                            bw.c_6.clearAnimation();
                            bw.d_6.clearAnimation();
                            bw.f_5.clearAnimation();
                            bw.c_6.setAlpha(1.0f);
                            bw.d_6.setAlpha(1.0f);
                            bw.f_5.setAlpha(1.0f);
                        }
                    }
                    if (bw.j_2) {
                        ApiHelper.runRootCommand("0");
                    }

                    if (bw.k_2) {
                        ApiHelper.prepareRoot(this.service.self);
                    }

                    if (bw.l_2) {
                        ServiceUtils.updateMemoryInfo(this.service.self);
                    }

                    if (ClockWidgetBuilder.showWifiLinkSpeed || bw.q || ClockWidgetBuilder.showWifiSignal || ClockWidgetBuilder.showWifiSsid) {
                        NetworkMonitor.refreshNetworkInfo(this.service.self);
                    }

                    svc = this.service;
                    // In the interactive branch the refresh is always posted again, so the loop
                    // continues at frameDelay for as long as isInteractive holds.
                    svc.postDelayedReflective(svc.uiHandler, svc.refreshTask, MegaClockService.frameDelay);
                } else {
                    // Locked but not dozing counts as a reason to skip the update below.
                    int skipFlag = MegaClockService.screenLocked && !MegaClockService.dozing ? 1 : 0;
                    // Because of operator precedence, this is false when StringUtils2.disabled is
                    // set. It is also false when all three hold: no focus (or ba0.b false),
                    // background not allowed (or no overlay wanted), and the user has not disabled
                    // it. Otherwise it is true.
                    MegaClockService.overlayVisible = (!MegaClockService.hasFocus || !ba0.b) && (!MegaClockService.allowBackground || !MegaClockService.overlayWanted.booleanValue()) && !MegaClockService.userDisabled || StringUtils2.disabled ? false : yes;
                    // Returning here skips verifyClasses and posts no further refresh, so the
                    // non-interactive loop stops until something posts refreshTask again.
                    if (!ba0.a || !MegaClockService.overlayVisible || skipFlag != 0) {
                        return;
                    }

                    boolean dontAsk = ClockWidgetBuilder.dialogUpdateDontAsk;
                    // While the low-font-colour picker is open, refreshing pauses and every
                    // enabled indicator is painted in the picked colour, so the choice is
                    // previewed live.
                    if (bw.T && ColorPickerDialog.active && ColorPickerDialog.source.equals("ChangeFontColorLow")) {
                        svc = this.service;
                        svc.removeCallbacksReflective(svc.uiHandler, svc.refreshTask);
                        int warningColor = ClockWidgetBuilder.fontColorLow;
                        if (bw.g_4) {
                            bw.i_4.setTextColor(warningColor);
                        }

                        if (bw.h_3) {
                            bw.j_4.setTextColor(warningColor);
                        }

                        if (bw.g_4 || bw.h_3) {
                            bw.k_4.setTextColor(warningColor);
                        }

                        if (bw.l_2) {
                            bw.q_3.setTextColor(warningColor);
                        }

                        if (bw.l_2) {
                            bw.r_3.setTextColor(warningColor);
                        }

                        if (ClockWidgetBuilder.showWifiLinkSpeed) {
                            bw.w_3.setTextColor(warningColor);
                        }

                        if (ClockWidgetBuilder.showWifiLinkSpeed) {
                            bw.x_3.setTextColor(warningColor);
                        }

                        if (ClockWidgetBuilder.showWifiSignal || ClockWidgetBuilder.showWifiSsid) {
                            bw.y_3.setTextColor(warningColor);
                        }

                        if (ClockWidgetBuilder.showWifiSignal || ClockWidgetBuilder.showWifiSsid) {
                            bw.z_3.setTextColor(warningColor);
                        }

                        if (bw.a > 0) {
                            WeatherData.showWarningColor(this.service.self);
                        }

                        if (bw.k > 0 && ClockWidgetBuilder.exchangeSelect != 0) {
                            Lifecycle.updateExchangeDisplay(this.service.self);
                        }
                    }

                    // The notification is refreshed here only when seconds are not shown and the
                    // feature is not disabled.
                    if (MegaClockService.pendingUpdate && !ClockWidgetBuilder.showSeconds && !StringUtils2.disabled) {
                        NotificationHelper.refreshNotification(this.service.self);
                    }

                    // Same check as above: the preview must not be overwritten by postAllTasks or
                    // a new refresh, so the method returns before verifyClasses.
                    if (bw.T && ColorPickerDialog.active && ColorPickerDialog.source.equals("ChangeFontColorLow")) {
                        return;
                    }

                    MegaClockService.postAllTasks(this.service.self);
                    // The refresh is posted again only if at least one per-second or per-frame
                    // indicator is on; otherwise this branch runs once per external post.
                    if (ClockWidgetBuilder.showSeconds || bw.f_3 || bw.j_2 || bw.k_2 || bw.l_2 || bw.m_2 || ClockWidgetBuilder.showWifiLinkSpeed || bw.q || ClockWidgetBuilder.showWifiSignal || ClockWidgetBuilder.showWifiSsid) {
                        svc = this.service;
                        svc.postDelayedReflective(svc.uiHandler, svc.refreshTask, MegaClockService.frameDelay);
                    }
                }

                this.service.verifyClasses();
                return;
            }
            case 7: {
                // Runs only while loading is unfinished, no pending list has items and no result
                // is cached, so the reflective check below happens at most until one of these
                // changes.
                if (!MegaClockService.loadingDone && !MegaClockService.mapLoaded) {
                    List list = MegaClockService.pendingList;
                    if ((list == null || list.isEmpty()) && StringUtils2.cachedResult == null) {
                        String receiver = StringUtils2.checkClassName;
                        String argument = StringUtils2.checkMethodName;

                        boolean resultFlag;
                        try {
                            // Any failure, including a null method, a null result or a failed
                            // cast, is replaced by the fallback check.
                            resultFlag = (Boolean) IntentActions.checkMethod.invoke(receiver, argument);
                        } catch (Exception e) {
                            resultFlag = StringUtils2.checkFallback();
                        }

                        if (resultFlag) {
                            try {
                                // The class and method names come from string resources passed
                                // through SC.b, and the method is invoked on bw.a_6; any exception
                                // is ignored so the steps after it still run.
                                Class.forName(SC.b(this.service.self.getResources().getString(2131952090))).getMethod(SC.b(this.service.self.getResources().getString(2131952500))).invoke(bw.a_6);
                            } catch (Exception ignored) {
                            }

                            // After a true result, the disabled flag is read again and the
                            // notification updated so it reflects the new state.
                            StringUtils2.disabled = StringUtils2.fetchState();
                            NotificationHelper.refreshNotification(this.service.self);
                        }
                    }
                }

                return;
            }
            case 8: {
                MegaClockService.initDone = true;
                return;
            }
            case 9: {
                MegaClockService svc = this.service;
                svc.uiHandler.removeCallbacks(svc.clockRunnable);
                this.service.startFadeTimer();
                return;
            }
            case 10: {
                // Weather is updated only when bw.a is positive, the overlay is visible and the
                // service is not suspended; the repost below happens either way.
                boolean shouldNotify = bw.a <= 0 || !MegaClockService.overlayVisible || MegaClockService.suspended ? false : yes;
                boolean dontAsk = ClockWidgetBuilder.dialogUpdateDontAsk;
                if (shouldNotify) {
                    WeatherData.update(this.service.self);
                }
                MegaClockService svc = this.service;
                // Posting again unconditionally keeps the periodic check alive even while updates
                // are skipped.
                svc.uiHandler.postDelayed(svc.periodicRunnable, MegaClockService.updateIntervalMillis);
                return;
            }
            case 11: {
                SharedPreferences prefs = this.service.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
                // Each value is written in its own edit, so the two are saved separately rather
                // than together.
                prefs.edit().putInt("Horizontal offset", bw.E).apply();
                prefs.edit().putInt("Vertical offset", bw.F).apply();
                return;
            }
            case 12: {
                // Shows the current offsets in the activity's input fields. Any exception, such as
                // from a null static field, is swallowed and the fields are left unchanged.
                try {
                    ActivityMain.horizontalOffsetInput.setText(String.format(Locale.US, "%d", bw.E));
                    ActivityMain.verticalOffsetInput.setText(String.format(Locale.US, "%d", bw.F));
                } catch (Exception ignored) {
                }

                return;
            }
            case 13: {
                // Resets the static pointer count; case 15 does the same.
                MegaClockService.pointerCount = 0;
                return;
            }
            case 14: {
                try {
                    // Identical to case 12.
                    ActivityMain.horizontalOffsetInput.setText(String.format(Locale.US, "%d", bw.E));
                    ActivityMain.verticalOffsetInput.setText(String.format(Locale.US, "%d", bw.F));
                } catch (Exception ignored) {
                }
                return;
            }
            case 15: {
                MegaClockService.pointerCount = 0;
                return;
            }
            case 16: {
                // Exchange tasks start only when rates are shown (bw.k and the selection both
                // positive), the overlay is visible and the service is not blocked.
                boolean shouldUpdate = bw.k > 0 && ClockWidgetBuilder.exchangeSelect > 0 && MegaClockService.overlayVisible && !MegaClockService.blocked;
                boolean dontAsk = ClockWidgetBuilder.dialogUpdateDontAsk;
                if (shouldUpdate) {
                    // For example, touchDelayMillis of 2000 gives false, and any other value gives
                    // true.
                    MegaClockService.throttled = MegaClockService.touchDelayMillis != 2000L;
                    Lifecycle.startTasks(this.service.self);
                }

                MegaClockService svc = this.service;
                // The idle check is always posted again, independent of whether the update ran.
                svc.uiHandler.postDelayed(svc.idleRunnable, MegaClockService.checkIntervalMillis);
                return;
            }
            case 18: {
                MegaClockService svc = this.service;
                // Removing first guarantees at most one pending resetTask. It is posted again only
                // when ba0.a is true and ba0.b is false, so any other state cancels it.
                svc.uiHandler.removeCallbacks(svc.resetTask);
                if (ba0.a && !ba0.b) {
                    svc = this.service;
                    svc.uiHandler.postDelayed(svc.resetTask, 2000L);
                }

                return;
            }
            case 19: {
                NetworkMonitor.updateConnectionType(this.service);
                return;
            }
            default: {
                // Ids with no case of their own reach this, so they do nothing but read the cutout
                // preference.
                MegaClockService.hasDisplayCutout = this.service.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Has display cutout", false);
            }
        }
    }

    public ServiceTask(MegaClockService service, int taskId) {
        this.taskId = taskId;
        this.service = service;
    }
}
