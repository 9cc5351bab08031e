/*
 * Application class that acts as the Hilt root and fills process-wide static fields that the rest
 * of the app reads: the application context, resources, package name, layout inflater and app
 * directory paths. These fields hold null until onCreate has run. It also offers stateless
 * helpers: one creates notification channels, two pick the largest or smallest non-null Double,
 * one turns Arabic and Persian digits into ASCII digits, and one snaps a value to the nearest
 * whole or half.
 */
package ir.ralrovio.app.gazekala.lib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;

import dagger.hilt.android.HiltAndroidApp;

import ir.ralrovio.app.gazekala.core.localization.LanguageManager;

@HiltAndroidApp
public class G extends Hilt_G {

    /**
     * Evaluated once, when class G is initialized, from the shared external storage root; DIR_APP
     * is built from it in onCreate.
     */
    public static final String DIR_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * The no-argument Handler binds to the Looper of whichever thread initializes class G, and
     * construction throws if that thread has no Looper.
     */
    public static final Handler HANDLER = new Handler();
    public static String DIR_APP;
    public static String DIR_APK;
    public static Context context;
    public static Resources resources;
    public static String packageName;
    public static LayoutInflater inflater;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * NotificationChannel exists only from Android 8.0 (API 26). The channel turns on lights,
     * vibration, the default notification sound and the badge, and it does not bypass Do Not
     * Disturb.
     */
    public void createNotificationChannel(String channelId, String channelName, int channelImportance) {
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                channelImportance);
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);
        notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
        notificationChannel.setShowBadge(true);
        notificationChannel.setBypassDnd(false);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Null arguments are skipped. A null first element leaves result null, so the next element
     * replaces it, and later nulls fail the x != null test. For example, max(null, 2.0, null, 7.0)
     * returns 7.0. All-null or empty arguments return null, and passing a null array throws
     * NullPointerException.
     */
    public static Double max(Double... tests) {
        Double result = null;

        for (Double x : tests) {
            if(result == null || (x != null && x > result)) {
                result = x;
            }
        }

        return result;
    }

    /**
     * Uses the same null rule as max with the comparison reversed, so min(4.0, null, 1.5) returns
     * 1.5.
     */
    public static Double min(Double... tests) {
        Double result = null;

        for (Double x : tests) {
            if(result == null || (x != null && x < result)) {
                result = x;
            }
        }

        return result;
    }

    @Override
    public void onCreate() {
        // Must stay first, because Hilt's base application class injects this object's members
        // during its onCreate.
        super.onCreate();

        // Receives the Application itself, because G.context and the other static fields are still
        // unset at this point.
        LanguageManager.bootstrap(this);

        context = getApplicationContext();
        // For example, with a storage root of /storage/emulated/0, DIR_APP becomes
        // /storage/emulated/0/begardesh/ and DIR_APK becomes /storage/emulated/0/begardesh/apk/.
        DIR_APP = DIR_SDCARD + "/begardesh/";
        DIR_APK = DIR_APP + "apk/";
        resources = getResources();
        packageName = getPackageName();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Maps both the Arabic-Indic and the Persian digit forms to ASCII digits, and the Arabic
     * decimal separator to '.', so "۱۲٫۵" becomes "12.5". Other characters pass through unchanged,
     * and a null argument throws NullPointerException. replaceAll reads each pattern as a regex,
     * which works here because none of these characters is a regex metacharacter.
     */
    public static String convertToEnglishDigits(String someText) {

        someText = someText.replaceAll("١", "1");
        someText = someText.replaceAll("۲", "2");
        someText = someText.replaceAll("٣", "3");
        someText = someText.replaceAll("٤", "4");
        someText = someText.replaceAll("٥", "5");
        someText = someText.replaceAll("٦", "6");
        someText = someText.replaceAll("٧", "7");
        someText = someText.replaceAll("٨", "8");
        someText = someText.replaceAll("٩", "9");
        someText = someText.replaceAll("٠", "0");
        someText = someText.replaceAll("۱", "1");
        someText = someText.replaceAll("٢", "2");
        someText = someText.replaceAll("۳", "3");
        someText = someText.replaceAll("۴", "4");
        someText = someText.replaceAll("۵", "5");
        someText = someText.replaceAll("۶", "6");
        someText = someText.replaceAll("۷", "7");
        someText = someText.replaceAll("۸", "8");
        someText = someText.replaceAll("۹", "9");
        someText = someText.replaceAll("۰", "0");
        someText = someText.replaceAll("٫", ".");

        return someText;
    }

    /**
     * Snaps the fractional part as follows: above 0.7 rounds up to the next whole number, 0.3 to
     * 0.7 inclusive becomes .5, and below 0.3 is dropped. For example, 2.8 gives 3.0, 2.6 and 2.4
     * give 2.5, and 2.1 gives 2.0. Whole numbers such as 4.0 are returned unchanged.
     */
    public static double round(double n) {
        // The (int) cast truncates toward zero, so r_part keeps the sign of n.
        int i_part = (int) n;
        double base = i_part;
        double r_part = n - base;
        if (n == 0.0 || r_part == 0)
            return n;
        if (r_part > 0.7) return i_part + 1;
        else if((r_part <= 0.7 && r_part >= 0.5) || (r_part < 0.5 && r_part >= 0.3)) return base + 0.5;
        else if(r_part < 0.3) return r_part > 0 ? base : i_part - 1;
        else return n;
    }
}
