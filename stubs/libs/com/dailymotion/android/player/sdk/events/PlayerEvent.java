// Stand-in for the Dailymotion player SDK's PlayerEvent (com.dailymotion.android.player.sdk.events):
// one event from the player page, by name (e.g. "fullscreen_toggle_requested").
package com.dailymotion.android.player.sdk.events;

public class PlayerEvent {

    private final String name;

    public PlayerEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
