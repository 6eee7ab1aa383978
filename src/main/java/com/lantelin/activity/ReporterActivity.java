/*
 * Collects a citizen news report (headline, story, name, mobile, city, keywords) for a video
 * chosen before this screen opened, and uploads the media and details to an S3 bucket. The video
 * path arrives as the "VideoFilePath" extra, and the upload starts only when a local
 * "CompressionIntent" broadcast reaches the receiver. An optional audio file is either recorded in
 * AudioRecordingActivity or picked from storage after runtime permission checks; its path is kept
 * in FileUtils.audioFilePath. Pressing send validates the form, builds a map of story fields, then
 * uploads the audio with that map, or submits the map directly when there is no audio.
 */
package com.lantelin.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.hbb20.CountryCodePicker;
import com.lantelin.R;
import com.lantelin.bean.Utils;
import com.lantelin.http.NSConfig;
import com.lantelin.retrofit.BucketCall;
import com.lantelin.retrofit.S3BukcetService;
import com.lantelin.utility.CheckConnection;
import com.lantelin.utility.FileUtils;
import com.lantelin.utility.SessionManagement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity registers itself as the EasyPermissions callback, so onPermissionsDenied handles
 * outcomes for requests made through EasyPermissions, namely the storage request in
 * openAudioIntent.
 */
public class ReporterActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private final static int PERMISSION_RQ_GALLERY = 80;
    /**
     * Request code shared by the RECORD_AUDIO permission request and the AudioRecordingActivity
     * result; each arrives through a different callback, so the two uses do not clash.
     */
    private static final int AUDIO_RECORD_RQ = 6979;
    /**
     * Request code for the system audio picker started by openAudioIntent.
     */
    private static final int AUDIO_RECORD_SELECTIONRQ = 6949;
    private LinearLayout browseAudio;
    ProgressBar progressBar, audioProgressBar;
    TextView txtProgress;
    private EditText headLineEdit;
    private EditText mobileEdit;
    private EditText nameEdit;
    private EditText keywordEdit;
    private EditText cityEdit;
    private EditText storyEdit;
    private Button btn_send;
    private ImageView backBtn;
    TextView audioButton;
    View rootView;
    private BucketCall bucketCall;
    String dateFolder = "";
    private String videoFilePath = "", videoFileName = "",
            profilePic = "";
    SessionManagement sessionManagement;
    Snackbar snackbar = null;
    private CountryCodePicker ccp;
    String countryCode = "";
    /**
     * S3 key prefixes for video and audio and the bucket name, filled from the stored reporter
     * config in onCreate and used to build every upload key.
     */
    private String vod_s3_videoPath = "", vod_s3_audioPath = "", s3_bucketName = "";


    /**
     * Starts the video upload when a "CompressionIntent" broadcast arrives; the "message" extra
     * chooses which path is uploaded.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String message = intent.getStringExtra("message");

            // On "Done" the path is replaced by FileUtils.videoFilePath; on "NotDone" the path
            // from the launching intent is kept. Any other message uploads nothing.
            if (message.equalsIgnoreCase("Done")) {
                videoFilePath = FileUtils.videoFilePath;
                Log.i("Video Path1=", videoFileName);
                // The file name is the text after the last '/', so "/storage/x/clip.mp4" gives
                // "clip.mp4"; sendStory sends the same name with the "ns_android_" prefix as
                // video_file_name.
                videoFileName = videoFilePath.substring(videoFilePath.lastIndexOf("/") + 1);
                if (videoFilePath != null && !videoFilePath.equalsIgnoreCase("")) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // The S3 key is the video prefix, then dateFolder, then "ns_android_" plus the
                // file name. The progress bar, progress text and send button are handed to the
                // upload call.
                bucketCall.uploadVideo(ReporterActivity.this, videoFilePath,
                        vod_s3_videoPath + "/" + dateFolder + "/", "ns_android_" + videoFileName, progressBar, txtProgress,
                        btn_send, s3_bucketName);
            } else if (message.equalsIgnoreCase("NotDone")) {
                Log.i("Video Path2=", videoFilePath);
                // This branch reuses the videoFilePath that onCreate read from the intent extra.
                videoFileName = videoFilePath.substring(videoFilePath.lastIndexOf("/") + 1);
                if (videoFilePath != null && !videoFilePath.equalsIgnoreCase("")) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                bucketCall.uploadVideo(ReporterActivity.this, videoFilePath,
                        vod_s3_videoPath + "/" + dateFolder + "/", "ns_android_" + videoFileName, progressBar, txtProgress,
                        btn_send, s3_bucketName);

            }
            Log.d("receiver", "Got message: " + message);
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporter);
        rootView = findViewById(R.id.activity_report);
        sessionManagement = new SessionManagement(ReporterActivity.this);
        browseAudio = findViewById(R.id.browseAudio);
        progressBar = findViewById(R.id.progressBar);
        audioProgressBar = findViewById(R.id.audioProgressBar);
        txtProgress = findViewById(R.id.txtProgress);
        audioButton = findViewById(R.id.audioButton);
        btn_send = findViewById(R.id.btn_send);
        backBtn = findViewById(R.id.backBtn);
        headLineEdit = findViewById(R.id.headLineEdit);
        ccp = findViewById(R.id.codeEdit);
        mobileEdit = findViewById(R.id.mobileEdit);
        nameEdit = findViewById(R.id.nameEdit);
        storyEdit = findViewById(R.id.storyEdit);
        keywordEdit = findViewById(R.id.keywordEdit);
        cityEdit = findViewById(R.id.cityEdit);
        ccp.showFlag(false);
        ccp.showNameCode(false);

        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryCode = ccp.getSelectedCountryCodeWithPlus();
            }
        });


        // get s3 bucket details from session
        String[] reporterConfig = sessionManagement.loadReporterConfig("ReporterConfig");
        // Indices follow the stored config array: 4 is the audio prefix, 5 the video prefix and 2
        // the bucket name.
        vod_s3_audioPath = reporterConfig[4];
        vod_s3_videoPath = reporterConfig[5];
        s3_bucketName = reporterConfig[2];
        cityEdit.setText(sessionManagement.getCityName());
        // Holds the original video path; the receiver's "NotDone" branch uploads this path
        // unchanged.
        videoFilePath = getIntent().getStringExtra("VideoFilePath");

        profilePic = SessionManagement.getUserProfile(this);
        // Takes the picker's default code with its plus sign, so the mobile_number field has a
        // prefix even if the user never changes the country.
        countryCode = ccp.getSelectedCountryCodeWithPlus();
        if (!SessionManagement.getUserMObile(ReporterActivity.this).equalsIgnoreCase("")) {
            mobileEdit.setText(SessionManagement.getUserMObile(ReporterActivity.this));
        }

        if (!SessionManagement.getUserName(ReporterActivity.this).equalsIgnoreCase("")) {
            nameEdit.setText(SessionManagement.getUserName(ReporterActivity.this));
        }

        // Keeps the name from starting with whitespace.
        nameEdit.setFilters(new InputFilter[]{ignoreFirstWhiteSpace()});
        bucketCall = new BucketCall();

        // The "yyyy/MM/dd" pattern contains slashes, so dateFolder adds three folder levels (year,
        // month, day) to every S3 key. It is also sent as the "folder" field.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date();
        dateFolder = df.format(date);
        audioProgressBar.setVisibility(View.GONE);
        // Send starts disabled and half transparent. The button is passed to uploadVideo in the
        // receiver along with the progress views.
        btn_send.setEnabled(false);
        btn_send.setAlpha(0.5f);
        // These static flags are shared through FileUtils. Clearing them here stops an audio file
        // or a submitted state from a previous report carrying over.
        FileUtils.storySubmitted = false;
        FileUtils.audioFilePath = "";
        txtProgress.setText("वीडियो छोटी हो रही है कृपया प्रतीक्षा करें");
        progressBar.setVisibility(View.GONE);
        btn_send.setOnClickListener
                (
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // An empty FileUtils.videoFilePath means the compressed video is
                                // not ready yet, so a wait message is shown instead of sending.
                                if (FileUtils.videoFilePath.equalsIgnoreCase("")) {
                                    Toast.makeText(ReporterActivity.this, "वीडियो छोटी हो रही है कृपया प्रतीक्षा करें", Toast.LENGTH_LONG).show();
                                } else {
                                    // Without a network a persistent snackbar is shown instead of
                                    // a short toast.
                                    if (CheckConnection.isNetworkAvailable(ReporterActivity.this))
                                        sendStory();
                                    else
                                        showRetrySnackbar();

                                }
                            }
                        }
                );
        // The audio entry point first checks RECORD_AUDIO; the dialog that offers recording or
        // picking appears only after that permission is held.
        browseAudio.setOnClickListener
                (
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                requestAudioPermissions();

                            }
                        }
                );

        backBtn.setOnClickListener
                (
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                finish();
                            }
                        }
                );
    }

    @Override
    protected void onResume() {
        super.onResume();
        FileUtils.storySubmitted = false;
        // The receiver is registered on every resume and unregistered in onDestroy; an earlier
        // registration is dropped first, so each message runs it once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).
                registerReceiver(mMessageReceiver,
                        new IntentFilter("CompressionIntent"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }


    /**
     * Builds a filter that rejects an edit when any inserted character is whitespace and the
     * insertion point is offset 0. Returning "" drops the whole inserted text, and null keeps it
     * unchanged.
     */
    public InputFilter ignoreFirstWhiteSpace() {

        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    // Because the check covers every inserted character, pasting "Ram Kumar" at
                    // the start is rejected as a whole, while the same text typed after an
                    // existing first letter is accepted.
                    if (Character.isWhitespace(source.charAt(i)) && dstart == 0) {
                        return "";
                    }
                }
                return null;
            }
        };
    }


    /**
     * Reads the form, stops at the first failing check with a toast, then sends either the audio
     * upload or the direct story submission. Never both.
     */
    public void sendStory() {
        String mobile = "", story = storyEdit.getText().toString(), headline = headLineEdit.getText().toString(),
                audioFileName = "", name = "", keywords = keywordEdit.getText().toString(), city = cityEdit.getText().toString();
        mobile = mobileEdit.getText().toString();

        name = nameEdit.getText().toString();
        // Takes the text after the last '/', so an empty audio path yields "" and a path without
        // '/' yields the whole string.
        audioFileName = FileUtils.audioFilePath.toString().substring(FileUtils.audioFilePath.toString().lastIndexOf("/") + 1);

        // Checks run in a fixed order: headline, name present, name without digits, mobile
        // present, mobile length, and city. Only the first failure is reported.
        if (headline.equalsIgnoreCase("")) {
            Toast.makeText(ReporterActivity.this, "कृपया खबर का शीर्षक भरें", Toast.LENGTH_SHORT).show();
            return;
        } else if (name.equalsIgnoreCase("")) {
            Toast.makeText(ReporterActivity.this, "कृपया अपना नाम भरें", Toast.LENGTH_SHORT).show();
            return;
        } else if (Utils.containsDigit(name)) {
            Toast.makeText(ReporterActivity.this, "कृपया अपना सही नाम भरें", Toast.LENGTH_SHORT).show();
            return;
        } else if (mobile.equalsIgnoreCase("")) {
            Toast.makeText(ReporterActivity.this, "कृपया अपना मोबाइल नंबर भरे", Toast.LENGTH_SHORT).show();
            return;
        } else if (mobile.length() < 7) {
            Toast.makeText(ReporterActivity.this, "कृपया अपना 10 अंकों का मोबाइल नंबर भरे", Toast.LENGTH_SHORT).show();
            return;
        } else if (city.equalsIgnoreCase("")) {
            Toast.makeText(ReporterActivity.this, "कृपया खबर का स्थान भरें", Toast.LENGTH_SHORT).show();
            return;
        }

        // Falls back to "0" when the stored user id is null or empty.
        String userId = "0";
        if (SessionManagement.getUserId(ReporterActivity.this) != null) {
            if (!SessionManagement.getUserId(ReporterActivity.this).equalsIgnoreCase("")) {
                userId = SessionManagement.getUserId(ReporterActivity.this);
            }
        }

        HashMap<String, String> fileNameMap = new HashMap<>();
        fileNameMap.put("user_id", userId);
        // Joins code and number with a hyphen, for example "+91" and "9876543210" give
        // "+91-9876543210".
        fileNameMap.put("mobile_number", countryCode + "-" + mobile);
        fileNameMap.put("video_file_name", "ns_android_" + videoFileName);
        fileNameMap.put("story_title", headline);
        fileNameMap.put("story_description", story);
        if (audioFileName.equalsIgnoreCase(""))
            fileNameMap.put("audio_file_name", "");
        else
            fileNameMap.put("audio_file_name", "ns_android_" + audioFileName);

        fileNameMap.put("name", name);
        fileNameMap.put("folder", dateFolder);
        // user_city comes from the session, while story_place is the city typed in the form; the
        // two can differ.
        fileNameMap.put("user_city", sessionManagement.getCityName());
        fileNameMap.put("story_place", city);
        if (profilePic != null && !profilePic.equalsIgnoreCase("")) {
            fileNameMap.put("profile_pic", profilePic);
        } else {
            // With no stored profile picture, the fixed name "profile.jpeg" is sent.
            fileNameMap.put("profile_pic", "profile.jpeg");
        }

        fileNameMap.put("user_state", sessionManagement.getStateName());
        fileNameMap.put("story_keywords", keywords);

        // Saves the name and mobile so onCreate can prefill them next time.
        sessionManagement.saveUserMobile(name, mobile);

        // With audio selected, the story map goes to uploadAudio with the audio key built like the
        // video one. No direct submission is made in this branch.
        if (FileUtils.audioFilePath != null && !FileUtils.audioFilePath.equalsIgnoreCase("")) {
            audioProgressBar.setVisibility(View.VISIBLE);
            if (CheckConnection.isNetworkAvailable(ReporterActivity.this))
                bucketCall.uploadAudio(ReporterActivity.this, FileUtils.audioFilePath,
                        vod_s3_audioPath + "/" + dateFolder + "/", "ns_android_" + audioFileName,
                        fileNameMap, audioProgressBar, s3_bucketName);
            else
                Toast.makeText(ReporterActivity.this, getResources().getString(R.string.no_internet),
                        Toast.LENGTH_SHORT).show();

        } else {
            // FileUtils.storySubmitted blocks a second direct submission of the same story.
            // onCreate and onResume reset it to false.
            if (FileUtils.storySubmitted) {
                Toast.makeText(ReporterActivity.this, "यह खबर आप सबमिट कर चुके है कृपया दूसरी चयन करें", Toast.LENGTH_SHORT).show();

            } else {
                if (CheckConnection.isNetworkAvailable(ReporterActivity.this))
                    new S3BukcetService(ReporterActivity.this, fileNameMap).execute();
                else
                    Toast.makeText(ReporterActivity.this, getResources().getString(R.string.no_internet),
                            Toast.LENGTH_SHORT).show();

            }
        }

    }


    /**
     * If storage permission is missing, it is requested and this method returns. After the grant,
     * EasyPermissions calls it again through the annotation and the picker opens.
     */
    @AfterPermissionGranted(PERMISSION_RQ_GALLERY)
    public void openAudioIntent() {

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(ReporterActivity.this, perms)) {
            EasyPermissions.requestPermissions(ReporterActivity.this, "Need external permission for accessing Gallery", PERMISSION_RQ_GALLERY, perms);
        } else {
            Intent intent = new Intent();
            intent.setType("audio/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, AUDIO_RECORD_SELECTIONRQ);
            }
        }
    }



    /**
     * Both branches request RECORD_AUDIO with the same code; the rationale branch only adds a
     * toast first. The dialog opens here only if the permission is already held.
     */
    private void requestAudioPermissions() {
        if (ContextCompat.checkSelfPermission(ReporterActivity.this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale
                    (ReporterActivity.this, Manifest.permission.RECORD_AUDIO)) {

                Toast.makeText(ReporterActivity.this, "Please grant permissions to record audio", Toast.LENGTH_LONG).show();

                //Give user option to still opt-in the permissions
                ActivityCompat.requestPermissions(ReporterActivity.this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        AUDIO_RECORD_RQ);

            } else {
                // Show user dialog to grant permission to record audio
                ActivityCompat.requestPermissions(ReporterActivity.this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        AUDIO_RECORD_RQ);
            }
        }
        //If permission is granted, then go ahead recording audio
        else if (ContextCompat.checkSelfPermission(ReporterActivity.this
                , Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {

           // Reached only when RECORD_AUDIO is already granted. Otherwise the dialog opens from
           // onRequestPermissionsResult.
           audioDialoge();


        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case AUDIO_RECORD_SELECTIONRQ:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    // The picked content Uri is resolved to a File through FileUtils. Its absolute
                    // path becomes the shared audio path that sendStory reads.
                    File audioPathTmp = FileUtils.getFileFromUri(ReporterActivity.this, uri);
                    FileUtils.audioFilePath = audioPathTmp.getAbsolutePath().toString();
                    String audioFileName = audioPathTmp.getAbsolutePath().toString().substring(audioPathTmp.getAbsolutePath().toString().lastIndexOf("/") + 1);
                    audioButton.setText(audioFileName);

                }
                break;
            // AudioRecordingActivity returns the recorded file's path and name as the
            // "AudioFilePath" and "AudioFileName" extras.
            case AUDIO_RECORD_RQ:
                if (resultCode == Activity.RESULT_OK) {
                    String audioFilePath = data.getStringExtra("AudioFilePath");
                    String audioFileName = data.getStringExtra("AudioFileName");

                    FileUtils.audioFilePath = audioFilePath;
                    Toast.makeText(ReporterActivity.this, "Audio: "+audioFilePath, Toast.LENGTH_LONG).show();

                    audioButton.setText(audioFileName);
                }
                break;


        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing results to EasyPermissions drives the @AfterPermissionGranted re-run and the
        // PermissionCallbacks methods for the storage request.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        switch (requestCode) {
            // Handles only the RECORD_AUDIO request; the storage request is handled through
            // EasyPermissions above.
            case AUDIO_RECORD_RQ: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    audioDialoge();
                } else {
                    Toast.makeText(ReporterActivity.this,"Permissions Denied to record audio",Toast.LENGTH_LONG).show();
                }
                return;
            }


        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Offers the app settings screen only for the storage request, and only when Android will no
     * longer show the permission prompt.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == PERMISSION_RQ_GALLERY
                && EasyPermissions.somePermissionPermanentlyDenied(ReporterActivity.this, perms)) {
            new AppSettingsDialog.Builder(ReporterActivity.this).build().show();
        }
    }


    /**
     * Reuses the video dialog layout with audio texts. Record opens AudioRecordingActivity for a
     * result, and the gallery button goes through openAudioIntent's permission check. Each choice
     * also closes the dialog.
     */
    private void audioDialoge() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.video_dialoge);

        TextView title = dialog.findViewById(R.id.titleIReporter);
        title.setText("न्यूज नेशन -आपकी रिपोर्टिंग");


        TextView textMsg = dialog.findViewById(R.id.textMsg);

        textMsg.setText("अब आप अपना ऑडियो रिकार्ड कर हमसे शेयर कर सकते हैं");


        TextView recordBtn = dialog.findViewById(R.id.recordBtn);
        recordBtn.setText("अपनी ऑडियो फाइल बनाएं");
        TextView videoGallery = dialog.findViewById(R.id.videoGalleryBtn);
        videoGallery.setText("अपलोड फाइल का चुनाव करें");

        TextView dismiss = dialog.findViewById(R.id.dismissBtn);
        dismiss.setText("निरस्त");
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent  = new Intent(ReporterActivity.this,AudioRecordingActivity.class);
                startActivityForResult(intent,AUDIO_RECORD_RQ);

                dialog.dismiss();
            }
        });


        videoGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAudioIntent();
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Shows the no-internet message until the action is tapped while a network is available. The
     * snackbar is kept in a field so the listener can dismiss it.
     */
    private void showRetrySnackbar() {
        snackbar = Snackbar.make(rootView, getResources().getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CheckConnection.isNetworkAvailable(ReporterActivity.this)) {
                            snackbar.dismiss();
                        }

                    }
                });

        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Returns the media duration formatted by NSConfig.convertMillieToHMmSs, or null when anything
     * fails.
     */
    public static String getFileDuration(File file) {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        String time = null;
        FileInputStream fileInputStream = null;

        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            fileInputStream = new FileInputStream(file.getAbsolutePath());
            mediaMetadataRetriever.setDataSource(fileInputStream.getFD());
            // Duration metadata is in milliseconds. A missing value makes parseLong throw
            // NumberFormatException, which the RuntimeException catch turns into a null result.
            String timeInMilli = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long millseconds = Long.parseLong(timeInMilli);
            time = NSConfig.convertMillieToHMmSs(millseconds);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The retriever and the stream are released in finally, so both are freed whether or
            // not reading succeeded.
            if (mediaMetadataRetriever != null) {
                // release() declares IOException on the SDK the app is built against (API 29+).
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return time;
    }

}
