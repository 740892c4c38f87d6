// Stand-in for androidx.biometric.BiometricPrompt: shows the prompt through a BiometricFragment in the client's fragment manager.
package a0;

import androidx.lifecycle.ViewModelProvider;

import h.h_2;

import p.o_2;
import p.v_2;

import V0.x_2;

public final class F_2 {
    public K_2 f;

    // authenticate(PromptInfo, CryptoObject).
    public final void a(x_2 info, C0.a_2 crypto) {
        v_2 viewModel = new ViewModelProvider((h_2) f.activity).get(v_2.class);
        o_2 fragment = new o_2();
        f.fragments.put("androidx.biometric.BiometricFragment", fragment);
        fragment.show(f.activity, info, crypto, viewModel);
    }
}
