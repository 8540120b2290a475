/*
 * Carries a list of config entries and decides whether a rule text fits this device and app.
 * matchesParams builds a static map of device and app values on its first call. It then checks the
 * rule one line at a time, every line must pass, and the first failing line ends the check with
 * false. Each line is key=pattern, where the pattern is a numeric range nr[min,max] or a regular
 * expression, and either form can be negated.
 */
package com.pp.assistant.bean.resource.gifbox;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ConfigBean;
import com.lib.common.tool.ChannelUtil;
import com.lib.common.tool.DeviceInfo;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.notification.NotificationBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigUpdateBean extends NotificationBean {

    private static final String TAG = "ConfigUpdateBean";

    @SerializedName("configs")
    public List<ConfigBean> configList;

    private static Pattern splitByCRLF = Pattern.compile("\n");

    private static Pattern splitByEq = Pattern.compile("=");

    private static Pattern numRangeRegex = Pattern
            .compile("nr(!)?\\[(\\d+|\\*)\\s*,\\s*(\\d+|\\*)\\]");

    /**
     * Built once by matchesParams and reused on every later call, so time-dependent values such as
     * tm keep their first-call value.
     */
    private static Map<String, String> sMatchParmas;

    /**
     * Skips null or empty values. A key whose device value is missing is therefore absent from the
     * map, and any rule naming that key fails.
     */
    private static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    public static boolean matchesParams(String regex) {

        if (sMatchParmas == null) {
            Context context = PPApplication.getAppContext();
            HashMap<String, String> params = new HashMap<String, String>();
            putIfNotEmpty(params, "caller", "YOUR_CALLER_ID");
            putIfNotEmpty(params, "aid", DeviceInfo.getAid());
            putIfNotEmpty(params, "VName", PackageUtils.getVersionName(context));
            putIfNotEmpty(params, "versionCode",
                    String.valueOf(PackageUtils.getVersionCode(context)));
            PPApplication.getInstance();
            PPApplication.getProductId();
            putIfNotEmpty(params, "productId", "2011");
            putIfNotEmpty(params, "puid", DeviceInfo.getChannel());
            putIfNotEmpty(params, "uuid", DeviceInfo.getEncryptedUuid(context));
            putIfNotEmpty(params, "tm", DeviceInfo.getCurrentTimeString());
            putIfNotEmpty(params, "ip", DeviceInfo.getIpAddress2(context));
            putIfNotEmpty(params, "imei", DeviceInfo.getImei(context));
            putIfNotEmpty(params, "imsi", DeviceInfo.getImsi(context));
            putIfNotEmpty(params, "rom", DeviceInfo.getSdkVersion());
            putIfNotEmpty(params, "ch", ChannelUtil.getChannelId(context));
            putIfNotEmpty(params, "model", DeviceInfo.getModelName());
            putIfNotEmpty(params, "cc", DeviceInfo.getMccString(context));
            putIfNotEmpty(params, "isp", DeviceInfo.getSimOperator2(context));
            putIfNotEmpty(params, "net", DeviceInfo.getNetworkTypeName(context));
            putIfNotEmpty(params, "mac", DeviceInfo.getMacAddress(context));
            putIfNotEmpty(params, "aid", DeviceInfo.getAid());
            putIfNotEmpty(params, "utdid", DeviceInfo.getUtdid());
            sMatchParmas = params;
        }

        // An empty rule text matches everything, though the map has already been built by this
        // point.
        if (TextUtils.isEmpty(regex)) {
            return true;
        }

        if (sMatchParmas.isEmpty()) {
            return false;
        }

        // The split runs once before the loop, so reassigning regex below does not change the
        // lines being walked.
        for (String rule : splitByCRLF.split(regex)) {
            String[] kv = splitByEq.split(rule);
            // Pattern.split drops trailing empty strings. So "model=" gives one part and "a=b=c"
            // gives three, and both fail; a pattern cannot contain '='.
            if (kv.length != 2) {
                return false;
            }
            String actual = sMatchParmas.get(kv[0]);
            if (TextUtils.isEmpty(actual)) {
                return false;
            } else {
                regex = kv[1];
                Matcher nrMatcher = numRangeRegex.matcher(regex);
                // find() accepts the range form anywhere in the pattern. With versionCode 150,
                // nr[100,200] passes, nr![100,200] fails and nr[*,120] fails. A non-numeric value
                // makes parseLong throw, which returns false.
                if (nrMatcher.find()) {// nr[min, max]
                    boolean matches = false;
                    try {
                        boolean neg = nrMatcher.group(1) != null;
                        long n = Long.parseLong(actual);
                        String min = nrMatcher.group(2);
                        boolean gtMin = "*".equals(min)
                                || (n >= Long.parseLong(min));
                        String max = nrMatcher.group(3);
                        // the upper bound is only checked when the lower one holds
                        boolean nrm = gtMin && ("*".equals(max)
                                || (n <= Long.parseLong(max)));
                        // XOR with the negation flag: the rule passes when the range test and the
                        // ! marker disagree.
                        matches = neg != nrm;
                    } catch (Exception e) {
                        return false;
                    }
                    if (!matches) {
                        return false;
                    }
                } else {// normal regex
                    boolean matches = false;
                    try {
                        boolean neg = false;
                        // A pattern of just "!" leaves an empty string, so the next charAt throws
                        // and the rule fails. An invalid expression fails the same way through
                        // compile.
                        char c = regex.charAt(0);
                        if (c == '!') {
                            neg = true;
                            regex = regex.substring(1);
                        }
                        c = regex.charAt(0);
                        // Anchors are added unless the pattern starts with '.' or ends with '*'.
                        // For example, "!ab.*" becomes "^ab.*", and the negated rule then fails
                        // for any value starting with ab.
                        if (c != '.') {
                            regex = "^" + regex;
                        }
                        c = regex.charAt(regex.length() - 1);
                        if (c != '*') {
                            regex = regex + "$";
                        }
                        Pattern p = Pattern.compile(regex);
                        Matcher m = p.matcher(actual);
                        // matches() already spans the whole value, so the anchors only shape the
                        // negated branch. Without them, find() there would fail the rule on a
                        // match anywhere in the value.
                        matches = neg == false ? m.matches() : !m.find();
                    } catch (Exception e) {
                        return false;
                    }
                    if (!matches) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(
                "ConfigUpdateBean{");
        sb.append("configList=").append(configList);
        sb.append("} ").append(super.toString());
        return sb.toString();
    }

}
