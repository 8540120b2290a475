package com.pp.assistant.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pp.assistant.PhoneHarness;
import com.pp.assistant.R;
import com.pp.assistant.Screens;
import com.pp.assistant.activity.ExternalGameGiftActivity;
import com.pp.assistant.activity.GameGiftListActivity;
import com.pp.assistant.activity.ExternalRouterActivity;
import com.pp.assistant.activity.LibActivity;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;
import com.pp.assistant.manager.GameGiftManager;
import com.pp.assistant.view.state.PPGameGiftStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The gifts of a game, opened as another app's link opens them (ExternalRouterActivity, "gift_detail"),
 * after the program started from its launcher intent; claims go to the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class GameGiftListFragmentTest {

    private static final Pattern CODE = Pattern.compile("[A-Z]{4}(-[0-9A-Z]{4}){2}");

    @Test
    public void listShowsTheGamesPacksAndClaimsHandOutDifferentCodes() throws Exception {
        Activity gifts = openGifts("2001");
        assertEquals("Ended", button(gifts, 504).getText());
        assertEquals("Sold out", button(gifts, 503).getText());

        String first = claim(gifts, 501);
        String second = claim(gifts, 502);
        assertTrue(first.startsWith("GEMS-"));
        assertTrue(second.startsWith("WKND-"));
        assertNotEquals(first, second);
        assertEquals("View code", button(gifts, 501).getText());
        assertEquals(second, clipboard());
    }

    @Test
    public void aClaimedPackShowsItsCodeAgainAPackRunOutSaysSoAndAnEndedOneSendsNothing() throws Exception {
        Activity gifts = openGifts("2005");
        String code = claim(gifts, 506);
        ShadowDialog.reset();
        press(gifts, 506);
        idle();
        assertTrue(dialogText().contains(code));

        // opened again, the stand-in says which code this device holds
        Activity again = openGifts("2005");
        assertEquals("View code", button(again, 506).getText());
        press(again, 506);
        idle();
        assertTrue(dialogText().contains(code));

        // two other phones take the last codes of a pack that this list still offers
        assertEquals("Grab", button(again, 505).getText());
        otherPhoneClaims(505, "other-phone-1");
        otherPhoneClaims(505, "other-phone-2");
        press(again, 505);
        waitUntil(() -> "Sold out".contentEquals(button(again, 505).getText()));

        Activity game2001 = openGifts("2001");
        ShadowDialog.reset();
        press(game2001, 504);
        idle();
        assertEquals("Ended", button(game2001, 504).getText());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aGamesDetailPageShowsItsFirstPacksAndClaimsThereAsInTheList() throws Exception {
        PhoneHarness phone = new PhoneHarness();
        // the game is on the phone: its packs are claimed straight away
        Screens.installed("com.ppsample.gemcascade", "Gem Cascade", 29);
        Activity detail = AppDetailFragmentTest.openDetail(phone, 2001);
        waitUntil(() -> find(detail.getWindow().getDecorView(), 501) != null);
        assertEquals("Sold out", button(detail, 503).getText());
        assertNull(find(detail.getWindow().getDecorView(), 504));
        assertTrue(claim(detail, 501).startsWith("GEMS-"));

        detail.findViewById(R.id.tv_more).performClick();
        Intent all = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameGiftListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(4, ((Object[]) all.getSerializableExtra("key_game_gift_list")).length);
    }

    @Test
    public void aCouponGoesToTheCharacterPickedInTheGamesZones() throws Exception {
        Activity gifts = openGifts("2006");
        ShadowDialog.reset();
        press(gifts, 507);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && "Vega".contentEquals(dialogView(R.id.game_gift_role_name).getText()));
        assertEquals("North 1", dialogView(R.id.game_gift_zone_name).getText().toString());

        // another zone's character, from the picker of the player's characters
        ShadowDialog.getLatestDialog().findViewById(R.id.game_gift_zone_button).performClick();
        idle();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "South 2 · Lyra").performClick();
        idle();
        assertEquals("South 2", dialogView(R.id.game_gift_zone_name).getText().toString());
        assertEquals("Lyra", dialogView(R.id.game_gift_role_name).getText().toString());
        dialogView(R.id.game_gift_confirm_button).performClick();
        waitUntil(() -> dialogText().contains("Download the game to claim this gift."));
        assertEquals("View coupon", button(gifts, 507).getText());
    }

    @Test
    public void aPackOpenToAllIsKeptAmongMyGiftsInTheDownloadManager() throws Exception {
        Activity gifts = openGifts("2006");
        String code = claim(gifts, 508);
        assertTrue(code.startsWith("XPLR-"));
        waitUntil(() -> new File(GameGiftManager.getGiftDir(), "508.json").exists());

        Activity main = startProgram();
        main.findViewById(R.id.main_download_entry).performClick();
        Activity manager = Robolectric.buildActivity(LibActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        idle();
        GameAppointmentFragmentTest.tap(manager, "Game gifts");
        waitUntil(() -> find(manager.getWindow().getDecorView(), 508) != null);
        assertEquals("View code", button(manager, 508).getText());
        ShadowDialog.reset();
        press(manager, 508);
        idle();
        assertTrue(dialogText().contains(code));
    }

    // ---- the phone's part

    private static View withText(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static Activity startProgram() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            return main;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The program, started, then a link of another app to the gifts of a game. */
    private static Activity openGifts(String appId) throws InterruptedException {
        startProgram();
        Intent link = new Intent("com.wdj.intent.action.INVOKE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("pd", "gift_detail").putExtra("appId", appId);
        Activity router = Robolectric.buildActivity(ExternalRouterActivity.class, link).setup().get();
        idle();
        Intent started = shadowOf(router).getNextStartedActivity();
        assertEquals(ExternalGameGiftActivity.class.getName(), started.getComponent().getClassName());
        Activity gifts = Robolectric.buildActivity(ExternalGameGiftActivity.class, started).setup().visible().get();
        waitUntil(() -> find(gifts.getWindow().getDecorView(), 501) != null
                || find(gifts.getWindow().getDecorView(), 505) != null
                || find(gifts.getWindow().getDecorView(), 507) != null);
        return gifts;
    }

    private static PPGameGiftStateView find(View view, long giftId) {
        if (view instanceof PPGameGiftStateView) {
            PPGameGiftBean gift = ((PPGameGiftStateView) view).getBindData();
            return gift != null && gift.giftId == giftId ? (PPGameGiftStateView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PPGameGiftStateView found = find(((ViewGroup) view).getChildAt(i), giftId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView button(Activity activity, long giftId) {
        PPGameGiftStateView view = find(activity.getWindow().getDecorView(), giftId);
        assertNotNull("gift " + giftId + " shown", view);
        return (TextView) view.getChildAt(0);
    }

    /** Claims through the gift's button and gives the code that the dialog shows. */
    private static String claim(Activity activity, long giftId) throws InterruptedException {
        ShadowDialog.reset();
        press(activity, giftId);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Matcher code = CODE.matcher(dialogText());
        assertTrue(code.find());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        return code.group();
    }

    private static void otherPhoneClaims(long giftId, String uid) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("pp.server.url") + "/api/62").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("{\"id\":62,\"data\":{\"id\":" + giftId + ",\"uid\":\"" + uid + "\"}}")
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }

    private static void press(Activity activity, long giftId) {
        button(activity, giftId);
        find(activity.getWindow().getDecorView(), giftId).performClick();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shows", dialog);
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return String.valueOf(clipboard.getText());
    }
}
