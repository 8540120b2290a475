/*
 * Holds a check's outcome, built only through success or failure, so ok is true exactly when
 * success made it; message carries the short reason, such as the "bad_file" name from PathChecker.
 */
package pp.lib.videobox.download;

/**
 * Whether a check passed, with a short reason.
 */
final class CheckResult {
    final boolean ok;
    final String message;

    private CheckResult(boolean ok, String message) {
        this.ok = ok;
        this.message = message;
    }

    static CheckResult success(String message) {
        return new CheckResult(true, message);
    }

    static CheckResult failure(String message) {
        return new CheckResult(false, message);
    }
}
