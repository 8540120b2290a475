package com.pp.plugin.qiandun.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pp.assistant.view.cleaningball.BallState;
import com.pp.assistant.view.cleaningball.PPCleaningBallView;
import com.pp.assistant.view.cleaningball.StatusListener;

import java.util.List;

/**
 * Stand-in for the cleaner plug-in's clean-up screen (no registry serves the plug-in): the host's
 * cleaning ball, then the junk that the scan (JunkScanner) found, each find with its size and a
 * check box, chosen at first; Clean deletes the chosen finds while the ball counts down, and the
 * screen then shows the size freed and what is left, and the ball counts up again.
 */
public class BaseClearActivity extends Activity {

    PPCleaningBallView ball;
    TextView summary;
    LinearLayout rows;
    Button cleanButton;
    List<JunkScanner.Junk> junk;
    /** Set once a clean-up is done; the ball then counts up when it is ready. */
    boolean cleaned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        ball = new PPCleaningBallView(this);
        ball.setStatusListener(new StatusListener() {
            @Override
            public void onStatusChanged(BallState state) {
                if (state.status == 18 && cleaned) {
                    ball.startProgress(ball.getLastProgress());
                }
            }
        });
        page.addView(ball);
        summary = new TextView(this);
        summary.setText("Scanning…");
        page.addView(summary);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        page.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        cleanButton = new Button(this);
        cleanButton.setText("Clean");
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clean();
            }
        });
        page.addView(cleanButton);
        setContentView(page);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<JunkScanner.Junk> found = JunkScanner.scan(getApplicationContext());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(found, "Junk found: " + size(total(found)));
                    }
                });
            }
        }, "junk-scan").start();
    }

    void clean() {
        cleanButton.setEnabled(false);
        ball.startFinishing();
        final List<JunkScanner.Junk> chosen = junk;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long freed = JunkScanner.clean(chosen);
                final List<JunkScanner.Junk> left = JunkScanner.scan(getApplicationContext());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cleaned = true;
                        if (ball.getStatus() == 18) {
                            ball.startProgress(ball.getLastProgress());
                        }
                        show(left, "Cleaned " + size(freed) + ", junk left: " + size(total(left)));
                    }
                });
            }
        }, "junk-clean").start();
    }

    void show(List<JunkScanner.Junk> found, String text) {
        junk = found;
        summary.setText(text);
        rows.removeAllViews();
        for (final JunkScanner.Junk item : found) {
            CheckBox row = new CheckBox(this);
            row.setText(item.title + "  " + size(item.size));
            row.setChecked(item.chosen);
            row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    item.chosen = checked;
                }
            });
            rows.addView(row);
        }
        cleanButton.setEnabled(!found.isEmpty());
    }

    private static long total(List<JunkScanner.Junk> found) {
        long total = 0;
        for (JunkScanner.Junk item : found) {
            total += item.size;
        }
        return total;
    }

    private String size(long bytes) {
        return Formatter.formatFileSize(this, bytes);
    }
}
