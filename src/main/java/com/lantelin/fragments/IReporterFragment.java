package com.lantelin.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lantelin.R;
import com.lantelin.activity.ReporterActivity;
import com.lantelin.utility.FileUtils;
import com.lantelin.utility.SessionManagement;

import java.io.File;

/**
 * The iReporter tab (category 5012, or IReporterMainActivity TYPE "1"): the user records a video
 * or picks one (the video_dialoge choices), it is checked against the reporter config's size (MB)
 * and duration (seconds) limits, and ReporterActivity opens with it as "VideoFilePath". There is
 * no compressor: the chosen file is used as it is, so FileUtils.videoFilePath is that file and the
 * "CompressionIntent" broadcast says "Done".
 */
public class IReporterFragment extends Fragment {

    /**
     * Both request codes are handled the same way in onActivityResult.
     */
    private static final int VIDEO_RECORD_RQ = 7101;
    private static final int VIDEO_PICK_RQ = 7102;

    /** Set when ReporterActivity was started and its "CompressionIntent" is still to be sent. */
    private boolean compressionPending = false;

    public IReporterFragment() {
    }

    public static IReporterFragment newInstance(int position) {
        IReporterFragment fragment = new IReporterFragment();
        Bundle args = new Bundle();
        args.putInt("index", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ireporter, container, false);
        rootView.findViewById(R.id.shareVideoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoDialoge();
            }
        });
        return rootView;
    }

    private void videoDialoge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.video_dialoge);
        ((TextView) dialog.findViewById(R.id.titleIReporter)).setText(R.string.reporter_title);
        ((TextView) dialog.findViewById(R.id.textMsg)).setText(R.string.reporter_video_msg);
        TextView recordBtn = dialog.findViewById(R.id.recordBtn);
        recordBtn.setText(R.string.reporter_record_video);
        TextView videoGallery = dialog.findViewById(R.id.videoGalleryBtn);
        videoGallery.setText(R.string.reporter_pick_video);
        TextView dismiss = dialog.findViewById(R.id.dismissBtn);
        dismiss.setText(R.string.reporter_cancel);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera app records; without EXTRA_OUTPUT it answers with the clip's uri.
                startForVideo(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), VIDEO_RECORD_RQ);
                dialog.dismiss();
            }
        });
        videoGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user pick any app that offers video content.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startForVideo(intent, VIDEO_PICK_RQ);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void startForVideo(Intent intent, int requestCode) {
        try {
            // When no app can handle the intent, a toast is shown instead of crashing.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.reporter_no_app, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without a uri are ignored.
        if ((requestCode == VIDEO_RECORD_RQ || requestCode == VIDEO_PICK_RQ)
                && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            sendToReporter(FileUtils.getFileFromUri(getActivity(), data.getData()));
        }
    }

    /** Checks the video against the limits; a video within them opens ReporterActivity. */
    private void sendToReporter(File video) {
        // [0] vod_filesize in MB, [1] vod_file_duration in seconds; a missing value sets no limit.
        String[] config = new SessionManagement(getActivity()).loadReporterConfig("ReporterConfig");
        // "20" means 20 * 1024 * 1024 = 20971520 bytes. A missing value gives Double.MAX_VALUE,
        // which times 1048576 becomes Infinity, so the check never fails.
        if (video.length() > limit(config[0]) * 1024 * 1024) {
            Toast.makeText(getActivity(), getString(R.string.reporter_video_too_big, config[0]), Toast.LENGTH_LONG).show();
            return;
        }
        String duration = ReporterActivity.getFileDuration(video);
        // A null duration stops here, before seconds() is called on it.
        if (duration == null) {
            Toast.makeText(getActivity(), R.string.reporter_video_unreadable, Toast.LENGTH_LONG).show();
            return;
        }
        // "01:30" is 90 seconds; a limit of "60" rejects it.
        if (seconds(duration) > limit(config[1])) {
            Toast.makeText(getActivity(), getString(R.string.reporter_video_too_long, config[1]), Toast.LENGTH_LONG).show();
            return;
        }
        FileUtils.videoFilePath = video.getAbsolutePath();
        // Marks the "Done" broadcast as due for the next onStop.
        compressionPending = true;
        Intent intent = new Intent(getActivity(), ReporterActivity.class);
        intent.putExtra("VideoFilePath", video.getAbsolutePath());
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // ReporterActivity registers its receiver in onResume and a local broadcast is not kept
        // for later, so it is sent once this screen stops: that comes after ReporterActivity has
        // resumed.
        if (compressionPending) {
            compressionPending = false;
            Intent intent = new Intent("CompressionIntent");
            intent.putExtra("message", "Done");
            // The fragment is still attached during onStop, so requireContext does not throw here.
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
        }
    }

    /**
     * A null value throws NullPointerException on trim and text that is not a number throws
     * NumberFormatException. Both mean no limit.
     */
    private static double limit(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }

    /** "mm:ss" or "hh:mm:ss", as NSConfig.convertMillieToHMmSs writes it, in seconds. */
    private static long seconds(String duration) {
        long seconds = 0;
        for (String part : duration.split(":")) {
            // Each part carries the total over by 60: "1:02:03" is (1 * 60 + 2) * 60 + 3 = 3723.
            seconds = seconds * 60 + Long.parseLong(part);
        }
        return seconds;
    }
}
