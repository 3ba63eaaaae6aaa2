/*
 * Holds named payment fields in a Hashtable and renders them as URL query text, hidden HTML form
 * inputs or an XML document. It is Serializable so a whole set can travel in an Intent extra,
 * which is how GASHLibActivity receives it. The public static strings are the keys. TARGET_URL,
 * RETURN_URL and MSG_TYPE are left out of the query and form output, and RETUEN_BUTTON_STRING is
 * left out of the XML.
 */
package com.calrania.feesdk.gash;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

//XML 文件的構造
public class Trans
implements Serializable
{
  private static final long serialVersionUID = 8246679142648884853L;
  public static String MSG_TYPE  	 = "MSG_TYPE";
  public static String PCODE 	  	 = "PCODE";
  public static String CID   	     = "CID";
  public static String COID          = "COID";
  public static String CUID          = "CUID";
  public static String PAID        	 = "PAID";
  public static String AMOUNT        = "AMOUNT";
  public static String ERQC          = "ERQC";
  public static String RETURN_URL	 = "RETURN_URL";
  public static String ORDER_TYPE 	 = "ORDER_TYPE"; 
  public static String ERP_ID    	 = "ERP_ID"; //主機碼
  public static String MID    	     = "MID"; //廠商編號
  public static String BID      	 = "BID"; //廠商分支單位編號
  //MEMO 企業自訂內容
  public static String MEMO   	     = "MEMO";
  public static String PRODUCT_NAME  = "PRODUCT_NAME";
  public static String PRODUCT_ID 	 = "PRODUCT_ID";
  public static String USER_ACCTID   = "USER_ACCTID";
  
  /**
   * Hashtable enumeration order is not defined, so every rendered output lists its fields in no
   * fixed order. A null name or value makes put throw.
   */
  private Hashtable<String,String> xmlTable = new Hashtable<String,String>();
  
  public Trans() {
  }
  
  public void putNode(String nodeName, String nodeValue) {
	  this.xmlTable.put(nodeName, nodeValue);
  }
  
  public void getErqc() {
  }
  
  public String getNode(String nodeName) {
	  return this.xmlTable.get(nodeName); 
  }

  /**
   * Builds name=value pairs with URI-encoded values, each followed by "&". For example, the keys
   * AMOUNT=100 and CUID=abc give AMOUNT=100&CUID=abc& in either order.
   */
  public String getHtmlGetParameters() {
	  String htmlForm = "";
	  
	  for (Enumeration<String> e = this.xmlTable.keys() ; e.hasMoreElements() ;) {
		  String nodeName = e.nextElement();

		  if (nodeName.equals(TARGET_URL) || nodeName.equals(RETURN_URL) || nodeName.equals(MSG_TYPE))
			  continue;

		  String nodeValue = this.xmlTable.get(nodeName); 
		  htmlForm += nodeName+"="+Uri.encode(nodeValue)+ "&";
	  } 
	  
	  return htmlForm;
  } 
  
  /**
   * Each field becomes a hidden input with its name and value HTML-escaped, and GASHLibActivity
   * places these inside its auto-submitted form.
   */
  public String getHtmlFrom() {
	  String htmlForm = "";
	  
	  for (Enumeration<String> e = this.xmlTable.keys() ; e.hasMoreElements() ;) {
		  String nodeName = e.nextElement();

		  if (nodeName.equals(TARGET_URL) || nodeName.equals(RETURN_URL) || nodeName.equals(MSG_TYPE))
			  continue;

		  String nodeValue = this.xmlTable.get(nodeName); 
		  htmlForm += "<input type=\"hidden\" name=\""+htmlAttr(nodeName)+"\" value=\""+htmlAttr(nodeValue)+ "\" />\n";
	  } 
	  
	  return htmlForm;
  } 

  private static String htmlAttr(String value) {
	  // String.valueOf turns a null into the text "null" before escaping.
	  return TextUtils.htmlEncode(String.valueOf(value));
  }

  public String getXmlString() {
    String xmlDoc = "";

    for (Enumeration<String> e = xmlTable.keys(); e.hasMoreElements();) {
      String nodeName = e.nextElement();

      if (nodeName.equals(RETUEN_BUTTON_STRING))
        continue;
      String nodeValue = xmlTable.get(nodeName);
      
      xmlDoc = xmlDoc + "<" + nodeName + ">" + htmlAttr(nodeValue) + "</" + nodeName + ">\n";
    }
    
    // Wraps the elements in a TRANS root under a UTF-8 XML declaration. Only the values are
    // escaped; the element names are used as they are.
    xmlDoc = 
      "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + 
      "<TRANS>\n" + 
      xmlDoc + "\n" +
      "</TRANS>";
    
    return xmlDoc;
  }

  public static  String RETUEN_BUTTON_STRING = "RETUEN_BUTTON_STRING";
  public static  String TARGET_URL= "TARGET_URL";
  
}
