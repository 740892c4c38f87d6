/*
 * Wraps a single delegate object and implements many unrelated callback interfaces on top of it.
 * Each method casts delegate to the type it needs, so only the methods matching how the instance
 * was built can run without a ClassCastException. The constructors fix that type: a raw object,
 * the result of N.c_2.e for a ClipData, a Y.g_2 around a TextView, or, by type code, an O.l_2 or
 * O.k_2 chosen by SDK level or a cached thread pool. Some methods pair up; for example, l posts
 * delayed work keyed by the menu and n cancels it with the same key.
 */
package app.compat;

import N.S_2;
import N.g_2;
import N.r_2;
import N.v0_2;
import N.x0_2;

import O.j;

import W.q_2;
import W.x_2;

import a0.C_2;
import a0.X_2;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentHostCallback;
import androidx.lifecycle.D_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.garrero.erp.RustWebView;

import j0.J_2;
import j0.K_2;
import j0.i0_2;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import l.e;
import l.f_2;
import l.k_2;
import l.m_2;
import l.o_2;

import m.F0_2;
import m.n_2;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import s0.l_2;

public class WebViewCompatAdapter implements N.d_2,
        q_2,
        J.c_2,
        h0.d_2,
        i0_2,
        F0_2,
        k_2,
        n_2,
        D_2,
        l_2,
        r_2 {

    public static WebViewCompatAdapter instance = null;
    // Wrapped object; its actual type depends on which interface method is called
    public final Object delegate;

    public WebViewCompatAdapter(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object a() {
        return this;
    }

    @Override
    public WebViewProviderBoundaryInterface b(RustWebView rustWebView) {
        // Creates the WebView through the provider factory, passes the result and the boundary
        // interface class to f2.a_2.f, and returns that cast to the interface; getStatics follows
        // the same pattern.
        return (WebViewProviderBoundaryInterface) f2.a_2.f(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) delegate).createWebView(rustWebView));
    }

    @Override
    public g_2 build() {
        return new g_2(new G1.c_2(((ContentInfo.Builder) delegate).build()));
    }

    @Override
    public String[] c() {
        return ((WebViewProviderFactoryBoundaryInterface) delegate).getSupportedFeatures();
    }

    @Override
    public void onCancel() {
        ((X_2) delegate).a();
    }

    @Override
    public boolean d(CharSequence charSequence, int start, int end, x_2 metadata) {
        // On a match, the low two bits of metadata.c are kept and the value 4 is set; for example
        // c = 11 becomes (11 & 3) | 4 = 7. The method returns false on a match and true otherwise.
        boolean equals = TextUtils.equals(charSequence.subSequence(start, end), (String) delegate);
        if (equals) {
            metadata.c = (metadata.c & 3) | 4;
        }
        return !equals;
    }

    @Override
    public boolean e(m_2 menu, MenuItem menuItem) {
        // Assumes the ActionMenuView's listener is another adapter wrapping a Toolbar. Returns
        // true as soon as any entry in the toolbar's J.c list reports a.o() as true, and false if
        // none does or there is no listener.
        n_2 listener = ((ActionMenuView) delegate).C;
        if (listener != null) {
            for (C_2 provider : (CopyOnWriteArrayList<C_2>) ((Toolbar) ((WebViewCompatAdapter) listener).delegate).J.c) {
                if (provider.a.o()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void f() {

        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public int g() {
        return ((J_2) delegate).n - (((J_2) delegate).F());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) f2.a_2.f(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) delegate).getStatics());
    }

    public j t(int i) {
        return null;
    }

    @Override
    public int h(View view) {
        // Left edge minus the left inset in the layout params' b rect and the left margin; q
        // mirrors this on the right by adding both.
        return view.getLeft() - ((K_2) view.getLayoutParams()).b.left - ((K_2) view.getLayoutParams()).leftMargin;
    }

    public void v() {
        View view = (View) this.delegate;
        // Does nothing when delegate is null; otherwise hides the soft keyboard using the view's
        // window token.
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void w() {
        ((FragmentHostCallback) delegate).mFragmentManager.N();
    }

    @Override
    public void i(Uri uri) {
        N.c_2.j((ContentInfo.Builder) delegate, uri);
    }

    @Override
    public void j(int i, Object obj) {
        String str;
        // Code 9 and any unlisted value map to an empty message.
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Codes 6 to 8 are logged as errors with obj cast to Throwable, so obj must be a Throwable
        // or null for them; other codes are logged at debug level. The receiver's result code is
        // set in every case.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.delegate).setResultCode(i);
    }

    public boolean x(int i, int i2, Bundle bundle) {
        return false;
    }

    @Override
    public void k(m_2 menu) {
        ActionMenuView actionMenuView = (ActionMenuView) this.delegate;
        G1.c_2 callback = actionMenuView.x;
        if (callback != null) {
            callback.k(menu);
        }
    }

    @Override
    public void l(m_2 menu, o_2 item) {
        l.g_2 popup = (l.g_2) this.delegate;
        Handler handler = popup.i;
        // Clears every pending callback on the shared handler before scheduling a new one.
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.k;
        int size = arrayList.size();
        int i = 0;
        // Linear search by identity for the entry whose b is this menu; i ends as -1 when none
        // matches, and then nothing is posted.
        while (true) {
            if (i < size) {
                if (menu == ((f_2) arrayList.get(i)).b) {
                    break;
                } else {
                    i++;
                }
            } else {
                i = -1;
                break;
            }
        }
        if (i != -1) {
            int i2 = i + 1;
            // The following entry, or null when the match is the last one, is handed to the
            // runnable.
            f_2 nextInfo = i2 < arrayList.size() ? (f_2) arrayList.get(i2) : null;
            // The menu is the token and the run time is 200 ms from now, so n can cancel exactly
            // this post with removeCallbacksAndMessages(menu).
            handler.postAtTime(new e(this, nextInfo, item, menu), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public View m(int index) {
        return ((J_2) delegate).u(index);
    }

    public j u(int i) {
        return null;
    }

    @Override
    public void n(m_2 menu, MenuItem menuItem) {
        ((l.g_2) this.delegate).i.removeCallbacksAndMessages(menu);
    }

    @Override
    public int o() {
        return ((J_2) delegate).E();
    }

    @Override
    public x0_2 p(View view, x0_2 insets) {
        v0_2 impl = insets.a;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.delegate;
        // Nothing happens when the insets equal the stored ones, so repeated identical dispatches
        // do not request a layout.
        if (!Objects.equals(coordinatorLayout.q, insets)) {
            coordinatorLayout.q = insets;
            boolean hasInsets = insets.d() > 0;
            coordinatorLayout.r = hasInsets;
            // The layout stops drawing only when there are no insets and no background to paint.
            coordinatorLayout.setWillNotDraw(!hasInsets && coordinatorLayout.getBackground() == null);
            if (!impl.m()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap weakHashMap = S_2.a;
                    if (childAt.getFitsSystemWindows() && ((z.d_2) childAt.getLayoutParams()).a != null && impl.m()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        // The insets are returned unconsumed in both branches.
        return insets;
    }

    @Override
    public int q(View view) {
        return view.getRight() + ((K_2) view.getLayoutParams()).b.right + ((K_2) view.getLayoutParams()).rightMargin;
    }

    @Override
    public void r(int flags) {
        N.c_2.i((ContentInfo.Builder) delegate, flags);
    }

    @Override
    public void s(Object obj) {
        CharSequence charSequence = (CharSequence) obj;
        p.D_2 fragment = (p.D_2) this.delegate;
        Handler handler = fragment.n0;
        G1.d_2 resetRunnable = fragment.o0;
        // Removing the pending reset before reposting means it runs 2000 ms after the latest text,
        // not after the first. A null text view skips only the text update, not the reschedule.
        handler.removeCallbacks(resetRunnable);
        TextView textView = fragment.t0;
        if (textView != null) {
            textView.setText(charSequence);
        }
        handler.postDelayed(resetRunnable, 2000L);
    }

    @Override
    public void setExtras(Bundle bundle) {
        N.c_2.k((ContentInfo.Builder) delegate, bundle);
    }

    public WebViewCompatAdapter(int type) {
        switch (type) {
            case 4:
                // Type 4 picks O.l_2 on SDK 26 and later and O.k_2 below it; any other type gets a
                // cached thread pool built with n.b_2(1) as its thread factory.
                if (Build.VERSION.SDK_INT >= 26) {
                    delegate = new O.l_2(this);
                } else {
                    delegate = new O.k_2(this);
                }
                return;
            default:
                delegate = Executors.newCachedThreadPool(new n.b_2(1));
                return;
        }
    }

    public WebViewCompatAdapter(TextView textView) {
        delegate = new Y.g_2(textView);
    }

    public WebViewCompatAdapter(ClipData clipData, int source) {
        // The result of N.c_2.e becomes the delegate that build, i, r and setExtras cast to
        // ContentInfo.Builder.
        delegate = N.c_2.e(clipData, source);
    }

}
