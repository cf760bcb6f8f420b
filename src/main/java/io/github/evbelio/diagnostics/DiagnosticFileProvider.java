/*
 * Adds nothing; all provider behaviour comes from FileProviderBase.
 */
package io.github.evbelio.diagnostics;

import unnamed.FileProviderBase;

public final class DiagnosticFileProvider extends FileProviderBase {
}
