package com.google.tagmanager;

import android.content.SharedPreferences;

/**
 * Runnable used for committing edits to a SharedPreferences.Editor with commit().
 */
final class EditorCommitRunnable implements Runnable {
  private final SharedPreferences.Editor editor;

  EditorCommitRunnable(SharedPreferences.Editor editor) {
    this.editor = editor;
  }

  @Override
  public void run() {
    // commit() writes synchronously and blocks, which is why this runs as a Runnable off the
    // caller's thread.
    editor.commit();
  }
}
