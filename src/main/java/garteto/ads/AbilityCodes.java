/*
 * Groups codes by name in a Hashtable whose values are lists; put returns the name's whole list
 * rather than a previous value.
 */
package garteto.ads;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Effect pack name -> list of ability codes that need it. Putting a name again adds its code
 * to the list instead of replacing the earlier one.
 */
public class AbilityCodes extends Hashtable {
	public synchronized Object put(Object name, Object code) {
		List codes = (List)get(name);
		if (codes == null) {
			codes = new ArrayList();
			super.put(name, codes);
		}
		codes.add(code);
		return codes;
	}
}
