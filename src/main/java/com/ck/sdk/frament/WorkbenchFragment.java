/*
 * Inflates the workbench layout and wires its video-file entry to open the file screen.
 */
package com.ck.sdk.frament;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ck.sdk.FileActivity;
import com.velvolio.szsports.R;

/**
 * The "工作台" tab: the module's tools, now the video files (FileActivity).
 */
public class WorkbenchFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workbench, container, false);
        // Each tap starts a new FileActivity from the hosting activity.
        view.findViewById(R.id.tv_video_file).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), FileActivity.class)));
        return view;
    }
}
