package com.lantelin.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The push notification builder's first content intent (MyFcmListenerService). It is replaced
 * by the screen the message names before the notification is built, so it is never launched.
 */
public class NotificationView extends AppCompatActivity {
}
