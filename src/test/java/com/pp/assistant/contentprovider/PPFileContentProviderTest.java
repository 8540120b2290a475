/*
 * Checks the app's file provider from both sides. A bitmap saved through ScreenShotUtils and
 * turned into a content URI reads back byte for byte through the ContentResolver, and a URI whose
 * path climbs with ".." to a file beside the files folder is not served.
 */
package com.pp.assistant.contentprovider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pp.assistant.config.ScreenShotUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The file provider hands other apps a picture the app keeps for sharing (ScreenShotUtils) through
 * a ContentResolver, and nothing outside the app's files folder.
 */
@RunWith(RobolectricTestRunner.class)
public class PPFileContentProviderTest {

    @Test
    public void servesTheKeptPictureAndNothingOutsideTheFilesFolder() throws Exception {
        // An 8 by 8 bitmap keeps the saved file small, and saveBitmap returns a URI string whose
        // path points at the file on disk, which the comparison below reads directly.
        String saved = ScreenShotUtils.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Uri shared = ScreenShotUtils.toShareUri(Uri.parse(saved));
        assertEquals(ContentResolver.SCHEME_CONTENT, shared.getScheme());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (InputStream in = resolver.openInputStream(shared)) {
            byte[] expected = Files.readAllBytes(new File(Uri.parse(saved).getPath()).toPath());
            assertArrayEquals(expected, in.readAllBytes());
        }

        // The file is really created, in the files folder's parent, so a refusal comes from the
        // path being outside and not from a missing file.
        new File(RuntimeEnvironment.getApplication().getFilesDir().getParentFile(), "secret.txt").createNewFile();
        Uri outside = Uri.parse("content://" + PPFileContentProvider.class.getName() + "/../secret.txt");
        try {
            // Either outcome counts as refused: a null descriptor passes this assertion, and
            // FileNotFoundException is caught below.
            assertNull("a file outside the files folder is served", resolver.openFileDescriptor(outside, "r"));
        } catch (FileNotFoundException expected) {
            // refused
        }
    }
}
