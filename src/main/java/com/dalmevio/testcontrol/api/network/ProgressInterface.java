/*
 * Declares callbacks for reporting a transfer's progress and whether it ends in error,
 * cancellation or completion.
 */
package com.dalmevio.testcontrol.api.network;

public interface ProgressInterface {
	public void setProgress(int update,int all,long progress,long max);
	public void error();
	public void cancel();
	public void finish();
	public void finishUp();
	public void init();
}
