/*
 * Performs no registration: its single request reads the participant list, using the base URL and
 * the basic-auth credentials from Utility.
 */
package test.sample.client;

import org.apache.commons.codec.binary.Base64;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Sends a GET request to /participants and prints the JSON response.
 */
public class RegisterParticipant {
	
public static void main(String[] args){
		
		getAllParticipants();
	}
	
	private static void getAllParticipants(){
		String baseURL=Utility.getBaseURL();
		String serviceName="/participants";
		String credentials=Utility.getUserName()+":"+Utility.getPassword();
		
		final HttpHeaders requestHeaders = new HttpHeaders();
		// The header value is Basic followed by the Base64 of user:password, built the same way as
		// in ListProtocols.
		requestHeaders.set("Authorization","Basic "+new String(Base64.encodeBase64(credentials.getBytes())));
		requestHeaders.setContentType(MediaType.APPLICATION_JSON);
		
		final HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);
		
		final RestTemplate restTemplate = new RestTemplate();
		ResponseEntity<String> responseEntity;
		
		try {
			
			// The full URL is the base URL with /participants appended and no query string.
			responseEntity = restTemplate.exchange(baseURL+serviceName, HttpMethod.GET, requestEntity, String.class);
			System.out.println("JSON data ...");
			System.out.println(responseEntity.getBody());
			
		} catch (RestClientException e) {
			// Only RestClientException is caught, which covers HTTP error statuses and I/O
			// failures; any other runtime exception escapes main.
			System.out.println("ERROR ");
			System.err.println(e.getMessage());
		}
	}

}
