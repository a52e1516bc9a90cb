/*
 * Report task that sends an InformVideoPlayedRequest as its payload through NetReportTask, with no
 * result value.
 */
package com.yy.knowledge.report.task;

import com.yy.knowledge.proto.InformVideoPlayedRequest;
import com.yy.knowledge.report.NetReportTask;

public class VideoPlayedReportTask extends NetReportTask<InformVideoPlayedRequest, Void> {

  public VideoPlayedReportTask(InformVideoPlayedRequest task) {
    super(task, null);
  }
}
