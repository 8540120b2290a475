/*
 * Keeps app settings in the SharedPreferences file "config_1" behind a lazily created singleton.
 * Boolean flags are packed into 64-bit longs stored as "long_boolean_<bucket>": flag k lives in
 * bucket k/64 at bit k%64, and longBitCache mirrors the buckets it has loaded. The constructor
 * first migrates older layouts or writes first-run defaults from sparseFlagsB and sparseFlagsA,
 * which come from the implemented ImmersionConstants. It then records the app version and applies
 * everything in one batch. Typed getters fall back on defaults from extraParams. Writes go through
 * PrefsEditor wrappers that must be saved to reach disk.
 */
package com.pp.assistant.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.lib.common.tool.CollectionUtils;
import com.lib.http.callback.ParamsBuilder;
import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;
import com.pp.assistant.z.ImmersionConstants;

import java.util.ArrayList;
import java.util.List;

/*
 * 新添加的含有布尔值的 Set 节点时使用 putBoolean(int, boolean)  方法。
 * 在使用每项操作时，参数 key 值需要自己记录 ，不能重复使用。
 */
public class SettingsManager implements ImmersionConstants {

    public static int settingsVersion = 0;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile SettingsManager instance;

    private SharedPreferences prefs;

    /**
     * Maps a bucket index to its packed long. loadLongBits fills it on demand, and putBoolean
     * updates it before anything is saved, so getFlag sees a new value at once.
     */
    private SparseArray<Long> longBitCache = new SparseArray<Long>();

    @SuppressWarnings({ "unchecked"})
    private SettingsManager(Context context) {
        prefs = context.getSharedPreferences("config_1", Context.MODE_PRIVATE);

        PrefsEditor editor = newEditor();
        // Either key being present means an earlier install already wrote settings. A fresh
        // install takes the else branch and gets all defaults.
        boolean oldDataExsit = prefs.getInt("maxDownloadCount", -1) != -1 || prefs.getInt("bits_count", -1) != -1;
        //从旧数据更新
        if (oldDataExsit) {
            // A file with old data but no version key is treated as layout version 1.
            int version = prefs.getInt("mSettingVersion", 1);
            int oldReadyBitCount = prefs.getInt( "bits_count", -1);
            switch (version) {
                //版本1：布尔值分两个 int 存储，lastLoginTime 以秒存储
                case 1: {
                    int intBooleanValue = prefs.getInt("intBooleans", -1);
                    int secondBooleanValue = prefs.getInt("secondIntBooleans", -1);
                    long allBooleans = 0;
                    if (intBooleanValue != -1) {
                        // The mask keeps the low int from sign-extending. Without it, a stored -2
                        // would set all 32 high bits of the long.
                        allBooleans |= intBooleanValue & 0xFFFFFFFFL;
                    }
                    if (secondBooleanValue != -1) {
                        // The second int fills bits 32 to 63.
                        allBooleans += (long) secondBooleanValue << 32;
                    }
                    //翻转旧版本中的部分标志位
                    allBooleans ^= 0x1f3a00004L;
                    int timeS = prefs.getInt("lastLoginTime", -1);
                    if (timeS != -1) {
                        // The multiply is done in long because seconds around 1,500,000,000 times
                        // 1000 would overflow an int.
                        editor.remove("lastLoginTime").putLong("lastLoginTime", timeS * 1000L);
                    }
                    longBitCache.put(0, allBooleans);
                    editor.remove("intBooleans").remove("secondIntBooleans").putInt("mSettingVersion", 4);
                    // bits_count is written only when sparseFlagsB has exactly 34 entries.
                    // oldReadyBitCount still becomes 34, so writeBits resumes at position 34.
                    if (sparseFlagsB.size() == 34) {
                        editor.putInt("bits_count", 34);
                    }
                    oldReadyBitCount = 34;
                } break;
                //版本2：置位第 0 位
                case 2: {
                    // Sets flag 0 through putBoolean, which writes the updated long_boolean_0 into
                    // this same batch.
                    editor.putBoolean(0, true);
                    editor.putInt("mSettingVersion", 4);
                } break;
                default:
                    break;
            }
            // Only stores with fewer than 101 recorded bits get the newer sparseFlagsB entries.
            if (oldReadyBitCount < 101) {
                writeBits(oldReadyBitCount, editor);
            }
            // Applies only the sparseFlagsA keys that the last recorded default list did not
            // contain, so flags that already exist keep their stored values.
            List<Integer> keys = getNewDefaultKeys();
            if (CollectionUtils.isNotEmpty(keys)) {
                writeDefaultList(editor, keys);
            }
            editor.putInt("mSettingVersion", 4);

        } else {
            writeBits(0, editor);
            writeDefaults(editor);
            editor.putInt("mSettingVersion", 4);
        }

        // A stored code of 0 counts as a first run. Flag 71 is raised only when an earlier nonzero
        // code is older than the installed one; for example, last 100 and current 101 sets flag 71
        // and stores 101.
        int lastVCode = getInt("pp_version_code");
        int curVCode = PackageUtils.getVersionCode(PPApplication.getAppContext());
        if (lastVCode < curVCode) {
            if (lastVCode != 0) {
                editor.putBoolean(71, true);
            }
            editor.putInt("pp_version_code", curVCode);
        }
        // One apply commits the whole constructor batch.
        editor.save();
    }

    /**
     * Uses a 1L mask so indexes 32 to 63 work; an int shift would wrap around. Example: 0b0101
     * with index 1 set true gives 0b0111, and index 0 set false gives 0b0100.
     */
    private static long setBit(long boolValue, int index, boolean value)  {
        long result = boolValue;
        long mask = 1L << index;
        if (value) {
            result |= mask;
        } else {
            result &= ~mask;
        }
        return result;
    }

    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager(PPApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * Walks sparseFlagsB by position, not by key, from readyBitCount (a negative value becomes 0)
     * while keys stay below 101. The bit used is position % 64. For example, starting at 34,
     * positions 34 to 63 set bits in bucket 0. At 64 the running long is stored under bucket 0 and
     * bucket 1 is loaded. Afterwards bits_count becomes the full size and buckets 0 and 1 are
     * written to the editor.
     */
    private void writeBits(int readyBitCount, PrefsEditor editor) {
        int start;
        if (readyBitCount >= 0) {
            start = readyBitCount;
        } else {
            start = 0;
        }
        int i = start / 64;
        long b = loadLongBits(i);
        int index = start;
        while(index < sparseFlagsB.size() && sparseFlagsB.keyAt(index) < 101) {
            if (index % 64 == 0) {
                longBitCache.put(i, b);
                i = index / 64;
                b = loadLongBits(i);
            }
            b = setBit(b, index % 64, sparseFlagsB.valueAt(index));
            index++;
        }
        //最后处理的分段总是存到下标 1
        longBitCache.put(1, b);
        editor.putInt("bits_count", sparseFlagsB.size());
        for ( int j = 0; j < 2; j++) {
            editor.putLong("long_boolean_" + j, loadLongBits(j));
        }
    }

    @SuppressWarnings({"unchecked"})
    private void writeDefaults(PrefsEditor editor) {
        List<Integer> keys = new ArrayList<Integer>();
        for (int i = 0; i < sparseFlagsA.size(); i++) {
            int curKey = sparseFlagsA.keyAt(i);
            int bucketIndex = curKey / 64;
            long bucketValue = setBit(loadLongBits(bucketIndex), curKey % 64, sparseFlagsA.get(curKey));
            longBitCache.put(bucketIndex, bucketValue);
            keys.add(curKey);
        }
        editor.putString("last_bool_default_array", new Gson().toJson(keys));
        for (int i = 0; i < longBitCache.size(); i++) {
            int bucketIndex = longBitCache.keyAt(i);
            editor.putLong("long_boolean_" + bucketIndex, longBitCache.get(bucketIndex));
        }
    }

    @SuppressWarnings({"unchecked"})
    private void writeDefaultList(PrefsEditor editor, List<Integer> keys) {
        for (int i = 0; i < keys.size(); i++) {
            int curKey = keys.get(i);
            int bucketIndex = curKey / 64;
            long bucketValue = setBit(loadLongBits(bucketIndex), curKey % 64, sparseFlagsA.get(curKey));
            longBitCache.put(bucketIndex, bucketValue);
        }
        for (int i = 0; i < longBitCache.size(); i++) {
            int bucketIndex = longBitCache.keyAt(i);
            editor.putLong("long_boolean_" + bucketIndex, longBitCache.get(bucketIndex));
        }
        keys = new ArrayList<Integer>();
        for (int i = 0; i < sparseFlagsA.size(); i++) {
            keys.add(sparseFlagsA.keyAt(i));
        }
        editor.putString("last_bool_default_array", new Gson().toJson(keys));
    }

    private long loadLongBits(int bucketIndex) {
        // A bucket missing from prefs reads as 0, meaning all its flags are false. The value is
        // cached so later reads skip prefs.
        if (longBitCache.get(bucketIndex) == null) {
            long v = prefs.getLong("long_boolean_" + bucketIndex, 0L);
            longBitCache.put(bucketIndex, v);
            return v;
        }
        return longBitCache.get(bucketIndex);
    }

    @SuppressWarnings({"unchecked"})
    private List<Integer> getNewDefaultKeys() {
        List<Integer> result = null;
        String last = prefs.getString("last_bool_default_array", null);
        List<Integer> keysA = new ArrayList<Integer>();
        for (int i = 0; i <sparseFlagsA.size(); i++) {
            keysA.add(sparseFlagsA.keyAt(i));
        }
        if (last == null) {
            result = keysA;
        } else {
            result = parseIntList(last);
            result.retainAll(keysA);
            keysA.removeAll(result);
            result = keysA;
        }
        return result;
    }

    private static List<Integer> parseIntList(String raw) {
        List<Integer> result = new ArrayList<Integer>();
        // A null or empty string gives an empty list. Otherwise the text must be in Gson's compact
        // form, such as "[1,2]", because parts are passed to Integer.valueOf untrimmed.
        if (!TextUtils.isEmpty(raw)) {
            raw = raw.replace("[", "").replace("]", "");
            String[] arr = raw.split(",");
            for (String a : arr) {
                result.add(Integer.valueOf(a));
            }
        }
        return result;
    }

    //***********************************************   Getting     *******************************************

    public final String getString(String key) {
        // The default comes from extraParams. getLong, getInt and getFloat unbox that default, so
        // their keys need an entry in extraParams.
        return prefs.getString(key, (String) extraParams.get(key));
    }

    public final long getLong(String key) {
        return prefs.getLong(key, (Long) extraParams.get(key));
    }

    public final int getInt(String key) {
        return prefs.getInt(key, (Integer) extraParams.get(key));
    }

    public final float getFloat(String key) {
        return prefs.getFloat(key, (Float) extraParams.get(key));
    }

    public final boolean getFlag(int key) {
        // For example, key 71 reads bucket 1, bit 7.
        int bucketIndex = key / 64;
        int keyIndex = key % 64;
        return ((loadLongBits(bucketIndex) >> keyIndex) & 1) == 1;
    }

    public final boolean getBoolean(int key) {
        return getFlag(key);
    }

    public final int getCount(String key, long flag) {
        return getIntBits(key, flag);
    }

    public final int getIntBits(String key, long flag) {
        // The long holds a count in its high 32 bits and marker bits in its low bits. The count is
        // returned only when every bit of flag is set, and a negative count comes back as 0. For
        // example, putIntBits(k, 1, 5) stores 0x500000001, and getIntBits(k, 1) returns 5.
        long value = getLong(key);
        int result = 0;
        if ((value & flag) == flag) {
            result = (int) (value >> 32);
        }
        return result >= 0 ? result : 0;
    }

    //***********************************************   Setting   *******************************************

    public final void putIntBits(String key, long flag, int intValue) {
        // flag should fit in the low 32 bits, or it overlaps the count. Each call uses its own
        // editor and applies immediately.
        long value = (long) intValue << 32;
        newEditor().putLong(key, flag | value).save();
    }

    /**
     * Each call wraps a fresh SharedPreferences.Editor. Its changes reach prefs only after save or
     * apply, except for flag bits, which update longBitCache at once.
     */
    public final PrefsEditor newEditor() {
        return new PrefsEditor(prefs.edit());
    }

    public final Editor edit() {
        return new Editor(prefs.edit());
    }

    public final SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Chains writes onto one SharedPreferences.Editor. putBoolean turns a flag key into a
     * whole-bucket write, so callers never touch long_boolean_* keys directly.
     */
    public class PrefsEditor implements ParamsBuilder {

        public SharedPreferences.Editor editor;

        public PrefsEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        @Override
        public final PrefsEditor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        @Override
        public final PrefsEditor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        @Override
        public final PrefsEditor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        @Override
        public final PrefsEditor remove(String key) {
            editor.remove(key);
            return this;
        }

        @Override
        @SuppressWarnings({"unchecked"})
        public final PrefsEditor putBoolean(int key, boolean value) {
            // Locking on the manager makes the read-modify-write of a bucket happen one at a time
            // across editors, so two flags in the same bucket do not overwrite each other's
            // result.
            synchronized (SettingsManager.this) {
                int bucketIndex = key / 64;
                long bucketValue = setBit(loadLongBits(bucketIndex), key % 64, value);
                longBitCache.put(bucketIndex, bucketValue);
                editor.putLong("long_boolean_" + bucketIndex, bucketValue);
            }
            return this;
        }

        @Override
        public final void save() {
            // apply updates the in-memory prefs immediately and writes to disk in the background.
            editor.apply();
        }

        public final void apply() {
            save();
        }
    }

    /**
     * The editor that edit() hands out.
     */
    public class Editor extends PrefsEditor {

        public Editor(SharedPreferences.Editor editor) {
            super(editor);
        }
    }
}
