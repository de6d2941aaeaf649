/*
 * Process-wide worker thread, created lazily by the Holder idiom and started in its constructor.
 * Runnables posted before the looper is ready are held in cacheQueue. onLooperPrepared creates
 * workHandler and flushes the queue in order under the same lock that post uses, so no task slips
 * between the null check and the flush.
 */
package com.quariria.key.tools;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Queue;

public class DKWorkHandler extends HandlerThread {
  private static class Holder {
    private static DKWorkHandler holder = new DKWorkHandler("dk_work_thread");
  }

  public static DKWorkHandler getInstance() {
    return Holder.holder;
  }

  private Handler workHandler;
  private Queue<Runnable> cacheQueue = new ArrayDeque<>();

  @Override
  protected void onLooperPrepared() {
    super.onLooperPrepared();
    synchronized (this.cacheQueue) {
      this.workHandler = new Handler(this.getLooper());
      while (!this.cacheQueue.isEmpty()) {
        this.workHandler.post(this.cacheQueue.poll());
      }
    }
  }

  private DKWorkHandler(String name) {
    super(name);
    this.start();
  }

  public void post(Runnable runnable) {
    synchronized (this.cacheQueue) {
      if (this.workHandler != null) {
        this.workHandler.post(runnable);
      } else {
        this.cacheQueue.add(runnable);
      }
    }
  }

  public void postDelayed(Runnable runnable, long time) {
    // Schedules only once workHandler exists.
    if (this.workHandler != null) {
      this.workHandler.postDelayed(runnable, time);
    }
  }

  /**
   * 释放工作线程
   */
  public void release() {
    if (this.workHandler != null) {
      if (this.workHandler.getLooper() != null) {
        // Quitting the looper ends the thread, and pending messages are then removed.
        this.workHandler.getLooper().quit();
      }
      this.workHandler.removeCallbacksAndMessages(null);
    }
  }
}
