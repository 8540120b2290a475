package com.pp.assistant;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of the app inflates with the view classes it names, under the app's own
 * application. A project view class that is not in the build yet is the one failure let through.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        List<String> failed = new ArrayList<String>();
        for (Field field : R.layout.class.getFields()) {
            try {
                // attached, so that <merge> layouts inflate too
                FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
                inflater.inflate(field.getInt(null), parent, true);
                assertTrue(field.getName(), parent.getChildCount() > 0);
            } catch (Exception e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                boolean notInBuild = cause instanceof ClassNotFoundException
                        && cause.getMessage().matches("com\\.(pp|lib)\\..*");
                if (!notInBuild) {
                    failed.add(field.getName() + ": " + cause);
                }
            }
        }
        assertTrue("layouts that don't inflate:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
