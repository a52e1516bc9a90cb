/*
 * Report task whose payload is itself a network request; execute sends it once through send.
 */
package com.yy.knowledge.report;

import com.ixtebex.lang.utils.ThreadHelper;
import com.ixtebex.lang.wup.CachePolicy;
import com.ixtebex.lang.wup.ResultCallback;
import com.ixtebex.lang.wup.WupClient;
import com.ixtebex.lang.wup.WupDataItem;
import com.ixtebex.lang.wup.WupResponse;

public class NetReportTask<T extends WupDataItem, R> extends BaseReportTask<T, R> {

  public NetReportTask(T task, R result){
    super(task, result);
  }

  @Override public long getId() {
    return 0;
  }

  @Override public void execute(ThreadHelper.Action1<R> callback) {
    send(null, task);
  }

  /**
   * Sends all items in one client under getId(), network only; the response reaches callback when
   * it is non-null and is otherwise dropped.
   */
  public void send(final ResultCallback callback, WupDataItem... items){
    WupClient wClient = WupClient.create(getId(), items);
    wClient.request(CachePolicy.ONLY_NET, new ResultCallback() {
      @Override
      public void onResult(WupResponse response){
        if (null != callback) {
          callback.onResult(response);
        }
      }
    });
  }
}
