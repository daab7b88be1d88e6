/*
 * Fetches the protocol list from the REST service with one authenticated GET, passing
 * query=SAMPLE, and prints the raw JSON body. The base URL and the credentials come from Utility.
 */
package test.sample.client;

import org.apache.commons.codec.binary.Base64;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class ListProtocols {

	public static void main(String[] args) {
		getAllProtocols();
	}

	private static void getAllProtocols() {
		String baseURL = Utility.getBaseURL();
		String serviceName = "/cp-lite";
		String credentials = Utility.getUserName() + ":" + Utility.getPassword();

		final HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.set("Authorization",
				"Basic " + new String(Base64.encodeBase64(credentials.getBytes())));
		requestHeaders.setContentType(MediaType.APPLICATION_JSON);

		final HttpEntity<String> requestEntity = new HttpEntity<String>(requestHeaders);

		final RestTemplate restTemplate = new RestTemplate();
		ResponseEntity<String> responseEntity;

		try {
			// The body is read as a plain String, so no JSON mapping takes place and the response
			// text is printed unchanged.
			responseEntity = restTemplate.exchange(baseURL + serviceName+"?query=SAMPLE", HttpMethod.GET, requestEntity, String.class);
			System.out.println("JSON data ...");
			System.out.println(responseEntity.getBody());

		} catch (Exception e) {
			// Every failure, including HTTP error statuses raised by RestTemplate, prints "ERROR"
			// and the exception's message, which holds the status or the cause.
			System.out.println("ERROR ");
			System.err.println(e.getMessage());
		}
	}
}
