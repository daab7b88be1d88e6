/*
 * Posts one cell review event as form data for a specimen and prints the HTTP status. main fills a
 * CellReviewEvent with fixed form context, specimen and user ids and serialises it to JSON with
 * Gson. It then sends the JSON through a Jersey client that adds basic auth.
 */
package test.sample.client;

import com.google.gson.GsonBuilder;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.api.json.JSONConfiguration;

import java.net.URI;

import javax.ws.rs.core.UriBuilder;

import test.sample.dto.CellReviewEvent;
import test.sample.dto.CommonEventData;

public class Tester {

	private static Client client;
	private static final String USER_NAME = "demo-user@example.com";
	private static final String PASSWORD = "PASSWORD_PLACEHOLDER";
	private static final String APP_URL = "http://demo-server.example/openspecimen";
	private static final String REST_APP_URL = APP_URL + "/rest/ng";

	private Tester() {
	}

	public Tester(String str) {

	}

	private static URI getBaseURI() {
		// Concatenating the returned URI with a string uses its text, so form 6 targets
		// .../rest/ng/forms/6/data.
		return UriBuilder.fromUri(REST_APP_URL).build();
	}

	public static void main(String[] args) throws Exception {
		Long formId = 6L;
		Long formCtxId = 20L;
		Long specimenId = 11632L;
		Long userId = 1L;

		CommonEventData data = new CommonEventData();
		data.setFormCtxtId(formCtxId);
		data.setObjectId(specimenId);

		CellReviewEvent event = new CellReviewEvent();
		event.setAppData(data);
		event.setComments("sample comments");
		event.setNeoPlasticCellularityPct(12);
		event.setTime("10-29-2014 1:15");

		event.setUser(userId);

		event.setViableCellPct(13);

		GsonBuilder gsonBuilder = new GsonBuilder();
		// The event becomes a JSON string before sending, so Jersey posts that string as the body
		// unchanged.
		String json = gsonBuilder.create().toJson(event);
		ClientResponse response = null;
		ClientConfig config = new DefaultClientConfig();
		config.getFeatures().put(JSONConfiguration.FEATURE_POJO_MAPPING, Boolean.TRUE);
		client = Client.create(config);
		client.addFilter(new HTTPBasicAuthFilter(USER_NAME, PASSWORD));

		WebResource service = client.resource(getBaseURI() + "/forms/" + formId + "/data");
		try {
			// A failure prints only the exception message; the status is printed only when a
			// response arrives.
			response = service.post(ClientResponse.class, json);
			System.out.println(response.getStatus());
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
	}
}
