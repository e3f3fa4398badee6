// Stand-in for IabResult of Google's in-app billing v3 sample (TrivialDrive util, renamed to garteto.iab).
package garteto.iab;

public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		String desc = IabHelper.getResponseDesc(response);
		this.message = message == null || message.trim().length() == 0 ? desc : message + " (response: " + desc + ")";
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + getMessage();
	}
}
