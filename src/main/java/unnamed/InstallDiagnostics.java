/*
 * Receives what the baseline-profile installer reports: a diagnostic, and the result code of an
 * install with its detail (a Throwable for the failure codes 6 to 8).
 */
package unnamed;

import java.io.Serializable;

public interface InstallDiagnostics {
    void onDiagnostic();

    void onResultReceived(int resultCode, Serializable detail);
}
