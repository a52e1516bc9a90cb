/*
 * Process-wide queue for report tasks: submit hands each task to one shared worker thread, so
 * tasks run one at a time in submission order, and the lazily created singleton also listens for
 * network changes on the default event bus.
 */
package com.yy.knowledge.report;

import com.tencent.mars.xlog.DLog;
import com.ixtebex.lang.utils.ThreadHelper;
import com.yy.knowledge.event.NetworkChangeEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportManager {

  private static volatile ReportManager instance = null;

  private static ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Double-checked locking; the volatile field keeps other threads from seeing a half-built
   * instance.
   */
  public static ReportManager getInstance() {
    if (instance == null) {
      synchronized (ReportManager.class) {
        if (instance == null) {
          instance = new ReportManager();
        }
      }
    }
    return instance;
  }

  private ReportManager() {
    EventBus.getDefault().register(this);

  }

  public <T, R> void submit(final ReportTask<T, R> task, final ThreadHelper.Action1<R> callback) {

    DLog.i("ReportManager", "enqueue task: ", task);
    executor.submit(new Runnable() {
      @Override public void run() {
        // A null task is logged on enqueue and then skipped.
        if (null != task) {
          DLog.i("ReportManager", "report task execute id:%s name:%s", task.getId(),
              task.getName());
          task.execute(callback);
        }
      }
    });
  }

  @Subscribe
  public void onConnectionChanged(NetworkChangeEvent event) {
    DLog.d("ReportManager", "onConnectionChanged prev:%s current:%s", event.getOldNetType(),
        event.getNewNetType());
  }
}
