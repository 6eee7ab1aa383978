/*
 * Handles taps on a notification action button. It first collapses the status bar panel, then
 * reads the "action" and "data" extras from the broadcast. For "share_action" it passes the data
 * string to NSConfig.createChooser. The collapse looks up the status bar manager class and its
 * method by name through reflection.
 */
package com.lantelin.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lantelin.http.NSConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActionReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Collapsing comes first so the notification shade closes before the share chooser opens.
        collapsePanel(context);

        String action = intent.getStringExtra("action");
        String url = intent.getStringExtra("data");

        System.out.println("----" + action);

        // Only "share_action" is handled; any other action string does nothing beyond the collapse
        // above.
        switch (action) {
            case "share_action":
                NSConfig.createChooser(context, url);
                System.out.println("----Action");
                break;
        }
    }

    /**
     * The method name depends on the platform level: collapsePanels from API 17 (JELLY_BEAN_MR1)
     * on, collapse below it. Each listed reflection failure is printed and swallowed, so onReceive
     * still goes on to dispatch the action.
     */
    private static void collapsePanel(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusbarManager = null;

            statusbarManager = Class.forName("android.app.StatusBarManager");

            Method collapseStatusBar = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                collapseStatusBar = statusbarManager.getMethod("collapsePanels");
            }
            else
            {
                collapseStatusBar = statusbarManager.getMethod("collapse");
            }
            collapseStatusBar.invoke(statusBarService);
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
