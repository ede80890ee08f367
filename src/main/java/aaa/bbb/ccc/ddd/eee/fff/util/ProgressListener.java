/*
 * Progress callback for a transfer, given a byte count.
 */
package aaa.bbb.ccc.ddd.eee.fff.util;

public interface ProgressListener {
	void onProgress(int bytes);
}
