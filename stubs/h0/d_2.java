// Stand-in for androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback.
package h0;

public interface d_2 {
    // onDiagnosticReceived, for the one code R8 left.
    void f();

    // onResultReceived.
    void j(int code, Object data);
}
