/*
 * Flattens a CSV of classes into one output row per class-parent pair, numbering the rows with a
 * static counter that starts at 1. main copies columns 0, 1 and 15 of the header under a new id
 * column. writeRow then splits each data row's parent column on | and extracts the id text from
 * each parent entry.
 */
package test.pv.manager;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class PvExtractor {

	private static int classIdColumn = 0;
	private static int labelColumn = 1;
	private static int parentColumn = 15;
	private static long ctr = 1;

	public static void main(String[] arg) throws IOException {
		String csvFile = "D:/SNOMEDCT-MAS(1).csv";
		String outFile = "D:/SNOMEDCT-MAS-out.csv";
		CSVReader csvReader = new CSVReader(new FileReader(csvFile));
		CSVWriter csvWriter = new CSVWriter(new FileWriter(outFile));
		try {
			// The header is read before readAll so it is not counted as a data row; an empty file
			// leaves it null, and reading its columns then throws.
			String[] line = csvReader.readNext();
			List<String[]> rows = csvReader.readAll();
			String[] rowToWrite = new String[] { "id", line[classIdColumn],
					line[labelColumn], line[parentColumn] };
			csvWriter.writeNext(rowToWrite);
			for (String[] row : rows) {
				writeRow(csvWriter, row);
			}

		} finally {
			csvWriter.close();
			csvReader.close();
		}

	}

	private static void writeRow(CSVWriter csvWriter, String[] row) {

		String classId = getClassId(row[classIdColumn]);
		String value = getValue(row[labelColumn]);
		String parentIds = row[parentColumn];
		// A row whose parent column lacks Id: produces no output at all and does not advance the
		// counter.
		if (parentIds == null || !parentIds.contains("Id:")) {
			return;
		}
		if (parentIds.contains("|")) {
			String[] parents = parentIds.split("\\|");
			for (String parent : parents) {
				String parentClassId = getParentClassId(parent);
				String[] rowWrite = new String[] { ctr++ + "",
						classId.trim(), value.trim(), parentClassId.trim() };
				csvWriter.writeNext(rowWrite);
			}
			return;
		}
		String parentClassId = getParentClassId(parentIds);
		String[] rowWrite = new String[] { ctr++ + "", classId.trim(),
				value.trim(), parentClassId.trim() };
		csvWriter.writeNext(rowWrite);
	}

	private static String getParentClassId(String parentIds) {
		System.out.println(parentIds);
		// Takes the text between Id: and the last closing parenthesis, so Foo (Id:123) yields 123.
		return parentIds.substring(parentIds.indexOf("Id:") + 3,
				parentIds.lastIndexOf(")"));
	}

	private static String getValue(String value) {
		return value;
	}

	private static String getClassId(String classId) {
		// With no #, indexOf gives -1 and the whole string is kept; abc#456 yields 456, and a
		// trailing # falls back to the full value.
		String result = classId.substring(classId.indexOf("#") + 1);
		return result != null && !result.isEmpty() ? result : classId;
	}

}
