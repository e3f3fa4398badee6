// Stand-in for Purchase of Google's in-app billing v3 sample (TrivialDrive util, renamed to
// garteto.iab): an order parsed from Play's purchase JSON. The billing stand-in never makes one;
// only a test builds one.
package garteto.iab;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String itemType;
	private final String orderId;
	private final String sku;
	private final long purchaseTime;
	private final String token;
	private final String originalJson;
	private final String signature;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		this.itemType = itemType;
		this.originalJson = jsonPurchaseInfo;
		// Only the order id, product id, purchase time and token are read in this stub; the
		// sample's Purchase also keeps packageName, purchaseState and developerPayload from the
		// JSON.
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		this.orderId = o.optString("orderId");
		this.sku = o.optString("productId");
		this.purchaseTime = o.optLong("purchaseTime");
		this.token = o.optString("token", o.optString("purchaseToken"));
		this.signature = signature;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "PurchaseInfo(type:" + itemType + "):" + originalJson;
	}
}
