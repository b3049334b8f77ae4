/*
 * Holds five public constant int arrays of fixed values: firstAttrIds has 3 entries, secondAttrIds
 * 14, thirdAttrIds 6, fourthAttrIds 4 and fifthAttrIds 11.
 */
package com.elletor.magiccamera;

public final class StyleableIds {
	public static final int[] firstAttrIds = new int[] {
		2130771968,
		2130771969,
		2130771970
	};
	public static final int[] secondAttrIds = new int[] {
		2130771971,
		2130771972,
		2130771973,
		2130771974,
		2130771975,
		2130771976,
		2130771977,
		2130771978,
		2130771979,
		2130771980,
		2130771981,
		2130771982,
		2130771983,
		2130771984
	};
	/**
	 * These values come numerically after those of fifthAttrIds, so the order of the fields here
	 * is not the order of their values.
	 */
	public static final int[] thirdAttrIds = new int[] {
		2130772000,
		2130772001,
		2130772002,
		2130772003,
		2130772004,
		2130772005
	};
	public static final int[] fourthAttrIds = new int[] {
		2130771985,
		2130771986,
		2130771987,
		2130771988
	};
	public static final int[] fifthAttrIds = new int[] {
    	2130771989,
    	2130771990,
    	2130771991,
    	2130771992,
    	2130771993,
    	2130771994,
    	2130771995,
    	2130771996,
    	2130771997,
    	2130771998,
    	2130771999
    };

}
