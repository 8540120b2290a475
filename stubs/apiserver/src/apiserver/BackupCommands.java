package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cloud backup's commands (CloudBackupActivity), for the account that the request's userToken
 * signs in (AccountCommands); the backups live for the run, one per account:
 * 139 the backup's time and sign (md5 of its sorted package list); 140 a backup of the package list
 * "appPackLst", answered with what was kept; 141 the backed-up apps that the device's list
 * "appPackLst" lacks, as the catalogue's app beans, with "diffPackLst", the device's packages that
 * the backup doesn't hold.
 */
final class BackupCommands {

    static final class Backup {
        final String packages;
        final long time;

        Backup(String packages, long time) {
            this.packages = packages;
            this.time = time;
        }
    }

    private final Map<Long, Backup> backups = new ConcurrentHashMap<>();

    private BackupCommands() {
    }

    static void register(ApiServer server) {
        BackupCommands commands = new BackupCommands();
        server.register(139, r -> {
            Backup backup = commands.backups.get(AccountCommands.of(server).account(r).uid);
            JsonObject data = new JsonObject();
            data.addProperty("backupTime", backup == null ? 0 : backup.time);
            data.addProperty("backupSign", backup == null ? null : md5(backup.packages));
            return data;
        });
        server.register(140, r -> {
            AccountCommands.Account account = AccountCommands.of(server).account(r);
            List<String> packages = packages(r.stringArg("appPackLst", ""));
            if (packages.isEmpty()) {
                throw new ApiServer.ApiError(ApiServer.CODE_FAILURE, "nothing to back up");
            }
            Collections.sort(packages);
            Backup backup = new Backup(String.join(",", packages), System.currentTimeMillis());
            commands.backups.put(account.uid, backup);
            JsonObject data = new JsonObject();
            data.addProperty("result", 1);
            data.addProperty("content", backup.packages);
            return data;
        });
        server.register(141, r -> {
            Backup backup = commands.backups.get(AccountCommands.of(server).account(r).uid);
            List<String> backedUp = packages(backup == null ? "" : backup.packages);
            Set<String> device = new LinkedHashSet<>(packages(r.stringArg("appPackLst", "")));
            JsonArray missing = new JsonArray();
            for (JsonObject app : server.catalogue.list("apps")) {
                String name = app.get("packageName").getAsString();
                if (backedUp.contains(name) && !device.contains(name)) {
                    missing.add(HomeCommands.app(server.catalogue, app));
                }
            }
            device.removeAll(backedUp);
            JsonObject data = new JsonObject();
            data.add("content", missing);
            data.addProperty("diffPackLst", String.join(",", device));
            return data;
        });
    }

    private static List<String> packages(String list) {
        List<String> packages = new ArrayList<>();
        for (String name : Arrays.asList(list.split(","))) {
            if (!name.trim().isEmpty()) {
                packages.add(name.trim());
            }
        }
        return packages;
    }

    /** As the app's CryptoUtil.md5HexOfString: lower-case hex, two digits a byte. */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
