package com.lantelin.retrofit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lantelin.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Base of every Retrofit callback in the app. With (Context, messageRes, true) it shows a progress
 * dialog while the request runs, but only when the context is an Activity (a Service is passed
 * too); success and failure dismiss it. Failure tells the user on an Activity and only logs
 * elsewhere. Subclasses call super.success / super.failure first.
 */
public abstract class CallbackV1<T> implements Callback<T> {

    private static final String TAG = "CallbackV1";

    /**
     * Held until the request ends, so an Activity passed here stays referenced until then.
     */
    private final Context context;
    private ProgressDialog progressDialog;

    /**
     * No progress and no UI work here: this form is used off the main thread (push token
     * registration).
     */
    public CallbackV1(Context context) {
        this.context = context;
    }

    /**
     * The dialog shows at construction. Build this callback on the main thread, right before the
     * request is sent.
     */
    public CallbackV1(Context context, int messageResId, boolean showProgress) {
        this.context = context;
        if (showProgress && isUsable(context)) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(messageResId));
            progressDialog.setIndeterminate(true);
            // Not cancelable: only success or failure takes it away.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void success(T t, Response response) {
        dismissProgress();
    }

    @Override
    public void failure(RetrofitError error) {
        dismissProgress();
        Log.e(TAG, "Request failed: " + (error != null ? error.getUrl() : null), error);
        if (isUsable(context)) {
            // NETWORK errors (no connection, timeout) get the connection message. Every other
            // kind, HTTP status or conversion, gets the server message.
            int message = error != null && error.getKind() == RetrofitError.Kind.NETWORK
                    ? R.string.net_erro_conexao : R.string.net_erro_servidor;
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns NENHUM unless the server said "result":"false"; then the server's message is shown
     * in an alert (on an Activity) and ERRO_SERVIDOR is returned. A null response, or one without
     * a result (the CDN feeds), passes: callers check for null themselves.
     */
    public Errors validarResponseV1ComAlertas(Context ctx, ResponseV1 response) {
        // Only "false", in any case, fails. "true", null and any other value pass.
        if (response == null || !"false".equalsIgnoreCase(response.getResult())) {
            return Errors.NENHUM;
        }
        if (isUsable(ctx)) {
            String message = response.getMessage();
            new AlertDialog.Builder(ctx)
                    .setTitle(R.string.app_name)
                    .setMessage(message != null && !message.isEmpty()
                            ? message : ctx.getString(R.string.net_erro_servidor))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        return Errors.ERRO_SERVIDOR;
    }

    private void dismissProgress() {
        // Skipped on a finishing or destroyed Activity, whose window may be gone. The reference is
        // dropped either way, so a second call does nothing.
        if (progressDialog != null && progressDialog.isShowing() && isUsable(context)) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * False for any non-Activity context, such as a Service or the application context.
     */
    private static boolean isUsable(Context ctx) {
        return ctx instanceof Activity && !((Activity) ctx).isFinishing()
                && !((Activity) ctx).isDestroyed();
    }
}
