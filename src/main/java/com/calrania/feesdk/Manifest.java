/*
 * Holds the billing permission name as a single string constant.
 */
package com.calrania.feesdk;

public final class Manifest {
    public static final class permission {
        public static final String INBILLING="com.tmoney.vending.INBILLING";
    }
}
