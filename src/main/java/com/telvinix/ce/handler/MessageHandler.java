/*
 * A Handler fixed to the main looper that passes each message to a listener interface instead of
 * needing a subclass, so messages sent from any thread are handled on the UI thread.
 */
package com.telvinix.ce.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Hands each message, on the main looper, to the owner's listener.
public class MessageHandler<T> extends Handler {
  private final HandleMessageDoneListener listener;

  public MessageHandler(T owner, HandleMessageDoneListener listener) {
    super(Looper.getMainLooper());
    this.listener = listener;
  }

  @Override
  public void handleMessage(Message msg) {
    listener.handleMessage(msg);
  }

  public interface HandleMessageDoneListener {
    void handleMessage(Message msg);
  }
}
