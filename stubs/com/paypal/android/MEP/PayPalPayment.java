// Stand-in for the PayPal library's payment description: it keeps the amount and currency that
// checkout reports; the other fields are taken and not used by the stand-in.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment
{
	private String currencyType;
	private BigDecimal subtotal;

	public void setCurrencyType(String currencyType)
	{
		this.currencyType = currencyType;
	}

	public String getCurrencyType()
	{
		return currencyType;
	}

	public void setSubtotal(BigDecimal subtotal)
	{
		this.subtotal = subtotal;
	}

	public BigDecimal getSubtotal()
	{
		return subtotal;
	}

	public void setRecipient(String recipient)
	{
	}

	public void setPaymentType(int paymentType)
	{
	}

	public void setMerchantName(String merchantName)
	{
	}

	public void setCustomID(String customID)
	{
	}

	public void setIpnUrl(String ipnUrl)
	{
	}

	public void setMemo(String memo)
	{
	}
}
