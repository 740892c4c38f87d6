// Stand-in for androidx.profileinstaller.ProfileInstallReceiver: a broadcast receiver whose result code the profile writer sets.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;

public abstract class ProfileInstallReceiver extends BroadcastReceiver {
}
