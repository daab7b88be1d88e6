/*
 * One SpecimenServer is started for the whole class and stopped after all tests. Each test runs
 * one client's main with System.out captured, so a test can assert on both the client's output and
 * the line the server logs for each request.
 */
package test.sample.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvofen.os.configuration.Configurations;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.SpecimenServer;

/**
 * Runs each client's main against the stand-in server started in this JVM. The clients with fixed
 * URLs reach it through the JVM's proxy setting; Configurations is given its URL.
 */
class ClientsTest {

	private static HttpServer server;
	private static String baseUrl;

	interface Client {
		void main(String[] args) throws Exception;
	}

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and the data file path is resolved from the
		// working folder.
		server = SpecimenServer.start(0, "../stubs/data.json");
		String port = String.valueOf(server.getAddress().getPort());
		baseUrl = "http://localhost:" + port;
		// Plain HTTP from the clients with fixed URLs goes to this server as a proxy. Such
		// requests carry a full URL, which SpecimenServer cuts down to the part from /rest/ng/.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", port);
	}

	@AfterAll
	static void stopServer() {
		// These are cleared before the server stops, so later tests in the same JVM are not routed
		// to a closed port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/** Runs the client and returns what it and the server printed. */
	private static String run(Client client, String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The server prints from its own threads through System.out, which is read at each call,
		// so its lines from this run land in the buffer too.
		System.setOut(new PrintStream(printed, true));
		try {
			client.main(args);
		} finally {
			// Restored in finally, so a client that throws does not leave output captured.
			System.setOut(out);
		}
		out.print(printed);
		return printed.toString();
	}

	private static String settingsFile(String text) throws Exception {
		File file = File.createTempFile("settings", ".csv");
		file.deleteOnExit();
		Files.writeString(file.toPath(), text);
		return file.getPath();
	}

	@Test
	void configurationsSendsEachValidRow() throws Exception {
		String printed = run(Configurations::main, settingsFile("# module,name,value\n"
				+ "core,app_name,\"Demo, Inc\"\nbiospecimen,timeout,30\nonly,two\n"),
				baseUrl, "admin-user@example.com", "PASSWORD_PLACEHOLDER");
		assertTrue(printed.contains("PUT /rest/ng/config-settings 200 {\"module\":\"core\",\"name\":\"app_name\",\"value\":\"Demo, Inc\"}"), printed);
		assertTrue(printed.contains("PUT /rest/ng/config-settings 200 {\"module\":\"biospecimen\",\"name\":\"timeout\",\"value\":\"30\"}"), printed);
		// A limit of -1 keeps a trailing empty piece, so the piece count minus one is the exact
		// number of occurrences: two accepted rows give two 200 replies.
		assertEquals(2, printed.split("returned a response status of 200", -1).length - 1, printed);
		assertTrue(printed.contains("Invalid input line: only,two. Ignoring"), printed);
		// The line starting with # must be skipped silently, not reported as an invalid line.
		assertFalse(printed.contains("Invalid input line: #"), printed);
	}

	@Test
	void configurationsNeedsFourArguments() throws Exception {
		// Only two of the four arguments are given, so the client must stop before it sends any
		// request.
		String printed = run(Configurations::main, "settings.csv", baseUrl);
		assertTrue(printed.contains("Missing parameters."), printed);
		assertFalse(printed.contains("PUT"), printed);
	}

	@Test
	void refusedCredentialsStoreNothing() throws Exception {
		String printed = run(Configurations::main, settingsFile("core,locale,en_US\n"), baseUrl,
				"admin-user@example.com", "wrong");
		assertTrue(printed.contains("returned a response status of 401"), printed);
		// A refused request stores nothing, so the server's log line ends right after the status.
		assertTrue(printed.contains("PUT /rest/ng/config-settings 401\n"), printed);
	}

	@Test
	void listProtocolsPrintsOnlyMatchingProtocols() throws Exception {
		String printed = run(ListProtocols::main);
		assertTrue(printed.contains("\"title\":\"Sample Collection Protocol\""), printed);
		assertTrue(printed.contains("\"title\":\"Tissue sample bank\""), printed);
		assertFalse(printed.contains("Blood Study"), printed);
	}

	@Test
	void registerParticipantPrintsParticipants() throws Exception {
		String printed = run(RegisterParticipant::main);
		assertTrue(printed.contains("JSON data ..."), printed);
		assertTrue(printed.contains("\"lastName\":\"Lovelace\""), printed);
		assertTrue(printed.contains("\"lastName\":\"Turing\""), printed);
	}

	@Test
	void testerPostsTheFormRecord() throws Exception {
		String printed = run(Tester::main);
		assertTrue(printed.contains("POST /rest/ng/forms/6/data 200 {\"appData\":{\"formCtxtId\":20,\"objectId\":11632}"), printed);
		assertTrue(printed.contains("\n200\n"), printed);
	}
}
