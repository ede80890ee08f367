/*
 * Receives each state change of an HTTP task, on whichever thread ran that task.
 */
package aaa.bbb.ccc.ddd.eee.fff.http;

public interface TaskListener {
	void onTaskStateChanged(TaskEvent event);
}
