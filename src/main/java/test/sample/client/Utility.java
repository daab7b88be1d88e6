/*
 * Holds the fixed REST base URL and the basic-auth credentials shared by the sample clients.
 */
package test.sample.client;

public class Utility {

	public static String getUserName(){
		return "admin-user@example.com";
	}
	
	public static String getPassword(){
		return "PASSWORD_PLACEHOLDER";
	}
	
	public static String getBaseURL(){
		return "http://demo-server.example/openspecimen/rest/ng";
	}
}
