/*
 * Report task that sends an InformVideoBrowsedRequest as its payload through NetReportTask, with
 * no result value.
 */
package com.yy.knowledge.report.task;

import com.yy.knowledge.proto.InformVideoBrowsedRequest;
import com.yy.knowledge.report.NetReportTask;

public class VideoBrowsedReportTask extends NetReportTask<InformVideoBrowsedRequest, Void> {

  public VideoBrowsedReportTask(InformVideoBrowsedRequest task) {
    super(task, null);
  }

}
