/*
 * Builds a radio group in code with one button per resolution, checks the one that matches the
 * engine's current setting, and writes the chosen size back to the engine on each change.
 */
package com.ck.sdk;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.velvolio.szsports.R;

import org.gartarel.sdk.CkHelper;

/**
 * The video setting of the "我的" tab: the resolution sent in video calls.
 */
public class VideoSetActivity extends AppCompatActivity {

    private static final String[] SIZES = {"352x288", "640x480", "1280x720"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RadioGroup group = new RadioGroup(this);
        String current = CkHelper.getInstance().getGroupEngine().videoSet();
        for (int i = 0; i < SIZES.length; i++) {
            RadioButton b = new RadioButton(this);
            // Ids start at 1 so that id - 1 indexes SIZES: 640x480 gets id 2 and maps back to
            // SIZES[1].
            b.setId(i + 1);
            b.setText(SIZES[i]);
            group.addView(b);
            // If the current value matches none of the three sizes, no button starts checked.
            if (SIZES[i].equals(current)) {
                b.setChecked(true);
            }
        }
        // The listener is attached after the loop so that checking the current size above does not
        // write it back.
        group.setOnCheckedChangeListener((g, id) -> CkHelper.getInstance().getGroupEngine().setVideoSet(SIZES[id - 1]));
        setTitle(R.string.video_set);
        setContentView(group);
    }
}
