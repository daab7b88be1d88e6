/*
 * Reads a settings file and sends each entry to a REST config-settings endpoint, one HTTP request
 * per line. main checks its four arguments, builds one Jersey client with basic auth, and parses
 * each line into module, name and value. It wraps these in a Json holder and passes them to
 * setProperty, which turns them into a JSON body, sends it and prints the response. setProperty
 * swallows its own failures so the next line still runs, but a failure while reading the file
 * stops all remaining lines.
 */
package com.lanvofen.os.configuration;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.ws.rs.core.MediaType;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class Configurations {

	public static void main(String[] args) {
		 InputStream input = null;
		 try {
			// The arguments are file path, base URL, user and password in that order; any other
			// count stops before the file is opened, and the outer catch prints the exception.
			if(args == null || args.length!=4){
				throw new RuntimeException("Missing parameters.");
			}
			String filePath = args[0];
			File file = new File(filePath);
			if(!file.exists()){
				throw new RuntimeException("Specified file doesn't exist");
			}
			// The path is appended as is, so a base ending in /app becomes
			// /app/rest/ng/config-settings, and a base with a trailing slash gets a double slash.
			String url = args[1]+"/rest/ng/config-settings";
			final String user = args[2];
			final String password = args[3];
			String line = null;
			input = new FileInputStream(file);
	        BufferedReader reader = null;
			try {
				ClientConfig config = new DefaultClientConfig();
				Client client = Client.create(config);
				client.addFilter(new HTTPBasicAuthFilter(user,
						password));
	            reader = new BufferedReader(new InputStreamReader(input));
				while ((line = reader.readLine()) != null) {
					if(line.startsWith("#")){
						continue;
					}
					// split on commas that are not inside double quotes
					String[] fields = line.split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)");
					// Example: core, "a,b", x splits at the first and last commas only, because
					// the middle comma lies inside quotes, which gives three fields; a line with
					// two or four top-level fields is skipped.
					if(fields.length!=3){
						System.out.println("Invalid input line: "+line+". Ignoring");
						continue;
					}
					// Every double quote in the field is removed, not only the enclosing pair, so
					// "a,b" becomes a,b.
					String module = fields[0].trim().replaceAll("\"", "");
					String name = fields[1].trim().replaceAll("\"", "");
					String value = fields[2].trim().replaceAll("\"", "");
					String method = "PUT";
	                // Json is an inner, non-static class, so each instance needs an enclosing
	                // Configurations object.
	                Configurations c = new Configurations(); 
	    			Json json =  c.new Json(module, name,value);
	                if(StringUtils.isEmpty(method)){
	                	System.out.println("Invalid input line: "+line+". Method is empty. Ignoring");
	                	continue;
	                }
	                setProperty(url,client,json,method);
				} 
			} catch (Exception e) {
		        System.out.println("Error:");
				System.err.println(e.getMessage());
			}finally{
				// Closing the reader also closes the file stream beneath it; closeQuietly ignores
				// a null reader and any close error.
				IOUtils.closeQuietly(reader);
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		
	}
	
	private static WebResource setProperty(String url,Client client,Json json,String method){
		WebResource service = client.resource(url);
		try{
		 String body =  "{"
                            +"\"module\":"
                            +"\""+json.module+"\""
                            +","
                            +"\"name\":"
                            +"\""+json.name+"\""
                            +", "
                            +"\"value\":"
                            +"\""+json.value+"\""
                            +"}";
         ClientResponse response = null;
         // Only the string POST, in any letter case, sends a POST; every other method value sends
         // a PUT.
         if("POST".equalsIgnoreCase(method)){
              response = service.type(MediaType.APPLICATION_JSON).post(ClientResponse.class, body);
         }else{
              response = service.type(MediaType.APPLICATION_JSON).put(ClientResponse.class, body);
         }
		 System.out.println(response.toString());
		}catch(Exception e){
			System.err.println(e.getMessage());
		}
		return service;
	}
	
	class Json{
		public Json(String module, String name, String value) {
			this.module = module;
			this.name = name;
			this.value = value;
		}
		String module;
		String name;
		String value;
	}

}
