/*
 * Prints a fixed version string to standard output and does nothing else.
 */
package air.com.sunweb.beiou.renlalio;

/**
 * 取android工程的versionCode
 *
 */
public class GetVersionCode {
	public static void main(String[] args) {
		System.out.println("1.4.0");
	}
}
