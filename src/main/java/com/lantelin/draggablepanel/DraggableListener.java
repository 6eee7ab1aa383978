/*
 * Callbacks for a draggable panel reaching maximized, minimized, or closed-left/right states.
 */
package com.lantelin.draggablepanel;

public interface DraggableListener {

  void onMaximized();

  void onMinimized();

  void onClosedToLeft();

  void onClosedToRight();
}
