/*
 * Stages of an HTTP task; HttpClient emits only Started, Finished and Error.
 */
package aaa.bbb.ccc.ddd.eee.fff.http;

public enum TaskState {
	Started, Finished, Canceled, Error, Stopped
}
