/*
 * Holds one parrot's id, name, lock flag and list of creature gene ids, either read from a JSON
 * object or copied from another parrot.
 */
package garteto.config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parrot {
	private int parrotId;
	private String name;
	private boolean locked = true;
	private ArrayList creatureGenes = new ArrayList();
	
	public Parrot() {
		
	}
	
	public Parrot (JSONObject obj) throws JSONException {
		parrotId = obj.optInt("parrot_id");
		name = obj.optString("name");
		// A missing "locked" key counts as 1, so the parrot stays locked; only an explicit 0
		// unlocks it.
		locked = obj.optInt("locked", 1) == 0 ? false : true;
		
		JSONArray genes = obj.getJSONArray("creature_gene");
		for (int i = 0; i < genes.length(); i++) {
			// Each gene arrives as a string and goes through Integer.valueOf, so a non-numeric
			// entry throws NumberFormatException; getJSONArray also requires "creature_gene" to
			// exist.
			creatureGenes.add(Integer.valueOf(genes.getString(i)));
		}
	}
	
	public ArrayList getCreatureGenes() {
		return this.creatureGenes;
	}
	
	public Object clone() {
		return copy();
	}
	
	public Parrot copy() {
		Parrot parrot = new Parrot();
		parrot.parrotId = this.parrotId;
		parrot.name = this.name;
		parrot.locked = this.locked;
		// The copy receives the same list object, so genes added through either parrot show up in
		// both.
		parrot.creatureGenes = this.creatureGenes;
		
		return parrot;
	}
	
	public int getParrotId() {
		return parrotId;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isLocked() {
		return locked;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
}
