/*
 * Filters and formats log messages, then hands them to the TLog adapter. Each log method asks
 * isLoggable with a fixed level: 1 for debug, 2 for info, 3 for warn and 4 for error. If that
 * passes, it builds one line with formatMessage and sends it to AdapterForTLog when useTlog is
 * set. The static flags enabled and useTlog are shared by every call, and setUseTlog changes both
 * the filtering in isLoggable and whether anything is sent to the adapter.
 */
package anet.channel.util;

import android.text.TextUtils;

import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * A utility class to simplify logging, use AdapterForTLog as default.<BR>
 */
public class ALog {

	/**
	 * When false, isLoggable returns false for every level, so every log method does nothing.
	 */
	private static boolean enabled = true;

    private static boolean useTlog = true;

	/**
	 * Check if the specified log level is loggable or not
	 */
	public static boolean isLoggable(int level) {
		if (enabled) {
            if(useTlog) {
                // Only the first character of the adapter's level string is read; for example, "W"
                // with level 2 (info) returns false because 2 < 3.
                char setlevel = AdapterForTLog.getLogLevel().charAt(0);
                switch (setlevel) {
                    case 'E':
                        return level >= 4;// error
                    case 'W':
                        return level >= 3;// warning
                    case 'I':
                        return level >= 2;// info
                    case 'D':
                        return level >= 1;// debug
                    case 'V':
                        return level >= 0;// verbose
                    default:
                        // An unrecognized letter requires level 5 or higher, and this class only
                        // asks for levels 1 to 4, so all of its log methods are suppressed.
                        return level >= 5;
                }
            }
            // Without TLog no level threshold is applied, so every level passes.
            return true;
		}
		return false;
	}


	/**
	 * Sets whether to log through TLog; TLog is used by default.
     */
	public static void setUseTlog(boolean isTlog){
		useTlog = isTlog;
    }

	/**
	 * separator to concat messages
	 */
	private static Object separator = "|";

	private static String formatMessage(String message, String seqNum, Object... args) {
		// An empty string is returned only when all three inputs are null; any single non-null
		// part goes through the builder.
		if (message == null && seqNum == null && args == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		// A non-empty sequence number comes first as "|[seq:N]", using the separator field.
		if (!TextUtils.isEmpty(seqNum)) {
			sb.append(separator).append("[seq:").append(seqNum).append("]");
		}
		if(message != null) {
			sb.append(" ").append(message);
		}
		if (args != null) {
			int i = 0;
			// Args are read as key:value pairs, and null keys or values print as empty; for
			// example, message "m", seqNum "7" and args ("a", 1, "b") give "|[seq:7] m a:1 b".
			for (i = 0; (i + 1) < args.length; i += 2) {
				sb.append(" ").append(args[i] != null ? args[i] : "").append(":").append(args[i + 1] != null ? args[i + 1] : "");
			}
			// With an odd count, the last arg has no partner and is appended on its own.
			if (i < args.length) {
				sb.append(" ").append(args[i]);
			}
		}
		return sb.toString();
	}

	public static void logInfo(String logTag, String message, String seqNum, Object... args) {
		if (isLoggable(2)) {
            if(useTlog) {
                AdapterForTLog.logi(logTag, formatMessage(message, seqNum, args));
            } else {
                formatMessage(message, seqNum, args);
            }
		}
	}

	public static void logWarn(String logTag, String message, String seqNum, Object... args) {
		if (isLoggable(3)) {
            if(useTlog) {
                AdapterForTLog.logw(logTag, formatMessage(message, seqNum, args));
            } else {
                formatMessage(message, seqNum, args);
            }
		}
	}

	public static void logWarnWithThrowable(String logTag, String message, Throwable t, Object... args) {
		if (isLoggable(3)) {
            if(useTlog) {
                // This variant takes no sequence number, so formatMessage gets null and the
                // "[seq:]" prefix is left out.
                AdapterForTLog.logw(logTag, formatMessage(message, null, args), t);
            } else {
                formatMessage(message, null, args);
            }
		}
	}

	public static void logError(String logTag, String message, String seqNum, Object... args) {
		if (isLoggable(4)) {
            if(useTlog) {
                AdapterForTLog.loge(logTag, formatMessage(message, seqNum, args));
            } else {
                formatMessage(message, seqNum, args);
            }
		}
	}

	public static void logErrorWithThrowable(String logTag, String message, String seqNum, Throwable t, Object... args) {
		if (isLoggable(4)) {
            if(useTlog) {
                AdapterForTLog.loge(logTag, formatMessage(message, seqNum, args), t);
			} else {
                formatMessage(message, seqNum, args);
            }
		}
	}


	public static void logDebug(String logTag, String message, String seqNum, Object... args) {
		if (isLoggable(1)) {
            if(useTlog) {
                AdapterForTLog.logd(logTag, formatMessage(message, seqNum, args));
            } else {
                formatMessage(message, seqNum, args);
            }
		}
	}
}
