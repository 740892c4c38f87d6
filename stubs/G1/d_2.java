// Stand-in for FingerprintDialogFragment's reset runnable: clears the help message once it has shown long enough.
package G1;

import p.D_2;

public final class d_2 implements Runnable {
    public final D_2 a;

    public d_2(D_2 fragment) {
        this.a = fragment;
    }

    @Override
    public void run() {
        if (a.t0 != null) {
            a.t0.setText(null);
        }
    }
}
