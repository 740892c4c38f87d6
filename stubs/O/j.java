// Stand-in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat: only named as a return type.
package O;

public final class j {
}
