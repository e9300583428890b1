/** Stand-in for the share module's OnShareListener: told when a share starts (optional), succeeds or fails. */
package net.solvalia.share;

public abstract class OnShareListener {

	public void onStart() {
	}

	public abstract void onSuccess();

	public abstract void onFail();
}
