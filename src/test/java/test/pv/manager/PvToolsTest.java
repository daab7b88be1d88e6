/*
 * Each test writes a CSV input to the fixed path that a tool reads, calls the tool's main with no
 * arguments, then reads every row at the tool's fixed output path with opencsv and compares the
 * rows in order.
 */
package test.pv.manager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Runs each tool's main once on a small input under D: in the working folder and checks the rows
 * it writes. The tools keep static counters, so each main runs only once in this JVM.
 */
class PvToolsTest {

	interface Tool {
		void main(String[] args) throws IOException;
	}

	private static List<String[]> run(String input, String text, Tool tool, String output) throws IOException {
		new File("D:").mkdirs();
		Files.writeString(new File(input).toPath(), text);
		// The input and output names are fixed paths, so no arguments are passed.
		tool.main(new String[0]);
		try (CSVReader reader = new CSVReader(new FileReader(output))) {
			return reader.readAll();
		}
	}

	/**
	 * The row count is checked first, so a missing or extra row fails with both counts rather than
	 * an index error.
	 */
	private static void assertRows(List<String[]> rows, String[]... expected) {
		assertEquals(expected.length, rows.size());
		for (int i = 0; i < expected.length; i++) {
			assertArrayEquals(expected[i], rows.get(i), "row " + i);
		}
	}

	@Test
	void extractorWritesOneRowPerParent() throws IOException {
		// Thirteen commas put Parents in column index 15: two named columns, then thirteen empty
		// ones, then Parents.
		String blanks = ",,,,,,,,,,,,,";
		// The part up to # is dropped from C10's id, each pipe-separated parent gives its own row
		// (ids 1 and 2), and the parents cell none, which has no (Id:n), gives no row.
		List<String[]> rows = run("D:/SNOMEDCT-MAS(1).csv", "Class ID,Label" + blanks + ",Parents\n"
				+ "http://snomed/id#C10,Ten" + blanks + ",\"A (Id:1)|B (Id:2)\"\n"
				+ "C11,Eleven" + blanks + ",Foo (Id:123)\n"
				+ "C12,Twelve" + blanks + ",none\n", PvExtractor::main, "D:/SNOMEDCT-MAS-out.csv");
		assertRows(rows, new String[] { "id", "Class ID", "Label", "Parents" },
				new String[] { "1", "C10", "Ten", "1" }, new String[] { "2", "C10", "Ten", "2" },
				new String[] { "3", "C11", "Eleven", "123" });
	}

	@Test
	void managerAssignsIdsLevelByLevelFromTheRoot() throws IOException {
		// Ids start at 427700000 and go level by level: A and B, under root code 49755003, get
		// ...000 and ...001 with a null ParentId, then C under A gets ...002 and D under C gets
		// ...003. X, whose parent Z never appears, is left out.
		List<String[]> rows = run("D:/Actual_Output.csv", "ConceptCode,Value,ParentCode\n"
				+ "C,Gamma,A\nA,Alpha,49755003\nD,Delta,C\nB,Beta,49755003\nX,Orphan,Z\n", PvHierarchyManager::main, "D:/Output.csv");
		assertRows(rows, new String[] { "Id", "ConceptCode", "Value", "ParentCode", "ParentId" },
				new String[] { "427700000", "A", "Alpha", "49755003", "null" },
				new String[] { "427700001", "B", "Beta", "49755003", "null" },
				new String[] { "427700002", "C", "Gamma", "A", "427700000" },
				new String[] { "427700003", "D", "Delta", "C", "427700002" });
	}

	@Test
	void mapperFindsEachParentIdThroughItsParentCode() throws IOException {
		// Input order is kept: C's parent B has Id 6, B's parent A has Id 5, and A's root parent
		// code gives null.
		List<String[]> rows = run("D:/Input.csv", "Id,ConceptCode,Value,ParentCode,ParentId\n"
				+ "7,C,Gamma,B,\n5,A,Alpha,49755003,\n6,B,Beta,A,\n", PvHierarchyMapper::main, "D:/Output.csv");
		assertRows(rows, new String[] { "Id", "ConceptCode", "Value", "ParentCode", "ParentId" },
				new String[] { "7", "C", "Gamma", "B", "6" },
				new String[] { "5", "A", "Alpha", "49755003", "null" },
				new String[] { "6", "B", "Beta", "A", "5" });
	}
}
