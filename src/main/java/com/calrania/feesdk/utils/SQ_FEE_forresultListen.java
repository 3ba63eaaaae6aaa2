/*
 * Receives the shared SQ_FEE_database once its resultFlag is set.
 */
package com.calrania.feesdk.utils;

public interface SQ_FEE_forresultListen {

	public void SQ_FEE_doAfterGetResult(SQ_FEE_database data);
	
}
