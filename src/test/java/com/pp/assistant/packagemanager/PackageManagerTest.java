/*
 * Checks the rules PackageManager applies to its update list, using packages installed in
 * Robolectric's shadow package manager. Before each test a new PhoneHarness is made and three
 * sample packages are installed at fixed versions. A test asks the singleton to refresh, then
 * waits on the harness until the answer has filled the list, and compares package names. One test
 * feeds a hand-built answer through onUpdatesAnswered to check the version filter. The other
 * ignores an update, kills the process and checks that the ignore list is read back.
 */
package com.pp.assistant.packagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.pp.assistant.PhoneHarness;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The rules the update list rests on: only a newer version than the installed one is offered, and
 * an ignored update stays ignored when the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageManagerTest {

    /**
     * Robolectric's application, whose package manager the installs go to.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private PhoneHarness phone;

    @Before
    public void newProcess() throws Exception {
        // A fresh harness per test, made before the installs, so every test starts from the same
        // three installed versions.
        phone = new PhoneHarness();
        install("com.ppsample.quillnotes", 20);
        install("com.ppsample.tidyfiles", 38);
        install("com.ppsample.zipcrate", 60);
    }

    @Test
    public void onlyVersionsNewerThanTheInstalledOneAreOffered() throws Exception {
        PackageManager manager = PackageManager.getInstance();
        // The refresh does not fill the list by the time it returns; the wait below polls until
        // the answer has arrived.
        manager.refreshUpdateList();
        phone.runUntil("the updates", () -> !manager.getUpdateList().isEmpty());
        // the stand-in offers the catalogue's newer versions: Quill Notes 29 over 20
        assertEquals(List.of("com.ppsample.quillnotes"), packages(manager.getUpdateList()));
        // oldVersionCode carries the installed version, 20, beside the offered 29.
        assertEquals(20, manager.getUpdateList().get(0).oldVersionCode);

        // an answer that offers the installed version or an older one is not taken
        List<UpdateAppBean> answer = new ArrayList<>();
        // Traced case by case: Quill Notes 29 is above its installed 20 and stays. Tidy Files 38
        // equals its installed 38, and Zip Crate 56 is below its installed 60. The last package is
        // not installed at all. Only Quill Notes is left.
        answer.add(update("com.ppsample.quillnotes", 29));
        answer.add(update("com.ppsample.tidyfiles", 38));
        answer.add(update("com.ppsample.zipcrate", 56));
        answer.add(update("com.ppsample.notinstalled", 5));
        manager.onUpdatesAnswered(answer);
        assertEquals(List.of("com.ppsample.quillnotes"), packages(manager.getUpdateList()));
    }

    @Test
    public void anIgnoredUpdateStaysIgnoredAfterARestart() throws Exception {
        // Installing Tidy Files again at 30 supersedes the 38 from setUp, so a newer version now
        // exists and two updates are expected.
        install("com.ppsample.tidyfiles", 30);
        PackageManager manager = PackageManager.getInstance();
        manager.refreshUpdateList();
        phone.runUntil("the updates", () -> manager.getUpdateList().size() == 2);
        // Ignores the second entry, which the checks after the restart show to be Tidy Files.
        manager.setUpdateIgnored(manager.getUpdateList().get(1), true);
        // Gives the main looper a second so work posted by the ignore call can run before the
        // process is killed.
        phone.idle(1000);

        phone.killProcess();
        PackageManager restarted = PackageManager.getInstance();
        restarted.refreshUpdateList();
        // Both lists come back asynchronously after the restart, so wait for the ignore list and
        // the update list together.
        phone.runUntil("the kept lists and the updates", () -> !restarted.getIgnoreList().isEmpty() && !restarted.getUpdateList().isEmpty());
        // the update check answers both again, the ignored one stays out of the offered list
        phone.idle(1000);
        assertEquals(List.of("com.ppsample.quillnotes"), packages(restarted.getUpdateList()));
        assertEquals(List.of("com.ppsample.tidyfiles"), packages(restarted.getIgnoreList()));

        // Taking the update out of the ignore list puts it back among the offered ones: two
        // updates and no ignored entry.
        restarted.setUpdateIgnored(restarted.getIgnoreList().get(0), false);
        assertEquals(2, restarted.getUpdateList().size());
        assertTrue(restarted.getIgnoreList().isEmpty());
    }

    /**
     * Builds a minimal PackageInfo whose versionName follows the code, e.g. 20 gives "20.0", and
     * installs it; installing the same package again replaces its earlier version.
     */
    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionCode + ".0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Only packageName and versionCode are set, the two fields the filter compares.
     */
    private static UpdateAppBean update(String packageName, int versionCode) {
        UpdateAppBean bean = new UpdateAppBean();
        bean.packageName = packageName;
        bean.versionCode = versionCode;
        return bean;
    }

    /**
     * Keeps the list's order, so the assertions also check ordering.
     */
    private static List<String> packages(List<UpdateAppBean> updates) {
        List<String> packages = new ArrayList<>();
        for (UpdateAppBean update : updates) {
            packages.add(update.packageName);
        }
        return packages;
    }

}
