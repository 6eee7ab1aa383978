// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase.messaging):
// a plain Service. No cloud delivers pushes here; a push can be handed to it by calling
// onMessageReceived(RemoteMessage) directly, or by starting the service with the action
// com.google.firebase.MESSAGING_EVENT and string extras (the data map; the extra "from" is the
// sender), e.g. adb shell am startservice -n <pkg>/<service> -a com.google.firebase.MESSAGING_EVENT --es body Hi
// The message is then handled off the main thread, as pushes are.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Map<String, String> data = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null && !"from".equals(key)) {
                    data.put(key, String.valueOf(value));
                }
            }
        }
        final RemoteMessage message = new RemoteMessage(intent.getStringExtra("from"), data, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onMessageReceived(message);
                } finally {
                    stopSelf(startId);
                }
            }
        }, "push-delivery").start();
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
