/*
 * Report task that sends an InformVideoErrorRequest as its payload through NetReportTask, with no
 * result value.
 */
package com.yy.knowledge.report.task;

import com.yy.knowledge.proto.InformVideoErrorRequest;
import com.yy.knowledge.report.NetReportTask;

public class VideoErrorReportTask extends NetReportTask<InformVideoErrorRequest, Void> {

  public VideoErrorReportTask(InformVideoErrorRequest task) {
    super(task, null);
  }
}
