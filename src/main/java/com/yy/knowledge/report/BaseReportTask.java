/*
 * Holds a report task's payload and optional result for subclasses; the default name is the
 * runtime class's simple name.
 */
package com.yy.knowledge.report;

import android.support.annotation.Nullable;

public abstract class BaseReportTask<Task, Result> implements ReportTask<Task, Result> {

  protected Task task;
  @Nullable
  protected Result result;

  public BaseReportTask(Task task, Result result){
    this.task = task;
    this.result = result;
  }

  @Override public String getName() {
    return this.getClass().getSimpleName();
  }

}
