/*
 * Report task that sends a ReportVideoPlayRequest as its payload through NetReportTask, with no
 * result.
 */
package com.yy.knowledge.report.task;

import com.yy.knowledge.proto.ReportVideoPlayRequest;
import com.yy.knowledge.report.NetReportTask;

public class VideoPlayReportTask extends NetReportTask<ReportVideoPlayRequest, Void> {

  public VideoPlayReportTask(ReportVideoPlayRequest task) {
    super(task, null);
  }
}
