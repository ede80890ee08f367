/*
 * Wraps one TaskState change that HttpClient reports to a task's listener.
 */
package aaa.bbb.ccc.ddd.eee.fff.http;

public final class TaskEvent {
	private final TaskState state;

	public TaskEvent(TaskState state) {
		this.state = state;
	}

	public TaskState getState() {
		return state;
	}
}
