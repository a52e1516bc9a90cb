/*
 * A unit of reporting work with an id and name, run through execute.
 */
package com.yy.knowledge.report;

import com.ixtebex.lang.utils.ThreadHelper;

public interface ReportTask<Task, Result> {

  public long getId();

  public String getName();

  public void execute(ThreadHelper.Action1<Result> callback);
}
