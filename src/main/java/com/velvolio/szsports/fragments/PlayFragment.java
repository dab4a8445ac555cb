/*
 * Builds a VideoView in code, gives it the URL from the arguments and reports to the
 * ResultReceiver passed to newInstance whether playback started or failed. The receiver travels in
 * the arguments bundle as a Parcelable, so it comes back with the fragment when the framework
 * recreates it.
 */
package com.velvolio.szsports.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

/**
 * Plays a stream (rtsp://, http://) with the platform's player. The receiver hears RESULT_OK when
 * playback starts and RESULT_ERROR with the player's codes when it fails.
 */
public class PlayFragment extends Fragment {

    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 1;
    private static final String ARG_URL = "url";
    private static final String ARG_TYPE = "type";
    private static final String ARG_TRANSPORT = "transport";
    private static final String ARG_RECEIVER = "receiver";

    /**
     * All four values go into the arguments bundle rather than into fields, because the framework
     * restores arguments when it recreates the fragment. onCreateView reads only the URL and the
     * receiver.
     */
    public static PlayFragment newInstance(String url, int type, int transport, ResultReceiver receiver) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_TRANSPORT, transport);
        args.putParcelable(ARG_RECEIVER, receiver);
        PlayFragment fragment = new PlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver may be null, so each send below is guarded.
        final ResultReceiver receiver = requireArguments().getParcelable(ARG_RECEIVER);
        VideoView video = new VideoView(requireContext());
        // Playback starts only once the stream is prepared; RESULT_OK then goes out with no
        // bundle.
        video.setOnPreparedListener(mp -> {
            mp.start();
            if (receiver != null) {
                receiver.send(RESULT_OK, null);
            }
        });
        // Returning true marks the error as handled, so the VideoView neither shows its own error
        // dialog nor calls a completion listener. The bundle carries the player's what and extra
        // codes.
        video.setOnErrorListener((mp, what, extra) -> {
            if (receiver != null) {
                Bundle b = new Bundle();
                b.putInt("what", what);
                b.putInt("extra", extra);
                receiver.send(RESULT_ERROR, b);
            }
            return true;
        });
        // The URI is set only after both listeners, so even an early failure reaches the receiver.
        video.setVideoURI(Uri.parse(requireArguments().getString(ARG_URL)));
        return video;
    }
}
