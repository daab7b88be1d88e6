/*
 * Links each CSV row to its parent by finding the row whose concept code equals its parent code
 * and copying that row's id as the parent id. All rows are written back in input order under a new
 * header.
 */
package test.pv.manager;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PvHierarchyMapper {
	public static void main(String[] args) throws IOException {
		String csvFile = "D:/Input.csv";
		String outFile = "D:/Output.csv";
		CSVReader csvReader = new CSVReader(new FileReader(csvFile));
		Map<String, PermissibleValue> fileMap = new HashMap<String, PermissibleValue>();
		List<PermissibleValue> allPvs = new ArrayList<PermissibleValue>();
		CSVWriter csvWriter = new CSVWriter(new FileWriter(outFile));
		String[] header = new String[] { "Id", "ConceptCode", "Value",
				"ParentCode", "ParentId" };
		csvReader.readNext();
		List<String[]> rows = csvReader.readAll();
		System.out.println(rows.size());
		for (final String[] row : rows) {
			PermissibleValue pv = new PermissibleValue();
			// A non-numeric Id cell throws here, before anything is written.
			pv.setId(Long.valueOf(row[0]));
			pv.setConceptCode(row[1]);
			pv.setValue(row[2]);
			pv.setParentConceptCode(row[3]);
			// For a repeated concept code the map keeps only the last row, so children link to
			// that row's id, while every row is still written.
			fileMap.put(row[1], pv);
			allPvs.add(pv);
		}
		csvReader.close();
		System.out.println(fileMap.size());
		System.out.println(allPvs.size());
		int ctr = 1;
		List<String[]> list = new ArrayList<String[]>();
		list.add(header);

		for (PermissibleValue pv : allPvs) {
			// A parent code that matches no concept code leaves the parent id unset.
			PermissibleValue parent = fileMap.get(pv.getParentConceptCode());
			if (parent != null) {
				// The parent's id is the one read from its Id column.
				pv.setParentId(parent.getId());
			}
			list.add(new String[] { pv.getId() + "", pv.getConceptCode(),
					pv.getValue(), pv.getParentConceptCode(), pv.getParentId() + "" });
			// ctr starts at 1, so the printed value is one more than the number of data rows.
			ctr++;
		}
		System.out.println("final size : " + list.size());
		csvWriter.writeAll(list);
		csvWriter.flush();
		csvWriter.close();
		System.out.println("ctr:" + ctr);
	}
}
