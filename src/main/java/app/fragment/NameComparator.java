/*
 * Orders CouponData objects by their expirationAt strings, ignoring case and in descending order;
 * INSTANCE is a shared instance.
 */
package app.fragment;

import java.util.Comparator;

import app.catalog.CouponData;

public final class NameComparator implements Comparator {

	public static final NameComparator INSTANCE = new NameComparator();

	@Override
	public final int compare(Object t, Object t2) {
		CouponData couponDataObj1 = (CouponData) t;
		CouponData couponDataObj2 = (CouponData) t2;

		String string = couponDataObj2.expirationAt;

		// Comparing the second item against the first reverses the natural order, so "b" sorts
		// before "a".
		return string.compareToIgnoreCase(couponDataObj1.expirationAt);
	}
}
