package pp.lib.videobox.download;

import com.lib.common.tool.CryptoUtil;
import com.lib.common.tool.FileUtils2;

import java.io.File;
import java.util.List;

/**
 * Checks a folder of player library files against its file_check_sum.conf, whose lines name a
 * file and its MD5 ("name md5", or "name=md5"): every listed file must be there with that MD5.
 */
final class PathChecker {
    private PathChecker() {
    }

    static CheckResult check(String dirPath) {
        File conf = new File(dirPath, "file_check_sum.conf");
        if (!conf.isFile()) {
            return CheckResult.failure("no_check_sum");
        }
        List<String> lines = FileUtils2.readLinesFromFile(conf.getAbsolutePath(), "UTF-8");
        int checked = 0;
        if (lines != null) {
            for (String line : lines) {
                String[] parts = line.trim().split("[\\s=:]+");
                if (parts.length < 2) {
                    continue;
                }
                String md5 = CryptoUtil.md5OfFile(new File(dirPath, parts[0]).getAbsolutePath());
                if (md5 == null || !md5.equalsIgnoreCase(parts[1])) {
                    return CheckResult.failure("bad_file " + parts[0]);
                }
                checked++;
            }
        }
        return checked > 0 ? CheckResult.success("ok") : CheckResult.failure("empty_check_sum");
    }
}
