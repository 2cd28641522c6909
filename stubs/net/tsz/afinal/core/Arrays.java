// Stand-in for the afinal library's net.tsz.afinal.core.Arrays (afinal can't be had): asList only.
package net.tsz.afinal.core;

import java.util.List;

public class Arrays {

	/** A fixed-size list backed by the array, as java.util.Arrays.asList. */
	@SafeVarargs
	public static <T> List<T> asList(T... array) {
		return java.util.Arrays.asList(array);
	}
}
