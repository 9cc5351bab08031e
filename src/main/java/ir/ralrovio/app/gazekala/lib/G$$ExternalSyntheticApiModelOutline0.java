/*
 * Builds a NotificationChannel from an id, a display name and an importance level through one
 * static call.
 */
package ir.ralrovio.app.gazekala.lib;

import android.app.NotificationChannel;

public final class G$$ExternalSyntheticApiModelOutline0 {
  public static NotificationChannel m(String str, CharSequence charSequence, int i) {
    return new NotificationChannel(str, charSequence, i);
  }
}
