// Stand-in for Inventory of Google's in-app billing v3 sample (TrivialDrive util, renamed to
// garteto.iab): the purchases owned. The billing stand-in never fills it; only a test's own
// addPurchase call puts a purchase in.
package garteto.iab;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	public void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}
}
