/*
 * Shows the name of a recorded video and, when the upload button is tapped, posts the file to the
 * server while reporting progress. The file path arrives as the "key_video_file" intent extra.
 * upload() builds the request URL from the "upload_video" call, streams the file through a
 * ProgressRequestBody tied to a PreviewHolder of this activity, and enqueues the call on OkHttp.
 * Either outcome goes through answer(), which re-enables the button and passes a DataResult to
 * PreviewApprovalListener on the UI thread.
 */
package com.prinorix.videorecording.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.tricoast.darkmatter.R;

import app.download.DataResult;
import app.download.ProgressRequestBody;
import app.download.content.ContentSource;
import app.download.model.BaseMessageResponse;
import app.download.request.ApiRequest;
import app.model.User;
import app.session.SessionManager;
import app.video.rendition.PreviewApprovalListener;
import app.video.rendition.PreviewHolder;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The preview of a recorded video: sends it to the server for approval, showing the upload's
 * progress; the server's answer is shown by PreviewApprovalListener.
 */
public class VideoPreviewActivity extends Activity {
    public File file;
    private ProgressBar progressBar;
    private TextView progressText;
    private Button uploadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Without the extra, getStringExtra returns null and new File(null) throws
        // NullPointerException, so the screen cannot open without it.
        file = new File(getIntent().getStringExtra("key_video_file"));
        ((TextView) findViewById(R.id.preview_file)).setText(file.getName());
        progressBar = findViewById(R.id.preview_progress);
        progressText = findViewById(R.id.preview_progress_text);
        uploadButton = findViewById(R.id.preview_upload);
        uploadButton.setOnClickListener(view -> upload());
    }

    /** Posts the file to the "upload_video" call, with the signed-in user's e-mail. */
    public void upload() {
        // The button stays disabled until answer() runs, so a second tap cannot start another
        // upload while one is in flight.
        uploadButton.setEnabled(false);
        ApiRequest request = App.instance.appComponent.networkClient.createRequest(new ContentSource(null).getApiCall("upload_video"));
        User user = SessionManager.INSTANCE.getValue();
        // When no one is signed in, the request is sent with no email parameter.
        if (user != null) {
            request.addParam("email", user.getEmail());
        }
        ProgressRequestBody body = new ProgressRequestBody(file, "video/mp4", new PreviewHolder(this));
        Request http = new Request.Builder().url(request.buildUrl()).post(body).build();
        // enqueue runs both callbacks on an OkHttp background thread, which is why they go through
        // answer() instead of touching views themselves.
        new OkHttpClient().newCall(http).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(new DataResult<>(null, new DataRequestException(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only the status code matters and the body is never read. For example, a 413
                // becomes the error "upload failed: 413", and any 2xx becomes an empty
                // BaseMessageResponse.
                response.close();
                answer(response.isSuccessful() ? new DataResult<>(new BaseMessageResponse(), null)
                        : new DataResult<>(null, new DataRequestException("upload failed: " + response.code())));
            }
        });
    }

    private void answer(DataResult<BaseMessageResponse> result) {
        runOnUiThread(() -> {
            uploadButton.setEnabled(true);
            new PreviewApprovalListener(this).onResult(result);
        });
    }

    public void onUploadProgress(int percent) {
        progressBar.setProgress(percent);
        progressText.setText(getString(R.string.upload_progress, percent));
    }
}
