/*
 * Mutable pair of a success flag and a message; they start as false and null until set.
 */
package app.analytics.trace;

public class StatusHolder {

	private boolean enabled;
	private String message;

	public String getMessage() {
		return message;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
}
