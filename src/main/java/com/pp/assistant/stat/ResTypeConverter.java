package com.pp.assistant.stat;

/**
 * The names the statistics logs use for resource types and for the clicks of a state button.
 */
public final class ResTypeConverter {

    /**
     * 0 is "soft" and 1 is "game"; any other type is logged by its number.
     */
    public static String getResTypeName(int resType) {
        switch (resType) {
            case 0:
                return "soft";
            case 1:
                return "game";
            default:
                return String.valueOf(resType);
        }
    }

    /**
     * The click target of a state button in the given state, or "" for a state with no action of
     * its own.
     */
    public static String getClickTarget(int state) {
        switch (state) {
            case -1:
                return "down";
            case 1:
            case 2:
                return "stop";
            case 3:
            case 5:
                return "continue";
            case 103:
            case 119:
            case 152:
                return "up";
            case 105:
                return "uninstall";
            case 106:
            case 130:
                return "open";
            case 108:
            case 117:
                return "retry";
            case 109:
                return "reinstall";
            case 111:
                return "install";
            default:
                return "";
        }
    }
}
